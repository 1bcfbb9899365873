/*
 * Creates one EventChannel with the object and hands out that same channel from userNameData.
 */
package event

import bus.EventChannel

/** 个人信息保存后post新的昵称 */
object LiveDataBus {
    private val userName = EventChannel()

    @JvmStatic
    fun userNameData(): EventChannel = userName
}
