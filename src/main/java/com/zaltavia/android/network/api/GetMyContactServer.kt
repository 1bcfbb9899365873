/*
 * Declares two Retrofit GETs that each take an id query parameter: Contact/List returns
 * ContactListEntity, and Contact/GroupList returns GroupMemberEntity for GroupMemberObserver.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.ContactListEntity
import com.zaltavia.android.entity.GroupMemberEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface GetMyContactServer {

    @GET("Contact/List")
    fun getContactList(@Query("id") id: String): Observable<ContactListEntity>

    @GET("Contact/GroupList")
    fun getGroupMemberList(@Query("id") id: String): Observable<GroupMemberEntity>
}
