/*
 * Lays out a horizontal row of equal-width tabs built from TabInfo entries, loading each icon with
 * Glide. setTabs stores the data and the click callback, then bindTabs rebuilds every child and
 * resets the selection to the first tab. The selection lives in currentIndex. Switching tabs loads
 * the old tab's normal icon and the new tab's select icon. tabIcons and tabViews stay
 * index-aligned with tabData, which lets them be looked up by the same index.
 */
package com.zaltavia.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zaltavia.android.R
import com.zaltavia.android.entity.ConfigEntity
import com.zaltavia.android.utils.AppLog

/**
 * 功能说明: 底部tab
 */
class TabBottomView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.buttonStyle
) : LinearLayout(context, attrs, defStyleAttr) {

    private var tabData: List<ConfigEntity.TabInfo>? = null
    private var currentIndex: Int = 0
    private var onTabClick: ((Int) -> Unit)? = null
    private var tabViews = mutableListOf<View>()
    private var tabIcons = mutableListOf<ImageView>()
    private fun createTabView(): View {
        // Inflated with no parent, so the LayoutParams given to addView in bindTabs decide the
        // tab's size.
        return inflate(context, R.layout.item_tab, null)
    }

    init {
        initView()
    }

    private fun initView() {
        orientation = HORIZONTAL
        setBackgroundColor(resources.getColor(R.color.white))
    }

    private fun bindTabs() {
        val list = tabData
        if (list != null) {
            // Views and both lists are cleared before refilling, so indexes stay aligned with the
            // new list when setTabs is called again.
            removeAllViews()
            tabViews.clear()
            tabIcons.clear()
            currentIndex = 0
            list.forEachIndexed { index, tabInfo ->
                val tabView = createTabView()
                val tvName: TextView = tabView.findViewById(R.id.tv_tab_name)
                val ivIcon = tabView.findViewById<ImageView>(R.id.iv_tab_icon)
                // Only the first tab gets its select icon, matching currentIndex being reset to 0.
                Glide.with(this).load(if (index == 0) tabInfo.select else tabInfo.normal)
                        .into(ivIcon)
                tvName.text = tabInfo.title
                // Zero width with weight 1 splits the row evenly; with 4 tabs, each takes a
                // quarter.
                val params = LayoutParams(0, LayoutParams.MATCH_PARENT)
                params.weight = 1f
                addView(tabView, params)
                tabIcons.add(ivIcon)
                tabViews.add(tabView)
            }
        }
        // Each tab has its own lastClickTime, so the debounce is per tab and quick taps on
        // different tabs all go through.
        tabViews.forEachIndexed { index, view ->
            var lastClickTime = 0L
            // 防抖：500毫秒内的重复点击不触发
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime > 500L) {
                    lastClickTime = currentTimeMillis
                    // The callback fires before the icons swap, and also when the selected tab is
                    // tapped again. In that case both loads target the same icon, and the later
                    // select load is the one that stays.
                    onTabClick?.invoke(index)
                    tabData?.let {
                        Glide.with(this).load(it[currentIndex].normal)
                                .into(tabIcons[currentIndex])
                        Glide.with(this).load(it[index].select)
                                .into(tabIcons[index])
                    }
                    currentIndex = index
                } else {
                    AppLog.debugWithTag("onClick", "点击过快，取消触发")
                }
            }
        }
    }

    fun setTabs(tabData: List<ConfigEntity.TabInfo>, onTabClickBlock: (Int) -> Unit) {
        this.tabData = tabData
        onTabClick = onTabClickBlock
        bindTabs()
    }

    /**
     * Works like a tab tap but without the debounce. index must be a valid position in tabData, or
     * the list lookups throw. Before setTabs, only currentIndex changes.
     */
    fun setCurrentItem(index: Int) {
        onTabClick?.invoke(index)
        tabData?.let {
            Glide.with(this).load(it[currentIndex].normal).into(tabIcons[currentIndex])
            Glide.with(this).load(it[index].select)
                    .into(tabIcons[index])
        }
        currentIndex = index
    }
}
