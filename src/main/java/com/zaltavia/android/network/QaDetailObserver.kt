/*
 * Delivers a QADetailEntity reply to a ResultCallback, choosing onSuccess or onError by whether
 * its code equals apiClient.successCode.
 */
package com.zaltavia.android.network

import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.QADetailEntity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class QaDetailObserver(private val callback: ResultCallback<QADetailEntity>, private val apiClient: ApiClient) : Observer<QADetailEntity> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(t: QADetailEntity) {
        if (t.code == apiClient.successCode) {
            callback.onSuccess(t)
        } else {
            callback.onError(t.code, t.msg)
        }
    }

    /**
     * Only thrown stream errors come here; they go through ErrorHandler with apiClient.retryCount
     * and are logged with the "Message/QaInfo" label.
     */
    override fun onError(e: Throwable) {
        ErrorHandler.handle(e, callback, apiClient.retryCount).log(e.message, "Message/QaInfo")
    }

    override fun onComplete() {}
}
