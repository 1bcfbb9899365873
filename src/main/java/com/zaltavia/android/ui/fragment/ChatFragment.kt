/*
 * Shows two switchable lists, contacts and group members, each in a pull-to-refresh list, and
 * keeps the contact list current with a timed reload loop. scheduleRefresh requests the contact
 * list and posts message 1 five seconds later, and handleMessage answers that message by calling
 * scheduleRefresh again, so the loop keeps itself going. Toggling a contact marks it pending in
 * statusList, which the contact adapter reads, sends the request, and on either result posts
 * message 2 to restart the loop through refreshData. Group members load on the first switch to
 * their tab or on pull. Pending messages are removed when state is saved and when the view is
 * destroyed.
 */
package com.zaltavia.android.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zaltavia.android.R
import com.zaltavia.android.adapter.ClickTimeRefFactory
import com.zaltavia.android.adapter.ContactAdapter
import com.zaltavia.android.adapter.ContactListAdapter2
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.ContactListEntity
import com.zaltavia.android.entity.GroupMemberEntity
import com.zaltavia.android.entity.SimpleEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.network.showFragmentError
import com.zaltavia.android.ui.StakeholderEcgActivity
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppSettings
import com.zaltavia.android.utils.UiUtils
import com.zaltavia.android.views.SpaceItemDecoration

/**
 * Passing itself as the Handler.Callback sends every message posted through handler back into
 * handleMessage, on the Looper of the thread that builds the fragment.
 */
class ChatFragment : BaseFragment(), Handler.Callback {

    /**
     * The adapter holds this same list object, and the row click callback indexes into it, so
     * reloads refill it in place instead of replacing it.
     */
    private var contactList: MutableList<ContactListEntity.ContactInfo> = ArrayList<ContactListEntity.ContactInfo>()
    private var contactAdapter: ContactListAdapter2? = null
    var handler: Handler = Handler(this)

    /**
     * Only message 1 is removed here, which stops the reload loop; it starts again whenever
     * scheduleRefresh runs, for example through refreshData, a pull to refresh or a posted message
     * 2.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        AppLog.debugWithTag("devlog", "ChatFragment.kt onSaveInstanceState")
        handler.removeMessages(1)
    }

    /**
     * Uses the same route and request code 100 as tapping the row whose id is "-1".
     */
    private fun onAddContactClick(view: View) {
        ARouter.getInstance().build("/app/addcontact").navigation(this.activity, 100)
    }

    /**
     * Set to 0 by the contacts tab listener and to 1 by the group members tab listener in
     * bindEvents.
     */
    var tabIndex = 0
    /**
     * Set at the start of loadGroupMembers, before any response, so a tab switch while a request
     * is in flight does not start another; it is never set back to false.
     */
    private var membersLoaded = false
    private var groupMemberList = ArrayList<GroupMemberEntity.ContactInfo>()
    private var groupMemberAdapter: ContactAdapter? = null

    // Per-contact detection state: 0 idle, 1 or 2 while a toggle request is pending
    val statusList: MutableList<Int> = mutableListOf(
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    )

    /**
     * Removing message 1 first leaves only one tick pending; without it each call would start a
     * further five-second chain and reloads would pile up.
     */
    override fun refreshData() {
        super.refreshData()
        handler.removeMessages(1)
        scheduleRefresh()
    }

    /**
     * The next tick is posted right away, not after the response, so reloads start every five
     * seconds whatever the response time: a call at 0 ms posts a tick for 5000 ms, whose handling
     * loads again and posts one for 10000 ms.
     */
    private fun scheduleRefresh() {
        loadContacts()
        handler.sendEmptyMessageDelayed(1, 5 * 1000L)
    }

    // 1: periodic contact reload, 2: full refresh
    override fun handleMessage(msg: Message): Boolean {
        // Message 2 goes through refreshData, which also drops any tick still pending before it
        // restarts the loop.
        if (msg.what == 1) {
            scheduleRefresh()
        } else if (msg.what == 2) {
            refreshData()
        }
        return true
    }

    /**
     * Only grows the list by appending zeros and never shrinks it: with 40 entries and 43
     * contacts, indices 40, 41 and 42 are added as 0, while with 30 contacts the extra entries
     * stay.
     */
    private fun syncStatusSize(contactSize: Int) {
        if (statusList.size < contactSize) {
            for (i in statusList.size until contactSize) {
                statusList.add(i, 0)
            }
        }
    }

    /**
     * A current status of "1" marks the row 2 and requests "2"; any other value marks it 1 and
     * requests "1", so "0" gives statusList[index] = 1 and newState "1". index must be below
     * statusList.size, which syncStatusSize keeps for every loaded contact.
     */
    private fun onStatusToggled(uid: String, currentStatus: String, index: Int) {
        val status = currentStatus
        if (status == "1") {
            statusList[index] = 2
        } else {
            statusList[index] = 1
        }
        // Redrawing now lets the adapter show the pending value before the request returns.
        contactAdapter?.notifyDataSetChanged()

        val newState = if (statusList[index] == 2) "2" else "1"

        val toastStr =  getResources().getString(R.string.str_please_wait)

        showToast(toastStr)

        // Both callbacks put the row back to 0 and replace the pending tick with message 2, so the
        // list is reloaded with the server's state.
        ApiClient.Companion.getInstance()?.controlRemote(uid, newState, object : ResultCallback<SimpleEntity?> {
            override fun onError(code: Int, msg: String?) {
                AppLog.debug("开启检测失败 index: $index")
                statusList[index] = 0
                if (msg != null) {
                    showToast(msg)
                }
                // On failure the full refresh is posted with no delay.
                handler.removeMessages(1)
                handler.sendEmptyMessage(2)
            }

            override fun onSuccess(result: SimpleEntity?) {
                handler.removeMessages(1)
                // On success the full refresh is delayed by 500 ms, and the row is reset without a
                // redraw here; the redraw comes when the reload's response arrives.
                handler.sendEmptyMessageDelayed(2, 500)

                if (result != null) showToast(result.msg)
                statusList[index] = 0
            }
        })
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed.
     */
    private fun dialPhone(phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
        startActivity(intent)
    }

    private fun loadContacts() {
        // Needs a stored uid: the !! throws NullPointerException if AppSettings or the uid is
        // null.
        ApiClient.Companion.getInstance()?.getContactList(AppSettings.getInstance()?.getUid()!!, object : ResultCallback<ContactListEntity?> {
            override fun onError(code: Int, msg: String?) {
                // The response can arrive after the view is gone, so the list is looked up again
                // and the callback ends when there is no view.
                val recyclerView = getView()?.findViewById<XRecyclerView>(R.id.rv_contact)
                if (recyclerView == null) return
                recyclerView.refreshComplete()

                // Codes below -2 end the refresh indicator without showing any error; -2 and above
                // go to showFragmentError.
                if (code < -2) return
                showFragmentError(this@ChatFragment, code, msg)
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(result: ContactListEntity?) {
                val recyclerView = getView()?.findViewById<XRecyclerView>(R.id.rv_contact)
                    ?: return
                recyclerView.refreshComplete()
                if (result == null) return

                // A non-zero result code leaves the current list and statuses untouched.
                if (result.code != 0) {
                    return
                }

                val data: ContactListEntity.ContactData = result.data ?: return
                val list = data.list ?: return
                contactList.clear()
                contactList.addAll(list)
                // statusList is grown before the redraw so that every row the adapter binds has a
                // status entry.
                syncStatusSize(contactList.size)
                contactAdapter?.notifyDataSetChanged()
                AppLog.debug("关系人数据已经更新！")
            }
        })
    }

    /**
     * Follows the same response handling as loadContacts but is never rescheduled; it runs only on
     * the first tab switch or a pull on the members list.
     */
    fun loadGroupMembers() {
        membersLoaded = true
        ApiClient.Companion.getInstance()?.getGroupMember(AppSettings.getInstance()?.getUid()!!, object : ResultCallback<GroupMemberEntity?> {
            override fun onError(code: Int, msg: String?) {
                val recyclerView = getView()?.findViewById<XRecyclerView>(R.id.rv_members)
                if (recyclerView == null) return
                recyclerView.refreshComplete()

                if (code < -2) return
                showFragmentError(this@ChatFragment, code, msg)
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(result: GroupMemberEntity?) {
                val recyclerView = getView()?.findViewById<XRecyclerView>(R.id.rv_members)
                if (recyclerView == null) return
                recyclerView.refreshComplete()
                if (result == null) return

                if (result.code != 0) {
                    return
                }

                val list = result.data
                if (list == null) return
                groupMemberList.clear()
                groupMemberList.addAll(list)
                groupMemberAdapter?.notifyDataSetChanged()
                AppLog.debug("群组关系人数据已经更新！")
            }
        })
    }


    /**
     * Nothing loads here; initData starts the contact loop instead.
     */
    override fun lazyLoad() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_chat
    }

    override fun initView() {
        //状态栏部分
        ImmersionBar.with(this).statusBarView(this.getView()?.findViewById<View>(R.id.view_status_bar)).statusBarDarkFont(false).navigationBarColor(R.color.white).navigationBarDarkIcon(true).init()
    }

    /**
     * Needs the inflated view, since each getView()!! throws without it; ends by calling
     * scheduleRefresh, which starts the five-second loop.
     */
    override fun initData() {
        val layoutManager = LinearLayoutManager(context)
        getView()!!.findViewById<XRecyclerView>(R.id.rv_contact).setLayoutManager(layoutManager)
        getView()!!.findViewById<XRecyclerView>(R.id.rv_contact).setPullRefreshEnabled(true)
        getView()!!.findViewById<XRecyclerView>(R.id.rv_contact).setLoadingMoreEnabled(false)

        val actionListener = object : PositionCallback {
            override fun onPositionSelected(position: Int) {
                // A row with id "-1" opens add contact; otherwise check_status "1" opens
                // StakeholderEcgActivity and any other value opens the measure history route, both
                // with the contact's uid and username.
                val contactInfo = contactList[position]
                if ((contactInfo.id == "-1")) {
                    ARouter.getInstance().build("/app/addcontact").navigation(this@ChatFragment.activity, 100)
                } else {
                    if (contactInfo.check_status == "1") {
                        val intent = Intent(this@ChatFragment.requireContext(), StakeholderEcgActivity::class.java)
                        intent.putExtra("uid", contactInfo.uid)
                        intent.putExtra("userName", contactInfo.username)
                        this@ChatFragment.startActivity(intent)
                    } else {
                        ARouter.getInstance().build("/app/measure_history")
                            .withString("id", contactInfo.uid)
                            .withString("user_name", contactInfo.username)
                            .navigation(this@ChatFragment.activity)
                    }
                }
            }
        }

        // The adapter gets contactList and statusList by reference, so changes made here show on
        // the next redraw.
        contactAdapter = ContactListAdapter2(requireContext(), contactList, statusList, { uid, status, position -> onStatusToggled(uid, status, position) }, { phone -> dialPhone(phone) }, actionListener)

        getView()!!.findViewById<XRecyclerView>(R.id.rv_contact)
            .addItemDecoration(SpaceItemDecoration(UiUtils.dp2px(8).toInt(), false))
        getView()!!.findViewById<XRecyclerView>(R.id.rv_contact).setAdapter(contactAdapter)


        getView()!!.findViewById<XRecyclerView>(R.id.rv_contact).setLoadingListener(object :
            XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // Drops the pending tick before restarting so a pull does not add a second reload
                // chain.
                handler.removeMessages(1)
                scheduleRefresh()
            }

            override fun onLoadMore() {
            }
        })
        getView()!!.findViewById<XRecyclerView>(R.id.rv_members).setPullRefreshEnabled(true)
        getView()!!.findViewById<XRecyclerView>(R.id.rv_members).setLoadingMoreEnabled(false)
        // Tapping a member passes the entry as a Parcelable with request code 100's sibling code
        // 101.
        groupMemberAdapter = ContactAdapter(requireContext(), R.layout.item_contact, groupMemberList, { phone -> dialPhone(phone) }, object : PositionCallback {
            override fun onPositionSelected(position: Int) {
                val contactInfo = groupMemberList.get(position)
                ARouter.getInstance().build("/app/edit_group_contact").withParcelable("contact", contactInfo).navigation(
                    this@ChatFragment.activity, 101
                )
            }
        })

        getView()!!.findViewById<XRecyclerView>(R.id.rv_members).setLayoutManager(LinearLayoutManager(this.activity))
        getView()!!.findViewById<XRecyclerView>(R.id.rv_members).addItemDecoration(SpaceItemDecoration(UiUtils.dp2px(8).toInt(), false))
        getView()!!.findViewById<XRecyclerView>(R.id.rv_members).setAdapter(groupMemberAdapter)

        getView()!!.findViewById<XRecyclerView>(R.id.rv_members).setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // A pull on the members list is the only way to reload it after the first load.
                loadGroupMembers()
            }

            override fun onLoadMore() {
            }
        })

        scheduleRefresh()
    }

    override fun bindEvents() {
        (getView()?.findViewById<View>(R.id.tv_add_contact) as TextView).setOnClickListener { view -> onAddContactClick(view) }
        // The listener below reads and writes this holder's element as the time of the last
        // accepted click.
        val relationsLastClickTime = ClickTimeRefFactory.createLongRef(
            getView()?.findViewById<View>(R.id.tv_relations),
            "tv_relations"
        )
        val relationsClickListener = View.OnClickListener {
            val timestamp = System.currentTimeMillis()
            // Clicks within 500 ms of the last accepted one are ignored: a click at 1000 ms
            // followed by one at 1400 ms gives 400, which is not above 500, so the second is only
            // logged; exactly 500 is also ignored.
            if (timestamp - relationsLastClickTime.element > 500) {
                relationsLastClickTime.element = timestamp
                tabIndex = 0
                getView()!!.findViewById<TextView?>(R.id.tv_relations)!!.setTextColor(resources.getColor(R.color.white))
                getView()!!.findViewById<TextView?>(R.id.tv_relations)!!.setBackgroundResource(R.drawable.follers_bg_left_select)
                getView()!!.findViewById<TextView?>(R.id.tv_group_members)!!.setTextColor(resources.getColor(R.color.text_color3))
                getView()!!.findViewById<TextView?>(R.id.tv_group_members)!!.setBackgroundResource(R.drawable.follers_bg_right_normal)
                getView()!!.findViewById<XRecyclerView?>(R.id.rv_contact)!!.setVisibility(View.VISIBLE)
                getView()!!.findViewById<XRecyclerView?>(R.id.rv_members)!!.setVisibility(View.GONE)
            } else AppLog.debugWithTag("onClick", "点击过快，取消触发")
        }
        getView()!!.findViewById<View>(R.id.tv_relations)!!.setOnClickListener(relationsClickListener)
        val membersLastClickTime = ClickTimeRefFactory.createLongRef(
            getView()?.findViewById<View>(R.id.tv_group_members),
            "tv_group_members"
        )
        val membersClickListener = View.OnClickListener {
            val timestamp = System.currentTimeMillis()
            // The same 500 ms rule applies, with a holder of its own so the two tabs are timed
            // apart.
            if (timestamp - membersLastClickTime.element > 500) {
                membersLastClickTime.element = timestamp
                tabIndex = 1
                getView()!!.findViewById<TextView?>(R.id.tv_relations)!!.setTextColor(resources.getColor(R.color.text_color3))
                getView()!!.findViewById<TextView?>(R.id.tv_relations)!!.setBackgroundResource(R.drawable.follers_bg_left_normal)
                getView()!!.findViewById<TextView?>(R.id.tv_group_members)!!.setTextColor(resources.getColor(R.color.white))
                getView()!!.findViewById<TextView?>(R.id.tv_group_members)!!.setBackgroundResource(R.drawable.follers_bg_right_select)
                getView()!!.findViewById<XRecyclerView?>(R.id.rv_members)!!.setVisibility(View.VISIBLE)
                getView()!!.findViewById<XRecyclerView?>(R.id.rv_contact)!!.setVisibility(View.GONE)
                // Group members are fetched only on the first switch to this tab; later switches
                // show the list already held.
                if (!membersLoaded) loadGroupMembers()
            } else AppLog.debugWithTag("onClick", "点击过快，取消触发")
        }
        getView()!!.findViewById<View>(R.id.tv_group_members)!!.setOnClickListener(membersClickListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the periodic reload chain and any pending full refresh when the view is gone.
        handler.removeMessages(1)
        handler.removeMessages(2)
    }
}
