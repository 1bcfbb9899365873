/*
 * Handles a pick from the contact list: only when the host is MainActivity does it close the
 * contact group dialog and switch the user to the chosen contact.
 */
package com.zaltavia.android.ui.fragment

import androidx.fragment.app.FragmentActivity
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.entity.ContactGroupEntity
import com.zaltavia.android.ui.MainActivity

/**
 * 联系人切换回调
 */
class ContactSelectCallback(
    private val activity: FragmentActivity?,
    private val homeFragment: HomeFragment,
    private val contactList: List<ContactGroupEntity.ContactInfo>
) : PositionCallback {

    /**
     * position indexes contactList directly, so it must lie in 0 until contactList.size.
     */
    override fun onPositionSelected(position: Int) {
        if (activity is MainActivity) {
            homeFragment.contactGroupDialog?.dismiss()
            activity.switchUser(contactList[position])
        }
    }
}
