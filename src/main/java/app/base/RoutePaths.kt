/*
 * Holds route path strings as compile-time constants; Kotlin inlines each value into its callers,
 * so a changed value takes effect only where that code is recompiled. Values start with a page or
 * app segment, and pairs such as PAGE_NEWS and APP_NEWS differ only in that segment, so they are
 * separate keys.
 */
package app.base

/**
 * 主页面使用
 */
object RoutePaths {
    const val PAGE_HOME = "/page/home"
    const val PAGE_HISTORY = "/page/history"
    const val PAGE_MY = "/page/my"
    const val PAGE_CHAT = "/page/chat"
    const val PAGE_NEWS = "/page/news"
    const val PAGE_MESSAGE = "/page/message"
    /**
     * This and APP_EDIT_INFORMATION are the only mixed-case paths, so any string match must keep
     * that case exactly.
     */
    const val PAGE_LONG_CHECK = "/page/longCheck"
    //需跳转的activity使用
    const val APP_MAIN = "/app/main"
    // 我的页面
    const val APP_ABOUT_US = "/app/about_us"
    const val APP_BIND_ACCOUNT = "/app/bind_account"
    const val APP_SETTING = "/app/setting"
    const val APP_DEVICE_INFO = "/app/device_info"
    const val APP_USE_INTRO = "/app/use_intro"
    const val APP_DFU_UPGRADE = "/app/dfuupgrade"
    const val APP_WEB_VIEW = "/app/web_view"
    //通讯录到个人信息界面
    const val APP_MY_CONTACT = "/app/mycontact"
    const val APP_EDIT_INFORMATION = "/app/editInformation"
    const val APP_ADD_CONTACT = "/app/addcontact"
    const val APP_ECG_STAKEHOLDER = "/app/ecg_stakeholder"
    // 消息
    const val APP_MESSAGE = "/app/message"
    const val APP_MESSAGE_DETAIL = "/app/messagedetail"
    const val APP_EDIT_GROUP_CONTACT = "/app/edit_group_contact"
    //首页
    const val APP_NEWS = "/app/news"
    const val APP_NEWS_DETAIL = "/app/newsdetail"
    const val APP_ECG_REALTIME = "/app/ecgrealtime"
    const val APP_DISEASE_WARN = "/app/diseasewarn"
    //历史记录的检测结果
    const val APP_MEASURE_RESULT_DETAIL = "/app/measureresultdetail"
    const val APP_MEASURE_HISTORY = "/app/measure_history"
    //检测过程界面
    const val APP_MEASURING = "/app/measureing"
    //主页所需要用到的测量界面
    const val APP_MEASURE_RESULT_NEW = "/app/measureresultnew"
    //检测结果界面
    const val APP_MEASURE_RESULT = "/app/measureresult"
    //问诊
    const val APP_CONSULT = "/app/consult"
}
