package com.zaltavia.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, an id left at 0 lets Room assign a new key on insert. There is no ColumnInfo,
 * so each column takes its property's name, and renaming a property changes the table schema.
 */
@Entity(tableName = "track_event")
data class TrackEvent(
        @PrimaryKey(autoGenerate = true)
        val id: Long = 0,
        val oaid: String = "",
        val uid: String = "",
        val android_id: String = "",
        val app_version: String = "",
        val carrier: String = "",
        val device_brand: String = "",
        val device_model: String = "",
        val element_content: String = "",
        val element_id: String = "",
        val event_name: String = "",
        val event_time: String = "",
        val event_timestamp: String = "",
        val latitude: String = "",
        val longitude: String = "",
        val network: String = "",
        val platform_os_version: String = "",
        val sdk_version: String = "",
        val mac_code: String = "",
        val check_id: String = "",
        val fw_version: String = "",
        val uuid: String = "")
