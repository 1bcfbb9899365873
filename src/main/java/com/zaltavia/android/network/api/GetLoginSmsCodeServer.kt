/*
 * Declares a Retrofit GET to Account/SendSms that sends mobile and type as query parameters and
 * returns a SmsCodeEntity Observable.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.SmsCodeEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface GetLoginSmsCodeServer {

    @GET("Account/SendSms")
    fun getCode(@Query("mobile") mobile: String,@Query("type") type: String): Observable<SmsCodeEntity>
}
