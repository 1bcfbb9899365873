package com.zaltavia.android.network.api

import com.zaltavia.android.entity.NewsListEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * API接口，用于获取新闻列表
 * 通过RxJava返回Observable对象，实现异步数据获取
 */
interface NewsListService {
    /**
     * 获取新闻列表的方法
     * 
     * @param currentPage 当前页码，用于分页加载
     * @param search_words 搜索关键词，用于过滤新闻
     * @return 返回一个Observable，其中包含新闻列表数据实体
     */
    @GET("News/List")
    fun getNewsList(@Query("currentPage")currentPage: String,
                        @Query("search_words")search_words: String
                        ): Observable<NewsListEntity>
}
