/*
 * Shows a pull-to-refresh, paged list of startup policies, ten per page. initData wires up the
 * views, the adapter and the load-more listener, then asks the presenter for the first page.
 * loadSuccess replaces the list and sets the next page to 2. Each load-more success appends items
 * and advances pageIndex until it passes totalPage. Tapping an item opens a detail page addressed
 * by its policyId.
 */
package com.qs.modelmain.ui.activity.main

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.BusinessPresenter
import com.qs.modelmain.ui.adapter.BusinessAdapter
import com.qs.modelmain.ui.widget.SlideInBottomAnimation
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.BusinessView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.BusinessBean
import com.syrira.shenhai.mvpbase.model.bean.BusinessData
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import kotlinx.android.synthetic.main.activity_business.*

@Route(path = "/main/business")
class BusinessActivity : BaseActivity<BusinessPresenter>(), BusinessView {

    // Page count reported by the server for the current result set; it is set only in loadSuccess.
    private var totalPage = 0
    // The next page number to request; 0 until the first load succeeds.
    private var pageIndex = 0
    // The backing list handed to the adapter; the click handler indexes it by position to get the
    // policyId.
    private val list = ArrayList<BusinessBean>()
    private lateinit var adapter: BusinessAdapter

    override fun initPresenter() {
        mPresenter = BusinessPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_business

    override fun initData() {
        tv_title.text = "创业政策"
        swipe_refresh.setColorSchemeResources(
                R.color.holo_blue_bright,
                R.color.holo_orange_light,
                R.color.holo_red_light,
                R.color.holo_green_light)
        // Pulling down reloads from the first page, which resets paging in loadSuccess.
        swipe_refresh.setOnRefreshListener {
            mPresenter.loadData(10)
        }
        iv_search.clickWithTrigger {
            ARouterCenter.goSearchActivity()
        }
        iv_back.clickWithTrigger {
            finish()
        }


        adapter = BusinessAdapter(list)
        adapter.setEmptyView(ParkUtils.getEmptyView(mContext, "暂时还没有创业政策哦~"))
        adapter.addHeaderView(ParkUtils.getWhiteHead(mContext))
        adapter.setOnLoadMoreListener({
            // Example with pages = 3: after a refresh pageIndex is 2, page 2 loads and it becomes
            // 3, page 3 loads and it becomes 4, and the next trigger ends loading because 4 > 3.
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd()
            } else {
                mPresenter.getMoreList(pageIndex, 10)
            }
        }, rv_list)

        adapter.adapterClickWithTrigger {
            ARouterCenter.goBusinessDetailActivity(
                    list[it].policyId,
                    "${ApiConfig.getH5Url(mContext, "newsDetail")}&policyId=${list[it].policyId}")
        }

        adapter.openLoadAnimation(SlideInBottomAnimation())
        rv_list.adapter = adapter

        mPresenter.loadData(10)
    }

    override fun loadSuccess(data: BusinessData) {
        swipe_refresh.isRefreshing = false

        // The first page counts as page 1, so load-more starts at page 2.
        pageIndex = 2
        totalPage = data.pages
        list.clear()
        list.addAll(data.partList)
        adapter.setNewData(list)
    }

    override fun getMoreListSuccess(data: BusinessData) {
        // Advanced only on success, so a failed page is requested again on the next load-more
        // trigger.
        pageIndex++
        adapter.addData(data.partList)
        adapter.loadMoreComplete()
    }

    override fun showErrorMsg(msg: String) {
        super.showErrorMsg(msg)
        // Stops the refresh spinner on failure as well, since loadSuccess is then never reached.
        swipe_refresh.isRefreshing = false
    }
}
