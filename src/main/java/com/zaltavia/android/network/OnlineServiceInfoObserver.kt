/*
 * Forwards an OnlineServiceEntity reply to a ResultCallback by result code. Unlike
 * ErrorHandler-based observers, stream exceptions are reported through Logger and passed straight
 * to the callback.
 */
package com.zaltavia.android.network

import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.OnlineServiceEntity
import com.zaltavia.android.utils.Logger
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class OnlineServiceInfoObserver(private val callback: ResultCallback<OnlineServiceEntity>, private val apiClient: ApiClient) : Observer<OnlineServiceEntity> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(t: OnlineServiceEntity) {
        if (t.code == apiClient.successCode) {
            callback.onSuccess(t)
        } else {
            callback.onError(t.code, t.msg)
        }
    }

    override fun onError(e: Throwable) {
        // The error is reported to Logger under "OnlineService/Info" before the callback runs.
        Logger.getInstance().reportApiError(e.message, "OnlineService/Info")
        // apiClient.retryCount fills the code argument, so the callback receives that count
        // instead of a server code; e.message may be null.
        callback.onError(apiClient.retryCount, e.message)
    }

    override fun onComplete() {}
}
