/*
 * Shows the contact list for the uid stored in AppSettings in a pull-to-refresh XRecyclerView, and
 * opens the add-contact route for new or existing entries. loadContacts fetches the list, refills
 * contactList in place and notifies the adapter. It runs once from initView, on every pull-down
 * refresh, and after an add-contact screen returns RESULT_OK for request code 100. Tapping a row
 * sends that contact to the add-contact route, while the add button sends none. The add and back
 * buttons each drop repeated taps, using a timestamp held in a ClickTimeRefFactory reference.
 */
package com.zaltavia.android.ui

import com.zaltavia.android.adapter.ClickTimeRefFactory
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zaltavia.android.R
import com.zaltavia.android.adapter.ContactListAdapter
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.ContactListEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.network.showActivityError
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppSettings
import com.zaltavia.android.utils.UiUtils
import com.zaltavia.android.views.SpaceItemDecoration
import kotlinx.android.synthetic.main.activity_my_contact.*

@Route(path = "/app/mycontact")
class MyContactActivity : BaseActivity()  {

    val logTag = "yskcontact"

    private var adapter:ContactListAdapter? = null
    // Backing list for the adapter; it is only cleared and refilled, never reassigned, so the
    // object passed to the adapter in initView stays the one holding the data.
    private var contactList:MutableList<ContactListEntity.ContactInfo> = mutableListOf()

    private fun loadContacts() {
        // Needs a uid: if AppSettings or its uid is null, the !! throws a NullPointerException
        // before any request is made.
        ApiClient.instance?.getContactList(AppSettings.getInstance()?.getUid()!!,object :ResultCallback<ContactListEntity?>{
            override fun onError(code: Int, msg: String?) {
                // Both callbacks stop the refresh indicator first, so a failed or null response
                // never leaves the pull-down spinner running.
                rv_contact.refreshComplete()
                showError(msg.toString(),mutableListOf<View>())
                // Only codes of -2 or above also reach showActivityError; for example, -3 gets
                // only the showError text.
                if(code>=-2) showActivityError(this@MyContactActivity,code, msg)
            }

            override fun onSuccess(result: ContactListEntity?) {
                rv_contact.refreshComplete()
                if(result != null) {
                    if(result.code == 0) {
                        // If data or its list is null, the previously loaded contacts stay on
                        // screen unchanged.
                        result.data?.list?.let {
                            contactList.clear()
                            contactList.addAll(it)
                            adapter?.notifyDataSetChanged()
                        }
                    } else {
                        // A non-zero server code keeps the old list and passes the server message
                        // to showError together with fl_container.
                        showError(result.msg.toString(),mutableListOf<View>(fl_container))
                    }
                }
            }
        })
    }

    override fun onBeforeSetup() {}

    override fun getLayoutId(): Int {
        return R.layout.activity_my_contact
    }

    override fun initView() {
        ARouter.getInstance().inject(this)
        adapter = ContactListAdapter(this, R.layout.item_contact,
            contactList,object :PositionCallback{
                override fun onPositionSelected(position: Int) {
                    // position indexes contactList directly, so it must match the adapter's row
                    // order; the contact travels as a Parcelable under "contact" with request code
                    // 100.
                    val contact = contactList[position]
                    ARouter.getInstance().build("/app/addcontact")
                        .withParcelable("contact",contact)
                        .navigation(this@MyContactActivity, 100)
                }
            })
        rv_contact.layoutManager = LinearLayoutManager(this)
        rv_contact.addItemDecoration(SpaceItemDecoration(UiUtils.dp2px(8).toInt(), true))
        rv_contact.adapter = adapter
        rv_contact.setPullRefreshEnabled(true) //启动下拉刷新功能
        rv_contact.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                loadContacts()
            }
            // Paging is not used: only pull-down refresh reloads, and it always fetches the whole
            // list.
            override fun onLoadMore() {}
        })

        // The first fetch happens after the adapter is attached, so notifyDataSetChanged has a
        // target.
        loadContacts()
    }

    override fun initData() {
        // clicks within 500 ms of the last accepted one are ignored
        val tva = ClickTimeRefFactory.createLongRef(tv_add_contact, "tv_add_contact")
        tv_add_contact.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                // Example: if the last accepted tap was at 10,000 ms, a tap at 10,400 ms gives 400
                // and is dropped, while one at 10,600 ms gives 600 and opens the add screen; only
                // accepted taps move the stored time.
                if (currentTime - tva.element > 500L) {
                    tva.element = currentTime
                    ARouter.getInstance().build("/app/addcontact")
                        .navigation(this@MyContactActivity, 100)
                } else {
                    AppLog.debugWithTag("onClick", "点击过快，取消触发")
                }
            }
        })

        val iva = ClickTimeRefFactory.createLongRef(iv_back, "iv_back")
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if(currentTime - iva.element > 500L) {
                    iva.element = currentTime
                    finish()
                } else {
                    AppLog.debugWithTag("onClick", "点击过快，取消触发")
                }
            }
        })
    }

    override fun bindEvents() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the add button and row taps use request code 100, so returning from either with
        // RESULT_OK reloads the list, and a cancelled return leaves it as is.
        if(resultCode == RESULT_OK && requestCode == 100) {
            AppLog.debugWithTag(logTag,"onActivityResult")
            loadContacts()
        }
    }

    override fun getView(): View {
        return include_error
    }

}
