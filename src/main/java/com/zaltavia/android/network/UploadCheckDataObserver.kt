/*
 * Sends every UploadCheckDataEntity reply to a ResultCallback as a success and routes stream
 * exceptions through ErrorHandler with apiClient.retryCount.
 */
package com.zaltavia.android.network

import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.UploadCheckDataEntity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 上传数据回调
 */
class UploadCheckDataObserver(private val callback: ResultCallback<UploadCheckDataEntity>, private val apiClient: ApiClient) : Observer<UploadCheckDataEntity> {
    override fun onSubscribe(d: Disposable) {}
    /**
     * No success-code check is made here: every emitted entity goes to onSuccess, so a caller has
     * to inspect its code itself.
     */
    override fun onNext(t: UploadCheckDataEntity) {
        callback.onSuccess(t)
    }

    override fun onError(e: Throwable) {
        // Only thrown errors reach the callback's error path, handled by ErrorHandler and logged
        // with the "Data/UP" label.
        ErrorHandler.handle(e, callback, apiClient.retryCount).log(e.message, "Data/UP")
    }

    override fun onComplete() {}
}
