/*
 * Declares a Retrofit form post to Contact/Del that sends one uid field and parses the reply as
 * AddContactEntity.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.AddContactEntity
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DeleteContactServer {

    @FormUrlEncoded
    @POST("Contact/Del")
    fun delete(
        @Field("uid") uid: String
    ): Observable<AddContactEntity>
}
