/*
 * Every 600 ms on the main thread, publishes to idleLive whether updateLastActivityTime was called
 * within the last 600 ms (true) or not (false); before the first call it publishes true.
 */
package com.zaltavia.android.bluetooth

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import java.util.concurrent.TimeUnit


object IdleMonitor {

    var idleLive = MutableLiveData<Boolean>(false)
    var lastActivityTime: Long = 0

    // 每600毫秒检查一次距最后更新的时间
    fun startIdleTimer() {

        Observable.interval(600, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { ticker ->
                if (lastActivityTime != 0L) {
                    // Example: a last update 700 ms ago publishes false, and one 300 ms ago
                    // publishes true.
                    if ((System.currentTimeMillis() - lastActivityTime) > 600) {
                        idleLive.setValue(false)
                    } else {
                        idleLive.setValue(true)
                    }
                } else idleLive.setValue(true)
            }
    }

    // 记录最后一次更新时间
    fun updateLastActivityTime() {
        lastActivityTime = System.currentTimeMillis()
    }
}
