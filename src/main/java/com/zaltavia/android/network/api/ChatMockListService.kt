/*
 * Declares a Retrofit GET to ChatRoom/List that takes no parameters and returns a
 * ChatMockListEntity Observable.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.ChatMockListEntity
import io.reactivex.Observable
import retrofit2.http.GET

interface ChatMockListService {

    @GET("ChatRoom/List")
    fun getChatList(): Observable<ChatMockListEntity>
}
