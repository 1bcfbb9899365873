package com.zaltavia.android.network

import com.zaltavia.android.MyApp
import com.zaltavia.android.bluetooth.KipuBluetoothManager
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.AddContactEntity
import com.zaltavia.android.entity.ChangeUserEntity
import com.zaltavia.android.entity.MeasureDetailEntity
import com.zaltavia.android.entity.MeasureDetailNewEntity
import com.zaltavia.android.entity.MeasureDetailVipNewEntity
import com.zaltavia.android.entity.MeasureHistoryListEntity
import com.zaltavia.android.entity.ReportStatusEntity
import com.zaltavia.android.entity.SetCurrentWaveformEntity
import com.zaltavia.android.entity.SmsCodeEntity
import com.zaltavia.android.entity.SyncDeviceEntity
import com.zaltavia.android.entity.TestActionEntity
import com.zaltavia.android.entity.UploadCheckDataEntity
import com.zaltavia.android.entity.UploadImageEntity
import com.zaltavia.android.utils.AppConfig
import com.zaltavia.android.utils.AppUtils
import com.zaltavia.android.utils.DeviceInfo
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Each nested observer turns one endpoint's response into a ResultCallback call. A reply counts as
 * success only when its code equals getSuccessCode(). Transport or parsing failures go through
 * ErrorHandler instead.
 */
class ApiClient {
    /**
     * Handles the reply to Account/SendSms. The other observers below follow the same pattern with
     * their own entity type and report label.
     */
    class SendSmsObserver(
        private val callback: ResultCallback<SmsCodeEntity>,
        private val apiClient: ApiClient
    ) : Observer<SmsCodeEntity> {
        /**
         * The Disposable is not kept, so nothing in these observers can cancel the subscription.
         */
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: SmsCodeEntity) {
            // A reply that arrives is not proof of success. The server's own code decides which
            // callback runs.
            if (t.code == apiClient.getSuccessCode()) {
                callback.onSuccess(t)
            } else {
                // The server's code and message are passed on unchanged, so the caller can tell a
                // rejected request apart from a network failure.
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            // Gets the current retry count on every failure, not once at construction. The label
            // sent to report() names the endpoint so failures can be grouped.
            ErrorHandler.handle(e, callback, apiClient.getRetryCount())
                .report(e.message, "Account/SendSms")
        }

        /**
         * The outcome is delivered from onNext or onError, so completion needs no work.
         */
        override fun onComplete() {}
    }

    class SetWaveformObserver(
        private val callback: ResultCallback<SetCurrentWaveformEntity>,
        private val apiClient: ApiClient
    ) : Observer<SetCurrentWaveformEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: SetCurrentWaveformEntity) {
            if (t.code == apiClient.getSuccessCode()) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.getRetryCount())
                .report(e.message, "Config/SetWaveForm")
        }

        override fun onComplete() {}
    }

    class AddContactObserver(
        private val callback: ResultCallback<AddContactEntity>,
        private val apiClient: ApiClient
    ) : Observer<AddContactEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: AddContactEntity) {
            if (t.code == apiClient.getSuccessCode()) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.getRetryCount())
                .report(e.message, "Contact/Add")
        }

        override fun onComplete() {}
    }

    class MeasureHistoryObserver(
        private val callback: ResultCallback<MeasureHistoryListEntity>,
        private val apiClient: ApiClient
    ) : Observer<MeasureHistoryListEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: MeasureHistoryListEntity) {
            if (t.code == apiClient.getSuccessCode()) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.getRetryCount())
                .report(e.message, "Check/HistoryList")
        }

        override fun onComplete() {}
    }

    class SyncDeviceObserver(
        private val callback: ResultCallback<SyncDeviceEntity>,
        private val apiClient: ApiClient
    ) : Observer<SyncDeviceEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: SyncDeviceEntity) {
            if (t.code == apiClient.getSuccessCode()) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.getRetryCount())
                .report(e.message, "Device/SyncDevice")
        }

        override fun onComplete() {}
    }

    /**
     * Shares AddContactEntity with AddContactObserver, but it reports failures under its own
     * "message/add" label.
     */
    class AddMessageObserver(
        private val callback: ResultCallback<AddContactEntity>,
        private val apiClient: ApiClient
    ) : Observer<AddContactEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: AddContactEntity) {
            if (t.code == apiClient.getSuccessCode()) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.getRetryCount())
                .report(e.message, "message/add")
        }

        override fun onComplete() {}
    }

    /**
     * Report labels do not share one casing style. Keep each label exactly as written if reports
     * are grouped by label.
     */
    class MeasureDetailObserver(
        private val callback: ResultCallback<MeasureDetailEntity>,
        private val apiClient: ApiClient
    ) : Observer<MeasureDetailEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: MeasureDetailEntity) {
            if (t.code == apiClient.getSuccessCode()) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.getRetryCount())
                .report(e.message, "check/HistoryDetail")
        }

        override fun onComplete() {}
    }

    /**
     * Ignores every event, so whoever subscribes with it never gets a result or an error back.
     */
    class TestActionObserver : Observer<TestActionEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: TestActionEntity) {}

        override fun onError(e: Throwable) {}

        override fun onComplete() {}
    }

    /**
     * Uses SyncDeviceEntity like SyncDeviceObserver, but it reports failures under the binding
     * endpoint's label.
     */
    class BindMacCodeObserver(
        private val callback: ResultCallback<SyncDeviceEntity>,
        private val apiClient: ApiClient
    ) : Observer<SyncDeviceEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: SyncDeviceEntity) {
            if (t.code == apiClient.getSuccessCode()) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.getRetryCount())
                .report(e.message, "Account/BindingMacCode")
        }

        override fun onComplete() {}
    }

    /**
     * Delivers the free report as MeasureDetailNewEntity. PayReportObserver uses
     * MeasureDetailVipNewEntity instead.
     */
    class FreeReportObserver(
        private val callback: ResultCallback<MeasureDetailNewEntity>,
        private val apiClient: ApiClient
    ) : Observer<MeasureDetailNewEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: MeasureDetailNewEntity) {
            if (t.code == apiClient.getSuccessCode()) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.getRetryCount())
                .report(e.message, "Reports/Free")
        }

        override fun onComplete() {}
    }

    /**
     * Adds identity, device, location and app version headers to every request that passes through
     * this client.
     */
    class AuthHeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            // Every header is read fresh on each request, so a new token, uid or location applies
            // to the next call without rebuilding the client.
            val request = originalRequest.newBuilder()
                .let { builder ->
                    val token = AppConfig.getInstance().getToken()
                    val uid = AppConfig.getInstance().getUid()
                    // header() replaces any value the caller already set under the same name
                    // instead of adding a second one. OkHttp rejects a null header value, so the
                    // firmware version falls back to an empty string while the LiveData holds no
                    // value yet.
                    builder.header("token", token)
                        .header("uid", uid)
                        .header("manufacturer", DeviceInfo.getManufacturer())
                        .header("model", DeviceInfo.getModel())
                        .header("system-version", DeviceInfo.getRelease())
                        .header("lat", AppConfig.getInstance().getLat())
                        .header("lng", AppConfig.getInstance().getLng())
                        .header("fwVersion", KipuBluetoothManager.getInstance().firmwareVersionLiveData.value ?: "")
                        .header("versionCode", AppUtils.getVersionCode(MyApp.context).toString())
                }
                .method(originalRequest.method, originalRequest.body)
                .build()

            // The rebuilt request keeps the original method and body; only the headers differ.
            return chain.proceed(request)
        }
    }

    class ChangeLoginObserver(
        private val callback: ResultCallback<ChangeUserEntity>,
        private val apiClient: ApiClient
    ) : Observer<ChangeUserEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: ChangeUserEntity) {
            if (t.code == apiClient.getSuccessCode()) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.getRetryCount())
                .report(e.message, "Contact/ChangeLogin")
        }

        override fun onComplete() {}
    }

    class ViewReportObserver(
        private val callback: ResultCallback<ReportStatusEntity>,
        private val apiClient: ApiClient
    ) : Observer<ReportStatusEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: ReportStatusEntity) {
            if (t.code == apiClient.getSuccessCode()) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.getRetryCount())
                .report(e.message, "Reports/ViewReport")
        }

        override fun onComplete() {}
    }

    /**
     * FinishDataObserver and FailDataObserver both parse UploadCheckDataEntity. Only the report
     * label tells their failures apart.
     */
    class FinishDataObserver(
        private val callback: ResultCallback<UploadCheckDataEntity>,
        private val apiClient: ApiClient
    ) : Observer<UploadCheckDataEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: UploadCheckDataEntity) {
            if (t.code == apiClient.getSuccessCode()) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.getRetryCount())
                .report(e.message, "Data/Finish")
        }

        override fun onComplete() {}
    }

    class FailDataObserver(
        private val callback: ResultCallback<UploadCheckDataEntity>,
        private val apiClient: ApiClient
    ) : Observer<UploadCheckDataEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: UploadCheckDataEntity) {
            if (t.code == apiClient.getSuccessCode()) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.getRetryCount())
                .report(e.message, "Data/Fail")
        }

        override fun onComplete() {}
    }

    class PayReportObserver(
        private val callback: ResultCallback<MeasureDetailVipNewEntity>,
        private val apiClient: ApiClient
    ) : Observer<MeasureDetailVipNewEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: MeasureDetailVipNewEntity) {
            if (t.code == apiClient.getSuccessCode()) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.getRetryCount())
                .report(e.message, "Reports/Pay")
        }

        override fun onComplete() {}
    }

    /**
     * The label here starts with a slash, unlike the others. Any grouping of reports by label will
     * treat it as a different string.
     */
    class UploadImageObserver(
        private val callback: ResultCallback<UploadImageEntity>,
        private val apiClient: ApiClient
    ) : Observer<UploadImageEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: UploadImageEntity) {
            if (t.code == apiClient.getSuccessCode()) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.getRetryCount())
                .report(e.message, "/Account/UploadImage")
        }

        override fun onComplete() {}
    }
}
