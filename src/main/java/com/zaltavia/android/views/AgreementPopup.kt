package com.zaltavia.android.views

import android.content.Context
import android.widget.TextView
import com.zaltavia.android.R
import com.zaltavia.android.ResourceIds
import com.lxj.xpopup.core.BottomPopupView

class AgreementPopup(context: Context,var title: String,content: String) : BottomPopupView(context) {

    var privacy: String = content

    override fun getImplLayoutId(): Int {
        return R.layout.popup_agreement
    }
    /**
     * Fills the title and content views from the constructor values each time R() runs, after
     * super.R().
     */
    override fun R() {
        super.R()
        (findViewById<TextView>(ResourceIds.Id.tv_title)).text = title
        (findViewById<TextView>(ResourceIds.Id.tv_content)).text = privacy

    }

}
