/*
 * Passes an AddContactEntity reply for the request labelled "Account/EditUserGroupInfo" to a
 * ResultCallback, treating only a code equal to apiClient.successCode as success.
 */
package com.zaltavia.android.network

import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.AddContactEntity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class EditUserGroupInfoObserver(private val callback: ResultCallback<AddContactEntity>, private val apiClient: ApiClient) : Observer<AddContactEntity> {
    override fun onSubscribe(d: Disposable) {}

    /**
     * A non-success reply still arrives through onNext, not onError, so the server code and
     * message are handed to callback.onError directly.
     */
    override fun onNext(t: AddContactEntity) {
        if (t.code == apiClient.successCode) {
            callback.onSuccess(t)
        } else {
            callback.onError(t.code, t.msg)
        }
    }

    override fun onError(e: Throwable) {
        ErrorHandler.handle(e, callback, apiClient.retryCount).log(e.message, "Account/EditUserGroupInfo")
    }

    override fun onComplete() {}
}
