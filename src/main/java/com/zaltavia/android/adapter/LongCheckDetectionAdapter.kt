/*
 * Binds detection rows: each row gets its title and subtitle, then either a Lottie animation
 * loaded from its icon URL or, with no URL, a static icon and background chosen by the item id.
 * The detail text color is picked by id, and its click is debounced and routed to clickDetail.
 * loadAnimation serves the animation from a file in filesDir when one exists. Otherwise it
 * downloads the animation with OkHttp and hands the response to AnimationDownloadCallback, which
 * writes that same file and plays the animation on the main thread.
 */
package com.zaltavia.android.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.zaltavia.android.R
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.entity.LongCheckDetectionEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.utils.AppLog
import kotlin.jvm.internal.Ref
import okhttp3.Request
import java.io.File
import java.io.IOException

class LongCheckDetectionAdapter(
    context: Context,
    layoutId: Int,
    list: MutableList<LongCheckDetectionEntity.DetectionInfo>,
    onItemClickListener: PositionCallback,
    val clickDetail: (item: LongCheckDetectionEntity.DetectionInfo) -> Unit
) : BaseListAdapter<LongCheckDetectionEntity.DetectionInfo>(context, layoutId, list, onItemClickListener) {
    val context = context
    var detectionList: MutableList<LongCheckDetectionEntity.DetectionInfo> = list
    var pulseAnimator: ObjectAnimator? = null
    var isSelected: Boolean = false

    /**
     * Keys are the string ids, and this map is only consulted when the row has no icon URL; ids
     * 1001 and 1002 have no entry, so no background is set for them here.
     */
    private val backgroundResMap = mapOf(
        "1003" to R.drawable.bg_long_detection2,
        "1004" to R.drawable.bg_long_detection3,
        "1005" to R.drawable.bg_long_detection4,
        "1006" to R.drawable.bg_long_detection5,
        "1007" to R.drawable.bg_long_detection3,
        "1008" to R.drawable.bg_long_detection5,
        "1009" to R.drawable.bg_long_detection4,
        "1010" to R.drawable.bg_long_detection5,
        "1011" to R.drawable.bg_long_detection2
    )
    /**
     * Covers ids 1001 to 1011 and applies whether or not the row shows an animation; several ids
     * share a color, e.g. 1001, 1005 and 1009.
     */
    private val textColorResMap = mapOf(
        "1001" to R.color.text_long_check_detail1,
        "1002" to R.color.text_long_check_detail2,
        "1003" to R.color.text_long_check_detail3,
        "1004" to R.color.text_long_check_detail4,
        "1005" to R.color.text_long_check_detail1,
        "1006" to R.color.text_long_check_detail2,
        "1007" to R.color.text_long_check_detail4,
        "1008" to R.color.text_long_check_detail2,
        "1009" to R.color.text_long_check_detail1,
        "1010" to R.color.text_long_check_detail2,
        "1011" to R.color.text_long_check_detail3
    )

    /**
     * Same ids as backgroundResMap, one drawable per id.
     */
    private val iconResMap = mapOf(
        "1003" to R.drawable.icon_long_check1003,
        "1004" to R.drawable.icon_long_check1004,
        "1005" to R.drawable.icon_long_check1005,
        "1006" to R.drawable.icon_long_check1006,
        "1007" to R.drawable.icon_long_check1007,
        "1008" to R.drawable.icon_long_check1008,
        "1009" to R.drawable.icon_long_check1009,
        "1010" to R.drawable.icon_long_check1010,
        "1011" to R.drawable.icon_long_check1011
    )

    /**
     * Returns the nested ItemViewHolder, so the is-check in onBindViewHolder succeeds for rows
     * this adapter creates.
     */
    override fun createViewHolder(view: View): com.zaltavia.android.adapter.ItemViewHolder {
        return ItemViewHolder(view)
    }

    /**
     * Reads detectionList by position and ignores the data argument, so detectionList must match
     * the positions being bound.
     */
    override fun onBindViewHolder(
        holderCommon: com.zaltavia.android.adapter.ItemViewHolder?,
        position: Int,
        data: LongCheckDetectionEntity.DetectionInfo?
    ) {
        // 获取当前位置的数据
        val item = detectionList[position]
        if (holderCommon is ItemViewHolder) {
            holderCommon.tv_title.text = item.title
            holderCommon.tv_interval.text = item.sec_title
            // A non-empty icon is treated as an animation URL: the Lottie view replaces the static
            // icon and the row gets the shared bg_long_detection background.
            if (!TextUtils.isEmpty(item.icon)) {
                loadAnimation(item.icon, holderCommon.iv_right_bottom_image)
                holderCommon.iv_right_bottom_image.visibility = View.VISIBLE
                holderCommon.iv_icon.visibility = View.GONE
                holderCommon.cl_root.setBackgroundResource(R.drawable.bg_long_detection)
            } else {
                holderCommon.iv_right_bottom_image.visibility = View.GONE
                holderCommon.iv_icon.visibility = View.VISIBLE
                // Non-numeric ids skip both lookups; the parsed number is unused and the maps are
                // keyed by the id string itself, e.g. "1004" gives bg_long_detection3 and
                // icon_long_check1004.
                item.id.toIntOrNull()?.let {
                    // 替换背景
                    backgroundResMap[item.id]?.let { backgroundRes ->
                        holderCommon.cl_root.setBackgroundResource(backgroundRes)
                    }
                    // 替换icon
                    iconResMap[item.id]?.let { iconRes ->
                        holderCommon.iv_icon.setImageResource(iconRes)
                    }

                }
            }

            // 替换文字颜色
            item.id.toIntOrNull()?.let {
                textColorResMap[item.id]?.let { backgroundRes ->
                    holderCommon.tv_detail.setTextColor(context.resources.getColor(backgroundRes))
                }
            }

            // 防抖间隔为500毫秒，间隔内重复点击不触发
            holderCommon.tv_detail.setOnClickListener(
                DetailClickListener(Ref.LongRef(), 500L, holderCommon.tv_detail, this, item)
            )
        }
    }

    /**
     * Looks up all ten child views once per holder, so the item layout must define each of these
     * ids.
     */
    class ItemViewHolder(itemView: View) : com.zaltavia.android.adapter.ItemViewHolder(itemView) {
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        var tv_value: TextView = itemView.findViewById(R.id.tv_value)
        var tv_interval: TextView = itemView.findViewById(R.id.tv_interval)
        var tv_unit: TextView = itemView.findViewById(R.id.tv_unit)
        var tv_status: TextView = itemView.findViewById(R.id.tv_status)
        var tv_detail: TextView = itemView.findViewById(R.id.tv_detail)
        var cl_root: ConstraintLayout = itemView.findViewById(R.id.cl_root)
        var iv_icon: ImageView = itemView.findViewById(R.id.iv_icon)
        var iv_status: ImageView = itemView.findViewById(R.id.iv_status)
        var iv_right_bottom_image: LottieAnimationView = itemView.findViewById(R.id.iv_right_bottom_image)
    }

    /**
     * 加载动画
     */
    private fun loadAnimation(url: String, lottieAnimationView: LottieAnimationView) {
        // 1. 提取文件名作为唯一标识
        val fileName = url.substringAfterLast("/")
        // 2. 检查本地缓存是否存在
        val cacheFile = File(context.filesDir, fileName)
        // The cache key is the URL's last path segment, e.g. a URL ending in /anims/scan.json
        // caches to filesDir/scan.json, and URLs sharing that segment share one file.
        if (cacheFile.exists()) {
            // 3. 使用 fromJsonString 加载本地缓存
            try {
                // Reads the whole file on the calling thread, which is the bind call; an
                // IOException here is logged and nothing plays.
                val jsonString = cacheFile.readText()
                // Parsing is asynchronous; the listeners below run when Lottie finishes, using the
                // same fileName key as AnimationDownloadCallback.
                LottieCompositionFactory.fromJsonString(jsonString, fileName)
                    .addListener { composition ->
                        lottieAnimationView.setComposition(composition)
                        lottieAnimationView.playAnimation()
                    }
                    .addFailureListener { throwable ->
                        AppLog.debugWithTag("LongCheckDetectionItemAdapter", "解析本地动画失败: ${throwable.message}")
                    }
            } catch (e: IOException) {
                // 文件读取错误处理
                AppLog.debugWithTag("LongCheckDetectionItemAdapter", "读取本地文件失败: ${e.message}")
            }
        } else {
            // 4. 下载并保存为本地缓存
            val request = Request.Builder().url(url).build()

            // If ApiClient or its okHttpClient is null, no request is made and the view stays
            // empty; otherwise the callback writes cacheFile, so later binds take the branch
            // above.
            ApiClient.getInstance()?.okHttpClient?.newCall(request)
                ?.enqueue(AnimationDownloadCallback(cacheFile, fileName, lottieAnimationView))
        }
    }

    private fun playAlphaPulse(iv: ImageView) {
        iv.visibility = View.VISIBLE
        // A new animator is built only when pulseAnimator is non-null and not running; the new one
        // then replaces it in pulseAnimator.
        if (pulseAnimator!=null && !pulseAnimator!!.isRunning) {
            // 创建 alpha 动画（效果：从 0 到 1 再回到 0）
            pulseAnimator = ObjectAnimator.ofFloat(iv, "alpha", 0f, 1f, 0f).apply {
                // Each cycle runs alpha 0 to 1 to 0 over 2000 ms, and REVERSE plays alternate
                // cycles backwards, which looks the same for this symmetric curve. repeatCount
                // 10000 gives 10001 cycles, about 5.6 hours.
                iv.visibility = View.VISIBLE
                // 动画持续时间（毫秒）
                duration = 2000
                // 循环模式：往返播放
                repeatMode = ObjectAnimator.REVERSE
                // 重复次数：10000 次
                repeatCount = 10000
                // 开始播放动画
                start()
            }
        }
    }
}
