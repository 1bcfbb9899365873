package com.zaltavia.android.network.api

import com.zaltavia.android.entity.SmsCodeEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit接口：获取短信验证码
 * 用于用户登录或注册时获取手机短信验证码
 */
interface GetSmsCodeServer {
    /**
     * 发送短信验证码
     * 
     * @param mobile 手机号码，用于接收验证码
     * @param type 验证码类型
     * @return Observable<SmsCodeEntity> 包含验证码发送结果的可观察对象
     */
    @GET("Contact/SendSms")
    fun getCode(@Query("mobile")mobile: String , @Query("type")type: String): Observable<SmsCodeEntity>
}
