/*
 * Delivers a NewsDetailEntity reply to a ResultCallback, separating success from server-reported
 * failure by comparing its code with apiClient.successCode.
 */
package com.zaltavia.android.network

import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.NewsDetailEntity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class NewsDetailObserver(private val callback: ResultCallback<NewsDetailEntity>, private val apiClient: ApiClient) : Observer<NewsDetailEntity> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: NewsDetailEntity) {
        if (t.code == apiClient.successCode) {
            callback.onSuccess(t)
        } else {
            callback.onError(t.code, t.msg)
        }
    }

    /**
     * The label passed to log here is "news/detail"; exceptions go to ErrorHandler.handle together
     * with the callback and apiClient.retryCount.
     */
    override fun onError(e: Throwable) {
        ErrorHandler.handle(e, callback, apiClient.retryCount).log(e.message, "news/detail")
    }

    override fun onComplete() {}
}
