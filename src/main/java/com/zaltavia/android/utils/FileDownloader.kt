/*
 * Downloads one URL on a background thread into the given directory and reports progress as
 * strings through the supplied LiveData. Data is first written to a name plus ".tmp" file and then
 * renamed to the name taken from the URL. Observers receive "-1" on any failure, "1" to "100" as
 * whole percentages while writing, and "101" once all bytes are flushed. Each call to download
 * starts a new request, so one instance can be run more than once.
 */
package com.zaltavia.android.utils

import androidx.lifecycle.MutableLiveData
import com.zaltavia.android.MyApp
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Callback
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class FileDownloader(private val url: String = "", private val path: String,private val liveData: MutableLiveData<String>) {
    private val tag = "DownloadTag"
    /**
     * Holds the same value as path and is used as the target directory.
     */
    private val cacheDir = path
    private val tempSuffix = ".tmp"

    fun getUrl(): String {
        return url
    }

    fun getPath(): String {
        return path
    }

    fun getLiveData(): MutableLiveData<String> {
        return liveData
    }

    fun download() {
        val agent = System.getProperty("http.agent")
        val request = Request.Builder()
            .removeHeader("User-Agent")//移除旧的
            .header("User-Agent", agent!!)//添加真正的头部
            .header("Accept-Language", "zh-CN")
            .header("Charset", "UTF-8")
            .header("Connection", "keep-alive")
            .header("Accept-Encoding", "identity")
            .url(url)
            .build()

        // OkHttp runs these methods on its own threads, so every LiveData update is posted to the
        // main handler.
        val callback = object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MyApp.mainHandler.post {
                    liveData.postValue("-1")
                }
            }

            override fun onResponse(call: Call, response: Response) {
                var process = 0
                var max: Long
                var sum: Long = 0
                var current = 0
                val buf = ByteArray(2048)
                var inputStream: InputStream? = null
                var fos: FileOutputStream? = null
                // Only the last directory in the path is created, so parent directories must
                // already exist.
                val dir = File(cacheDir)
                if (!dir.exists()){
                    dir.mkdir()
                }
                try {
                    // Returning here still runs the finally block, which closes the response.
                    if (!response.isSuccessful) {
                        MyApp.mainHandler.post {
                            liveData.postValue("-1")
                        }
                        return
                    }
                    // When the server sends no length this is -1, and progress then stays at 0
                    // until "101".
                    max = response.body!!.contentLength()
                    AppLog.debugWithTag(
                        tag,
                        "response.body().contentLength()：" + max
                    )
                    val name = AppUtils.getFileNameFromUrl(url)
                    var length: Int
                    inputStream = response.body!!.byteStream()
                    val mFile = File(dir, name)
                    // Any earlier finished file and partial temp file are removed, so the
                    // append-mode stream below starts from an empty file.
                    if (mFile.exists()) {
                        mFile.delete()
                    }

                    val cFile = File(dir, name + tempSuffix)
                    if (cFile.exists()) {
                        cFile.delete()
                    }
                    fos = FileOutputStream(cFile, true)

                    while ((inputStream.read(buf).also { length = it }) != -1) {
                        fos.write(buf, 0, length)
                        sum += length
                        // Example: 1024 of 4096 bytes gives 1024 × 1.0 / 4096 × 100 = 25.
                        current = if (max > 0) (sum * 1.0f / max * 100).toInt() else 0

                        // A post is made only when the whole percentage changes, which limits
                        // updates to about one per percent rather than one per 2048-byte read.
                        if (process != current) {
                            AppLog.debugWithTag(
                                tag,
                                "download progress = $current"
                            )
                            process = current
                            MyApp.mainHandler.post {
                                liveData.postValue("$process")
                            }
                        }
                    }
                    fos.flush()
                    MyApp.mainHandler.post {
                        // This is posted before the rename, and the rename result is only logged.
                        liveData.postValue("101")
                    }
                    val success = cFile.renameTo(File(dir, name))

                    AppLog.debugWithTag(
                        tag,
                        "download success rename:${success}, ncame:${name}"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppLog.errorWithTag(tag, "下载 Exception :${e.message}")
                    MyApp.mainHandler.post {
                        liveData.postValue("-1")
                    }
                } finally {
                    AppLog.debugWithTag(tag, "下载 finally")
                    try {
                        if (inputStream != null) inputStream.close()
                        if (fos != null) fos.close()
                        response.close()
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    }
                }
            }
        }
        // A new client is built for each download, and enqueue returns at once without waiting for
        // the response.
        OkHttpClient
            .Builder()
            .build()
            .newCall(request)
            .enqueue(callback)

    }

}
