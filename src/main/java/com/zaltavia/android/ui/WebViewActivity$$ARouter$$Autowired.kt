/*
 * Copies the "url" extra from a WebViewActivity's launch intent into its url field when ARouter
 * injects autowired values.
 */
package com.zaltavia.android.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WebViewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // With no extras bundle, or no "url" key in it, the field keeps its existing value, and a
        // null target throws.
        val substitute = target as WebViewActivity?
        substitute!!.url = if (substitute.getIntent().getExtras() == null) substitute.url else substitute.getIntent()
            .getExtras()!!.getString("url", substitute.url)
    }
}
