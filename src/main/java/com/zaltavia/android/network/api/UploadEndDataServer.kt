package com.zaltavia.android.network.api

import com.zaltavia.android.entity.UploadCheckDataEntity
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 用于上传检查结束的接口
 */
interface UploadEndDataServer {
    /**
     * 上传检查结束的方法
     * @param checkId 检查的唯一标识符
     * @return 返回一个Observable对象，包含上传操作的结果
     */
    @FormUrlEncoded
    @POST("Data/Finish")
    fun upload(@Field("checkId") checkId:String): Observable<UploadCheckDataEntity>
}
