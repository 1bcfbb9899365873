package com.zaltavia.android.network.api

import com.zaltavia.android.entity.UploadCheckDataEntity
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 定义发送联系人消息的接口
 */
interface SendToContactServer {

    /**
     * 发送消息到联系人的方法
     *
     * @param contact_uid 接收消息的联系人用户ID
     * @param type 消息类型
     * @param check_id 检查记录ID
     * @return Observable<UploadCheckDataEntity> 返回一个可观察的验证数据实体
     */
    @FormUrlEncoded
    @POST("message/add")
    fun send(@Field("contact_uid") contact_uid:String, @Field("type") type:String, @Field("check_id") check_id:String): Observable<UploadCheckDataEntity>
}
