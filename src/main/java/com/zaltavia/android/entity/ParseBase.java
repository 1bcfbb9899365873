package com.zaltavia.android.entity;

/**
 * 蓝牙数据解析结果的基类
 */
public class ParseBase {
}
