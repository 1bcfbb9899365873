package com.zaltavia.android.network.api

import com.zaltavia.android.entity.MeasureDetailEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 测量列表服务接口
 * 提供获取测量详情的API接口
 */
interface MeasureListService {
    /**
     * 获取指定ID的测量详情
     *
     * @param id 测量记录的ID
     * @return 测量详情实体的可观察对象
     */
    @GET("check/HistoryDetail")
    fun getMeasureList(@Query("id")id: String): Observable<MeasureDetailEntity>
}
