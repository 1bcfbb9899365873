/*
 * Holds app-wide helpers that each stand alone, apart from one shared cache slot. They open the
 * phone dialer, make a square centre-cropped bitmap, read the version name and guess whether the
 * device is a tablet. They also parse the bundled city list. The cache field is filled by
 * initCache and is only closed by closeCache, so initCache must run first for cache to be
 * non-null.
 */
package com.zaltavia.android.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.util.DisplayMetrics
import android.view.WindowManager
import org.json.JSONArray
import org.json.JSONException
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

object AppUtils2 {
    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call is placed. An empty
     * string does nothing.
     */
    fun dialPhone(context: Context, phone: String) {
        if (phone.isNotEmpty()) {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$phone")
            context.startActivity(intent)
        }
    }

    /**
     * Scales the shorter side to edgeLength, then cuts the centred square. Null, a non-positive
     * edge or any failure from the bitmap APIs gives null.
     */
    fun scaleAndCropBitmap(bitmap: Bitmap?, edgeLength: Int): Bitmap? {
        if (bitmap == null || edgeLength <= 0) {
            return null
        }

        val originalWidth: Int = bitmap.getWidth()
        val originalHeight: Int = bitmap.getHeight()

        // 首先判断图片是否需要裁剪
        if (originalWidth <= edgeLength || originalHeight <= edgeLength) {
            // This returns the same bitmap object, unscaled and possibly not square, when either
            // side is already at or below edgeLength.
            return bitmap // 不需要裁剪直接返回原图
        }

        val scaleWidth: Int
        val scaleHeight: Int
        // Integer arithmetic: for 400x300 with edgeLength 100, this is 400*100/300 = 133, so the
        // scaled size is 133x100.
        val scaledLength = max(originalWidth, originalHeight) * edgeLength / min(originalWidth, originalHeight)

        // 将较小的维度设置为edgeLength，较大的维度按比例缩放
        if (originalWidth > originalHeight) { // 宽度大于高度
            scaleWidth = scaledLength
            scaleHeight = edgeLength
        } else { // 高度大于等于宽度
            scaleWidth = edgeLength
            scaleHeight = scaledLength
        }

        val scaledBitmap: Bitmap = try {
            // 缩放图片
            Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, true)
        } catch (e: Exception) {
            return null // 缩放失败
        }

        // 计算裁剪起始点
        val startX = (scaleWidth - edgeLength) / 2
        // For the 133x100 case this gives startX 16 and startY 0, so the crop takes the horizontal
        // middle.
        val startY = (scaleHeight - edgeLength) / 2

        try {
            // 裁剪图片
            val croppedBitmap = Bitmap.createBitmap(scaledBitmap, startX, startY, edgeLength, edgeLength)
            scaledBitmap.recycle()
            return croppedBitmap
        } catch (e: Exception) {
            return null // 裁剪失败
        }
    }
    fun getVersionName(context: Context): String {
        return try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            // If the package lookup throws NameNotFoundException, the caller gets an empty string
            // instead.
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }


    fun isTablet(context: Context): Boolean {
        // 检查屏幕尺寸是否为大屏
        val isLargeWidth: Boolean =
            (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

        // 检查对角线尺寸是否达到7寸
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        // The physical diagonal is worked out from pixels divided by dpi. For example, 1200x1920
        // at 240 dpi gives 5 and 8 inches, and sqrt(25+64) is about 9.4.
        val diagonalInInches = sqrt(
            ((metrics.widthPixels / metrics.xdpi).toDouble().pow(2.0)
                    + (metrics.heightPixels / metrics.ydpi).toDouble().pow(2.0))
        )

        // Either test alone is enough, so a large screen layout is treated as a tablet whatever
        // its diagonal.
        return isLargeWidth || diagonalInInches >= 7.0
    }

    var cache: AppCache? = null

    fun initCache(context: Context) {
        cache = AppCache(context)
    }

    fun closeCache() {
        // This does nothing when initCache was never called.
        cache?.close()
    }

    @Throws(JSONException::class)
    fun loadCities(context: Context): JSONArray? {
        // 加载JSON数据
        val jsonData = AssetReader.readAsset(context, "city.txt")
        // An empty asset read is logged and turned into null rather than parsed.
        if (jsonData.isEmpty()) {
            AppLog.debug("获取数据为空")

            return null
        }

        // 将JSON字符串转换为JSONArray
        val jsonArray = JSONArray(jsonData)
        val length = jsonArray.length()
        for (i in 0 until length) {
            AppLog.debug(jsonArray[i].toString())
        }
        return jsonArray
    }
}
