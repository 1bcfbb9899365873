/*
 * Declares a Retrofit form post to Account/EditUserCOPDInfo whose body holds a single copd field;
 * the reply is parsed as AddContactEntity.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.AddContactEntity
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface EditUserCOPDInfoServer {

    @FormUrlEncoded
    @POST("Account/EditUserCOPDInfo")
    fun edit(
        @Field("copd") copd: String
    ): Observable<AddContactEntity>
}
