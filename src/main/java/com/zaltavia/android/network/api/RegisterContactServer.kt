package com.zaltavia.android.network.api

import com.zaltavia.android.entity.AddContactEntity
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 用于注册联系人的Retrofit接口
 */
interface RegisterContactServer {
    
    /**
     * 提交联系人注册信息
     * 
     * @param nickname 联系人昵称
     * @param gender 联系人性别
     * @param age 联系人年龄
     * @return Observable<AddContactEntity> 返回一个Observable类型的结果，包含添加联系人的响应实体
     */
    @FormUrlEncoded
    @POST("Contact/GroupRegister")
    fun commit(@Field("nickname") nickname:String, @Field("gender") gender:String, @Field("age") age:String): Observable<AddContactEntity>
}
