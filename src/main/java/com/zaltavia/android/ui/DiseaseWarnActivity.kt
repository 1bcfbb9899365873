/*
 * Shows a DiseaseWarnFragment for the "/app/diseasewarn" route: bindEvents injects the "disease"
 * and "itemId" extras, then copies them into the fragment's arguments before adding it to
 * fl_container.
 */
package com.zaltavia.android.ui

import android.os.Bundle
import android.view.View
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.R
import com.zaltavia.android.ui.fragment.DiseaseWarnFragment

@Route(path = "/app/diseasewarn")
class DiseaseWarnActivity : BaseActivity() {

    private var warnFragment = DiseaseWarnFragment()

    override fun onBeforeSetup() {

    }

    override fun initView() {

    }

    @Autowired(name = "disease")
    lateinit var disease: String

    @Autowired(name = "itemId")
    lateinit var itemId: String

    override fun initData() {
    }

    override fun bindEvents() {
        // Injection must run before the isInitialized check, because it is what assigns disease
        // and itemId from the intent extras.
        ARouter.getInstance().inject(this)
        // With no "disease" extra, no fragment is attached and the container stays empty.
        if (this::disease.isInitialized) {
            val bundle = Bundle()
            bundle.putString("disease", disease)
            bundle.putString("itemId", itemId)
            warnFragment.setArguments(bundle)
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, warnFragment).commit()

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_disease_warning
    }

    override fun getView(): View {
        return findViewById(R.id.include_error)
    }
}
