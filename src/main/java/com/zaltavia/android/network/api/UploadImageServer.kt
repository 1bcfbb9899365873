package com.zaltavia.android.network.api

import com.zaltavia.android.entity.UploadImageEntity
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * 用于上传图片到服务器的接口
 */
interface UploadImageServer {
    // 使用Multipart注解表示这是一个多部分请求
    @Multipart
    // POST注解指定了请求的URL路径
    @POST("Account/UploadImage")
    // 上传图片的方法，返回一个Observable<UploadImageEntity>
    // @Part注解用于标记multipart请求中的文件部分
    fun postImagesNew(
        @Part file: MultipartBody.Part // 上传的图片文件
    ): Observable<UploadImageEntity> // 使用RxJava的Observable返回异步操作结果
}
