package com.zaltavia.android.network.api

import com.zaltavia.android.entity.UseIntroEntity
import com.zaltavia.android.entity.UserInfoEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 定义与用户信息相关的API接口
 * 使用Retrofit进行网络请求
 */
interface UserInfoServer {
    /**
     * 获取用户信息
     *
     * @param id 用户ID
     * @return 返回一个Observable对象，其中包含用户信息
     */
    @GET("Account/UserInfo")
    fun getUserInfo(@Query("id") id: String): Observable<UserInfoEntity>

    /**
     * 获取使用说明/介绍
     *
     * @return 返回一个Observable对象，其中包含使用说明/介绍的内容
     */
    @GET("Document/InstructionsForUse")
    fun getUseIntro(): Observable<UseIntroEntity>
}
