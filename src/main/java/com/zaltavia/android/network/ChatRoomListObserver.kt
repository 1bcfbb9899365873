/*
 * Delivers a ChatMockListEntity reply to a ResultCallback, calling onSuccess only when its code
 * equals apiClient.successCode and onError with the reply's code and message otherwise.
 */
package com.zaltavia.android.network

import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.ChatMockListEntity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ChatRoomListObserver(private val callback: ResultCallback<ChatMockListEntity>, private val apiClient: ApiClient) : Observer<ChatMockListEntity> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(t: ChatMockListEntity) {
        if (t.code == apiClient.successCode) {
            callback.onSuccess(t)
        } else {
            callback.onError(t.code, t.msg)
        }
    }

    override fun onError(e: Throwable) {
        // Only exceptions from the stream land here, not server error codes; they go to
        // ErrorHandler.handle with apiClient.retryCount and are then logged with the
        // "ChatRoom/List" label.
        ErrorHandler.handle(e, callback, apiClient.retryCount).log(e.message, "ChatRoom/List")
    }

    override fun onComplete() {}
}
