/*
 * Routes a NewsListEntity reply to a ResultCallback, calling onSuccess on a code equal to
 * apiClient.successCode and onError with the reply's code and message otherwise.
 */
package com.zaltavia.android.network

import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.NewsListEntity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class NewsListObserver(private val callback: ResultCallback<NewsListEntity>, private val apiClient: ApiClient) : Observer<NewsListEntity> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(t: NewsListEntity) {
        if (t.code == apiClient.successCode) {
            callback.onSuccess(t)
        } else {
            callback.onError(t.code, t.msg)
        }
    }

    /**
     * Thrown errors are handled by ErrorHandler using apiClient.retryCount, then logged with the
     * "News/List" label.
     */
    override fun onError(e: Throwable) {
        ErrorHandler.handle(e, callback, apiClient.retryCount).log(e.message, "News/List")
    }

    override fun onComplete() {}
}
