/*
 * Shared no-op usable wherever a () -> Unit callback is required.
 */
package com.zaltavia.android.ui.fragment

/**
 * 空操作
 */
object EmptyAction : () -> Unit {
        override operator fun invoke() {}
    }
