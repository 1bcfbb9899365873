/*
 * Declares a Retrofit GET to Contact/GroupList that sends id as a query parameter and returns a
 * ContactGroupEntity Observable.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.ContactGroupEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface GetContactGroupServer {

    @GET("Contact/GroupList")
    fun getContactList(@Query("id") id: String): Observable<ContactGroupEntity>

}
