/*
 * Lets other code hand the main screen parsed readings or ask it to scan.
 */
package com.zaltavia.android;

import com.zaltavia.android.entity.ParseBase;

/**
 * 主界面接收设备解析数据和蓝牙扫描请求
 */
public interface MainEventListener {
    void onDataParsed(ParseBase data);

    void checkBluetoothAndScan();
}
