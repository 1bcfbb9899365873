/*
 * Maps SimpleEntity replies onto a ResultCallback by reply code, and passes RxJava errors to
 * ErrorHandler with the ApiClient's retryCount.
 */
package com.zaltavia.android.network

import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.SimpleEntity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SimpleObserver(val callback : ResultCallback<SimpleEntity>, val apiClient: ApiClient) :
    Observer<SimpleEntity> {

    override fun onSubscribe(d: Disposable) {

    }

    /**
     * onSuccess receives the whole entity, while onError receives only its code and msg fields.
     */
    override fun onNext(t: SimpleEntity) {
        if (t.code == apiClient.successCode){
            callback.onSuccess(t)
        }else{
            callback.onError(t.code,t.msg)
        }
    }


    override fun onError(e: Throwable) {
        ErrorHandler.create(e,callback,apiClient.retryCount).handle(e.message,"Contact/SaveRemoteControl")
    }

    override fun onComplete() {

    }


}
