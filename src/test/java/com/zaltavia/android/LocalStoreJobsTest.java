/*
 * Checks that the low-battery dialog writes a track_event row when confirmed and nothing when
 * cancelled. The test opens the dialog twice from the main screen's connect view, pressing cancel
 * and then confirm. It then reads the app's SQLite file directly, read-only.
 */
package com.zaltavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.android.ui.MainActivity;
import com.zaltavia.android.views.dialog.BatteryLowDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** J35: the local store holds what the app records (the low-battery confirm in track_event). */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreJobsTest {

    @Test
    public void lowBatteryConfirmIsStoredAsTrackEventAndCancelIsNot() {
        String uid = TestHost.loginAs("13800003501", true);
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // cancel closes the dialog and stores nothing; confirm stores one low_power row
        for (int id : new int[] {R.id.tv_ui_cancel, R.id.tv_ui_confirm}) {
            main.findViewById(R.id.tv_connect).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(BatteryLowDialogActivity.class.getName(), intent.getComponent().getClassName());
            // The dialog is built from the recorded intent, since Robolectric only records started
            // activities.
            ActivityController<BatteryLowDialogActivity> dialog = Robolectric.buildActivity(BatteryLowDialogActivity.class, intent).setup();
            dialog.get().findViewById(id).performClick();
            // Either button must close the dialog.
            assertTrue(dialog.get().isFinishing());
        }
        // First waits for any row, then lets 500 ms more pass so a late second row would still be
        // counted before asserting exactly one.
        assertTrue(TestHost.waitFor(() -> !rows(app).isEmpty(), 10000));
        TestHost.run(500);
        List<String[]> rows = rows(app);
        assertEquals(1, rows.size());
        assertEquals("low_power", rows.get(0)[0]);
        assertEquals(uid, rows.get(0)[1]);
    }

    /** event_name and uid of each track_event row, read from the file the app's database writes. */
    private static List<String[]> rows(Application app) {
        List<String[]> rows = new ArrayList<>();
        File file = app.getDatabasePath("isokang.db");
        // With no database file yet, the result is an empty list.
        if (!file.isFile()) return rows;
        // Opened read-only, so the check cannot alter the app's data.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT event_name, uid FROM track_event", null)) {
            while (c.moveToNext()) rows.add(new String[] {c.getString(0), c.getString(1)});
        } catch (RuntimeException e) {
            // the table is not there yet
        }
        return rows;
    }
}
