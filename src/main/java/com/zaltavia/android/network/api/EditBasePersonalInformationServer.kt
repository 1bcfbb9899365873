/*
 * Declares a Retrofit form post to Account/EditUserRequiredInfo that sends uid, nickname, gender
 * and age and parses the reply as AddContactEntity.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.AddContactEntity
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface EditBasePersonalInformationServer {

    /**
     * The age is sent as text, like every field here.
     */
    @FormUrlEncoded
    @POST("Account/EditUserRequiredInfo")
    fun commit(
        @Field("uid") uid: String,
        @Field("nickname") nickname: String,
        @Field("gender") gender: String,
        @Field("age") age: String
    ): Observable<AddContactEntity>
}
