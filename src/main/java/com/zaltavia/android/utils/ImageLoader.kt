package com.zaltavia.android.utils

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

/**
 * App内图片加载工具类
 */
object ImageLoader {

    // 私有的辅助方法来统一请求构建逻辑（按需显示占位符）
    private fun buildRequest(
        requestManager: com.bumptech.glide.RequestManager, url: String?, placeholder: Int,
        error: Int
    ): com.bumptech.glide.RequestBuilder<Drawable> {
        val requestBuilder = requestManager.load(url)
        // A resource id of 0 is never valid, so 0 (the default) means no placeholder or error
        // image is set.
        if (placeholder != 0) requestBuilder.placeholder(placeholder)
        if (error != 0) requestBuilder.error(error)
        return requestBuilder
    }

    private fun isActivityUnavailable(activity: Activity): Boolean =
        activity.isFinishing || activity.isDestroyed

    private fun isFragmentUnavailable(fragment: Fragment): Boolean =
        fragment.isDetached || !fragment.isAdded || fragment.activity == null

    /**
     * 清除内存缓存
     */
    fun clearMemoryCache(context: Context) {
        Glide.get(context).clearMemory()
    }

    /**
     * 清除磁盘缓存
     */
    fun clearDiskCache(context: Context) {
        Glide.get(context).clearDiskCache()
    }

    /**
     * 普通图片加载，支持 Activity / Fragment / Context
     *
     * @param withObj     Activity, Fragment 或 Context
     * @param url         图片 URL
     * @param imageView   目标 ImageView
     * @param placeholder 显示的占位图资源ID
     * @param error       可选错误占位图资源ID
     */
    fun loadImage(
        withObj: Any,
        url: String?,
        imageView: ImageView,
        placeholder: Int = 0,
        error: Int = 0
    ) {
        val requestManager: com.bumptech.glide.RequestManager
        // Order matters: an Activity is also a Context, so the Activity and Fragment branches must
        // come before the Context branch or their lifecycle checks would be skipped. Any other
        // type returns without loading.
        when (withObj) {
            is Activity -> {
                // Glide.with throws for a destroyed Activity, so the load is dropped instead.
                if (isActivityUnavailable(withObj)) return
                requestManager = Glide.with(withObj)
            }

            is Fragment -> {
                // Returns without loading whenever isFragmentUnavailable reports true.
                if (isFragmentUnavailable(withObj)) return
                requestManager = Glide.with(withObj)
            }

            is Context -> requestManager = Glide.with(withObj)
            else -> return
        }

        buildRequest(requestManager, url, placeholder, error).into(imageView)
    }

    /**
     * 加载经位图变换处理的图片，支持 Activity / Fragment / Context
     *
     * @param withObj     Activity, Fragment 或 Context
     * @param url         图片 URL
     * @param imageView   目标 ImageView
     * @param placeholder 显示的占位图
     * @param error       可选错误图
     */
    fun loadCircleImage(
        withObj: Any,
        url: String?,
        imageView: ImageView,
        placeholder: Int = 0,
        error: Int = 0
    ) {
        // Uses the same lifecycle guards as loadImage, then applies Glide's CircleCrop bitmap
        // transform on top of the placeholder and error settings.
        val requestBuilder = when (withObj) {
            is Activity -> {
                if (isActivityUnavailable(withObj)) return
                val requestManager = Glide.with(withObj)
                buildRequest(requestManager, url, placeholder, error)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
            }

            is Fragment -> {
                if (isFragmentUnavailable(withObj)) return
                val requestManager = Glide.with(withObj)
                buildRequest(requestManager, url, placeholder, error)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
            }

            is Context -> {
                val requestManager = Glide.with(withObj)
                buildRequest(requestManager, url, placeholder, error)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
            }

            else -> return
        }
        requestBuilder.into(imageView)
    }

    /**
     * 自定义配置的图片加载工具
     *
     * @param withObj   Activity, Fragment 或 Context
     * @param url       图片 URL
     * @param imageView 目标 ImageView
     * @param block     自定义 Glide 配置
     */
    fun loadImageWithBlock(
        withObj: Any,
        url: String?,
        imageView: ImageView,
        block: (com.bumptech.glide.RequestBuilder<Drawable>.() -> Unit)? = null
    ) {
        val requestBuilder = when (withObj) {
            is Activity -> {
                if (isActivityUnavailable(withObj)) return
                // block runs with the builder as receiver before into(). No placeholder or error
                // is set here, so block must add them if needed. A null block loads with defaults.
                Glide.with(withObj).load(url).apply { block?.invoke(this) }
            }

            is Fragment -> {
                if (isFragmentUnavailable(withObj)) return
                Glide.with(withObj).load(url).apply { block?.invoke(this) }
            }

            is Context -> {
                Glide.with(withObj).load(url).apply { block?.invoke(this) }
            }

            else -> return
        }
        requestBuilder.into(imageView)
    }

}
