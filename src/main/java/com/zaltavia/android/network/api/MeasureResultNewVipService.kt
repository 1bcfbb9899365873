package com.zaltavia.android.network.api

import com.zaltavia.android.entity.MeasureDetailVipNewEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * VIP新版测量结果服务接口
 * 提供获取VIP用户新版测量结果的API接口
 */
interface MeasureResultNewVipService {
    /**
     * 获取指定ID的VIP新版测量结果列表
     *
     * @param id 测量结果的ID
     * @return 返回一个Observable，其中发射VIP新版测量结果的实体
     */
    @GET("Reports/Pay")
    fun getMeasureList(@Query("id")id: String): Observable<MeasureDetailVipNewEntity>
}
