/*
 * Adapts an AboutUsEntity response stream to a ResultCallback, splitting server replies by result
 * code and routing thrown stream errors through ErrorHandler.
 */
package com.zaltavia.android.network

import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.AboutUsEntity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AboutUsObserver(private val callback: ResultCallback<AboutUsEntity>, private val apiClient: ApiClient) : Observer<AboutUsEntity> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(t: AboutUsEntity) {
        // Equality with apiClient.successCode is the only success test; any other code goes to
        // callback.onError with the reply's own t.code and t.msg.
        if (t.code == apiClient.successCode) {
            callback.onSuccess(t)
        } else {
            callback.onError(t.code, t.msg)
        }
    }

    override fun onError(e: Throwable) {
        ErrorHandler.handle(e, callback, apiClient.retryCount).log(e.message, "Document/AboutUs")
    }

    override fun onComplete() {}
}
