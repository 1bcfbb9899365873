/*
 * Sends the app's HTTP requests to one server and hands each reply to a caller-supplied
 * ResultCallback on the Android main thread. A single ApiClient, built on the first getInstance
 * call, sets up OkHttp with 30-second timeouts, a header interceptor and a network logger, and
 * Retrofit with Gson and RxJava2 adapters. Each request method creates its Retrofit service proxy,
 * runs the call on the IO scheduler, moves the result to the main thread and subscribes a matching
 * observer. The observers defined below compare the reply's code with successCode to pick
 * onSuccess or onError, and pass stream failures to ErrorHandler with retryCount and an endpoint
 * tag. Because the nested observers are not inner classes, each one receives the ApiClient
 * explicitly.
 */
package com.zaltavia.android.network

import com.zaltavia.android.MyApp
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.AboutUsEntity
import com.zaltavia.android.entity.AddContactEntity
import com.zaltavia.android.entity.ChangeUserEntity
import com.zaltavia.android.entity.ChatMockListEntity
import com.zaltavia.android.entity.ConfigEntity
import com.zaltavia.android.entity.ContactGroupEntity
import com.zaltavia.android.entity.ContactListEntity
import com.zaltavia.android.entity.CurrentWaveformEntity
import com.zaltavia.android.entity.DetectionEntity
import com.zaltavia.android.entity.DeviceInfoEntity
import com.zaltavia.android.entity.DeviceNameMacEntity
import com.zaltavia.android.entity.DiseaseWarnListEntity
import com.zaltavia.android.entity.FwUpgradeEntity
import com.zaltavia.android.entity.GroupMemberEntity
import com.zaltavia.android.entity.LoginEntity
import com.zaltavia.android.entity.LongCheckDetectionEntity
import com.zaltavia.android.entity.MeasureDetailEntity
import com.zaltavia.android.entity.MeasureDetailNewEntity
import com.zaltavia.android.entity.MeasureDetailVipNewEntity
import com.zaltavia.android.entity.MeasureHistoryListEntity
import com.zaltavia.android.entity.MeasureSingleEntity
import com.zaltavia.android.entity.MessageListEntity
import com.zaltavia.android.entity.MsgNumEntity
import com.zaltavia.android.entity.NewsDetailEntity
import com.zaltavia.android.entity.NewsListEntity
import com.zaltavia.android.entity.OnlineServiceEntity
import com.zaltavia.android.entity.PrivacyEntity
import com.zaltavia.android.entity.QADetailEntity
import com.zaltavia.android.entity.RemoteCheckEntity
import com.zaltavia.android.entity.ReportStatusEntity
import com.zaltavia.android.entity.SetCurrentWaveformEntity
import com.zaltavia.android.entity.SimpleEntity
import com.zaltavia.android.entity.SmsCodeEntity
import com.zaltavia.android.entity.StakeholderEcgEntity
import com.zaltavia.android.entity.SyncDeviceEntity
import com.zaltavia.android.entity.TestActionEntity
import com.zaltavia.android.entity.UploadCheckDataEntity
import com.zaltavia.android.entity.UploadImageEntity
import com.zaltavia.android.entity.UseIntroEntity
import com.zaltavia.android.entity.UserInfoEntity
import com.zaltavia.android.network.api.AddContactServer
import com.zaltavia.android.network.api.AddQAServer
import com.zaltavia.android.network.api.ChangeLoginServer
import com.zaltavia.android.network.api.ChatMockListService
import com.zaltavia.android.network.api.CheckDataFailServer
import com.zaltavia.android.network.api.CheckDeviceServer
import com.zaltavia.android.network.api.CheckRemoteControlServer
import com.zaltavia.android.network.api.ConfigService
import com.zaltavia.android.network.api.DeleteContactServer
import com.zaltavia.android.network.api.DiseaseWarnListService
import com.zaltavia.android.network.api.EcgDataServer
import com.zaltavia.android.network.api.EditBasePersonalInformationServer
import com.zaltavia.android.network.api.EditContactServer
import com.zaltavia.android.network.api.EditPersonalInformationServer
import com.zaltavia.android.network.api.EditUserCOPDInfoServer
import com.zaltavia.android.network.api.GetAboutUsServer
import com.zaltavia.android.network.api.GetContactGroupServer
import com.zaltavia.android.network.api.GetCurrentWaveform
import com.zaltavia.android.network.api.GetDetectionsService
import com.zaltavia.android.network.api.GetDeviceInfoServer
import com.zaltavia.android.network.api.GetDeviceNameByMacServer
import com.zaltavia.android.network.api.GetLandDetectionsService
import com.zaltavia.android.network.api.GetLoginSmsCodeServer
import com.zaltavia.android.network.api.GetMyContactServer
import com.zaltavia.android.network.api.GetNewsDetailServer
import com.zaltavia.android.network.api.GetPrivacyServer
import com.zaltavia.android.network.api.GetQADetailServer
import com.zaltavia.android.network.api.GetServePhoneServer
import com.zaltavia.android.network.api.GetSmsCodeServer
import com.zaltavia.android.network.api.LoginServer
import com.zaltavia.android.network.api.MeasureHistoryListService
import com.zaltavia.android.network.api.MeasureListService
import com.zaltavia.android.network.api.MeasureResultNewService
import com.zaltavia.android.network.api.MeasureResultNewVipService
import com.zaltavia.android.network.api.MeasureSingleService
import com.zaltavia.android.network.api.MessageListService
import com.zaltavia.android.network.api.NewsListService
import com.zaltavia.android.network.api.ReadMessageServer
import com.zaltavia.android.network.api.RegisterContactServer
import com.zaltavia.android.network.api.RemoteControlServer
import com.zaltavia.android.network.api.SendToContactServer
import com.zaltavia.android.network.api.SetWaveformServer
import com.zaltavia.android.network.api.SyncDeviceServer
import com.zaltavia.android.network.api.TestActionServer
import com.zaltavia.android.network.api.UploadDataServer
import com.zaltavia.android.network.api.UploadEndDataServer
import com.zaltavia.android.network.api.UploadImageServer
import com.zaltavia.android.network.api.UserInfoServer
import com.zaltavia.android.utils.AppSettings
import com.zaltavia.android.utils.AppUtils
import com.zaltavia.android.utils.DeviceInfo
import com.zaltavia.android.utils.Logger
import com.zaltavia.android.utils.PreferenceHelper

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each nested observer turns one endpoint's response into a ResultCallback call. A reply counts as
 * success only when its code equals successCode. Transport or parsing failures go through
 * ErrorHandler instead.
 *
 * Holds the request header interceptor and one observer per endpoint. Every observer judges a
 * reply by apiClient.successCode and passes stream errors to ErrorHandler with
 * apiClient.retryCount, both read from the instance given at construction.
 */
class ApiClient private constructor() {
    private val tag = "RequestApiLog"

    /**
     * Passed unchanged as the third argument of ErrorHandler.handle by the anonymous observer in
     * getDisease and by each observer class below that handles errors. Nothing here changes it,
     * and ErrorHandler decides what the count controls.
     */
    val retryCount = 10

    // Response code that marks a successful request
    var successCode = 0

    // The string preference "base_url" (read when the client is built), when set, replaces the
    // default server, e.g. "http://127.0.0.1:8080" for a server on this machine. Like the default
    // it is given without a trailing slash.
    val baseUrl = PreferenceHelper.requireInstance().getString("base_url")
        .ifEmpty { "https://api.health-service.example" }

    private val baseUrlWithSlash = "$baseUrl/"
    /**
     * Used only once, in init, to build okHttpClient. Settings applied to this builder afterwards
     * do not reach the client that was already built.
     */
    private var okHttpBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
    /**
     * Built in init from okHttpClient. Every request method creates its service proxy from this
     * one object, so all requests share the client, base URL and converters.
     */
    private var retrofit: Retrofit

    /**
     * Added in init as the first application interceptor. Its headers are therefore already on the
     * request when ApiInterceptor and the network logger see it.
     */
    var interceptor: Interceptor

    /**
     * The client that every Retrofit call here goes through. It is built once in init with the
     * interceptors and timeouts shown there.
     */
    var okHttpClient: OkHttpClient

    /**
     * OkHttp runs application interceptors in the order they are added: this one sets the headers
     * first, and ApiInterceptor then sees the stamped request. ApiLogger.Interceptor is a network
     * interceptor, so OkHttp calls it for each attempt that actually reaches the network and shows
     * it the request as sent. Reordering these calls changes what each interceptor sees.
     */
    init {
        interceptor = AuthHeaderInterceptor()

        // Connect, read and write each have their own 30-second limit. The read limit applies to
        // each read, not to the whole body. A stalled request therefore ends in an observer's
        // onError instead of hanging. retryOnConnectionFailure lets OkHttp retry some connection
        // failures on its own before any observer hears of them.
        okHttpClient = okHttpBuilder.connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .addInterceptor(ApiInterceptor())
            .addNetworkInterceptor(ApiLogger.Interceptor())
            .retryOnConnectionFailure(true)
            .build()

        // GsonConverterFactory turns each JSON body into the entity type the service method
        // declares. RxJava2CallAdapterFactory lets those methods return Observables. Created
        // without a scheduler, the adapter runs the call on whatever thread subscribes, which is
        // why every request method below adds subscribeOn(Schedulers.io()).
        retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrlWithSlash)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    fun resetInterceptor() {
        interceptor = AuthHeaderInterceptor()
    }

    /**
     * Holds the one shared ApiClient. getInstanceOrNull and the instance property both go through
     * getInstance, so all three return the same object. The property's getter is renamed to
     * instance on the JVM because its default name, getInstance, would clash with the function of
     * that name.
     */
    companion object {
        /**
         * Null until the first getInstance call; after that it holds the one instance for the rest
         * of the process.
         */
        private var client: ApiClient? = null

        /**
         * The instance is created on the first call. The field is private and only ever set to a
         * new ApiClient, so the nullable return is never null. It reads the "base_url" setting
         * then, so a setting written before the first call applies to every request.
         */
        @JvmStatic
        fun getInstance(): ApiClient? {
            // The constructor runs here. The first call therefore pays for reading "base_url" and
            // building both OkHttp and Retrofit, and later calls just return the stored object.
            if (null == client) {
                client = ApiClient()
            }
            return client
        }

        /**
         * Gives the same result as getInstance. Despite its name it never yields null, because
         * getInstance creates the instance when it is missing.
         */
        @JvmStatic
        fun getInstanceOrNull(): ApiClient? = getInstance()

        // getInstance() under a property name, for Kotlin callers.
        val instance: ApiClient?
            @JvmName("instance") get() = getInstance()
    }


    /**
     * Fetches the chat list; the request takes no arguments. Like every request method here, it
     * creates a fresh service proxy with retrofit.create, subscribes on the IO scheduler and
     * observes on the main thread, so the callback may update views directly.
     */
    fun getChatList(onRequestFinishListener: ResultCallback<ChatMockListEntity?>) {
        val servers: ChatMockListService = retrofit.create(ChatMockListService::class.java)
        val observable = servers.getChatList()
        // subscribeOn chooses the thread the blocking HTTP call runs on, and observeOn moves
        // onNext and onError onto the main thread. Without the first, the call would run on the
        // caller's thread; without the second, the callback would run on an IO thread.
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ChatRoomListObserver(onRequestFinishListener, this))
    }

    /**
     * Calls getResult on GetLandDetectionsService and passes the reply to DetectionObserver.
     * getDetection below calls the same-named method on GetDetectionsService with a different
     * observer, so the two methods cannot be swapped.
     */
    fun getLandDetection(onRequestFinishListener: ResultCallback<DetectionEntity?>) {
        val servers: GetLandDetectionsService =
            retrofit.create(GetLandDetectionsService::class.java)
        val observable = servers.getResult()
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DetectionObserver(onRequestFinishListener, this))
    }

    /**
     * The four filters go to DiseaseWarnListService.getMeasureHistoryList as strings, in the order
     * disease, page, start, end. Nothing is checked or converted here, so the server receives
     * exactly what the caller passed.
     */
    fun getWarningList(
        disease: String,
        page: String,
        start: String,
        end: String,
        onRequestFinishListener: ResultCallback<DiseaseWarnListEntity?>
    ) {
        val servers: DiseaseWarnListService = retrofit.create(DiseaseWarnListService::class.java)
        val observable = servers.getMeasureHistoryList(
            disease, page, start, end
        )
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                WarningListObserver(
                    onRequestFinishListener,
                    this
                )
            )
    }

    /**
     * Unlike the other request methods, this one subscribes an anonymous observer. That observer
     * reads successCode and retryCount from this ApiClient when the reply arrives, not when the
     * request is made.
     */
    fun getDisease(onRequestFinishListener: ResultCallback<LongCheckDetectionEntity?>) {
        val servers: GetDetectionsService = retrofit.create(GetDetectionsService::class.java)
        val observable = servers.getDiseaseListResult()
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<LongCheckDetectionEntity> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(longCheckDetectionEntity: LongCheckDetectionEntity) {
                    // Only an exact match counts as success. With successCode 0, a reply with code
                    // 0 goes to onSuccess, while a reply with code 1 goes to onError with the
                    // server's code and msg, even though the HTTP exchange itself succeeded.
                    if (longCheckDetectionEntity.code == successCode) {
                        onRequestFinishListener.onSuccess(longCheckDetectionEntity)
                    } else {
                        onRequestFinishListener.onError(
                            longCheckDetectionEntity.code,
                            longCheckDetectionEntity.msg
                        )
                    }
                }

                // Transport and parse failures are logged under "Check/DiseaseList" and passed to
                // onRequestFinishListener through ErrorHandler.
                override fun onError(e: Throwable) {
                    ErrorHandler.handle(e, onRequestFinishListener, retryCount)
                        .report(e.message, "Check/DiseaseList")
                }

                override fun onComplete() {}
            })
    }

    /**
     * Uses the same getResult name as getLandDetection but on GetDetectionsService.
     * DetectionListObserver handles the reply and tags failures "Check/List".
     */
    fun getDetection(onRequestFinishListener: ResultCallback<DetectionEntity?>) {
        val servers: GetDetectionsService = retrofit.create(GetDetectionsService::class.java)
        val observable = servers.getResult()
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                DetectionListObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Sends mobile and type to GetSmsCodeServer.getCode; SendSmsObserver2 tags failures
     * "Contact/SendSms". getLoginSmsCode further down sends the same pair to GetLoginSmsCodeServer
     * through SendSmsObserver, which tags failures "Account/SendSms" instead.
     */
    fun getSmsCode(
        mobile: String,
        type: String,
        onRequestFinishListener: ResultCallback<SmsCodeEntity?>
    ) {
        val servers: GetSmsCodeServer = retrofit.create(GetSmsCodeServer::class.java)
        val observable = servers.getCode(mobile, type)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SendSmsObserver2(onRequestFinishListener, this))
    }

    /**
     * Shares the GetServePhoneServer interface with getOnlineServePhone but calls getMsgNum. Each
     * call builds its own proxy, yet both go through the one okHttpClient and its header
     * interceptor.
     */
    fun getMsgNum(onRequestFinishListener: ResultCallback<MsgNumEntity?>) {
        val servers: GetServePhoneServer = retrofit.create(GetServePhoneServer::class.java)
        val observable = servers.getMsgNum()
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                UnreadMessageCountObserver(
                    onRequestFinishListener,
                    this
                )
            )
    }

    /**
     * Calls getServePhone on the same service interface as getMsgNum; the reply is parsed as
     * OnlineServiceEntity.
     */
    fun getOnlineServePhone(onRequestFinishListener: ResultCallback<OnlineServiceEntity?>) {
        val servers: GetServePhoneServer = retrofit.create(GetServePhoneServer::class.java)
        val observable = servers.getServePhone()
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                OnlineServiceInfoObserver(onRequestFinishListener, this)
            )
    }

    /**
     * The request goes out through GetAboutUsServer.getPrivacy, while getPrivacy below uses
     * GetPrivacyServer.getPrivacy. The reply here is parsed as AboutUsEntity.
     */
    fun getAboutUs(onRequestFinishListener: ResultCallback<AboutUsEntity?>) {
        val servers: GetAboutUsServer = retrofit.create(GetAboutUsServer::class.java)
        val observable = servers.getPrivacy()
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                AboutUsObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Uses GetPrivacyServer, a different interface from the one getAboutUs calls even though both
     * methods are named getPrivacy.
     */
    fun getPrivacy(onRequestFinishListener: ResultCallback<PrivacyEntity?>) {
        val servers: GetPrivacyServer = retrofit.create(GetPrivacyServer::class.java)
        val observable = servers.getPrivacy()
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                PrivacyObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Uses UserInfoServer, the same interface as getUserInfo, but calls its getUseIntro method,
     * which takes no arguments. InstructionsObserver tags failures "Document/InstructionsForUse".
     */
    fun getUseIntro(onRequestFinishListener: ResultCallback<UseIntroEntity?>) {
        val servers: UserInfoServer = retrofit.create(UserInfoServer::class.java)
        val observable = servers.getUseIntro()
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                InstructionsObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Passes id unchanged to ReadMessageServer.readMessage. The reply is read as AddContactEntity,
     * the entity several write requests here share; MessageReadObserver tags failures
     * "Message/Read".
     */
    fun readMessage(id: String, onRequestFinishListener: ResultCallback<AddContactEntity?>) {
        val servers: ReadMessageServer = retrofit.create(ReadMessageServer::class.java)
        val observable = servers.readMessage(id)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                MessageReadObserver(onRequestFinishListener, this)
            )
    }

    /**
     * page and searchWords are both strings, so the caller formats the page number. Both go to
     * MessageListService.getMessageList in that order.
     */
    fun getMessageList(
        page: String,
        searchWords: String,
        onRequestFinishListener: ResultCallback<MessageListEntity?>
    ) {
        val servers: MessageListService = retrofit.create(MessageListService::class.java)
        val observable = servers.getMessageList(page, searchWords)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                MessageListObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Passes id unchanged to GetNewsDetailServer.getNewsDetail; the reply becomes a
     * NewsDetailEntity.
     */
    fun getNewsDetail(id: String, onRequestFinishListener: ResultCallback<NewsDetailEntity?>) {
        val servers: GetNewsDetailServer = retrofit.create(GetNewsDetailServer::class.java)
        val observable = servers.getNewsDetail(id)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                NewsDetailObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Calls getQAInfo with the given id on GetQADetailServer; the reply becomes a QADetailEntity.
     */
    fun getQADetail(id: String, onRequestFinishListener: ResultCallback<QADetailEntity?>) {
        val servers: GetQADetailServer = retrofit.create(GetQADetailServer::class.java)
        val observable = servers.getQAInfo(id)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                QaDetailObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Same argument shape as getMessageList, a string page and a search string, but sent to
     * NewsListService.getNewsList.
     */
    fun getNewsList(
        page: String,
        searchWords: String,
        onRequestFinishListener: ResultCallback<NewsListEntity?>
    ) {
        val servers: NewsListService = retrofit.create(NewsListService::class.java)
        val observable = servers.getNewsList(page, searchWords)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                NewsListObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Calls UserInfoServer.getUserInfo with id. UserInfoObserver tags failures "Account/UserInfo".
     */
    fun getUserInfo(id: String, onRequestFinishListener: ResultCallback<UserInfoEntity?>) {
        val servers: UserInfoServer = retrofit.create(UserInfoServer::class.java)
        val observable = servers.getUserInfo(id)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                UserInfoObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Takes no arguments. Any per-user context reaches the server only through the headers
     * AuthHeaderInterceptor adds. DeviceDataObserver tags failures "Device/GetDeviceData".
     */
    fun getDeviceInfo(onRequestFinishListener: ResultCallback<DeviceInfoEntity?>) {
        val servers: GetDeviceInfoServer = retrofit.create(GetDeviceInfoServer::class.java)
        val observable = servers.getDeviceInfo()
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                DeviceDataObserver(onRequestFinishListener, this)
            )
    }

    /**
     * macCode comes before the callback and has a default, so a Kotlin caller that leaves it out
     * must pass onRequestFinishListener by name. Whatever value macCode holds goes unchanged to
     * ConfigService.getResult. ConfigObserver tags failures "Init/Config".
     */
    fun getConfig(
        macCode: String = "",
        onRequestFinishListener: ResultCallback<ConfigEntity?>
    ) {
        val servers: ConfigService = retrofit.create(ConfigService::class.java)
        val observable = servers.getResult(macCode)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ConfigObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Sends uid and max_id to EcgDataServer.getCheckingInfo in that order. EcgDataObserver tags
     * failures "Data/GetDataFromDb". getCheckingInfo further down shares the method name but uses
     * MeasureSingleService.
     */
    fun getEcgData(
        uid: String,
        max_id: String,
        onRequestFinishListener: ResultCallback<StakeholderEcgEntity?>
    ) {
        val servers: EcgDataServer = retrofit.create(EcgDataServer::class.java)
        val observable = servers.getCheckingInfo(uid, max_id)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                EcgDataObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Sends uid to CheckRemoteControlServer.getRemoteControl; the reply is parsed as
     * RemoteCheckEntity. controlRemote below is the method that sends a control type.
     */
    fun checkRemoteControl(
        uid: String,
        onRequestFinishListener: ResultCallback<RemoteCheckEntity?>
    ) {
        val servers: CheckRemoteControlServer = retrofit.create(
            CheckRemoteControlServer::class.java
        )
        val observable = servers.getRemoteControl(uid)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                RemoteCheckObserver(onRequestFinishListener, this)
            )
    }

    /**
     * The five strings go to AddContactServer.add positionally, in the order they are declared.
     * Because all of them are String, swapping two arguments would still compile but send the
     * wrong fields.
     */
    fun addContact(
        mobile: String,
        smsCode: String,
        name: String,
        relation: String,
        sendSms: String,
        onRequestFinishListener: ResultCallback<AddContactEntity?>
    ) {
        val servers: AddContactServer = retrofit.create(
            AddContactServer::class.java
        )
        val observable = servers.add(mobile, smsCode, name, relation, sendSms)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                AddContactObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Calls EditContactServer.add with uid first, then mobile, name and relation. editGroupContact
     * below uses the same interface's editGroupContact method with gender and age instead of
     * relation.
     */
    fun editContact(
        uid: String,
        mobile: String,
        name: String,
        relation: String,
        onRequestFinishListener: ResultCallback<AddContactEntity?>
    ) {
        val servers: EditContactServer = retrofit.create(EditContactServer::class.java)
        val observable = servers.add(uid, mobile, name, relation)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                EditContactObserver(onRequestFinishListener, this)
            )
    }

    /**
     * When it does send, the request is fire-and-forget: TestActionObserver ignores the reply, any
     * error and completion. No outcome reaches a caller from here.
     */
    fun addContactAction(
        mes: String,
        onRequestFinishListener: ResultCallback<TestActionEntity?>?
    ) {
        // Actions are only uploaded when log upload is enabled
        if (!AppSettings.getInstance().isUploadLogEnabled()) {
            return
        }
        val servers: TestActionServer = retrofit.create(TestActionServer::class.java)
        val observable = servers.uploadAction(mes)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                TestActionObserver()
            )
    }

    /**
     * Sends nickname, gender and age, in that order, to RegisterContactServer.commit.
     * GroupRegisterObserver tags failures "Contact/GroupRegister".
     */
    fun register(
        uid: String,
        nickname: String,
        gender: String,
        age: String,
        onRequestFinishListener: ResultCallback<AddContactEntity?>
    ) {
        val servers: RegisterContactServer = retrofit.create(
            RegisterContactServer::class.java
        )
        val observable = servers.commit(nickname, gender, age)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                GroupRegisterObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Sends uid, mobile, name, gender and age, all strings, positionally to
     * EditContactServer.editGroupContact. EditUserGroupInfoObserver handles the reply.
     */
    fun editGroupContact(
        uid: String,
        mobile: String,
        name: String,
        gender: String,
        age: String,
        onRequestFinishListener: ResultCallback<AddContactEntity?>
    ) {
        val servers: EditContactServer = retrofit.create(EditContactServer::class.java)
        val observable = servers.editGroupContact(uid, mobile, name, gender, age)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                EditUserGroupInfoObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Sends uid, nickname, gender and age, in that order, to
     * EditBasePersonalInformationServer.commit. EditUserRequiredInfoObserver handles the reply.
     */
    fun editBasePersonalInformation(
        uid: String,
        nickname: String,
        gender: String,
        age: String,
        onRequestFinishListener: ResultCallback<AddContactEntity?>
    ) {
        val servers: EditBasePersonalInformationServer = retrofit.create(
            EditBasePersonalInformationServer::class.java
        )
        val observable = servers.commit(uid, nickname, gender, age)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                EditUserRequiredInfoObserver(onRequestFinishListener, this)
            )
    }

    /**
     * The fifteen profile fields are all strings passed positionally to
     * EditPersonalInformationServer.update in declaration order. A field added or moved here must
     * be added or moved at the same position in the update call below; the compiler cannot catch a
     * misplaced string.
     */
    fun updatePersonalInformation(
        uid: String,
        username: String,
        gender: String,
        birthday: String,
        address: String,
        height: String,
        weight: String,
        inputAge: String,
        avatar: String,
        medical_history: String,
        irritability: String,
        province: String,
        city: String,
        district: String,
        copd: String,
        onRequestFinishListener: ResultCallback<AddContactEntity?>
    ) {
        val servers: EditPersonalInformationServer = retrofit.create(
            EditPersonalInformationServer::class.java
        )
        val observable = servers.update(
            uid,
            username,
            gender,
            birthday,
            address,
            height,
            weight,
            inputAge,
            avatar,
            medical_history,
            irritability,
            province,
            city,
            district,
            copd
        )
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                EditUserInfoObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Sends only the copd value to EditUserCOPDInfoServer.edit. updatePersonalInformation also
     * carries copd, alongside the other profile fields. AddContactObserver2 handles the reply.
     */
    fun editUserCOPDInfo(copd: String, onRequestFinishListener: ResultCallback<AddContactEntity?>) {
        val servers: EditUserCOPDInfoServer = retrofit.create(EditUserCOPDInfoServer::class.java)
        val observable = servers.edit(copd)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                AddContactObserver2(onRequestFinishListener, this)
            )
    }

    /**
     * Passes the MAC string unchanged to GetDeviceNameByMacServer.getDeviceName.
     * DeviceNameMacObserver tags failures "Device/GetDeviceNameWithMacCode".
     */
    fun getDeviceNameByMac(
        mac: String,
        onRequestFinishListener: ResultCallback<DeviceNameMacEntity?>
    ) {
        val servers: GetDeviceNameByMacServer = retrofit.create(
            GetDeviceNameByMacServer::class.java
        )
        val observable = servers.getDeviceName(mac)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                DeviceNameMacObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Calls CheckDeviceServer.add with the MAC alone. bindDevice calls bindMacCode on the same
     * interface, and syncDeviceStatus sends the MAC together with a uid to a different service.
     */
    fun checkDeviceStatus(mac: String, onRequestFinishListener: ResultCallback<SyncDeviceEntity?>) {
        val servers: CheckDeviceServer = retrofit.create(CheckDeviceServer::class.java)
        val observable = servers.add(mac)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SyncDeviceObserver2(onRequestFinishListener, this)
            )
    }

    /**
     * Uses the same CheckDeviceServer interface as checkDeviceStatus but its bindMacCode method.
     * BindMacCodeObserver tags failures "Account/BindingMacCode".
     */
    fun bindDevice(mac: String, onRequestFinishListener: ResultCallback<SyncDeviceEntity?>) {
        val servers: CheckDeviceServer = retrofit.create(CheckDeviceServer::class.java)
        val observable = servers.bindMacCode(mac)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BindMacCodeObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Fetches one measurement through MeasureSingleService.getSingleMeasure. It shares a name with
     * EcgDataServer.getCheckingInfo, used by getEcgData, but goes to a different service and
     * returns MeasureSingleEntity.
     */
    fun getCheckingInfo(
        id: String,
        onRequestFinishListener: ResultCallback<MeasureSingleEntity?>
    ) {
        val servers: MeasureSingleService = retrofit.create(MeasureSingleService::class.java)
        val observable = servers.getSingleMeasure(id)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                MeasureSingleObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Mirrors getSmsCode but targets GetLoginSmsCodeServer and reports through SendSmsObserver.
     */
    fun getLoginSmsCode(
        mobile: String,
        type: String,
        onRequestFinishListener: ResultCallback<SmsCodeEntity?>
    ) {
        val servers: GetLoginSmsCodeServer = retrofit.create(
            GetLoginSmsCodeServer::class.java
        )
        val observable = servers.getCode(mobile, type)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SendSmsObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Sends mobile and smsCode to LoginServer.login. The reply arrives as LoginEntity through
     * LoginSmsObserver, which tags failures "Account/LoginSms".
     */
    fun login(
        mobile: String,
        smsCode: String,
        onRequestFinishListener: ResultCallback<LoginEntity?>
    ) {
        val servers: LoginServer = retrofit.create(LoginServer::class.java)
        val observable = servers.login(mobile, smsCode)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                LoginSmsObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Sends id to ChangeLoginServer.changeLogin. ChangeLoginObserver tags failures
     * "Contact/ChangeLogin".
     */
    fun changeLogin(id: String, onRequestFinishListener: ResultCallback<ChangeUserEntity?>) {
        val servers: ChangeLoginServer = retrofit.create(ChangeLoginServer::class.java)
        val observable = servers.changeLogin(id)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ChangeLoginObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Sends uid to DeleteContactServer.delete; the reply is read as AddContactEntity, like the
     * other contact write requests.
     */
    fun deleteUser(uid: String, onRequestFinishListener: ResultCallback<AddContactEntity?>) {
        val servers: DeleteContactServer = retrofit.create(
            DeleteContactServer::class.java
        )
        val observable = servers.delete(uid)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                DeleteContactObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Despite its name, this method only reads: it calls GetCurrentWaveform.getWaveform with no
     * arguments. setWaveform below is the call that sends a value.
     */
    fun updateWaveform(onRequestFinishListener: ResultCallback<CurrentWaveformEntity?>) {
        val servers: GetCurrentWaveform = retrofit.create(GetCurrentWaveform::class.java)
        val observable = servers.getWaveform()
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                WaveformValueObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Sends the waveform string to SetWaveformServer.setWaveform. SetWaveformObserver tags
     * failures "Config/SetWaveForm".
     */
    fun setWaveform(waveform: String, onRequestFinishListener: ResultCallback<SetCurrentWaveformEntity?>) {
        val servers: SetWaveformServer = retrofit.create(SetWaveformServer::class.java)
        val observable = servers.setWaveform(waveform)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SetWaveformObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Sends only checkId to UploadEndDataServer.upload. uploadCheckData below carries the readings
     * themselves, along with its own isFinish field.
     */
    fun uploadEndData(checkId: String, onRequestFinishListener: ResultCallback<UploadCheckDataEntity?>) {
        val servers: UploadEndDataServer = retrofit.create(UploadEndDataServer::class.java)
        val observable = servers.upload(checkId)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                FinishDataObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Besides the caller's values, this request attaches two values the caller does not pass: the
     * firmware version last set on MyBluetoothManager's LiveData and the app's version code from
     * AppUtils.
     */
    fun uploadCheckData(
        reportType: String,
        heartRate: String,
        respiratory: String,
        rtor: String,
        sdnn: String,
        vAngel: String,
        movement: String,
        emg: String,
        skinConductivity: String,
        pain: String,
        temperature: String,
        ecg: String,
        volume: String,
        battery: String,
        signalStrength: String,
        bloodOxygen: String,
        bp: String,
        isFinish: String,
        checkId: String,
        macAdd: String,
        news: String,
        news_RespiratoryRate: String,
        news_BloodOxygen: String,
        news_BloodPressure: String,
        news_HeartRate: String,
        news_Temperature: String,
        onRequestFinishListener: ResultCallback<UploadCheckDataEntity?>
    ) {
        val servers: UploadDataServer = retrofit.create(UploadDataServer::class.java)
        // Read once, at call time. A null value, meaning no version has been set, is sent as an
        // empty string in the call below.
        val deviceVersion: String? = MyBluetoothManager.getInstance().firmwareVersionLiveData.value
        // The arguments do not follow parameter order. isFinish, reportType and checkId come
        // first; deviceVersion and the version code sit between signalStrength and bloodOxygen;
        // ecg comes after bloodOxygen and bp. Every value is a String, so keep this list matched
        // to UploadDataServer.upload position by position.
        val observable = servers.upload(
            isFinish,
            reportType,
            checkId,
            heartRate,
            respiratory,
            rtor,
            sdnn,
            vAngel,
            movement,
            emg,
            skinConductivity,
            pain,
            temperature,
            volume,
            battery,
            signalStrength,
            deviceVersion ?: "",
            AppUtils.getVersionCode(MyApp.appContext).toString(),
            bloodOxygen,
            bp,
            ecg,
            macAdd,
            news,
            news_RespiratoryRate,
            news_BloodOxygen,
            news_BloodPressure,
            news_HeartRate,
            news_Temperature
        )
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                UploadCheckDataObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Sends checkId and currentDeviceMac, in that order, to CheckDataFailServer.dataFail.
     * FailDataObserver tags failures "Data/Fail".
     */
    fun reportDataFail(
        checkId: String,
        currentDeviceMac: String,
        onRequestFinishListener: ResultCallback<UploadCheckDataEntity?>
    ) {
        val servers: CheckDataFailServer = retrofit.create(CheckDataFailServer::class.java)
        val observable = servers.dataFail(checkId, currentDeviceMac)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                FailDataObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Wraps the file as one multipart part and posts it through UploadImageServer.postImagesNew.
     * UploadImageObserver tags failures "/Account/UploadImage".
     */
    fun uploadImage(file: File, onRequestFinishListener: ResultCallback<UploadImageEntity?>) {
        // The body reads the file only when OkHttp writes the request on the IO thread, not here.
        // The file must therefore still exist and be readable until the upload has been sent.
        val requestBody1: RequestBody = RequestBody.create("image/jpeg".toMediaTypeOrNull(), file)
        // The form field is named "file" and the filename is file.name, e.g. "avatar.jpg" for a
        // file at /cache/avatar.jpg. The content type is image/jpeg whatever the file actually
        // holds.
        val part: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, requestBody1)
        val servers: UploadImageServer = retrofit.create(UploadImageServer::class.java)
        val observable = servers.postImagesNew(part)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                UploadImageObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Goes through GetAboutUsServer, like getAboutUs, but calls its getFwUpgrade method.
     * FwUpgradeObserver handles the reply.
     */
    fun getFwUpgrade(onRequestFinishListener: ResultCallback<FwUpgradeEntity?>) {
        val servers: GetAboutUsServer = retrofit.create(GetAboutUsServer::class.java)
        val observable = servers.getFwUpgrade()
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                FwUpgradeObserver(onRequestFinishListener, this)
            )
    }

    /**
     * The parameters arrive as (uid, mac), but SyncDeviceServer.add receives them as (mac, uid).
     * Both are strings, so this swap has to be kept when either side changes.
     */
    fun syncDeviceStatus(uid: String, mac: String, onRequestFinishListener: ResultCallback<SyncDeviceEntity?>) {
        val servers: SyncDeviceServer = retrofit.create(SyncDeviceServer::class.java)
        val observable = servers.add(mac, uid)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SyncDeviceObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Calls a method named getContactList on GetContactGroupServer, not the GetMyContactServer
     * method that getContactList below uses. The reply is parsed as ContactGroupEntity.
     */
    fun getContactGroup(id: String, onRequestFinishListener: ResultCallback<ContactGroupEntity?>) {
        val servers: GetContactGroupServer = retrofit.create(
            GetContactGroupServer::class.java
        )
        val observable = servers.getContactList(id)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ContactGroupListObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Calls getContactList on GetMyContactServer. ContactListObserver tags failures
     * "Contact/List".
     */
    fun getContactList(id: String, onRequestFinishListener: ResultCallback<ContactListEntity?>) {
        val servers: GetMyContactServer = retrofit.create(GetMyContactServer::class.java)
        val observable = servers.getContactList(id)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ContactListObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Uses the same GetMyContactServer interface as getContactList but its getGroupMemberList
     * method.
     */
    fun getGroupMember(id: String, onRequestFinishListener: ResultCallback<GroupMemberEntity?>) {
        val servers: GetMyContactServer = retrofit.create(GetMyContactServer::class.java)
        val observable = servers.getGroupMemberList(id)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                GroupMemberObserver(onRequestFinishListener, this)
            )
    }

    /**
     * The third argument is the fixed string "qa", so every message sent here carries that type
     * alongside mobile, content and title.
     */
    fun addMessage(
        mobile: String,
        content: String,
        title: String,
        onRequestFinishListener: ResultCallback<AddContactEntity?>
    ) {
        val servers: AddQAServer = retrofit.create(
            AddQAServer::class.java
        )
        val observable = servers.add(mobile, content, "qa", title)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                AddMessageObserver(onRequestFinishListener, this)
            )
    }

    /**
     * Sends uid and type to RemoteControlServer.controlRemote. The reply is a SimpleEntity handled
     * by SimpleObserver.
     */
    fun controlRemote(
        uid: String,
        type: String,
        onRequestFinishListener: ResultCallback<SimpleEntity?>
    ) {
        val servers: RemoteControlServer = retrofit.create(RemoteControlServer::class.java)
        val observable = servers.controlRemote(uid, type)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SimpleObserver(onRequestFinishListener, this)
            )
    }

    /**
     * type defaults to "report" and comes before the callback, so a caller relying on the default
     * must pass onRequestFinishListener by name. The service receives contact_uid, type and
     * check_id in that order, which differs from the parameter order.
     */
    fun sendToRemote(
        contact_uid: String,
        check_id: String,
        type: String = "report",
        onRequestFinishListener: ResultCallback<UploadCheckDataEntity?>
    ) {
        val servers: SendToContactServer = retrofit.create(
            SendToContactServer::class.java
        )
        val observable = servers.send(contact_uid, type, check_id)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                UploadCheckDataObserver2(
                    onRequestFinishListener,
                    this
                )
            )
    }

    /**
     * Overloaded below by a four-argument form. This one-id form uses MeasureListService and
     * returns a MeasureDetailEntity through MeasureDetailObserver; the other form returns a
     * MeasureHistoryListEntity.
     */
    fun getSingleMeasureList(
        id: String,
        onRequestFinishListener: ResultCallback<MeasureDetailEntity?>
    ) {
        val servers: MeasureListService = retrofit.create(MeasureListService::class.java)
        val observable = servers.getMeasureList(id)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                MeasureDetailObserver(
                    onRequestFinishListener,
                    this
                )
            )
    }

    /**
     * Calls MeasureResultNewService.getMeasureList. FreeReportObserver tags failures
     * "Reports/Free"; the Vip variant below uses its own service and PayReportObserver.
     */
    fun getSingleMeasureListNew(
        id: String,
        onRequestFinishListener: ResultCallback<MeasureDetailNewEntity?>
    ) {
        val servers: MeasureResultNewService = retrofit.create(
            MeasureResultNewService::class.java
        )
        val observable = servers.getMeasureList(id)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                FreeReportObserver(
                    onRequestFinishListener,
                    this
                )
            )
    }

    /**
     * Same argument and call shape as getSingleMeasureListNew, but through
     * MeasureResultNewVipService. The reply is parsed as MeasureDetailVipNewEntity.
     */
    fun getSingleMeasureListVip(
        id: String,
        onRequestFinishListener: ResultCallback<MeasureDetailVipNewEntity?>
    ) {
        val servers: MeasureResultNewVipService = retrofit.create(
            MeasureResultNewVipService::class.java
        )
        val observable = servers.getMeasureList(id)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                PayReportObserver(
                    onRequestFinishListener,
                    this
                )
            )
    }

    /**
     * Uses the same MeasureResultNewService as getSingleMeasureListNew but calls
     * getViewReportStatus. ViewReportObserver tags failures "Reports/ViewReport".
     */
    fun getViewReportStatus(
        id: String,
        onRequestFinishListener: ResultCallback<ReportStatusEntity?>
    ) {
        val servers: MeasureResultNewService = retrofit.create(
            MeasureResultNewService::class.java
        )
        val observable = servers.getViewReportStatus(id)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ViewReportObserver(onRequestFinishListener, this)
            )
    }

    /**
     * The four-argument overload. page, start and end are passed as strings after id to
     * MeasureHistoryListService.getMeasureHistoryList. MeasureHistoryObserver tags failures
     * "Check/HistoryList".
     */
    fun getSingleMeasureList(
        id: String,
        page: String,
        start: String,
        end: String,
        onRequestFinishListener: ResultCallback<MeasureHistoryListEntity?>
    ) {
        val servers: MeasureHistoryListService = retrofit.create(
            MeasureHistoryListService::class.java
        )
        val observable = servers.getMeasureHistoryList(
            id,
            page, start, end
        )
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                MeasureHistoryObserver(
                    onRequestFinishListener,
                    this
                )
            )
    }

    /**
     * Serves getLoginSmsCode. It reads successCode through apiClient on each reply, so it follows
     * any change made to that field on the instance it was given.
     */
    class SendSmsObserver(
        private val callback: ResultCallback<SmsCodeEntity>,
        private val apiClient: ApiClient
    ) : Observer<SmsCodeEntity> {
        /**
         * The Disposable is dropped, as in every observer defined below. A started request
         * therefore cannot be cancelled through this class, and its callback runs whenever the
         * reply arrives.
         */
        override fun onSubscribe(d: Disposable) {}

        /**
         * Only a body that parsed into SmsCodeEntity reaches this method. With Retrofit's RxJava
         * adapter, a non-2xx HTTP status or a malformed body goes to onError instead.
         */
        override fun onNext(t: SmsCodeEntity) {
            if (t.code == apiClient.successCode) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        /**
         * Receives network IOExceptions, HttpExceptions for non-2xx statuses and Gson parse errors
         * alike. All of them go to ErrorHandler with the callback and retryCount, tagged
         * "Account/SendSms".
         */
        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .report(e.message, "Account/SendSms")
        }

        /**
         * Retrofit's body Observable completes right after its single onNext, so nothing remains
         * to be done here.
         */
        override fun onComplete() {}
    }

    /**
     * Serves setWaveform and judges the reply by apiClient.successCode. Failures go to
     * ErrorHandler tagged "Config/SetWaveForm".
     */
    class SetWaveformObserver(
        private val callback: ResultCallback<SetCurrentWaveformEntity>,
        private val apiClient: ApiClient
    ) : Observer<SetCurrentWaveformEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: SetCurrentWaveformEntity) {
            if (t.code == apiClient.successCode) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .report(e.message, "Config/SetWaveForm")
        }

        override fun onComplete() {}
    }

    /**
     * Serves addContact. The other requests that return AddContactEntity use their own observers
     * and tags, so changing this class affects only adding a contact.
     */
    class AddContactObserver(
        private val callback: ResultCallback<AddContactEntity>,
        private val apiClient: ApiClient
    ) : Observer<AddContactEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: AddContactEntity) {
            if (t.code == apiClient.successCode) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .report(e.message, "Contact/Add")
        }

        override fun onComplete() {}
    }

    /**
     * Serves the four-argument getSingleMeasureList overload. Failures are tagged
     * "Check/HistoryList".
     */
    class MeasureHistoryObserver(
        private val callback: ResultCallback<MeasureHistoryListEntity>,
        private val apiClient: ApiClient
    ) : Observer<MeasureHistoryListEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: MeasureHistoryListEntity) {
            if (t.code == apiClient.successCode) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .report(e.message, "Check/HistoryList")
        }

        override fun onComplete() {}
    }

    /**
     * Serves syncDeviceStatus. checkDeviceStatus uses SyncDeviceObserver2 for the same entity
     * type, so the two can handle replies differently.
     */
    class SyncDeviceObserver(
        private val callback: ResultCallback<SyncDeviceEntity>,
        private val apiClient: ApiClient
    ) : Observer<SyncDeviceEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: SyncDeviceEntity) {
            if (t.code == apiClient.successCode) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .report(e.message, "Device/SyncDevice")
        }

        override fun onComplete() {}
    }

    /**
     * Serves addMessage. Its error tag "message/add" is the string passed to report, exactly as
     * written.
     */
    class AddMessageObserver(
        private val callback: ResultCallback<AddContactEntity>,
        private val apiClient: ApiClient
    ) : Observer<AddContactEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: AddContactEntity) {
            if (t.code == apiClient.successCode) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .report(e.message, "message/add")
        }

        override fun onComplete() {}
    }

    /**
     * Serves the one-id getSingleMeasureList overload. Failures are tagged "check/HistoryDetail".
     */
    class MeasureDetailObserver(
        private val callback: ResultCallback<MeasureDetailEntity>,
        private val apiClient: ApiClient
    ) : Observer<MeasureDetailEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: MeasureDetailEntity) {
            if (t.code == apiClient.successCode) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .report(e.message, "check/HistoryDetail")
        }

        override fun onComplete() {}
    }

    /**
     * Takes no callback and no ApiClient, and ignores every event. addContactAction's reply, error
     * and completion all end here without effect.
     */
    class TestActionObserver : Observer<TestActionEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: TestActionEntity) {}

        override fun onError(e: Throwable) {}

        override fun onComplete() {}
    }

    /**
     * Serves bindDevice and reads successCode through apiClient at reply time. Failures are tagged
     * "Account/BindingMacCode".
     */
    class BindMacCodeObserver(
        private val callback: ResultCallback<SyncDeviceEntity>,
        private val apiClient: ApiClient
    ) : Observer<SyncDeviceEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: SyncDeviceEntity) {
            if (t.code == apiClient.successCode) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .report(e.message, "Account/BindingMacCode")
        }

        override fun onComplete() {}
    }

    /**
     * Serves getSingleMeasureListNew. Failures are tagged "Reports/Free".
     */
    class FreeReportObserver(
        private val callback: ResultCallback<MeasureDetailNewEntity>,
        private val apiClient: ApiClient
    ) : Observer<MeasureDetailNewEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: MeasureDetailNewEntity) {
            if (t.code == apiClient.successCode) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .report(e.message, "Reports/Free")
        }

        override fun onComplete() {}
    }

    /**
     * Holds no state: token, uid, position, device details and versions are read again for each
     * request. A new login or location therefore applies to the next request without rebuilding
     * the client.
     */
    class AuthHeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            // header() replaces any header of the same name already on the request, so these
            // values always win over one a service method may have set.
            val request = originalRequest.newBuilder()
                .let { builder ->
                    val token = AppSettings.getInstance().getToken()
                    // OkHttp rejects header values containing characters outside printable ASCII,
                    // so each value written below has to keep to that range or the request fails
                    // before it is sent.
                    val uid = AppSettings.getInstance().getUid()
                    // fwVersion falls back to an empty string when the Bluetooth LiveData holds no
                    // version. versionCode is the app's version code turned into a string.
                    builder.header("token", token)
                        .header("uid", uid)
                        .header("manufacturer", DeviceInfo.getManufacturer())
                        .header("model", DeviceInfo.getModel())
                        .header("system-version", DeviceInfo.getRelease())
                        .header("lat", AppSettings.getInstance().getLat())
                        .header("lng", AppSettings.getInstance().getLng())
                        .header("fwVersion", MyBluetoothManager.getInstance().firmwareVersionLiveData.value ?: "")
                        .header("versionCode", AppUtils.getVersionCode(MyApp.appContext).toString())
                }
                .method(originalRequest.method, originalRequest.body)
                .build()

            // Passes the stamped request to the next interceptor in the chain, which is
            // ApiInterceptor, and returns whatever response comes back.
            return chain.proceed(request)
        }
    }

    /**
     * Serves changeLogin. A reply whose code differs from successCode goes to onError with the
     * server's msg, and failures are tagged "Contact/ChangeLogin".
     */
    class ChangeLoginObserver(
        private val callback: ResultCallback<ChangeUserEntity>,
        private val apiClient: ApiClient
    ) : Observer<ChangeUserEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: ChangeUserEntity) {
            if (t.code == apiClient.successCode) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .report(e.message, "Contact/ChangeLogin")
        }

        override fun onComplete() {}
    }

    /**
     * Serves getViewReportStatus. Failures are tagged "Reports/ViewReport".
     */
    class ViewReportObserver(
        private val callback: ResultCallback<ReportStatusEntity>,
        private val apiClient: ApiClient
    ) : Observer<ReportStatusEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: ReportStatusEntity) {
            if (t.code == apiClient.successCode) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .report(e.message, "Reports/ViewReport")
        }

        override fun onComplete() {}
    }

    /**
     * Serves uploadEndData. Failures are tagged "Data/Finish".
     */
    class FinishDataObserver(
        private val callback: ResultCallback<UploadCheckDataEntity>,
        private val apiClient: ApiClient
    ) : Observer<UploadCheckDataEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: UploadCheckDataEntity) {
            if (t.code == apiClient.successCode) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .report(e.message, "Data/Finish")
        }

        override fun onComplete() {}
    }

    /**
     * Serves reportDataFail. It has the same entity type as FinishDataObserver but its own tag,
     * "Data/Fail".
     */
    class FailDataObserver(
        private val callback: ResultCallback<UploadCheckDataEntity>,
        private val apiClient: ApiClient
    ) : Observer<UploadCheckDataEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: UploadCheckDataEntity) {
            if (t.code == apiClient.successCode) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .report(e.message, "Data/Fail")
        }

        override fun onComplete() {}
    }

    /**
     * Serves getSingleMeasureListVip. Failures are tagged "Reports/Pay".
     */
    class PayReportObserver(
        private val callback: ResultCallback<MeasureDetailVipNewEntity>,
        private val apiClient: ApiClient
    ) : Observer<MeasureDetailVipNewEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: MeasureDetailVipNewEntity) {
            if (t.code == apiClient.successCode) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .report(e.message, "Reports/Pay")
        }

        override fun onComplete() {}
    }

    /**
     * Serves uploadImage. Its tag "/Account/UploadImage" is the only one here with a leading slash
     * and is passed to report unchanged.
     */
    class UploadImageObserver(
        private val callback: ResultCallback<UploadImageEntity>,
        private val apiClient: ApiClient
    ) : Observer<UploadImageEntity> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: UploadImageEntity) {
            if (t.code == apiClient.successCode) {
                callback.onSuccess(t)
            } else {
                callback.onError(t.code, t.msg)
            }
        }

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .report(e.message, "/Account/UploadImage")
        }

        override fun onComplete() {}
    }

    /**
     * This observer and the ones after it call log rather than report on ErrorHandler's result,
     * passing the message and tag the same way. The success test is the same single comparison
     * with apiClient.successCode.
     */
    class InstructionsObserver(
        private val callback: ResultCallback<UseIntroEntity>,
        private val apiClient: ApiClient
    ) : Observer<UseIntroEntity> {

        override fun onNext(entity: UseIntroEntity) {
            if (entity.code == apiClient.successCode) callback.onSuccess(entity)
            else callback.onError(entity.code, entity.msg)
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {
            ErrorHandler.handle(e, callback, apiClient.retryCount)
                .log(e.message, "Document/InstructionsForUse")
        }

        override fun onSubscribe(d: Disposable) {}
    }

    /**
     * Serves getDetection. Failures are passed to log with the tag "Check/List".
     */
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

    /**
     * Serves getConfig. Failures are passed to log with the tag "Init/Config".
     */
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




    /**
     * Serves getUserInfo. Failures are passed to log with the tag "Account/UserInfo".
     */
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

    /**
     * Serves getContactList. Failures are passed to log with the tag "Contact/List".
     */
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
     * Serves getSmsCode. SendSmsObserver handles the same entity type for getLoginSmsCode but
     * calls report with a different tag.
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

    /**
     * Serves getContactGroup. Failures are passed to log with the tag "Contact/GroupList".
     */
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

    /**
     * Serves login. A reply with a code other than successCode reaches onError with the server's
     * code and msg, not onSuccess.
     */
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
     * Serves register. Failures are passed to log with the tag "Contact/GroupRegister".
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
     * Serves readMessage. Failures are passed to log with the tag "Message/Read".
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
     * Serves getEcgData. Failures are passed to log with the tag "Data/GetDataFromDb".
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

    /**
     * Serves getWarningList. Failures are passed to log with the tag
     * "WarningRecord/GetWarningListByWarningType".
     */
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
     * Serves updateWaveform, the read of the current waveform. Failures are passed to log with the
     * tag "Config/GetWaveFormValue".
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

    /**
     * Serves getDeviceInfo. Failures are passed to log with the tag "Device/GetDeviceData".
     */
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

    /**
     * Serves getDeviceNameByMac. Failures are passed to log with the tag
     * "Device/GetDeviceNameWithMacCode".
     */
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
     * Serves getCheckingInfo, the single-measurement request. Failures are passed to log with the
     * tag "check/singleDetail".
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
