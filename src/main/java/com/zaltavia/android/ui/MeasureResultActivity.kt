/*
 * Shows the detail of one measurement. initView reads the id, user_name and hide_send_btn extras
 * and requests the record from ApiClient. On success it fills the score arc and status badge, and
 * adds rows for diagnoses, indicators and top items. Contacts are loaded in initView into
 * contactList, and the lazily built SendContactPopupView receives that list. Picking a contact
 * calls SendContactLambda, which sends the measurement id and reports the outcome through
 * SendContactCallback. The back arrow, the report link and the send button each use their own
 * debounced listener with a 500 ms window.
 */
package com.zaltavia.android.ui

import com.zaltavia.android.adapter.ClickTimeRefFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.R
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.ContactListEntity
import com.zaltavia.android.entity.MeasureDetailEntity
import com.zaltavia.android.entity.MeasureListEntity
import com.zaltavia.android.entity.UploadCheckDataEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.network.showActivityError
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppSettings
import com.zaltavia.android.views.HistoryResultView
import com.zaltavia.android.views.IndicatorResultView
import com.zaltavia.android.views.SendContactPopupView
import com.zaltavia.android.views.TopDetectionView
import kotlin.jvm.internal.Ref

@Route(
    path = "/app/measureresult"
)
class MeasureResultActivity : BaseActivity() {

    /**
     * 日志 TAG。
     */
    val tag: String = "MeasureResultTag"

    /**
     * 测量 ID（由 Intent 参数 id 传入）。
     * 用来拉取测量详情与拼接报告链接。
     */
    var measureId: String = ""

    /**
     * 用户名称（由 Intent 参数 user_name 传入），用于标题显示。
     */
    var userName: String = ""

    private var measureList: List<MeasureListEntity.MeasureInfo> = ArrayList()

    /**
     * 联系人列表数据（从接口加载）
     *
     * 加载成功后清空并重新填充，供联系人弹窗渲染。
     */
    var contactList: MutableList<ContactListEntity.ContactInfo> = ArrayList()

    /**
     * 联系人弹窗 View。
     *
     * 选中联系人后发起发送请求，结果由 SendContactCallback 处理。
     */
    val contactPopup: SendContactPopupView by lazy(ContactPopupProvider(this))

    /**
     * Handles the result of sending a measurement to a contact: a failure is logged with the
     * activity tag and passed to showActivityError, and a success shows a toast.
     */
    private class SendContactCallback(private val activity: MeasureResultActivity) :
        ResultCallback<UploadCheckDataEntity?> {
        /**
         * 发送失败回调。
         *
         * @param code 错误码
         * @param msg  错误信息
         */
        override fun onError(code: Int, msg: String?) {
            AppLog.debugWithTag(activity.tag, "onError : $msg")
            showActivityError(activity, code, msg)
        }

        /**
         * 发送成功回调。
         *
         * @param result 结果实体
         */
        override fun onSuccess(result: UploadCheckDataEntity?) {
            activity.showToast("发送成功！")
        }
    }

    /**
     * 请求联系人列表
     */
    private fun loadContacts() {
        // Fills contactList from the API for the current user; a null ApiClient skips the request
        // and leaves the list as it was.
        val rp = ApiClient.getInstance()
        // getUid() must not be null here, otherwise the !! throws before any request starts.
        rp?.getContactList(AppSettings.getInstance()?.getUid()!!, object : ResultCallback<ContactListEntity?> {
            override fun onError(code: Int, msg: String?) {
                showError(msg.toString(), arrayListOf())
                // The generic error is always shown with an empty view list. showActivityError is
                // added only for codes of -2 and above, so -3 and lower skip it.
                if (code >= -2) {
                    showActivityError(this@MeasureResultActivity, code, msg)
                }
            }

            override fun onSuccess(result: ContactListEntity?) {
                result?.let {
                    if (it.code == 0) {
                        val list = it.data?.list
                        // The list is cleared and refilled in place rather than reassigned, so
                        // anything holding this same list instance, such as the popup, sees the
                        // new contacts. A null list keeps the old contacts.
                        if (list != null) {
                            contactList.clear()
                            contactList.addAll(list)
                        }
                    } else {
                        // A non-zero business code shows the server message and passes the
                        // fl_container view to showError.
                        showError(it.msg.toString(), mutableListOf(findViewById<FrameLayout>(R.id.fl_container)))
                    }
                }
            }
        })
    }

    override fun onBeforeSetup() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_measure_reuslt
    }

    override fun initView() {
        ARouter.getInstance().inject(this)

        val intent = getIntent()
        // Everything below depends on the id extra. Without it, or with a null value, there is no
        // title change, no button change and no detail request; only loadContacts runs.
        if (intent.hasExtra("id")) {
            intent.getStringExtra("id")?.let {
                measureId = it

                // 有 user_name 时设置标题为“检测结果-xxx”，并隐藏“发送联系人”按钮
                if (intent.hasExtra("user_name")) {
                    intent.getStringExtra("user_name")?.let { name ->
                        userName = name
                        (findViewById<TextView>(R.id.tv_title)).text = "检测结果-$userName"
                        // A named user hides the send button, just as hide_send_btn does.
                        findViewById<TextView>(R.id.tv_send_contact).visibility = View.GONE
                    }
                }

                // hide_send_btn 控制是否隐藏发送联系人按钮
                if (intent.hasExtra("hide_send_btn") && intent.getBooleanExtra("hide_send_btn", false)) {
                    findViewById<TextView>(R.id.tv_send_contact).visibility = View.GONE
                }

                val rp = ApiClient.getInstance()

                // 网络返回后更新状态文本/分数/图表颜色，并动态添加诊断项、检测项与置顶项
                rp?.getSingleMeasureList(it, object : ResultCallback<MeasureDetailEntity?> {
                    override fun onError(code: Int, msg: String?) {
                        AppLog.debugWithTag(tag, "onError : $msg")
                        showError(msg.toString())
                        if (code >= -2) {
                            showActivityError(this@MeasureResultActivity, code, msg)
                        }
                    }

                    override fun onSuccess(result: MeasureDetailEntity?) {
                        result?.let {
                            // Only code 0 with non-null nested data fills the views. A null result
                            // does nothing, and any other code shows the server message without
                            // calling showActivityError.
                            if (it.code == 0) {
                                val data = it.data?.data
                                data?.let {
                                    // sweepAngle = score * 270f / 100
                                    (findViewById<TextView>(R.id.tv_status)).text = data.status_mes
                                    (findViewById<TextView>(R.id.tv_score)).text = data.score
                                    (findViewById<com.zaltavia.android.views.ScoreArcView>(R.id.indicator_arc))
                                        .highlightColor = Color.parseColor(data.icon_color)
                                    (findViewById<com.zaltavia.android.views.ScoreArcView>(R.id.indicator_arc))
                                        .sweepAngle = (data.score.toInt() * 270f) / 100f
                                    (findViewById<com.zaltavia.android.views.ScoreArcView>(R.id.indicator_arc)).invalidate()
                                    ((findViewById<TextView>(R.id.tv_status)).background as GradientDrawable).setColor(
                                        Color.parseColor(data.icon_color))

                                    // Diagnosis rows are appended before the indicator rows, so
                                    // they appear first in ll_item_container.
                                    for (tmp in data.diagnose) {
                                        val hv = HistoryResultView(this@MeasureResultActivity)
                                        hv.bindDiagnose(tmp)
                                        findViewById<LinearLayout>(R.id.ll_item_container).addView(hv)
                                    }

                                    for (projectData in data.checkData) {
                                        val hv = IndicatorResultView(this@MeasureResultActivity)
                                        AppLog.debugWithTag(tag, "id:${projectData.id} 项目:${projectData.title}")
                                        // A value that is not a number, such as an empty string,
                                        // becomes 0f for the indicator.
                                        val spV: Float = projectData.value.toFloatOrNull() ?: 0f
                                        // The label puts no space before the unit: title "A",
                                        // value "5.6" and unit "mmol/L" give "A: 5.6mmol/L".
                                        hv.bindResult(
                                            spV,
                                            "${projectData.title}: ${projectData.value}${projectData.unit}",
                                            projectData.small_icon,
                                            projectData.scope,
                                            false,
                                            projectData.id
                                        )
                                        findViewById<LinearLayout>(R.id.ll_item_container).addView(hv)
                                    }

                                    // The count is checked before it is incremented. Items with
                                    // is_top "1" pass at counts 0, 1, 2 and 3, so at most four top
                                    // views are added, and later flagged items are skipped.
                                    var pullCount = 0
                                    for (projectData in data.checkData) {
                                        if ("1" == projectData.is_top && pullCount <= 3) {
                                            val td = TopDetectionView(this@MeasureResultActivity)
                                            td.bindData(projectData)
                                            findViewById<LinearLayout>(R.id.ll_top_item_container).addView(td)
                                            pullCount++
                                        }
                                    }
                                }
                            } else {
                                showError(it.msg.toString())
                            }
                        }
                    }
                })
            }
        }

        // Contacts are requested whether or not an id was passed.
        loadContacts()
    }

    override fun initData() {
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        // The back, report and send listeners each keep the last accepted tap in the LongRef that
        // createLongRef returned for their own view.
        val lastClick = ClickTimeRefFactory.createLongRef(ivBack, "iv_back")
        ivBack.setOnClickListener(
            DebouncedBackClickListener(
                lastClick, 500L, ivBack, this
            )
        )

        // 500ms 防重复点击，跳转到 WebView 查看详细报告
        val tvCheckDetail = findViewById<TextView>(R.id.tv_check_detail)
        val checkLastClick = ClickTimeRefFactory.createLongRef(tvCheckDetail, "tv_check_detail")
        tvCheckDetail.setOnClickListener(
            DebouncedWebReportClickListener(
                checkLastClick, 500L, tvCheckDetail, this
            )
        )

        // 500ms 防重复点击，弹出联系人选择面板
        val tvSendContact = findViewById<TextView>(R.id.tv_send_contact)
        val sendContactLastClick = ClickTimeRefFactory.createLongRef(tvSendContact, "tv_send_contact")
        tvSendContact.setOnClickListener(
            DebouncedSendContactClickListener(
                sendContactLastClick, 500L, tvSendContact, this
            )
        )
    }

    override fun bindEvents() {
    }

    override fun getView(): View? {
        return findViewById<View>(R.id.include_error)
    }

    /**
     * 联系人弹窗的选中回调，携带联系人 id。
     */
    class SendContactLambda(private val activity: MeasureResultActivity) : (String) -> Unit {
        /**
         * Sends measureId as it is when the contact is picked, not when the popup was built. If
         * there is no ApiClient instance, nothing is sent and no callback fires.
         */
        override fun invoke(contactId: String) {
            val rp = ApiClient.getInstance()
            if (rp != null) {
                rp.sendToRemote(contactId, activity.measureId, onRequestFinishListener = SendContactCallback(activity))
            }
        }
    }

    /**
     * 500ms 防抖返回点击监听：
     * 间隔≤500ms 时不执行 finish。
     */
    class DebouncedBackClickListener(
        private val lastClick: Ref.LongRef,
        private val intervalMillis: Long,
        private val anchor: View,
        private val activity: MeasureResultActivity,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // With a 500 ms interval, a tap 500 ms or less after the last accepted one is only
            // logged. A tap at 1600 after one at 1000 passes and becomes the new reference time.
            if (currentTime - lastClick.element > intervalMillis) {
                lastClick.element = currentTime
                activity.finish()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }

        }
    }

    /**
     * 500ms 防抖“发送联系人”点击监听：
     * 若未显示则弹出 SendContactPopupView 面板供用户选择联系人。
     */
    class DebouncedSendContactClickListener(
        private val lastClick: Ref.LongRef,
        private val intervalMillis: Long,
        private val anchor: View,
        private val activity: MeasureResultActivity,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClick.element > intervalMillis) {
                lastClick.element = currentTime
                // isShow() stops a second tap from showing the already visible popup again; every
                // tap works with the same lazily created popup instance.
                if (!activity.contactPopup.isShow()) {
                    com.lxj.xpopup.XPopup.Builder(activity).asCustom(activity.contactPopup)
                        .show()
                }
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }

        }
    }

    /**
     * 500ms 防抖“查看详细测查结果”点击监听：
     * 跳转到 WebView 页面，加载地址为：baseUrl + "/Reports?id=" + measureId。
     */
    class DebouncedWebReportClickListener(
        private val lastClick: Ref.LongRef,
        private val intervalMillis: Long,
        private val anchor: View,
        private val activity: MeasureResultActivity,
    ) : View.OnClickListener {
        /**
         * measureId 非空时才跳转。
         */
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClick.element > intervalMillis) {
                lastClick.element = currentTime
                // For measureId "42" the WebView opens baseUrl + "/Reports?id=42". An empty id
                // still uses up the tap, because the timer was already updated.
                if (!TextUtils.isEmpty(activity.measureId)) {
                    ARouter.getInstance()
                        .build("/app/web_view")
                        .withString(
                            "url", "${ApiClient.getInstance()?.baseUrl}/Reports?id=${activity.measureId}"
                        ).navigation()
                }
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }

        }
    }

    /**
     * 创建联系人选择弹窗，选中回调由 SendContactLambda 处理。
     */
    class ContactPopupProvider(
        private val activity: MeasureResultActivity,
    ) : () -> SendContactPopupView {
        override fun invoke(): SendContactPopupView {
            // Runs once, on the first access to contactPopup. It passes the activity's contactList
            // instance and a SendContactLambda, so each pick sends the current measureId.
            return SendContactPopupView(activity, activity.contactList, SendContactLambda(activity))
        }
    }
}
