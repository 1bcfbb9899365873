package com.zaltavia.android.views

import android.content.Context
import android.widget.TextView
import com.zaltavia.android.R
import com.lxj.xpopup.core.BottomPopupView

class AgreementPopup(context: Context,var title: String,content: String) : BottomPopupView(context) {

    var privacy: String = content

    override fun getImplLayoutId(): Int {
        return R.layout.popup_agreement
    }
    /**
     * Fills the title and content views from the constructor values each time onCreate() runs, after
     * super.onCreate().
     */
    override fun onCreate() {
        super.onCreate()
        (findViewById<TextView>(R.id.tv_title)).text = title
        (findViewById<TextView>(R.id.tv_content)).text = privacy

    }

}
