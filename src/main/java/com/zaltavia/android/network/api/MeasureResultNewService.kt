package com.zaltavia.android.network.api

import com.zaltavia.android.entity.MeasureDetailNewEntity
import com.zaltavia.android.entity.ReportStatusEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 测量结果新服务接口，定义了获取免费测量结果和查看报告状态的API
 */
interface MeasureResultNewService {
    // 获取免费测量结果的API接口
    @GET("Reports/Free") // API端点
    fun getMeasureList(@Query("id")id: String): Observable<MeasureDetailNewEntity>

    // 获取报告状态的API接口
    @GET("Reports/ViewReport") // API端点
    fun getViewReportStatus(@Query("id")id: String): Observable<ReportStatusEntity>
}
