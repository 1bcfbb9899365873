/*
 * Declares a Retrofit GET to Check/ListForLandScape that takes no parameters and is parsed into
 * the same DetectionEntity as Check/List.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.DetectionEntity
import io.reactivex.Observable
import retrofit2.http.GET

interface GetLandDetectionsService {

    @GET("Check/ListForLandScape")
    fun getResult(): Observable<DetectionEntity>
}
