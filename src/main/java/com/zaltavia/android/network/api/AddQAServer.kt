/*
 * Declares a Retrofit form post to message/add that returns an AddContactEntity Observable.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.AddContactEntity
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddQAServer {

    @FormUrlEncoded
    @POST("message/add")
    fun add(
        @Field("mobile") mobile: String,
        @Field("content") content: String,
        @Field("type") type: String,
        @Field("title") relation: String
    ): Observable<AddContactEntity>
}
