package com.zaltavia.android.network.api

import com.zaltavia.android.entity.MessageListEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 消息列表服务接口
 * 提供获取消息列表的API
 */
interface MessageListService {
    /**
     * 获取消息列表
     *
     * @param current_page 当前页码，用于分页加载
     * @param search_words 搜索关键字，用于过滤消息
     * @return 返回一个Observable，其中包含消息列表实体
     */
    @GET("Message/List")
    fun getMessageList(@Query("current_page")current_page: String,
                        @Query("search_words")search_words: String
                        ): Observable<MessageListEntity>
}
