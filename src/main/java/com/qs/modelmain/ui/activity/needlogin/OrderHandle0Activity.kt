/*
 * Shows a four-tab list of work orders, where each tab maps to an index from 0 to 3 that is passed
 * to the presenter for loading. The presenter answers through loadSuccess, which replaces the
 * list, resets paging and fills the summary counters, or through loadMoreSuccess, which appends a
 * page. Which tab is current is kept only in the four TextViews' isSelected flags, so the refresh,
 * load-more, onResume and tab click handlers all read those views rather than a field. Calling
 * selectTab both moves the indicator and starts a full reload.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.OrderHandle0Presenter
import com.qs.modelmain.ui.adapter.OrderHandle0Adapter
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.OrderHandle0View
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.OrderHandle0
import com.syrira.shenhai.mvpbase.model.bean.OrderHandle0Data
import com.syrira.shenhai.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_order_handle0.*

@Route(path = "/needLogin/orderHandle0")
class OrderHandle0Activity : BaseActivity<OrderHandle0Presenter>(), OrderHandle0View {
    private lateinit var adapter: OrderHandle0Adapter
    // Next page to request. loadSuccess sets it to 2 and loadMoreSuccess increments it, so the
    // first load-more asks for page 2 and the next one for page 3.
    private var pageIndex: Int = 0
    // Copied from data.total on each full reload. With a total of 3, pages 2 and 3 are requested,
    // and the call at pageIndex 4 ends load-more.
    private var totalPage: Int = 0
    // The same instance is handed to the adapter and indexed by the item click handler, so it is
    // refilled in place and never replaced.
    private var list = ArrayList<OrderHandle0>()


    override fun initPresenter() {
        mPresenter = OrderHandle0Presenter(mContext)
    }

    override fun getLayoutId() = R.layout.activity_order_handle0

    override fun initData() {
        ivBack.clickWithTrigger {
            finish()
        }
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        // Chooses the 0–3 index from the selected tab, the same mapping selectTab uses. If no tab
        // is selected, nothing is requested.
        swipe_refresh.setOnRefreshListener {
            if (tv_order_pool.isSelected) {
                mPresenter.loadData(0)
            } else if (tv_order_handling.isSelected) {
                mPresenter.loadData(1)
            } else if (tv_order_finished.isSelected) {
                mPresenter.loadData(2)
            } else if (tv_order_cancel.isSelected) {
                mPresenter.loadData(3)
            }
        }


        adapter = OrderHandle0Adapter(list)
        adapter.emptyView = ParkUtils.getEmptyView(mContext, "暂无工单信息", R.drawable.order_empty)
        // Load-more sends the selected tab's index together with pageIndex, and the presenter's
        // callback then advances pageIndex.
        adapter.setOnLoadMoreListener({
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd()
            } else {
                if (tv_order_pool.isSelected) {
                    mPresenter.loadMoreData(0, pageIndex)
                } else if (tv_order_handling.isSelected) {
                    mPresenter.loadMoreData(1, pageIndex)
                } else if (tv_order_finished.isSelected) {
                    mPresenter.loadMoreData(2, pageIndex)
                } else if (tv_order_cancel.isSelected) {
                    mPresenter.loadMoreData(3, pageIndex)
                }

            }
        }, rv_list)

        adapter.adapterClickWithTrigger {
            // The third argument is true only while the first tab is selected. The position
            // indexes list, so list must match the adapter's rows.
            ARouterCenter.goOrderHandleDetail0Activity(list[it].opId, list[it].odId, tv_order_pool.isSelected)
        }
        rv_list.adapter = adapter

        // Only marks the first tab. No request is made here, because loading comes from selectTab,
        // as in onResume.
        tv_order_pool.isSelected = true
        tv_order_pool.clickWithTrigger {
            selectTab(tv_order_pool, tv_order_handling, tv_order_finished, tv_order_cancel)
            swipe_refresh.visibility = View.VISIBLE
        }
        tv_order_handling.clickWithTrigger {
            selectTab(tv_order_handling, tv_order_pool, tv_order_finished, tv_order_cancel)
            swipe_refresh.visibility = View.VISIBLE
        }
        tv_order_finished.clickWithTrigger {
            selectTab(tv_order_finished, tv_order_pool, tv_order_handling, tv_order_cancel)
            swipe_refresh.visibility = View.VISIBLE
        }
        tv_order_cancel.clickWithTrigger {
            selectTab(tv_order_cancel, tv_order_pool, tv_order_finished, tv_order_handling)
            swipe_refresh.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-selecting the current tab reloads it, so the list is fetched again each time the
        // screen resumes.
        if (tv_order_pool.isSelected) {
            selectTab(tv_order_pool, tv_order_handling, tv_order_finished, tv_order_cancel)
        } else if (tv_order_handling.isSelected) {
            selectTab(tv_order_handling, tv_order_pool, tv_order_finished, tv_order_cancel)
        } else if (tv_order_finished.isSelected) {
            selectTab(tv_order_finished, tv_order_pool, tv_order_handling, tv_order_cancel)
        } else if (tv_order_cancel.isSelected) {
            selectTab(tv_order_cancel, tv_order_pool, tv_order_finished, tv_order_handling)
        }
    }

    override fun loadSuccess(data: OrderHandle0Data) {
        rv_list.visibility = View.VISIBLE
        swipe_refresh.isRefreshing = false
        totalPage = data.total
        // A full reload counts as page 1 already fetched, so paging restarts from 2.
        pageIndex = 2
        tv_handling.text = data.oders.toString()
        tv_overdue_unresolved.text = data.expiredNum.toString()
        tv_handle_week.text = data.weekFinish.toString()
        tv_handle_month.text = data.monthFinish.toString()
        // Clears and refills the shared list rather than assigning a new one, which keeps the
        // click handler's indexes in step with what the adapter shows.
        list.clear()
        list.addAll(data.list)
        adapter.setNewData(list)
    }

    override fun loadMoreSuccess(data: OrderHandle0Data) {
        pageIndex++
        adapter.addData(data.list)
        adapter.loadMoreComplete()
    }

    // The first argument is the tab to select and the other three are cleared. The first
    // argument's id picks which indicator view (v_0 to v_3) is shown and which index is loaded. An
    // id outside the four tabs changes only the selection flags.
    private fun selectTab(textView1: TextView, textView2: TextView, textView3: TextView, textView4: TextView) {
        textView1.isSelected = true
        textView2.isSelected = false
        textView3.isSelected = false
        textView4.isSelected = false
        when (textView1.id) {
            R.id.tv_order_pool -> {
                v_0.visibility = View.VISIBLE
                v_1.visibility = View.INVISIBLE
                v_2.visibility = View.INVISIBLE
                v_3.visibility = View.INVISIBLE
                mPresenter.loadData(0)
            }
            R.id.tv_order_handling -> {
                v_0.visibility = View.INVISIBLE
                v_1.visibility = View.VISIBLE
                v_2.visibility = View.INVISIBLE
                v_3.visibility = View.INVISIBLE
                mPresenter.loadData(1)
            }
            R.id.tv_order_finished -> {
                v_0.visibility = View.INVISIBLE
                v_1.visibility = View.INVISIBLE
                v_2.visibility = View.VISIBLE
                v_3.visibility = View.INVISIBLE
                mPresenter.loadData(2)
            }
            R.id.tv_order_cancel -> {
                v_0.visibility = View.INVISIBLE
                v_1.visibility = View.INVISIBLE
                v_2.visibility = View.INVISIBLE
                v_3.visibility = View.VISIBLE
                mPresenter.loadData(3)
            }
        }
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }

}
