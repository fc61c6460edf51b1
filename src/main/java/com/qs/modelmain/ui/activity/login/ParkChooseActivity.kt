/*
 * Lets the user pick a park from a searchable list and hands the choice back over RxBus. Each
 * change in the search box asks the presenter for channels matching the text, along with this
 * installation's id, and each result rebuilds the list and its adapter. Tapping a row posts the
 * chosen Channel as JSON under ParkUtils.CHOOSE_CHANNEL and closes the screen.
 */
package com.qs.modelmain.ui.activity.login

import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qs.modelmain.R
import com.qs.modelmain.presenter.ParkChoosePresenter
import com.qs.modelmain.ui.adapter.ChooseParkAdapter
import com.qs.modelmain.util.Installation
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.ParkChooseView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.Channel
import com.syrira.shenhai.mvpbase.model.bean.ChannelData
import com.syrira.shenhai.mvpbase.model.helper.AbstractTextChangeWatcher
import com.syrira.shenhai.mvpbase.model.helper.MsgEvent
import com.syrira.shenhai.mvpbase.model.helper.RxBus
import kotlinx.android.synthetic.main.activity_park_choose.*

/**
 * 选择园区：按关键字搜索园区，选中的园区经 RxBus 交回发起选择的页面
 */
@Route(path = "/login/choosePark")
class ParkChooseActivity : BaseActivity<ParkChoosePresenter>(), ParkChooseView {
    // Backs the adapter. It is cleared and refilled on each search result, so click positions
    // index the current results.
    private val list = ArrayList<Channel>()

    override fun initPresenter() {
        mPresenter = ParkChoosePresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_park_choose

    override fun initData() {
        tv_current.text = intent.getStringExtra("parkName")
        rv_park.layoutManager = LinearLayoutManager(mContext)
        et_search.addTextChangedListener(object : AbstractTextChangeWatcher() {
            override fun afterTextChanged(editable: Editable) {
                search(editable.toString())
            }
        })
        // An initial search with an empty keyword fills the list before the user types anything.
        search("")
    }

    private fun search(channelName: String) {
        mPresenter.findChannelListForZJN(null, null, Installation.id(mContext), channelName)
    }

    override fun findChannelListSuccess(data: ChannelData, channelName: String) {
        list.clear()
        list.addAll(data.channelList.list)
        // A new adapter is created for every result because the keyword is passed to its
        // constructor.
        val adapter = ChooseParkAdapter(list, channelName)
        adapter.adapterClickWithTrigger {
            RxBus.post(MsgEvent(Gson().toJson(list[it], Channel::class.java), ParkUtils.CHOOSE_CHANNEL))
            finish()
        }
        rv_park.adapter = adapter
    }
}
