/*
 * Supplies a View on request, and the result may be null.
 */
package app.cache

import android.view.View

interface ViewProvider {
    fun getView(): View?
}
