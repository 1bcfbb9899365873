/*
 * Declares two Retrofit form posts that edit contact data, one to Contact/Edit and one to
 * Account/EditUserGroupInfo, and parses both replies as AddContactEntity.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.AddContactEntity
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface EditContactServer {

    /**
     * The argument named uid is sent under the form key id, not uid.
     */
    @FormUrlEncoded
    @POST("Contact/Edit")
    fun add(
        @Field("id") uid: String,
        @Field("mobile") mobile: String,
        @Field("name") name: String,
        @Field("relation") relation: String
    ): Observable<AddContactEntity>

    @FormUrlEncoded
    @POST("Account/EditUserGroupInfo")
    fun editGroupContact(
        @Field("uid") uid: String,
        @Field("mobile") mobile: String,
        @Field("nickname") nickname: String,
        @Field("gender") gender: String,
        @Field("age") age: String
    ): Observable<AddContactEntity>
}
