package com.zaltavia.android.network.api

import com.zaltavia.android.entity.ChangeUserEntity
import io.reactivex.b0_2
import retrofit2.http.GET
import retrofit2.http.Query

interface ChangeLoginServer {

    /**
     * id is sent as the change_uid query parameter of this GET.
     */
    @GET("Contact/ChangeLogin")
    fun changeLogin(@Query("change_uid") id: String): b0_2<ChangeUserEntity>
}
