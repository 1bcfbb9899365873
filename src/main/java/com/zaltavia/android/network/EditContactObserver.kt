/*
 * Routes an AddContactEntity reply for the request labelled "Contact/Edit" to a ResultCallback,
 * choosing onSuccess or onError by comparing its code with apiClient.successCode.
 */
package com.zaltavia.android.network

import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.AddContactEntity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class EditContactObserver(private val callback: ResultCallback<AddContactEntity>, private val apiClient: ApiClient) : Observer<AddContactEntity> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: AddContactEntity) {
        if (t.code == apiClient.successCode) {
            callback.onSuccess(t)
        } else {
            callback.onError(t.code, t.msg)
        }
    }

    /**
     * Only thrown errors reach this path; the callback is then driven by ErrorHandler.handle,
     * which receives apiClient.retryCount along with the throwable.
     */
    override fun onError(e: Throwable) {
        ErrorHandler.handle(e, callback, apiClient.retryCount).log(e.message, "Contact/Edit")
    }

    override fun onComplete() {}
}
