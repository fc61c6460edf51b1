/*
 * Shows work orders filtered by service type, in pages. Type tabs are built when the type list
 * arrives. Selecting a tab stores its tag in typeId and reloads the first page, and load-more asks
 * for pageIndex with the same typeId. loadSuccess resets paging and replaces the list,
 * loadMoreSuccess appends, and tapping a row opens its detail by osId.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.support.design.widget.TabLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterConfig
import com.qs.modelmain.presenter.ServiceDestPresenter
import com.qs.modelmain.ui.adapter.ServiceDestAdapter
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.ServiceDestView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.OrderTypeName
import com.syrira.shenhai.mvpbase.model.bean.ServiceDest
import com.syrira.shenhai.mvpbase.model.bean.ServiceDestData
import kotlinx.android.synthetic.main.activity_service_dest.*

/**
 * 服务工作台：按服务类型分页列出工单，点开工单看详情
 */
@Route(path = "/needLogin/serviceDest")
class ServiceDestActivity : BaseActivity<ServiceDestPresenter>(), ServiceDestView {

    // "" asks for every type
    private var typeId: Any = ""
    // Next page for load-more. Each first-page result sets it to 2, each extra page adds one, and
    // it is compared with totalPage to end loading.
    private var pageIndex = 0
    private var totalPage = 0
    private val mList = ArrayList<ServiceDest>()
    private lateinit var mAdapter: ServiceDestAdapter

    override fun initPresenter() {
        mPresenter = ServiceDestPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_service_dest

    override fun initData() {
        tv_title.text = "服务工作台"
        iv_back.clickWithTrigger { finish() }

        mAdapter = ServiceDestAdapter(mList)
        mAdapter.setEmptyView(ParkUtils.getEmptyView(mContext, "暂无工单"))
        mAdapter.setOnLoadMoreListener({
            if (pageIndex > totalPage) {
                mAdapter.loadMoreEnd()
            } else {
                mPresenter.loadMoreData(typeId, "", pageIndex)
            }
        }, rv_list)
        mAdapter.adapterClickWithTrigger {
            // The clicked position indexes mList, which is the same list the adapter shows.
            ARouter.getInstance().build(ARouterConfig.NEED_SERVICE_DEST_DETAIL).withInt("osId", mList[it].osId).navigation()
        }
        rv_list.adapter = mAdapter

        mPresenter.getOrderTypeNameList()
        // The list is requested with typeId "" right away, without waiting for the type tabs.
        mPresenter.loadData(typeId, "")
    }

    override fun getTypeSuccess(data: OrderTypeName) {
        // The first tab added to an empty TabLayout is selected automatically. The listener is
        // only added afterwards, so that selection does not trigger a second load of the all-types
        // list already requested.
        tab_type.addTab(tab_type.newTab().setText("全部").setTag(""))
        data.list.forEach { tab_type.addTab(tab_type.newTab().setText(it.orderTypeName).setTag(it.orderTypeId)) }
        tab_type.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Every tab gets a tag when it is created above, so this is either "" for the all
                // tab or an orderTypeId.
                typeId = tab.tag!!
                mPresenter.loadData(typeId, "")
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun loadSuccess(data: ServiceDestData) {
        totalPage = data.totalPage
        pageIndex = 2
        mList.clear()
        mList.addAll(data.list)
        mAdapter.setNewData(mList)
    }

    override fun loadMoreSuccess(data: ServiceDestData) {
        pageIndex++
        mAdapter.addData(data.list)
        mAdapter.loadMoreComplete()
    }

    override fun testWarnSuccess(data: Any) {
    }
}
