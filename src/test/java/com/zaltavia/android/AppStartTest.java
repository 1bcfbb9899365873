/*
 * Boots the app under Robolectric from its manifest and checks that MyApp's static members are set
 * on start. It then inflates every layout resource that exists as a file in the app's own layout
 * folder. The layout test walks R.layout by reflection, skips entries without a matching XML file,
 * and counts the rest. The count guard stops the test from passing on zero layouts.
 */
package com.zaltavia.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import java.lang.reflect.Field;

/** The app starts from its manifest; every layout that its code names inflates. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsFromItsManifestWithItsMembersSet() {
        // The cast fails if the manifest's application class is not MyApp.
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertSame(app, MyApp.appContext);
        assertNotNull(MyApp.mainHandler);
        // mainHandler must run on the main looper, not merely exist.
        assertSame(android.os.Looper.getMainLooper(), MyApp.mainHandler.getLooper());
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        // Wrapping the application in AppTheme lets theme attributes used in layouts resolve
        // during inflation.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        int count = 0;
        // R.layout's public static int fields are the layout ids, including those merged in from
        // libraries.
        for (Field field : R.layout.class.getFields()) {
            // the app's own layouts (R also holds the libraries')
            if (!new File("src/main/res/layout/" + field.getName() + ".xml").isFile()) continue;
            // Each field is static, so null is passed as the instance.
            int id = field.getInt(null);
            try {
                assertNotNull(inflater.inflate(id, new FrameLayout(context), false));
            } catch (RuntimeException e) {
                // The error names the failing layout, which a bare inflation exception may not do.
                throw new AssertionError("layout " + field.getName() + " does not inflate", e);
            }
            count++;
        }
        // If the relative path did not resolve from the test's working directory, every layout
        // would be skipped. Requiring at least 116 keeps that from passing silently.
        assertTrue("layouts: " + count, count >= 116);
    }
}
