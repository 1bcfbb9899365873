/*
 * Result listener: onSuccess gets a nullable BaseEntity subtype, and onError gets a code and
 * message.
 */
package com.zaltavia.android.callback

import com.zaltavia.android.entity.BaseEntity

/**
 * 接口调用结果回调
 */
interface ResultCallback<in T: BaseEntity?> {
    fun onSuccess(result: T?)
    fun onError(code: Int, msg: String?)
}
