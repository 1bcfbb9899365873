/*
 * Singleton with shared LiveData: an upgrade holder that only this object can replace, and a
 * message stream created lazily.
 */
package com.zaltavia.android.callback

import androidx.lifecycle.MutableLiveData
import com.zaltavia.android.entity.ConfigEntity

object LiveDataHolder {
    var upgradeLiveData = MutableLiveData<ConfigEntity.Upgrade>()
        private set
    val messageLiveData by lazy { MutableLiveData<String>() }
}
