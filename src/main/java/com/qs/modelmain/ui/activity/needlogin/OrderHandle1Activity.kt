/*
 * Shows orders in a refreshable, paged list and opens an order's detail by odId on tap. Every
 * onResume and every swipe refresh reloads the first page through loadData. loadSuccess replaces
 * the list and sets pageIndex to 2, and each loadMoreSuccess appends a page and advances
 * pageIndex. Load-more stops when pageIndex passes totalPage.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterConfig
import com.qs.modelmain.presenter.OrderHandle1Presenter
import com.qs.modelmain.ui.adapter.OrderHandle1Adapter
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.OrderHandle1View
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.OrderHandle1
import com.syrira.shenhai.mvpbase.model.bean.OrderHandle1Data
import com.syrira.shenhai.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_order_handle1.*

/**
 * The department admin's orders, every state in one list; a row opens its detail.
 */
@Route(path = "/needLogin/orderHandle1")
class OrderHandle1Activity : BaseActivity<OrderHandle1Presenter>(), OrderHandle1View {
    private lateinit var adapter: OrderHandle1Adapter
    // The next page to request. It stays 0 until the first loadSuccess sets it to 2.
    private var pageIndex: Int = 0
    private var totalPage: Int = 0
    private var list = ArrayList<OrderHandle1>()

    override fun initPresenter() {
        mPresenter = OrderHandle1Presenter(mContext)
    }

    override fun getLayoutId() = R.layout.activity_order_handle1

    override fun initData() {
        ivBack.clickWithTrigger {
            finish()
        }
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        swipe_refresh.setOnRefreshListener {
            mPresenter.loadData()
        }

        adapter = OrderHandle1Adapter(list)
        adapter.emptyView = ParkUtils.getEmptyView(mContext, "暂无工单信息", R.drawable.order_empty)
        adapter.setOnLoadMoreListener({
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd()
            } else {
                mPresenter.loadMoreData(pageIndex)
            }
        }, rv_list)

        adapter.adapterClickWithTrigger {
            ARouter.getInstance().build(ARouterConfig.NEED_ORDER_HANDLE_DETAIL_1).withInt("odId", list[it].odId).navigation()
        }
        rv_list.adapter = adapter
    }

    // Reloading here also covers the first load, since initData requests nothing, and it reloads
    // the list after returning from a detail page.
    override fun onResume() {
        super.onResume()
        mPresenter.loadData()
    }

    override fun loadSuccess(data: OrderHandle1Data) {
        rv_list.visibility = View.VISIBLE
        // Stops the spinner started by a swipe refresh.
        swipe_refresh.isRefreshing = false
        // totalPage is taken from data.total, and it bounds pageIndex in the load-more check.
        totalPage = data.total
        pageIndex = 2
        list.clear()
        list.addAll(data.list)
        adapter.setNewData(list)
    }

    override fun loadMoreSuccess(data: OrderHandle1Data) {
        // pageIndex advances before the page is appended. For example, after page 2 arrives it
        // becomes 3.
        pageIndex++
        adapter.addData(data.list)
        adapter.loadMoreComplete()
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }

}
