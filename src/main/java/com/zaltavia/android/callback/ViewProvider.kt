/*
 * Supplier interface whose getView may return null, so callers must handle that case.
 */
package com.zaltavia.android.callback

import android.view.View

/**
 * 抽离View提供者
 */
interface ViewProvider {

    fun getView(): View?
}
