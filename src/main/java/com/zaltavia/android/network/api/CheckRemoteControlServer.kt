/*
 * Declares a Retrofit GET to Contact/CheckRemoteControl that puts uid in the query string and
 * returns a RemoteCheckEntity Observable.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.RemoteCheckEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface CheckRemoteControlServer {

    @GET("Contact/CheckRemoteControl")
    fun getRemoteControl(@Query("uid") uid: String): Observable<RemoteCheckEntity>
}
