/*
 * Gives each event its own String LiveData whose observers receive only values set after they
 * subscribe. EventLiveData counts setValue calls. For each observer it registers a wrapper that
 * remembers the count at subscription and forwards a value only once the count has grown. post
 * uses postValue, which calls setValue on the main thread, so several posts made before that runs
 * reach observers as the last one only.
 */
package bus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 应用内事件：每个事件一条通道，post只交给这个事件自己的观察者。
 * 只把订阅之后post的事件交给观察者，不重放订阅前的最后一个值。
 */
open class EventChannel {
    private val channel = EventLiveData()

    fun events(): LiveData<String> = channel

    fun post(value: String) {
        channel.postValue(value)
    }

    fun addObserver(observer: Observer<String>) {
        channel.observeForever(observer)
    }

    fun removeObserver(observer: Observer<String>) {
        channel.removeObserver(observer)
    }

    private class EventLiveData : MutableLiveData<String>() {
        private var version = 0
        /**
         * Maps each caller's observer to the wrapper actually registered, so removeObserver can
         * find it; adding the same observer again reuses its first wrapper.
         */
        private val wrappers = HashMap<Observer<in String>, Observer<String>>()

        override fun setValue(value: String?) {
            version++
            super.setValue(value)
        }

        private fun wrap(observer: Observer<in String>): Observer<String> {
            val since = version
            return wrappers.getOrPut(observer) {
                // Subscribing while version is 3 sets since to 3, so the value already stored is
                // held back; the next setValue makes version 4 and passes.
                Observer { value -> if (version > since) observer.onChanged(value) }
            }
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in String>) {
            super.observe(owner, wrap(observer))
        }

        override fun observeForever(observer: Observer<in String>) {
            super.observeForever(wrap(observer))
        }

        override fun removeObserver(observer: Observer<in String>) {
            val wrapper: Observer<in String> = wrappers.remove(observer) ?: observer
            wrappers.values.removeAll { it === observer }
            super.removeObserver(wrapper)
        }
    }
}

/** 家庭成员增加后post（AddUserPopup），观察者重新加载。 */
object LiveDataBus : EventChannel() {
    @JvmStatic
    fun getInstance(): LiveDataBus = this

    @JvmStatic
    fun channel(): LiveData<String> = events()
}

/** 切换监测用户 */
object UserSwitchBus : EventChannel() {
    @JvmStatic
    fun getInstance(): UserSwitchBus = this
}

/** 关闭实时心电界面 */
class EventHub : EventChannel() {
    companion object {
        private val hub = EventHub()

        fun getInstance(): EventHub = hub
    }
}
