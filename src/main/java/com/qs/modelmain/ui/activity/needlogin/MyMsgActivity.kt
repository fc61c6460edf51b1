/*
 * Shows the user's messages in pages and opens a message's detail with its id, content and
 * formatted creation time. pageIndex starts at 1, the page-1 response replaces the list, later
 * responses are appended, and every success advances pageIndex. An RxBus event with code 1006
 * restarts paging from page 1.
 */
package com.qs.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.MyMsgPresenter
import com.qs.modelmain.ui.adapter.MyMsgAdapter
import com.qs.modelmain.util.DateUtils
import com.qs.modelmain.view.MyMsgView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.MyMsgBean
import com.syrira.shenhai.mvpbase.model.bean.MyMsgData
import com.syrira.shenhai.mvpbase.model.helper.MsgEvent
import com.syrira.shenhai.mvpbase.model.helper.RxBus
import kotlinx.android.synthetic.main.activity_my_msg.*

/**
 * 我的消息：分页列出用户的消息，点开消息详情；删除了消息（RxBus 的 1006）时重新加载
 */
@Route(path = "/needLogin/myMsg")
class MyMsgActivity : BaseActivity<MyMsgPresenter>(), MyMsgView {
    private val list = ArrayList<MyMsgBean>()
    private lateinit var adapter: MyMsgAdapter
    private var pageIndex = 1
    private var totalPage = 0

    override fun initPresenter() {
        mPresenter = MyMsgPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_my_msg

    override fun initData() {
        tv_title.text = "我的消息"
        iv_back.clickWithTrigger { finish() }
        adapter = MyMsgAdapter(list)
        adapter.setOnLoadMoreListener({
            // Once pageIndex passes the page count from the last response, further scrolls only
            // end loading.
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd()
            } else {
                mPresenter.getMyMsgList(pageIndex)
            }
        }, rv_list)
        adapter.adapterClickWithTrigger {
            ARouterCenter.goMsgDetailActivity(list[it].messageId, list[it].messageContent, DateUtils.getYearMonthDayHourMinute(list[it].messageCreateTime))
        }
        rv_list.adapter = adapter
        // The bus subscription goes through the presenter's addSubscribe, alongside its request
        // subscriptions, rather than being held by the activity.
        mPresenter.addSubscribe(RxBus.toObservable(MsgEvent::class.java)
                .filter { it.code == 1006 }
                .subscribe {
                    // Resetting to 1 makes the next success clear and replace the list instead of
                    // appending to it.
                    pageIndex = 1
                    mPresenter.getMyMsgList(pageIndex)
                })
        mPresenter.getMyMsgList(pageIndex)
    }

    override fun getMyMsgListSuccess(data: MyMsgData) {
        totalPage = data.pages
        if (pageIndex == 1) {
            list.clear()
            list.addAll(data.partList)
            adapter.setNewData(list)
        } else {
            adapter.addData(data.partList)
            adapter.loadMoreComplete()
        }
        pageIndex++
    }

    override fun showErrorMsg(msg: String) {
        super.showErrorMsg(msg)
        adapter.loadMoreFail()
    }
}
