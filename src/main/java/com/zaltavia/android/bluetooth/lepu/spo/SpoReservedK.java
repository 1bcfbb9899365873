/*
 * Declares an empty final class with no fields or methods.
 */
package com.zaltavia.android.bluetooth.lepu.spo;

public final class SpoReservedK {}
