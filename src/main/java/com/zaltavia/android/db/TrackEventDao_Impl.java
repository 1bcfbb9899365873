/*
 * Carries out TrackEventDao.insert with Room. The constructor builds one EntityInsertionAdapter
 * that holds the INSERT statement for track_event and binds a TrackEvent's 22 fields to it. insert
 * runs that adapter inside a transaction. The id is bound as a long and every other column as a
 * string.
 */
package com.zaltavia.android.db;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zaltavia.android.entity.TrackEvent;

import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackEventDao_Impl implements TrackEventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TrackEvent> __insertionAdapterOfTrackEvent;

  public TrackEventDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackEvent = new EntityInsertionAdapter<TrackEvent>(__db) {
      // INSERT OR ABORT makes a primary-key clash throw, for example a second event stored with id
      // 7, and nothing of that row is written.
      @Override
      @NonNull
      protected String createQuery() {
        // Column order is the field order of TrackEvent; an id of 0 binds as NULL, so SQLite
        // assigns the key.
        return "INSERT OR ABORT INTO `track_event` (`id`,`oaid`,`uid`,`android_id`,`app_version`,`carrier`,`device_brand`,`device_model`,`element_content`,`element_id`,`event_name`,`event_time`,`event_timestamp`,`latitude`,`longitude`,`network`,`platform_os_version`,`sdk_version`,`mac_code`,`check_id`,`fw_version`,`uuid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Argument positions 1 to 22 match the column list in createQuery; a new column must go at
      // the same position in both.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TrackEvent entity) {
        statement.bindLong(1, entity.getId());
        // bindString accepts no null, so each getter here must return a string; a null makes the
        // bind throw and the transaction roll back.
        statement.bindString(2, entity.getOaid());
        statement.bindString(3, entity.getUid());
        statement.bindString(4, entity.getAndroid_id());
        statement.bindString(5, entity.getApp_version());
        statement.bindString(6, entity.getCarrier());
        statement.bindString(7, entity.getDevice_brand());
        statement.bindString(8, entity.getDevice_model());
        statement.bindString(9, entity.getElement_content());
        statement.bindString(10, entity.getElement_id());
        statement.bindString(11, entity.getEvent_name());
        statement.bindString(12, entity.getEvent_time());
        statement.bindString(13, entity.getEvent_timestamp());
        statement.bindString(14, entity.getLatitude());
        statement.bindString(15, entity.getLongitude());
        statement.bindString(16, entity.getNetwork());
        statement.bindString(17, entity.getPlatform_os_version());
        statement.bindString(18, entity.getSdk_version());
        statement.bindString(19, entity.getMac_code());
        statement.bindString(20, entity.getCheck_id());
        statement.bindString(21, entity.getFw_version());
        statement.bindString(22, entity.getUuid());
      }
    };
  }

  @Override
  public void insert(final TrackEvent trackEvent) {
    __db.assertNotSuspendingTransaction();
    // Room's beginTransaction refuses the main thread unless the database allows main-thread
    // queries, so call insert from a worker thread.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrackEvent.insert(trackEvent);
      // Marked only after the insert returns; if it throws, endTransaction in finally rolls the
      // row back and the exception reaches the caller.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed: every column is bound straight as a long or a string.
    return Collections.emptyList();
  }
}
