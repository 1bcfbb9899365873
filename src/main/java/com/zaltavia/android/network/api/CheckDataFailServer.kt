/*
 * Declares a Retrofit form post to Data/Fail that carries checkId and mac_code fields.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.UploadCheckDataEntity
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CheckDataFailServer {

    /**
     * The mac argument is sent under the key mac_code.
     */
    @FormUrlEncoded
    @POST("Data/Fail")
    fun dataFail(
        @Field("checkId") checkId: String,
        @Field("mac_code") mac: String
    ): Observable<UploadCheckDataEntity>
}
