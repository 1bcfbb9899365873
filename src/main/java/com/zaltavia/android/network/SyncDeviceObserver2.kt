/*
 * Hands a SyncDeviceEntity reply to a ResultCallback, splitting on apiClient.successCode, and
 * sends stream exceptions to ErrorHandler under the "Data/CheckDevice" label.
 */
package com.zaltavia.android.network

import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.SyncDeviceEntity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SyncDeviceObserver2(private val callback: ResultCallback<SyncDeviceEntity>, private val apiClient: ApiClient) : Observer<SyncDeviceEntity> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: SyncDeviceEntity) {
        // The entity is passed whole to onSuccess, so the caller reads any payload fields from it;
        // a mismatched code sends t.code and t.msg to onError.
        if (t.code == apiClient.successCode) {
            callback.onSuccess(t)
        } else {
            callback.onError(t.code, t.msg)
        }
    }

    override fun onError(e: Throwable) {
        ErrorHandler.handle(e, callback, apiClient.retryCount).log(e.message, "Data/CheckDevice")
    }

    override fun onComplete() {}
}
