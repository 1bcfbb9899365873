/*
 * Declares callbacks for ECG wave samples with their parsed result, warnings and informational
 * messages, on top of TimeCallback.
 */
package com.zaltavia.android.callback;

import com.zaltavia.android.entity.ParseValue;

import java.util.List;

public interface OnEcgDataListener extends TimeCallback {
    void onWaveData(List<Integer> values, ParseValue result);
    void onWarning(int code, String message);
    void onInfo(int code, String message);
}
