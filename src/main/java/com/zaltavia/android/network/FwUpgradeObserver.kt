/*
 * Routes FwUpgradeEntity replies to a ResultCallback by comparing each reply's code with the
 * ApiClient's successCode, and hands Throwable failures to ErrorHandler.
 */
package com.zaltavia.android.network

import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.FwUpgradeEntity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class FwUpgradeObserver(val callback : ResultCallback<FwUpgradeEntity>, val apiClient: ApiClient) :
    Observer<FwUpgradeEntity> {

    /**
     * The Disposable is not kept, so this observer cannot dispose the subscription itself.
     */
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: FwUpgradeEntity) {
        if (t.code == apiClient.successCode){
            callback.onSuccess(t)
        }else{
            callback.onError(t.code,t.msg)
        }
    }


    override fun onError(e: Throwable) {
        ErrorHandler.create(e,callback,apiClient.retryCount).handle(e.message,"device/FwUpgrade")
    }

    override fun onComplete() {

    }


}
