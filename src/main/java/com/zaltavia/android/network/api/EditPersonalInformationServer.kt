/*
 * Declares one Retrofit form post to Account/EditUserInfo that sends the whole user profile as
 * fifteen String fields and parses the reply as AddContactEntity.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.AddContactEntity
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface EditPersonalInformationServer {

    /**
     * Callers that pass these fifteen Strings by position must keep this order, because every
     * field shares one type and a swapped pair still compiles; since no argument can be null,
     * every key is always present in the body.
     */
    @FormUrlEncoded
    @POST("Account/EditUserInfo")
    fun update(
        @Field("uid") uid: String,
        @Field("nickname") nickname: String,
        @Field("gender") gender: String,
        @Field("card_no") card_no: String,
        @Field("address") address: String,
        @Field("height") height: String,
        @Field("weight") weight: String,
        @Field("age") age: String,
        @Field("avatar") avatar: String,
        @Field("medical_history") medical_history: String,
        @Field("doctor") doctor: String,
        @Field("province") province: String,
        @Field("city") city: String,
        @Field("district") district: String,
        @Field("copd") copd: String
    ): Observable<AddContactEntity>
}
