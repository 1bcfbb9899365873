/*
 * Holds one fixed, public Bluetooth GATT descriptor UUID for code that sets up notifications.
 */
package com.zaltavia.android;

import java.util.UUID;

public class AppConstants {
    /**
     * Client Characteristic Configuration描述符，写入后设备开始发送通知
     */
    public static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
