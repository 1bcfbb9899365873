/*
 * One parsed reading, passed around as a ParseBase, with integer and float slots.
 */
package com.zaltavia.android.entity;

/**
 * 一条解析后的测量值：type为数据类型编号，value/valueSpare为整数值，valueFloat为浮点值
 */
public class ParseValue extends ParseBase {
    public int type;
    public int value;
    public int valueSpare;
    public float valueFloat;
}
