package com.zaltavia.android.network.api

import com.zaltavia.android.entity.ConfigEntity
import io.reactivex.b0_2
import retrofit2.http.GET
import retrofit2.http.Query

interface ConfigService {

    /**
     * mac_code travels in the query string of this GET.
     */
    @GET("Init/Config")
    fun getResult(
        @Query("mac_code") mac_code: String
    ): b0_2<ConfigEntity>
}
