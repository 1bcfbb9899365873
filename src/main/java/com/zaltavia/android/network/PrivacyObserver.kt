/*
 * Passes a PrivacyEntity reply to a ResultCallback, with onSuccess only for a code equal to
 * apiClient.successCode and onError carrying the code and message for any other.
 */
package com.zaltavia.android.network

import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.PrivacyEntity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PrivacyObserver(private val callback: ResultCallback<PrivacyEntity>, private val apiClient: ApiClient) : Observer<PrivacyEntity> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: PrivacyEntity) {
        if (t.code == apiClient.successCode) {
            callback.onSuccess(t)
        } else {
            callback.onError(t.code, t.msg)
        }
    }

    /**
     * Exceptions are given to ErrorHandler.handle with apiClient.retryCount and logged under
     * "Document/Privacy".
     */
    override fun onError(e: Throwable) {
        ErrorHandler.handle(e, callback, apiClient.retryCount).log(e.message, "Document/Privacy")
    }

    override fun onComplete() {}
}
