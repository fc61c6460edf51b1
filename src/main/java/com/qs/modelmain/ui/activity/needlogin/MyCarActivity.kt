/*
 * Lists the user's vehicles and, on tap, shows that vehicle's details and pass records as a text
 * block. The first page comes from myCarsList. Later pages come from myCarsMoreList with
 * pageIndex, which names the next page to fetch. Tapping a row requests the vehicle's detail by
 * vehicleId and renders it as text.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.presenter.MyCarPresenter
import com.qs.modelmain.ui.adapter.MyCarAdapter
import com.qs.modelmain.util.DateUtils
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.MyCarView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.CarList
import com.syrira.shenhai.mvpbase.model.bean.MyCarData
import com.syrira.shenhai.mvpbase.model.bean.MyCarDetailData
import kotlinx.android.synthetic.main.activity_my_car.*

/**
 * 我的车辆：分页列出车辆，点一辆在列表上方显示它的详情与进出记录
 */
@Route(path = "/needLogin/myCar")
class MyCarActivity : BaseActivity<MyCarPresenter>(), MyCarView {
    private val list = ArrayList<CarList>()
    private lateinit var adapter: MyCarAdapter
    // Starts at 2 because myCarsList loads the first page without a page number. myCarsListSuccess
    // resets it to 2 on every reload.
    private var pageIndex = 2
    private var totalPage = 0

    override fun initPresenter() {
        mPresenter = MyCarPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_my_car

    override fun initData() {
        tv_title.text = "我的车辆"
        iv_back.clickWithTrigger { finish() }
        adapter = MyCarAdapter(list)
        adapter.setEmptyView(ParkUtils.getEmptyView(mContext, "暂无车辆"))
        adapter.setOnLoadMoreListener({
            // Example: totalPage = 3 lets pages 2 and 3 load. After the second append pageIndex is
            // 4 and loading ends.
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd()
            } else {
                mPresenter.myCarsMoreList(pageIndex)
            }
        }, rv_list)
        adapter.adapterClickWithTrigger {
            mPresenter.getCarDetail(list[it].vehicleId)
        }
        rv_list.adapter = adapter
        mPresenter.myCarsList()
    }

    override fun myCarsListSuccess(data: MyCarData) {
        totalPage = data.totalPage
        pageIndex = 2
        list.clear()
        list.addAll(data.list1)
        adapter.setNewData(list)
    }

    override fun myCarsMoreListSuccess(data: MyCarData) {
        pageIndex++
        adapter.addData(data.list1)
        adapter.loadMoreComplete()
    }

    override fun getCarDetailSuccess(data: MyCarDetailData) {
        val car = data.carDetail
        // Builds one line per field, then one line per pass record with the time first and the
        // gate second, and joins them with newlines.
        val lines = arrayListOf(car.vehicleNumber, "停车场：${car.vehicleCarParkName}", "车位类型：${car.vehicleSpaceType}",
                "到期时间：${DateUtils.getYearMonthDay(car.vehicleEndTime)}", "进出记录：")
        // With no pass records, the text ends at the 进出记录： heading.
        data.carPassList.forEach { lines.add("${DateUtils.getYearMonthDayHourMinute(it.cpPassTime)}  ${it.cpPassGate}") }
        tv_detail.text = lines.joinToString("\n")
        tv_detail.visibility = View.VISIBLE
    }

    override fun showErrorMsg(msg: String) {
        super.showErrorMsg(msg)
        adapter.loadMoreFail()
    }
}
