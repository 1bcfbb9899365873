/*
 * Declares two Retrofit GETs that take no parameters: Document/AboutUs returns AboutUsEntity, and
 * device/FwUpgrade returns FwUpgradeEntity, the type FwUpgradeObserver consumes.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.AboutUsEntity
import com.zaltavia.android.entity.FwUpgradeEntity
import io.reactivex.Observable
import retrofit2.http.GET

interface GetAboutUsServer {

    @GET("Document/AboutUs")
    fun getPrivacy(): Observable<AboutUsEntity>

    @GET("device/FwUpgrade")
    fun getFwUpgrade(): Observable<FwUpgradeEntity>
}
