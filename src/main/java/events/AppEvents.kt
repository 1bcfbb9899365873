/*
 * Exposes two LiveData streams: the user-name channel's events and bus.LiveDataBus's channel.
 */
package events

import androidx.lifecycle.LiveData

/** 首页观察的事件：个人信息修改，家庭成员增加 */
object AppEvents {
    val userInfoEvent: LiveData<String> = event.LiveDataBus.userNameData().events()
    val contactGroupEvent: LiveData<String> = bus.LiveDataBus.channel()
}
