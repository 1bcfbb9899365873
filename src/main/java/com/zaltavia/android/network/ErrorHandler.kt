package com.zaltavia.android.network

import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.utils.Logger

/**
 * Handles an error raised by a request stream itself (no reply, or a reply that did not parse):
 * the caller hears it as onError(ERROR_TOAST, DEFAULT_ERROR_MESSAGE), and the endpoint label goes
 * to Logger.reportApiError. The observers reach it in three forms, handle(..).log,
 * handle(..).report and create(..).handle, which all do this.
 */
class ErrorHandler private constructor(private val callback: ResultCallback<*>) {

    fun report(msg: String?, label: String) {
        Logger.getInstance().reportApiError(msg, label)
        callback.onError(ERROR_TOAST, DEFAULT_ERROR_MESSAGE)
    }

    fun log(msg: String?, label: String) = report(msg, label)

    fun handle(msg: String?, label: String) = report(msg, label)

    companion object {
        /**
         * retryCount is the client's: OkHttp already retries a failed connection
         * (retryOnConnectionFailure), so nothing is retried here.
         */
        fun handle(e: Throwable, callback: ResultCallback<*>, retryCount: Int): ErrorHandler =
            ErrorHandler(callback)

        fun create(e: Throwable, callback: ResultCallback<*>, retryCount: Int): ErrorHandler =
            handle(e, callback, retryCount)
    }
}
