package com.zaltavia.android.network.api

import com.zaltavia.android.entity.DetectionEntity
import io.reactivex.b0_2
import retrofit2.http.GET

interface GetLandDetectionsService {

    /**
     * Shares DetectionEntity with GetDetectionsService.getResult but calls Check/ListForLandScape.
     */
    @GET("Check/ListForLandScape")
    fun getResult(): b0_2<DetectionEntity>
}
