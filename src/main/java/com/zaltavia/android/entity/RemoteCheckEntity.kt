/*
 * Models a response with a status code, a message and a uid/type pair.
 */
package com.zaltavia.android.entity

data class RemoteCheckEntity(
    val code: Int,
    val msg: String,
    val data: RemoteCheckData
) : BaseEntity() {
    data class RemoteCheckData(
        val uid: String,
        val type: String
    )
}
