package com.zaltavia.android.network.api

import com.zaltavia.android.entity.TestActionEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 测试行为上传服务接口
 */
interface TestActionServer {
    /**
     * 上传测试行为数据
     *
     * @param mes 测试行为数据，以字符串形式传递
     * @return 返回一个Observable，其中包含上传后的测试行为数据实体
     */
    @GET("Test/ActionLog")
    fun uploadAction(@Query("mes")mes: String): Observable<TestActionEntity>
}
