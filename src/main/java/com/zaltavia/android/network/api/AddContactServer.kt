/*
 * Declares the Retrofit call that posts a new contact to Contact/Add as a form-encoded body, with
 * the path resolved against the Retrofit base URL; nothing is sent until the returned Observable
 * is subscribed.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.AddContactEntity
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddContactServer {

    @FormUrlEncoded
    @POST("Contact/Add")
    fun add(
        @Field("mobile") mobile: String,
        @Field("smsCode") smsCode: String,
        @Field("name") name: String,
        @Field("relation") relation: String,
        @Field("sendSms") sendSms: String): Observable<AddContactEntity>
}
