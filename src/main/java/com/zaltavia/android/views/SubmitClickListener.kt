/*
 * Throttles submit taps using the shared last-click time, then joins the uid of every selected
 * contact into one comma-separated string. With at least one selection it passes the string to the
 * popup's callback and dismisses the popup; with none it shows a toast and leaves the popup open.
 */
package com.zaltavia.android.views

import android.view.View
import android.widget.Toast
import com.zaltavia.android.utils.AppLog
import kotlin.jvm.internal.Ref

class SubmitClickListener(
    private val ref : Ref.LongRef,
    private val interval :Long,
    private val target : View,
    private val popup : SendContactPopupView ): View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // An accepted click updates the stored time, and a tap within interval ms of the last
        // accepted one is only logged.
        if (now - ref.element > interval) {
            ref.element = now

            val contactIds = StringBuilder()
            for(contact in popup.contactList){
                if(contact.select){
                    // A comma goes only between ids, so selected uids 7 and 12 give 7,12.
                    if(contactIds.isNotEmpty()){
                        contactIds.append(",")
                    }
                    contactIds.append(contact.uid)
                }
            }

            if(contactIds.isEmpty()){
                Toast.makeText(popup.context,"请选择联系人",Toast.LENGTH_SHORT).show()
            }else {
                // The callback receives the ids before dismiss() is called.
                popup.onEditDetectionListener.invoke(contactIds.toString())
                popup.dismiss()
            }
        } else {
            AppLog.debugWithTag("onClick", "点击过快，取消触发")
        }
    }
}
