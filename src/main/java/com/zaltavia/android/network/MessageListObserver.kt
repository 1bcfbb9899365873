/*
 * Hands a MessageListEntity reply to a ResultCallback: onSuccess when its code equals
 * apiClient.successCode, otherwise onError with that code and message.
 */
package com.zaltavia.android.network

import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.MessageListEntity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class MessageListObserver(private val callback: ResultCallback<MessageListEntity>, private val apiClient: ApiClient) : Observer<MessageListEntity> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(t: MessageListEntity) {
        if (t.code == apiClient.successCode) {
            callback.onSuccess(t)
        } else {
            callback.onError(t.code, t.msg)
        }
    }

    /**
     * Stream exceptions go to ErrorHandler with the callback and apiClient.retryCount, and the
     * result's log call records e.message under "Message/List".
     */
    override fun onError(e: Throwable) {
        ErrorHandler.handle(e, callback, apiClient.retryCount).log(e.message, "Message/List")
    }

    override fun onComplete() {}
}
