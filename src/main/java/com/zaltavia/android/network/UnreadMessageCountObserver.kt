/*
 * Forwards a MsgNumEntity reply to a ResultCallback by result code. Stream exceptions skip
 * ErrorHandler: they are reported through Logger and then passed directly to the callback.
 */
package com.zaltavia.android.network

import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.MsgNumEntity
import com.zaltavia.android.utils.Logger
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class UnreadMessageCountObserver(private val callback: ResultCallback<MsgNumEntity>, private val apiClient: ApiClient) : Observer<MsgNumEntity> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: MsgNumEntity) {
        if (t.code == apiClient.successCode) {
            callback.onSuccess(t)
        } else {
            callback.onError(t.code, t.msg)
        }
    }

    override fun onError(e: Throwable) {
        // The failure is reported to Logger under "Message/GetMessageUnreadCount" before the
        // callback is told.
        Logger.getInstance().reportApiError(e.message, "Message/GetMessageUnreadCount")
        // apiClient.retryCount is passed in the code slot, so callers see that count rather than a
        // server code, paired with e.message, which may be null.
        callback.onError(apiClient.retryCount, e.message)
    }

    override fun onComplete() {}
}
