/*
 * Lists the user's service orders in pages and lets them start a new request once the presenter
 * allows it. The first page comes from loadData and replaces the list; later pages come from
 * loadMoreData and are appended. Tapping tv_add only calls checkIsCan, and navigation to the add
 * screen happens in checkIsCanSuccess.
 */
package com.qs.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterConfig
import com.qs.modelmain.presenter.PropertyServiceCenterPresenter
import com.qs.modelmain.ui.adapter.OrderServiceAdapter
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.PropertyServiceCenterView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.OrderService
import com.syrira.shenhai.mvpbase.model.bean.OrderServiceData
import kotlinx.android.synthetic.main.activity_property_service_center.*

/**
 * 物业服务：我提交的服务单（分页），可以时发起新的服务申请
 */
@Route(path = "/needLogin/check/propertyServiceCenter")
class PropertyServiceCenterActivity : BaseActivity<PropertyServiceCenterPresenter>(), PropertyServiceCenterView {

    // Page the next load-more asks for. It is set to 2 when the first page arrives and goes up
    // after each extra page.
    private var pageIndex = 0
    private var totalPage = 0
    private val mList = ArrayList<OrderService>()
    private lateinit var mAdapter: OrderServiceAdapter

    override fun initPresenter() {
        mPresenter = PropertyServiceCenterPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_property_service_center

    override fun initData() {
        tv_title.text = "物业服务"
        iv_back.clickWithTrigger { finish() }

        mAdapter = OrderServiceAdapter(mList)
        mAdapter.setEmptyView(ParkUtils.getEmptyView(mContext, "暂无服务记录"))
        mAdapter.setOnLoadMoreListener({
            // Example with totalPage 2: after the first page pageIndex is 2, page 2 is fetched and
            // pageIndex becomes 3, so the next scroll ends loading.
            if (pageIndex > totalPage) {
                mAdapter.loadMoreEnd()
            } else {
                mPresenter.loadMoreData(pageIndex)
            }
        }, rv_list)
        rv_list.adapter = mAdapter

        tv_add.clickWithTrigger { mPresenter.checkIsCan() }
        mPresenter.loadData()
    }

    override fun loadSuccess(data: OrderServiceData) {
        totalPage = data.totalPage
        // Paging is reset on every first-page result, so a reload restarts load-more from page 2.
        pageIndex = 2
        mList.clear()
        mList.addAll(data.list)
        mAdapter.setNewData(mList)
    }

    override fun loadMoreSuccess(data: OrderServiceData) {
        pageIndex++
        mAdapter.addData(data.list)
        mAdapter.loadMoreComplete()
    }

    override fun checkIsCanSuccess() {
        ARouter.getInstance().build(ARouterConfig.NEED_ADD_ORDER_SERVICE).navigation()
    }
}
