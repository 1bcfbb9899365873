/*
 * Keeps a context only so that close() can pass it to ImageLoader.clearMemoryCache.
 */
package com.zaltavia.android.utils

import android.content.Context

/**
 * 应用级缓存：close()释放内存中的图片缓存
 */
class AppCache(private val context: Context) {

    fun close() {
        ImageLoader.clearMemoryCache(context)
    }
}
