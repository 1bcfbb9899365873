/*
 * Declares one Retrofit GET to Contact/ChangeLogin that sends the given id as the change_uid query
 * parameter.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.ChangeUserEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ChangeLoginServer {

    @GET("Contact/ChangeLogin")
    fun changeLogin(@Query("change_uid") id: String): Observable<ChangeUserEntity>
}
