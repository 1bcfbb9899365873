/*
 * Reads an EditText's text, fails with the given message if it is null, and returns it trimmed of
 * surrounding whitespace.
 */
package com.zaltavia.android.ui;

import android.widget.EditText;

import java.util.Objects;

import kotlin.text.StringsKt;

public final class EditTextHelper {
    public static String getTrimmedText(EditText editText, String nullMessage) {
        String text = editText.getText().toString();
        Objects.requireNonNull(text, nullMessage);
        return StringsKt.trim(text).toString();
    }
}
