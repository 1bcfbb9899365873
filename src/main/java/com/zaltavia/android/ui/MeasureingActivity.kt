package com.zaltavia.android.ui

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.BaseBleActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.zaltavia.android.R
import com.zaltavia.android.adapter.ViewPagerAdapter
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.entity.DetectionEntity
import com.zaltavia.android.entity.ParseValue
import com.zaltavia.android.ui.fragment.MeasuringFragment
import com.zaltavia.android.utils.AppLog

@Route(path = "/app/measureing")
class MeasureingActivity : BaseBleActivity() {
    override fun onBeforeSetup() {}

    val tag :String = "devmessage"

    override fun getLayoutId(): Int = R.layout.activity_measureing

    private var detectionList: MutableList<DetectionEntity.DetectionInfo> = mutableListOf()
    private var fragmentsById: MutableMap<Int, MeasuringFragment> = mutableMapOf()
    var measureType = 0
    override fun onServiceReady() {
        TODO("Not yet implemented")
    }

    override fun initView() {
        ARouter.getInstance().inject(this)

        // Tabs and fragments are built from the detection list BleManager currently holds.
        detectionList = MyBluetoothManager.getInstance().detectionInfos

        val titles: MutableList<String> = mutableListOf()
        val fragList: MutableList<Fragment> = mutableListOf()

        var index = 0
        // Without a "type" extra, measureType stays 0 and the first tab opens.
        if (intent.hasExtra("type")) { measureType = intent.getIntExtra("type", 0) }
        detectionList?.forEachIndexed { i, label ->
            titles.add(label.title)

            val currentFragment = MeasuringFragment()
            val bundle = Bundle().apply { putParcelable("data", label) }
            currentFragment.arguments = bundle
            fragList.add(currentFragment)

            // The starting tab is the one whose id equals measureType. If none matches, index
            // stays 0.
            if(label.id.toInt()==measureType){
                index = i
            }
            // Incoming readings are routed by this id. If two detections share an id, only the
            // later fragment receives data.
            fragmentsById[label.id.toInt()] = currentFragment
        }
        val mAdapter = ViewPagerAdapter(supportFragmentManager, fragList, titles)
        findViewById<ViewPager>(R.id.vp_detection).adapter = mAdapter

        findViewById<TabLayout>(R.id.tl_items).setupWithViewPager(findViewById(R.id.vp_detection))
        findViewById<TabLayout>(R.id.tl_items).addOnTabSelectedListener(TabSelectionListener())
        // Index 0 is already the pager's default page.
        if (index != 0) {
            findViewById<ViewPager>(R.id.vp_detection).currentItem = index
        }

        // Keeps every page alive so off-screen fragments are not torn down between readings. With
        // an empty list, ViewPager treats values below 1 as 1.
        findViewById<ViewPager>(R.id.vp_detection).offscreenPageLimit = detectionList.size
    }

    override fun initData() {
        val ivBack: ImageView = findViewById(R.id.iv_back)
        // Taps within 500 ms of the last accepted one are ignored
        var lastClickTime = 0L
        ivBack.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 500L) {
                lastClickTime = currentTimeMillis
                finish()
            } else {
                AppLog.debugWithTag("onClick", "\u70b9\u51fb\u8fc7\u5feb\uff0c\u53d6\u6d88\u89e6\u53d1")
            }
        }
    }

    override fun bindEvents() {}

    class TabSelectionListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    override fun onWaveData(ekgs: List<Int>?, parseValue: ParseValue?) {
        if (parseValue != null) {
            AppLog.debugWithTag(tag, "parseValue.type " + parseValue.type + " ")
            val type = parseValue.type

            // Type 107 reports its reading as a float
            if (type == 107) {
                // parseValue.type is looked up as a detection id. Readings with no matching
                // fragment are dropped.
                fragmentsById[type]?.addFloatValue(parseValue.valueFloat)
            }else{
                fragmentsById[type]?.addValue(parseValue.value)
            }

        }
    }

    override fun onInfo(status: Int, msg: String?) {
    }

    override fun onWarning(status: Int, msg: String?) {
    }
}
