/*
 * Loads a list of detection items from the API and shows the ones marked visible in a two-column
 * grid. fetchDetections passes its result to setDetections, which copies the full list into
 * detectionList and filters it into visibleDetections. visibleDetections is the list the adapter
 * holds. Because the adapter is called null-safely, data that arrives before initView creates the
 * adapter still lands in the shared list and appears once the adapter is built. Tapping an item
 * either opens a routed disease page or switches MainActivity to its history tab. The info action
 * opens a popup with the item's explanation.
 */
package com.zaltavia.android.ui.fragment

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseBleFragment
import com.gyf.immersionbar.ImmersionBar
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.R
import com.zaltavia.android.adapter.LongCheckDetectionAdapter
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.entity.LongCheckDetectionEntity
import com.zaltavia.android.entity.ParseValue
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.network.showFragmentError
import com.zaltavia.android.ui.MainActivity
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppSettings
import com.zaltavia.android.utils.UiUtils
import com.zaltavia.android.views.GridSpacingItemDecoration
import com.zaltavia.android.views.ViewIntroPopupView
import com.lxj.xpopup.XPopup

class DetectionFragment : BaseBleFragment(), Handler.Callback {

    private val tag = "LongCheckTag"

    override fun getLayoutId(): Int {
        return R.layout.fragment_long_check
    }

     var isRefreshing: Boolean =false;

    override fun initData() {
        fetchDetections()
        // Report the current Bluetooth state once on start
        onWarning(
            MyBluetoothManager.getInstance().getBluetoothState(), ""
        )
    }

    private fun fetchDetections() {
        // If no ApiClient instance exists, the safe call skips the request and the lists stay as
        // they were.
        ApiClient.getInstanceOrNull()
            ?.getDisease(object : ResultCallback<LongCheckDetectionEntity?> {
                override fun onError(code: Int, msg: String?) {
                    showFragmentError(this@DetectionFragment, code, msg)
                }

                override fun onSuccess(result: LongCheckDetectionEntity?) {
                    // A null result, data or list leaves the current items untouched rather than
                    // clearing them.
                    result?.data?.list?.let {
                        setDetections(it)
                    }
                }
            })
    }

    private val detectionList: MutableList<LongCheckDetectionEntity.DetectionInfo> = mutableListOf()
    private val visibleDetections: MutableList<LongCheckDetectionEntity.DetectionInfo> = mutableListOf()
    private var detectionAdapter: LongCheckDetectionAdapter? = null

    private fun setDetections(orderDetection: List<LongCheckDetectionEntity.DetectionInfo>) {
        detectionList.clear()
        detectionList.addAll(orderDetection)
        filterVisibleDetections()
        detectionAdapter?.notifyDataSetChanged()
    }

    private fun filterVisibleDetections() {
        visibleDetections.clear()
        detectionList.forEach {
            // Only the exact string "1" counts as visible; any other value, including null, hides
            // the item.
            if (it.is_show == "1") {
                visibleDetections.add(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun bindEvents() {
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(view?.findViewById<View>(R.id.view_status_bar))
            .statusBarDarkFont(false)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true)
            .init()

        // The span count of 2 matches the column count given to the spacing decoration below, so
        // the spacing lines up with the columns.
        val layoutManager = GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.rv_detection_items)
            .addItemDecoration(
                GridSpacingItemDecoration(
                    2,
                    UiUtils.dp2px(9).toInt(),
                    true
                )
            )
        requireView().findViewById<RecyclerView>(R.id.rv_detection_items).layoutManager =
            layoutManager
        detectionAdapter = LongCheckDetectionAdapter(
            requireContext(),
            R.layout.item_long_check_detection,
            visibleDetections,
            object : PositionCallback { override fun onPositionSelected(position: Int) {
                // The bounds check guards against a stale position after the visible list has been
                // refilled.
                if (position < visibleDetections.size) {
                    val info = visibleDetections[position]
                    // Items with a non-empty title_en open the routed page with the item id and
                    // title_en as extras. Items without one fall through to the history-tab
                    // switch.
                    if (!TextUtils.isEmpty(info.title_en)) {
                        ARouter.getInstance().build("/app/diseasewarn")
                            .withString("itemId", info.id)
                            .withString(
                                "disease",
                                info.title_en
                            ).navigation()
                    } else {
                        // The tab switch is skipped while the Bluetooth manager reports a check in
                        // progress. It also assumes the host activity is a MainActivity.
                        if (!MyBluetoothManager.getInstance().isChecking()){
                            activity?.let {
                                (it as MainActivity).selectHistoryTab()
                            }
                        }

                    }
                }
            } },
            { info ->
                context?.let { ctx ->
                    val customPopupView = ViewIntroPopupView(ctx, info.explain)
                    // The popup is built only while the fragment has a context, so a tap after
                    // detaching does nothing.
                    XPopup.Builder(ctx).asCustom(customPopupView).show()
                }
            }
        )
        requireView().findViewById<RecyclerView>(R.id.rv_detection_items).adapter = detectionAdapter

        (requireView().findViewById<RecyclerView>(R.id.rv_detection_items).getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)

        AppSettings.getInstance().getTabInfosOrParse()?.let {
            // The title is taken from the second tab entry only when there are at least three
            // entries. For example, with three tabs the second tab's title is used, while with
            // exactly two the layout's own title stays.
            if (it.isNotEmpty() && it.size > 2) {
                requireView().findViewById<TextView>(R.id.tv_title).text = it[1].title
            }
        }
    }

    override fun onDataChanged() {
    }

    override fun onWarning(status: Int, msg: String?) {
        // The status is only logged here; no UI changes with the Bluetooth state.
        AppLog.debugWithTag("MyBluetoothManager","HomeFragment->onStatusChanged: $status")
    }

    override fun onInfo(status: Int, msg: String?) {
    }

    override fun onWaveData(ekgs: List<Int>?, parseValue: ParseValue?) {
    }

    override fun onTimeChanged(time: String) {
    }

    override fun handleMessage(msg: Message): Boolean {
        // Returning true marks every message as handled without acting on it.
        return true
    }

    override fun onSyncSuccess() {
        super.onSyncSuccess()
    }
}
