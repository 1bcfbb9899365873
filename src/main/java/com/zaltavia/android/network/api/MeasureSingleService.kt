package com.zaltavia.android.network.api

import com.zaltavia.android.entity.MeasureSingleEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 测量单个结果的服务接口
 */
interface MeasureSingleService {
    /**
     * 获取指定ID的测量结果单个结果
     *
     * @param id 测量结果的ID
     * @return 返回指定测量结果的详细信息
     */
    @GET("check/singleDetail")
    fun getSingleMeasure(@Query("id")id: String): Observable<MeasureSingleEntity>
}
