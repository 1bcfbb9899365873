/*
 * Feeds an AddContactEntity reply for "Account/EditUserInfo" into a ResultCallback. A matching
 * success code triggers onSuccess, any other code triggers onError, and exceptions go to
 * ErrorHandler.
 */
package com.zaltavia.android.network

import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.AddContactEntity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class EditUserInfoObserver(private val callback: ResultCallback<AddContactEntity>, private val apiClient: ApiClient) : Observer<AddContactEntity> {
    override fun onSubscribe(d: Disposable) {}

    /**
     * The success test is strict equality with apiClient.successCode, so every other code,
     * whatever its value, counts as a failure.
     */
    override fun onNext(t: AddContactEntity) {
        if (t.code == apiClient.successCode) {
            callback.onSuccess(t)
        } else {
            callback.onError(t.code, t.msg)
        }
    }

    override fun onError(e: Throwable) {
        ErrorHandler.handle(e, callback, apiClient.retryCount).log(e.message, "Account/EditUserInfo")
    }

    override fun onComplete() {}
}
