package com.zaltavia.android.network

import com.zaltavia.android.utils.AppLog
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each call once as the app sees it: method, URL, HTTP status and the time taken, retries and
 * redirects included. A call that fails without a reply is logged and its exception passes on.
 */
class ApiInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            AppLog.errorWithTag("RequestApiLog", "${request.method} ${request.url} failed: $e")
            throw e
        }
        AppLog.debugWithTag(
            "RequestApiLog",
            "${request.method} ${request.url} -> ${response.code} (${System.currentTimeMillis() - start} ms)"
        )
        return response
    }
}
