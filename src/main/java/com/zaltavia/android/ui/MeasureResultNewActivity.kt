/*
 * Shows one measurement's report. initView reads the id and user name extras, hides the player and
 * the report and print buttons, and with a non-empty id asks for the report status. A ready report
 * is loaded once; one not ready yet shows a popup whose callbacks ask again. The base report adds
 * views to ll_item_container and may reveal the full-report and print buttons; the full report
 * rebuilds ll_item_container_vip and the pinned items. Either container can be exported to PDF and
 * sent to the print service. playAudio streams one file at a time, with a one-second progress loop
 * that stopAudio ends.
 */
package com.zaltavia.android.ui

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.print.PrintManager
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.lxj.xpopup.XPopup
import com.zaltavia.android.R
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.MeasureDetailNewEntity
import com.zaltavia.android.entity.MeasureDetailVipNewEntity
import com.zaltavia.android.entity.ReportStatusEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.network.showActivityError
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppUtils2
import com.zaltavia.android.utils.PdfExporter
import com.zaltavia.android.utils.PdfPrintAdapter
import com.zaltavia.android.utils.TimeUtils
import com.zaltavia.android.views.DeclarationView
import com.zaltavia.android.views.DiseaseListView
import com.zaltavia.android.views.MeasureResultItemPopup
import com.zaltavia.android.views.MeasureResultNewView
import com.zaltavia.android.views.MeasureResultNewView2
import com.zaltavia.android.views.MeasureResultView
import com.zaltavia.android.views.ReportUnAvailablePopup
import com.zaltavia.android.views.TopDetectionView
import kotlinx.android.synthetic.main.activity_measure_reuslt_new.*
import java.io.File

/**
 * 测量报告页：先查询报告状态（Reports/ViewReport），未生成时弹出倒计时提示，
 * 已生成时加载基础报告（Reports/Free），可再获取完整报告（Reports/Pay），并可导出 PDF 打印。
 */
@Route(path = "/app/measureresultnew")
class MeasureResultNewActivity : BaseActivity() {

    val tag: String = "MeasureResultNewTag"

    /**
     * 测量 ID（由 Intent 参数 id 传入）
     */
    var measureId: String = ""

    /**
     * 用户名称（由 Intent 参数 user_name 传入），用于标题显示
     */
    var userName: String = ""

    /**
     * The current not-ready popup, kept so a later ready status can dismiss it and so no second
     * popup opens while it is showing.
     */
    private var unAvailablePopup: ReportUnAvailablePopup? = null
    /**
     * Set before the first loadReport because loadReport appends views without clearing; repeated
     * ready replies from the popup's callbacks would otherwise add the diagnoses again.
     */
    private var reportLoaded = false
    /**
     * At most one player at a time: playAudio releases the old one first, and stopAudio sets this
     * back to null.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Main-looper handler, so the progress ticks run where the views may be touched.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 每秒刷新一次播放进度
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            mediaPlayer?.let {
                // Progress and the seek bar max are both in milliseconds, matching the duration
                // set in onPrepared.
                pb_play_progress.progress = it.currentPosition
                tv_current_time.text = TimeUtils.formatMinuteSecond(it.currentPosition.toLong())
            }
            // Rescheduled every time, even with no player; only removeCallbacks in stopAudio ends
            // the loop, so each started loop must end through stopAudio.
            handler.postDelayed(this, 1000)
        }
    }

    override fun onBeforeSetup() {}

    override fun getLayoutId(): Int {
        // Both layouts must contain every view id used in this class, since the same synthetic
        // properties are read whichever one is inflated.
        return if (AppUtils2.isTablet(this)) R.layout.activity_measure_reuslt_pad_new else R.layout.activity_measure_reuslt_new
    }

    override fun initView() {
        intent.getStringExtra("id")?.let { measureId = it }
        intent.getStringExtra("user_name")?.let { userName = it }
        // Optional parts start hidden; the replies reveal only what their flags enable.
        cl_play.visibility = View.GONE
        tv_get_vip.visibility = View.GONE
        ll_vip_print_btn.visibility = View.GONE
        tv_print_pdf.visibility = View.GONE
        tv_print_base_pdf.visibility = View.GONE
        tv_print_ecg.visibility = View.GONE
        // Without an id no request is made and the page stays empty.
        if (measureId.isNotEmpty()) {
            getReportStatus()
        }
    }

    override fun initData() {
        // Taps within 500 ms of the last accepted one are ignored
        var lastClickTime = 0L
        iv_back.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: a tap at 1000 ms finishes and records 1000; another at 1300 ms is 300 ms
            // later and only logs.
            if (currentTimeMillis - lastClickTime > 500L) {
                lastClickTime = currentTimeMillis
                finish()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
        tv_get_vip.setOnClickListener { loadVipReport() }
        // Each print exports its own container under its own name: for id 42 the base and full
        // PDFs are report_42 and report_vip_42.
        tv_print_base_pdf.setOnClickListener { printReport(ll_item_container, "report_$measureId") }
        tv_print_pdf.setOnClickListener { printReport(ll_item_container_vip, "report_vip_$measureId") }
        iv_play_control.setOnClickListener {
            // Does nothing while no player exists.
            mediaPlayer?.let { if (it.isPlaying) it.pause() else it.start() }
        }
        iv_close_play.setOnClickListener { stopAudio() }
        pb_play_progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags seek; the per-second updates from progressRunnable also move the
                // bar and must not seek.
                if (fromUser) mediaPlayer?.seekTo(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    override fun bindEvents() {}

    override fun getView(): View? {
        // Returns the included error layout, looked up by id on each call.
        return findViewById<View>(R.id.include_error)
    }

    /**
     * 查询报告状态：已生成则加载报告，否则弹出倒计时提示，倒计时中与结束时再次查询
     */
    private fun getReportStatus() {
        ApiClient.getInstance()?.getViewReportStatus(measureId, object : ResultCallback<ReportStatusEntity?> {
            override fun onSuccess(result: ReportStatusEntity?) {
                // A null reply, data or inner data ends here and leaves the page as it is.
                val status = result?.data?.data ?: return
                // Only "1" means ready; any other value takes the popup path.
                if ("1" == status.is_generate_report) {
                    unAvailablePopup?.dismiss()
                    if (!reportLoaded) {
                        reportLoaded = true
                        loadReport()
                    }
                } else if (unAvailablePopup?.isShow() != true) {
                    unAvailablePopup = ReportUnAvailablePopup(
                        this@MeasureResultNewActivity, status.mes, status.report_time,
                        status.times.toIntOrNull() ?: 0,
                        refreshStatus = { getReportStatus() },
                        onClick = { getReportStatus() })
                    XPopup.Builder(this@MeasureResultNewActivity).asCustom(unAvailablePopup!!).show()
                }
            }

            override fun onError(code: Int, msg: String?) = onRequestError(code, msg)
        })
    }

    private fun onRequestError(code: Int, msg: String?) {
        AppLog.debugWithTag(tag, "onError : $msg")
        // msg.toString() turns a null msg into the text "null".
        showError(msg.toString())
        // Codes of -2 and above also go to showActivityError; for example -3 only reaches
        // showError.
        if (code >= -2) {
            showActivityError(this@MeasureResultNewActivity, code, msg)
        }
    }

    /**
     * 基础报告（Reports/Free）
     */
    private fun loadReport() {
        ApiClient.getInstance()?.getSingleMeasureListNew(measureId, object : ResultCallback<MeasureDetailNewEntity?> {
            override fun onSuccess(result: MeasureDetailNewEntity?) {
                // A null reply or data ends here with nothing shown.
                val data = result?.data?.data ?: return
                // With report_name "R" and userName "U" the title is "R-U"; an empty userName
                // leaves just "R".
                tv_title.text = if (userName.isEmpty()) data.report_name else "${data.report_name}-$userName"
                tv_sn.text = data.sn
                tv_report.text = data.name
                // One description entry per line.
                tv_base_content.text = data.description.joinToString("\n")
                tv_declaration.text = data.declaration
                // Numbered from 1: three diagnoses get "1.", "2." and "3.".
                data.diagnose.forEachIndexed { index, diagnose ->
                    val view = MeasureResultView(this@MeasureResultNewActivity)
                    view.titleOrder = "${index + 1}."
                    view.checkId = diagnose.id
                    view.bindDiagnose(diagnose)
                    // Appended to the existing children; nothing here clears the container first.
                    ll_item_container.addView(view)
                }
                data.disease_result?.let {
                    if (it.isNotEmpty()) {
                        val view = DiseaseListView(this@MeasureResultNewActivity)
                        // The disease list takes the next number, so after three diagnoses it is
                        // "4.".
                        view.showDiseases(it, "${data.diagnose.size + 1}.")
                        ll_item_container.addView(view)
                    }
                }
                // Flags other than 1 leave the button hidden as initView set it.
                if (data.show_pay_button == 1) {
                    tv_get_vip.visibility = View.VISIBLE
                    tv_get_vip.text = data.show_pay_button_text
                }
                if (data.show_print_button == 1) {
                    // The shared print row is shown by either report's print flag.
                    ll_vip_print_btn.visibility = View.VISIBLE
                    tv_print_base_pdf.visibility = View.VISIBLE
                    tv_print_base_pdf.text = data.show_print_button_text
                }
            }

            override fun onError(code: Int, msg: String?) = onRequestError(code, msg)
        })
    }

    /**
     * 完整报告（Reports/Pay）
     */
    private fun loadVipReport() {
        ApiClient.getInstance()?.getSingleMeasureListVip(measureId, object : ResultCallback<MeasureDetailVipNewEntity?> {
            override fun onSuccess(result: MeasureDetailVipNewEntity?) {
                // A null reply or data ends here and keeps the button, so the user can tap again.
                val data = result?.data?.data ?: return
                tv_get_vip.visibility = View.GONE
                tv_score.text = data.total_score.toString()
                tv_health_status.text = data.status_mes
                // icon_color must be a form Color.parseColor reads, such as "#RRGGBB" or a colour
                // name; anything else throws IllegalArgumentException inside this callback.
                tv_health_status.setTextColor(Color.parseColor(data.icon_color))
                csv.lineColor = Color.parseColor(data.icon_color)
                csv.setValueWithAnim(data.total_score)
                tv_notes.text = data.check_minis_text
                tv_declaration.text = data.declaration

                // Up to four items whose is_top is "1" are pinned, as on the result page.
                ll_top_item_container.removeAllViews()
                data.checkData.filter { "1" == it.is_top }.take(4).forEach {
                    val td = TopDetectionView(this@MeasureResultNewActivity)
                    td.bindData(it)
                    ll_top_item_container.addView(td)
                }

                // Cleared first, so another successful reply rebuilds the full report instead of
                // adding a second copy.
                ll_item_container_vip.removeAllViews()
                val ecgView = MeasureResultNewView(this@MeasureResultNewActivity)
                // Sections are numbered 1 to 4 in fixed order; the disease list, when present, is
                // 5.
                ecgView.showEcg(data.ecg_scoring, "1.", data.ecg_scoring.summarize)
                ll_item_container_vip.addView(ecgView)
                val rhythmView = MeasureResultNewView(this@MeasureResultNewActivity)
                rhythmView.showRhythm(data.rhythm_events, "2.")
                ll_item_container_vip.addView(rhythmView)
                val minnesotaView = MeasureResultNewView(this@MeasureResultNewActivity)
                minnesotaView.showMinnesota(data.minnesota, "3.")
                ll_item_container_vip.addView(minnesotaView)
                val parameterView = MeasureResultNewView2(this@MeasureResultNewActivity)
                parameterView.showParameters(data.ecg_parameter, "4.")
                ll_item_container_vip.addView(parameterView)
                // A null or empty disease_result adds no view, so the declaration follows section
                // 4.
                data.disease_result?.let {
                    if (it.isNotEmpty()) {
                        val view = DiseaseListView(this@MeasureResultNewActivity)
                        view.showDiseases(it, "5.")
                        ll_item_container_vip.addView(view)
                    }
                }
                // Always appended last.
                val declarationView = DeclarationView(this@MeasureResultNewActivity)
                declarationView.showDescription(data.description)
                ll_item_container_vip.addView(declarationView)

                if (data.show_print_button == 1) {
                    ll_vip_print_btn.visibility = View.VISIBLE
                    tv_print_pdf.visibility = View.VISIBLE
                    tv_print_pdf.text = data.show_print_button_text
                }
            }

            // Unlike the other requests, a failure here shows no error view: codes of -2 and above
            // go to showActivityError, the rest are only logged.
            override fun onError(code: Int, msg: String?) {
                AppLog.debugWithTag(tag, "onError : $msg")
                if (code >= -2) {
                    showActivityError(this@MeasureResultNewActivity, code, msg)
                }
            }
        })
    }

    /**
     * 导出 PDF（PdfExporter 写到 externalCacheDir/pdf/name.PDF）后交给系统打印
     */
    private fun printReport(layout: LinearLayout, name: String) {
        // The path below is rebuilt here, so it relies on PdfExporter keeping that folder and the
        // upper-case suffix: name report_42 gives pdf/report_42.PDF.
        if (PdfExporter.exportPdf(this, layout, name)) {
            // Needs shared storage: externalCacheDir can be null when it is unavailable, and the
            // !! then throws.
            val path = externalCacheDir!!.absolutePath + File.separator + "pdf" + File.separator + name + ".PDF"
            val pm = getSystemService(Context.PRINT_SERVICE) as PrintManager
            // The print job takes the file name; null attributes let the print dialog choose.
            pm.print(name, PdfPrintAdapter(this, path), null)
        } else {
            showToast("导出失败")
        }
    }

    /**
     * 播放报告项的语音解读（audio_name 为服务器上的文件名）
     */
    fun playAudio(name: String) {
        // Releases any current player and stops its ticks first, so only one file plays.
        stopAudio()
        val player = MediaPlayer()
        mediaPlayer = player
        // setDataSource can throw, for instance on a malformed URL; the catch releases this new
        // player and hides the bar.
        try {
            player.setDataSource("${ApiClient.getInstance()?.baseUrl}/$name")
        } catch (e: Exception) {
            AppLog.errorWithTag(tag, e.message)
            stopAudio()
            return
        }
        // Runs once the stream is prepared; the ticks start only here, so none run while
        // preparing.
        player.setOnPreparedListener {
            cl_play.visibility = View.VISIBLE
            tv_playing.text = name
            pb_play_progress.max = it.duration
            tv_total_time.text = TimeUtils.formatMinuteSecond(it.duration.toLong())
            it.start()
            handler.post(progressRunnable)
        }
        // At the end of the file everything is torn down and the bar hides.
        player.setOnCompletionListener { stopAudio() }
        // Prepares in the background so streaming does not block the main thread; the listeners
        // above fire later.
        player.prepareAsync()
    }

    private fun stopAudio() {
        // Also works with no player, as in onDestroy: the tick loop stops, any player is released,
        // and the bar hides.
        handler.removeCallbacks(progressRunnable)
        mediaPlayer?.release()
        mediaPlayer = null
        cl_play.visibility = View.GONE
    }

    /**
     * 图表项或注意图标的说明弹窗
     */
    fun showDescription(title: String, content: String?, data: List<String>?) {
        XPopup.Builder(this).asCustom(MeasureResultItemPopup(this, title, content, data)).show()
    }

    /**
     * 诊断项的解释弹窗
     */
    fun showExplain(title: String, explain: String?, data: List<String>?) {
        // Same popup as showDescription, with the explanation as its content.
        showDescription(title, explain, data)
    }

    override fun onDestroy() {
        // Stops the ticks and releases the player before the screen goes, so neither outlives it.
        stopAudio()
        super.onDestroy()
    }
}
