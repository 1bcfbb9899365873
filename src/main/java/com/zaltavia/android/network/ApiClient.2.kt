package com.zaltavia.android.network

import com.zaltavia.android.MyApp
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.AddContactEntity
import com.zaltavia.android.entity.CurrentWaveformEntity
import com.zaltavia.android.entity.ConfigEntity
import com.zaltavia.android.entity.ContactGroupEntity
import com.zaltavia.android.entity.ContactListEntity
import com.zaltavia.android.entity.DetectionEntity
import com.zaltavia.android.entity.DeviceInfoEntity
import com.zaltavia.android.entity.DeviceNameMacEntity
import com.zaltavia.android.entity.DiseaseWarnListEntity
import com.zaltavia.android.entity.LoginEntity
import com.zaltavia.android.entity.MeasureSingleEntity
import com.zaltavia.android.entity.SmsCodeEntity
import com.zaltavia.android.entity.StakeholderEcgEntity
import com.zaltavia.android.entity.UseIntroEntity
import com.zaltavia.android.entity.UserInfoEntity
import com.zaltavia.android.bluetooth.KipuBluetoothManager
import com.zaltavia.android.utils.AppSettings
import com.zaltavia.android.utils.AppUtils
import com.zaltavia.android.utils.DeviceInfo
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Response

/**
 * Holds the request header interceptor and one observer per endpoint. Every observer judges a
 * reply by apiClient.successCode and passes stream errors to ErrorHandler with
 * apiClient.retryCount, both read from the instance given at construction.
 */
class ApiClient {

    // Adds the session, device and app headers to every request.
    class HeaderInterceptor : Interceptor {
        /**
         * An IOException from chain.proceed, such as a dropped connection, passes out unchanged
         * because nothing here catches it.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Chain): Response {
            // Every header value is read as the request is sent, so a new token, uid or location
            // applies to the next request without rebuilding the client. fwVersion goes out as an
            // empty string until the Bluetooth manager has published a firmware version, because
            // the LiveData value is null before then. The rebuilt request keeps the original
            // method and body.
            return chain.proceed(
                chain.request().newBuilder()
                    .n(
                        "token",
                        AppSettings.getInstance().getToken()
                    )
                    .n("uid", AppSettings.getInstance().getUid())
                    .n(
                        "manufacturer",
                        DeviceInfo.getManufacturer()
                    )
                    .n("model", DeviceInfo.getModel())
                    .n(
                        "system-version",
                        DeviceInfo.getRelease()
                    )
                    .n("lat", AppSettings.getInstance().getLat())
                    .n("lng", AppSettings.getInstance().getLng())
                    .n("fwVersion", KipuBluetoothManager.getInstance().firmwareVersionLiveData.getValue() ?: "")
                    .n(
                        "versionCode",
                        AppUtils.getVersionCode(MyApp.context).toString() + ""
                    )
                    .method(chain.request().method, chain.request().body)
                    .build()
            )
        }
    }


    /**
     * Turns a usage-intro reply into one callback call per reply. The observers below follow the
     * same pattern and differ only in entity type and log tag.
     */
    class InstructionsObserver(
        private val callback: ResultCallback<UseIntroEntity>,
        private val apiClient: ApiClient
    ) : Observer<UseIntroEntity> {

        override fun onNext(entity: UseIntroEntity) {
            // A reply that arrived and was delivered is still a failure unless its code equals
            // successCode. In that case the server's code and msg go to onError instead of
            // onSuccess.
            if (entity.code == apiClient.successCode) callback.onSuccess(entity)
            else callback.onError(entity.code, entity.msg)
        }

        /**
         * Completion carries no result, so the callback hears only through onNext or onError.
         */
        override fun onComplete() {}

        override fun onError(e: Throwable) {
            // Errors raised by the stream itself arrive here with no reply entity. The log tag is
            // the endpoint path, "Document/InstructionsForUse".
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .log(e.message, "Document/InstructionsForUse")
        }

        /**
         * The Disposable is not kept, so this observer cannot cancel its own request.
         */
        override fun onSubscribe(d: Disposable) {}
    }

    class DetectionListObserver(
        private val callback: ResultCallback<DetectionEntity>,
        private val apiClient: ApiClient
    ) : Observer<DetectionEntity> {

        override fun onNext(entity: DetectionEntity) {
            if (entity.code == apiClient.successCode) callback.onSuccess(entity)
            else callback.onError(entity.code, entity.msg)
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .log(e.message, "Check/List")
        }

        override fun onSubscribe(d: Disposable) {}
    }

    class ConfigObserver(
        private val callback: ResultCallback<ConfigEntity>,
        private val apiClient: ApiClient
    ) : Observer<ConfigEntity> {

        override fun onNext(entity: ConfigEntity) {
            if (entity.code == apiClient.successCode) callback.onSuccess(entity)
            else callback.onError(entity.code, entity.msg)
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .log(e.message, "Init/Config")
        }

        override fun onSubscribe(d: Disposable) {}
    }




    class UserInfoObserver(
        private val callback: ResultCallback<UserInfoEntity>,
        private val apiClient: ApiClient
    ) : Observer<UserInfoEntity> {

        override fun onNext(entity: UserInfoEntity) {
            if (entity.code == apiClient.successCode) callback.onSuccess(entity)
            else callback.onError(entity.code, entity.msg)
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .log(e.message, "Account/UserInfo")
        }

        override fun onSubscribe(d: Disposable) {}
    }

    class ContactListObserver(
        private val callback: ResultCallback<ContactListEntity>,
        private val apiClient: ApiClient
    ) : Observer<ContactListEntity> {

        override fun onNext(entity: ContactListEntity) {
            if (entity.code == apiClient.successCode) callback.onSuccess(entity)
            else callback.onError(entity.code, entity.msg)
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .log(e.message, "Contact/List")
        }

        override fun onSubscribe(d: Disposable) {}
    }

    /**
     * Same pattern for SMS code replies. Failures are logged under "Contact/SendSms".
     */
    class SendSmsObserver2(
        private val callback: ResultCallback<SmsCodeEntity>,
        private val apiClient: ApiClient
    ) : Observer<SmsCodeEntity> {

        override fun onNext(entity: SmsCodeEntity) {
            if (entity.code == apiClient.successCode) callback.onSuccess(entity)
            else callback.onError(entity.code, entity.msg)
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .log(e.message, "Contact/SendSms")
        }


        override fun onSubscribe(d: Disposable) {}
    }

    class ContactGroupListObserver(
        private val callback: ResultCallback<ContactGroupEntity>,
        private val apiClient: ApiClient
    ) : Observer<ContactGroupEntity> {

        override fun onNext(entity: ContactGroupEntity) {
            if (entity.code == apiClient.successCode) callback.onSuccess(entity)
            else callback.onError(entity.code, entity.msg)
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .log(e.message, "Contact/GroupList")
        }

        override fun onSubscribe(d: Disposable) {}
    }

    class LoginSmsObserver(
        private val callback: ResultCallback<LoginEntity>,
        private val apiClient: ApiClient
    ) : Observer<LoginEntity> {

        override fun onNext(entity: LoginEntity) {
            if (entity.code == apiClient.successCode) callback.onSuccess(entity)
            else callback.onError(entity.code, entity.msg)
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .log(e.message, "Account/LoginSms")
        }

        override fun onSubscribe(d: Disposable) {}
    }

    /**
     * Shares AddContactEntity with MessageReadObserver. Only the log tag "Contact/GroupRegister"
     * tells their stream failures apart.
     */
    class GroupRegisterObserver(
        private val callback: ResultCallback<AddContactEntity>,
        private val apiClient: ApiClient
    ) : Observer<AddContactEntity> {

        override fun onNext(entity: AddContactEntity) {
            if (entity.code == apiClient.successCode) callback.onSuccess(entity)
            else callback.onError(entity.code, entity.msg)
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .log(e.message, "Contact/GroupRegister")
        }

        override fun onSubscribe(d: Disposable) {}
    }

    /**
     * Shares AddContactEntity with GroupRegisterObserver. Only the log tag "Message/Read" tells
     * their stream failures apart.
     */
    class MessageReadObserver(
        private val callback: ResultCallback<AddContactEntity>,
        private val apiClient: ApiClient
    ) : Observer<AddContactEntity> {

        override fun onNext(entity: AddContactEntity) {
            if (entity.code == apiClient.successCode) callback.onSuccess(entity)
            else callback.onError(entity.code, entity.msg)
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .log(e.message, "Message/Read")
        }

        override fun onSubscribe(d: Disposable) {}
    }

    /**
     * Stakeholder ECG replies are logged under "Data/GetDataFromDb", which does not match the
     * class name.
     */
    class EcgDataObserver(
        private val callback: ResultCallback<StakeholderEcgEntity>,
        private val apiClient: ApiClient
    ) : Observer<StakeholderEcgEntity> {

        override fun onNext(entity: StakeholderEcgEntity) {
            if (entity.code == apiClient.successCode) callback.onSuccess(entity)
            else callback.onError(entity.code, entity.msg)
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .log(e.message, "Data/GetDataFromDb")
        }

        override fun onSubscribe(d: Disposable) {}
    }

    class WarningListObserver(
        private val callback: ResultCallback<DiseaseWarnListEntity>,
        private val apiClient: ApiClient
    ) : Observer<DiseaseWarnListEntity> {

        override fun onNext(entity: DiseaseWarnListEntity) {
            if (entity.code == apiClient.successCode) callback.onSuccess(entity)
            else callback.onError(entity.code, entity.msg)
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .log(e.message, "WarningRecord/GetWarningListByWarningType")
        }

        override fun onSubscribe(d: Disposable) {}
    }

    /**
     * Waveform replies are logged under "Config/GetWaveFormValue", so searching logs for
     * "Waveform" alone misses them.
     */
    class WaveformValueObserver(
        private val callback: ResultCallback<CurrentWaveformEntity>,
        private val apiClient: ApiClient
    ) : Observer<CurrentWaveformEntity> {

        override fun onNext(entity: CurrentWaveformEntity) {
            if (entity.code == apiClient.successCode) callback.onSuccess(entity)
            else callback.onError(entity.code, entity.msg)
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .log(e.message, "Config/GetWaveFormValue")
        }

        override fun onSubscribe(d: Disposable) {}
    }

    class DeviceDataObserver(
        private val callback: ResultCallback<DeviceInfoEntity>,
        private val apiClient: ApiClient
    ) : Observer<DeviceInfoEntity> {

        override fun onNext(entity: DeviceInfoEntity) {
            if (entity.code == apiClient.successCode) callback.onSuccess(entity)
            else callback.onError(entity.code, entity.msg)
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .log(e.message, "Device/GetDeviceData")
        }

        override fun onSubscribe(d: Disposable) {}
    }

    class DeviceNameMacObserver(
        private val callback: ResultCallback<DeviceNameMacEntity>,
        private val apiClient: ApiClient
    ) : Observer<DeviceNameMacEntity> {

        override fun onNext(entity: DeviceNameMacEntity) {
            if (entity.code == apiClient.successCode) callback.onSuccess(entity)
            else callback.onError(entity.code, entity.msg)
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .log(e.message, "Device/GetDeviceNameWithMacCode")
        }

        override fun onSubscribe(d: Disposable) {}
    }

    /**
     * The log tag "check/singleDetail" starts lower-case, unlike "Check/List", so a case-sensitive
     * search for "Check/" does not find it.
     */
    class MeasureSingleObserver(
        private val callback: ResultCallback<MeasureSingleEntity>,
        private val apiClient: ApiClient
    ) : Observer<MeasureSingleEntity> {

        override fun onNext(entity: MeasureSingleEntity) {
            if (entity.code == apiClient.successCode) callback.onSuccess(entity)
            else callback.onError(entity.code, entity.msg)
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .log(e.message, "check/singleDetail")
        }

        override fun onSubscribe(d: Disposable) {}
    }
}
