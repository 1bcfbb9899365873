/*
 * Implements the UploadDataCacheDao interface, which declares no queries. It keeps the database
 * handed to its constructor and declares no type converters.
 */
package com.zaltavia.android.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.lang.Class;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UploadDataCacheDao_Impl implements UploadDataCacheDao {
  private final RoomDatabase __db;

  public UploadDataCacheDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
