package com.zaltavia.android.db;

import androidx.room.Dao;
import androidx.room.Insert;

import com.zaltavia.android.entity.TrackEvent;

/**
 * 埋点事件表 track_event
 */
@Dao
public interface TrackEventDao {

	// A TrackEvent with id 0 gets the next rowid.
	@Insert
	void insert(TrackEvent trackEvent);

}
