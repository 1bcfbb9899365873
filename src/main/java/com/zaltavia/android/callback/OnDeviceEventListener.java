/*
 * Declares callbacks for device status changes, packet delivery and completion.
 */
package com.zaltavia.android.callback;

public interface OnDeviceEventListener {
    void onStatusChanged(int index);
    void onPacket(OnEcgDataListener listener);
    void onFinished();
}
