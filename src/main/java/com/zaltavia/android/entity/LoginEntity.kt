/*
 * Models a login response: a status code, a message and one user record holding profile fields and
 * a token.
 */
package com.zaltavia.android.entity

data class LoginEntity(
    val code: Int,
    val msg: String,
    val data: LoginData
):BaseEntity() {
    data class LoginData(
        val uid: String,
        val username: String,
        val mobile: String,
        val age: String,
        val gender: String,
        val image: String,
        val is_complete_info: Int,
        val token: String
    )
}
