/*
 * Retrofit interface for SMS-code login: a GET request carries the mobile number and code as query
 * parameters and answers with an Observable<LoginEntity>.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.LoginEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 登录接口
 */
interface LoginServer {
    @GET("Account/LoginSms") // 使用短信验证码登录
    fun login(@Query("mobile")mobile: String ,@Query("sms_code")sms_code: String): Observable<LoginEntity>
}
