package com.zaltavia.android.db;

import androidx.room.Dao;

/**
 * 上传数据缓存表 uploadDataCache
 */
@Dao
public interface UploadDataCacheDao {

	// No app code reads or writes this table yet, so there are no queries.

}
