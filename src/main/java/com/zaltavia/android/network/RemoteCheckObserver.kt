/*
 * Reports a RemoteCheckEntity reply for "Contact/CheckRemoteControl" to a ResultCallback, treating
 * only a code equal to apiClient.successCode as success.
 */
package com.zaltavia.android.network

import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.RemoteCheckEntity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class RemoteCheckObserver(private val callback: ResultCallback<RemoteCheckEntity>, private val apiClient: ApiClient) : Observer<RemoteCheckEntity> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(t: RemoteCheckEntity) {
        // Any other code, including one the client does not recognise, is forwarded unchanged to
        // callback.onError with the reply's message.
        if (t.code == apiClient.successCode) {
            callback.onSuccess(t)
        } else {
            callback.onError(t.code, t.msg)
        }
    }

    override fun onError(e: Throwable) {
        ErrorHandler.handle(e, callback, apiClient.retryCount).log(e.message, "Contact/CheckRemoteControl")
    }

    override fun onComplete() {}
}
