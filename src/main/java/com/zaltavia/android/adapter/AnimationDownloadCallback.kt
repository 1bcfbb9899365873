/*
 * Downloads a Lottie animation's JSON through OkHttp's asynchronous Callback and writes it to a
 * cache file on the callback thread. It then posts parsing and playback to the main thread. A
 * failure at any stage (HTTP error, network error, file write, JSON parse) only produces a debug
 * log.
 */
package com.zaltavia.android.adapter

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.zaltavia.android.MyApp
import com.zaltavia.android.utils.AppLog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Caches the downloaded Lottie JSON in cacheFile, then parses and plays it. Logging and view work
 * are posted to MyApp.mainHandler instead of running on OkHttp's callback thread.
 */
class AnimationDownloadCallback(
    private val cacheFile: File,
    private val fileName: String,
    private val lottieAnimationView: LottieAnimationView
) : Callback {

    /**
     * This runs on OkHttp's thread, so the file write happens here, while every log and view step
     * goes through mainHandler.
     */
    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful) {
            response.close()
            MyApp.mainHandler.post {
                onDownloadFailed()
            }
            return
        }
        // string() reads and closes the body; a null body returns with no log and no playback.
        val jsonString = response.body?.string() ?: return

        // 保存到本地
        try {
            // A failed write is only logged; the animation below still plays from the in-memory
            // string.
            cacheFile.writeText(jsonString)
        } catch (e: IOException) {
            MyApp.mainHandler.post {
                onSaveFailed(e)
            }
        }

        // 解析并播放动画
        MyApp.mainHandler.post {
            onJsonReceived(jsonString, fileName, lottieAnimationView)
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        MyApp.mainHandler.post {
            onDownloadFailed()
        }
    }

    private fun onDownloadFailed() {
        AppLog.debugWithTag("LongCheckDetectionItemAdapter", "加载动画失败")
    }

    private fun onSaveFailed(e: IOException) {
        AppLog.debugWithTag("LongCheckDetectionItemAdapter", "保存文件失败: ${e.message}")
    }

    private fun onJsonReceived(jsonString: String, fileName: String, lottieAnimationView: LottieAnimationView) {
        // fileName is passed as Lottie's cache key, the same key used when loading from the cache
        // file.
        LottieCompositionFactory.fromJsonString(jsonString, fileName)
            .addListener { composition ->
                onLottieLoaded(lottieAnimationView, composition)
            }
            .addFailureListener { throwable ->
                onParseFailed(throwable)
            }
    }

    private fun onLottieLoaded(lottieAnimationView: LottieAnimationView, composition: LottieComposition) {
        lottieAnimationView.setComposition(composition)
        lottieAnimationView.playAnimation()
    }

    private fun onParseFailed(throwable: Throwable) {
        AppLog.debugWithTag("LongCheckDetectionItemAdapter", "解析动画失败: ${throwable.message}")
    }
}
