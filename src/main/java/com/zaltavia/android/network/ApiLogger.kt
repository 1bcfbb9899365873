package com.zaltavia.android.network

import com.zaltavia.android.utils.AppLog
import okhttp3.Response

/**
 * Request logging on the wire.
 */
object ApiLogger {
    // Longest reply body written to the log.
    private const val MAX_BODY = 4096L

    /**
     * A network interceptor: it logs each request as it goes out and the start of its reply body.
     * The body is peeked, so the caller still reads all of it.
     */
    class Interceptor : okhttp3.Interceptor {
        override fun intercept(chain: okhttp3.Interceptor.Chain): Response {
            val request = chain.request()
            AppLog.debugWithTag("RequestApiLog", "--> ${request.method} ${request.url}")
            val response = chain.proceed(request)
            AppLog.debugWithTag(
                "RequestApiLog",
                "<-- ${response.code} ${request.url}\n${response.peekBody(MAX_BODY).string()}"
            )
            return response
        }
    }
}
