package com.zaltavia.android.network.api

import com.zaltavia.android.entity.MeasureHistoryListEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 测量历史记录列表服务接口
 * 提供获取用户历史测量记录的API
 */
interface MeasureHistoryListService {
    /**
     * 获取用户的测量历史记录列表
     *
     * @param uid 用户ID
     * @param currentPage 当前页码，用于分页加载
     * @param start_time 开始时间，用于筛选特定时间段的记录
     * @param end_time 结束时间，用于筛选特定时间段的记录
     * @return 返回历史记录列表实体对象的可观察对象
     */
    @GET("Check/HistoryList")
    fun getMeasureHistoryList(@Query("uid")uid: String,
                        @Query("currentPage")currentPage: String,
                        @Query("start_time")start_time: String,
                        @Query("end_time")end_time: String
                        ): Observable<MeasureHistoryListEntity>
}
