/*
 * Declares a Retrofit GET to Document/Privacy that takes no parameters and returns a PrivacyEntity
 * Observable.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.PrivacyEntity
import io.reactivex.Observable
import retrofit2.http.GET

interface GetPrivacyServer {

    @GET("Document/Privacy")
    fun getPrivacy(): Observable<PrivacyEntity>
}
