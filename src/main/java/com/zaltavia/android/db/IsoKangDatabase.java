/*
 * Declares the Room database at schema version 3, with the upload data cache and track event
 * tables, and exposes one DAO for each table.
 */
package com.zaltavia.android.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.zaltavia.android.entity.TrackEvent;
import com.zaltavia.android.entity.UploadDataCache;

/**
 * Room数据库配置类
 */

@Database(entities = {UploadDataCache.class, TrackEvent.class}, version = 3, exportSchema = false)
public abstract class IsoKangDatabase extends RoomDatabase {

	public abstract UploadDataCacheDao uploadDataCacheDao();

	public abstract TrackEventDao trackEventDao();

}
