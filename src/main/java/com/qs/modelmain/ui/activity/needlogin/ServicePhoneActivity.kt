/*
 * Shows a two-tab screen of phone contacts and service numbers, each in its own list with its own
 * adapter, backed by a presenter that reports results through the ServicePhoneView callbacks.
 * Picking a tab or pulling to refresh asks the presenter for the first page, and the success
 * callbacks replace the list and hide the loading overlay. Load-more requests then use pageIndex
 * and totalPage, which both tabs share and which each first-page load resets. While loading, a
 * small image moves along a curved path driven by an ObjectAnimator.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.ServicePhonePresenter
import com.qs.modelmain.ui.adapter.ContactAdapter
import com.qs.modelmain.ui.adapter.ServeAdapter
import com.qs.modelmain.ui.widget.AnimatorPath
import com.qs.modelmain.ui.widget.BezierEvaluator
import com.qs.modelmain.ui.widget.PathPoint
import com.qs.modelmain.view.ServicePhoneView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.ContactPark
import com.syrira.shenhai.mvpbase.model.bean.ContactPhone
import com.syrira.shenhai.mvpbase.model.bean.ContactPhoneData
import com.syrira.shenhai.mvpbase.model.bean.ServicePhone
import com.syrira.shenhai.mvpbase.model.bean.ServicePhoneData
import com.syrira.shenhai.mvpbase.utils.BaseUtils
import kotlinx.android.synthetic.main.activity_service_phone.*

@Route(path = "/needLogin/servicePhone")
class ServicePhoneActivity : BaseActivity<ServicePhonePresenter>(), ServicePhoneView {

    // Next page to request. A first-page load sets it to 2, and each appended page adds one.
    private var pageIndex = 0
    // Last page number reported by the most recent first-page load of either tab.
    private var totalPage = 0
    // Backing list for the contact adapter. Click handlers look up rows here by adapter position.
    private val mContactList = ArrayList<ContactPhone>()
    private lateinit var mContactAdapter: ContactAdapter
    private val mServeList = ArrayList<ServicePhone>()
    private lateinit var mServeAdapter: ServeAdapter

    override fun initPresenter() {
        mPresenter = ServicePhonePresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_service_phone

    override fun initData() {
        tv_title.text = "服务电话"

        iv_back.clickWithTrigger {
            finish()
        }

        tv_contact.clickWithTrigger {
            selectTab(tv_contact, tv_serve)
        }

        tv_serve.clickWithTrigger {
            selectTab(tv_serve, tv_contact)
        }

        // Pull to refresh reloads only the first page of the tab whose title is selected.
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        swipe_refresh.setOnRefreshListener {
            if (tv_contact.isSelected) {
                mPresenter.loadContactList()
            } else {
                mPresenter.loadServeList()
            }
        }

        mContactAdapter = ContactAdapter(mContactList)
        // Paging stops once pageIndex passes totalPage. For example, with totalPage 3, pages 2 and
        // 3 load (pageIndex ends at 4), and the next trigger calls loadMoreEnd.
        mContactAdapter.setOnLoadMoreListener({
            if (pageIndex > totalPage) {
                mContactAdapter.loadMoreEnd()
            } else {
                mPresenter.loadMoreContactList(pageIndex)
            }
        }, rv_contact)
        // Message, call and order icons act on the tapped row. The service list below has no order
        // action.
        mContactAdapter.adapterChildClickWithTrigger { view, position ->
            if (view.id == R.id.iv_msg) {
                BaseUtils.sendSMS(mContactList[position].contactInformationPhone, mContext)
            } else if (view.id == R.id.iv_call) {
                BaseUtils.Call(mContactList[position].contactInformationPhone, mContext)
            } else if (view.id == R.id.iv_order) {
                mPresenter.goContactInformationOrder(mContactList[position].contactInformationId)
            }
        }
        rv_contact.adapter = mContactAdapter

        mServeAdapter = ServeAdapter(mServeList)
        mServeAdapter.setOnLoadMoreListener({
            if (pageIndex > totalPage) {
                mServeAdapter.loadMoreEnd()
            } else {
                mPresenter.loadMoreServeList(pageIndex)
            }
        }, rv_serve)
        mServeAdapter.adapterChildClickWithTrigger { view, position ->
            if (view.id == R.id.iv_msg) {
                BaseUtils.sendSMS(mServeList[position].serveContactTelephone, mContext)
            } else if (view.id == R.id.iv_call) {
                BaseUtils.Call(mServeList[position].serveContactTelephone, mContext)
            }
        }
        rv_serve.adapter = mServeAdapter

        // Runs last so both lateinit adapters are assigned before any load callback uses them.
        selectTab(tv_contact, tv_serve)
        rotateAnim(iv_loading)
    }

    override fun loadContactSuccess(data: ContactPhoneData) {
        cl_loading.visibility = View.GONE
        // Stops the loader motion started in rotateAnim. Each call to rotateAnim cancels and
        // replaces this field.
        animation.cancel()
        ll_error.visibility = View.GONE
        swipe_refresh.isRefreshing = false
        // Contact data reports its page count as total, while service data uses totalPage.
        totalPage = data.total
        pageIndex = 2
        mContactList.clear()
        mContactList.addAll(data.partList)
        mContactAdapter.setNewData(mContactList)
    }

    override fun loadContactMoreSuccess(data: ContactPhoneData) {
        // Counted after the page arrives, so a failed request asks for the same page again next
        // time.
        pageIndex++
        mContactAdapter.addData(data.partList)
        // Lets the adapter fire the load-more listener again when the user reaches the end.
        mContactAdapter.loadMoreComplete()
    }

    override fun loadServeSuccess(data: ServicePhoneData) {
        cl_loading.visibility = View.GONE
        animation.cancel()
        ll_error.visibility = View.GONE
        swipe_refresh.isRefreshing = false
        totalPage = data.totalPage
        pageIndex = 2
        mServeList.clear()
        mServeList.addAll(data.list)
        mServeAdapter.setNewData(mServeList)
    }

    override fun loadServeMoreSuccess(data: ServicePhoneData) {
        pageIndex++
        mServeAdapter.addData(data.list)
        mServeAdapter.loadMoreComplete()
    }

    override fun goContactInformationOrderSuccess(data: ContactPark, contactInformationId: Int) {
        // Opens the order form with the chosen contact's id and the user name and phone from the
        // response.
        ARouterCenter.goFillOrderMsgActivity(contactInformationId, data.userName, data.userPhone)
    }

    override fun commitInformationOrderSuccess(data: Any) {

    }

    override fun showErrorMsg(msg: String) {
        super.showErrorMsg(msg)
    }

    // Marks textView1 selected, then branches on tv_contact, so the call order of the two views
    // decides which list shows. The hidden list is made INVISIBLE rather than GONE.
    private fun selectTab(textView1: TextView, textView2: TextView) {
        textView1.isSelected = true
        textView2.isSelected = false
        if (tv_contact.isSelected) {
            rv_contact.visibility = View.VISIBLE
            rv_serve.visibility = View.INVISIBLE
            // Requests the first page and then shows the overlay, whose success callback hides it
            // again.
            mPresenter.loadContactList()
            cl_loading.visibility = View.VISIBLE
            rotateAnim(iv_loading)
        } else {
            rv_serve.visibility = View.VISIBLE
            rv_contact.visibility = View.INVISIBLE
            mPresenter.loadServeList()
            cl_loading.visibility = View.VISIBLE
            rotateAnim(iv_loading)
        }
    }

    private lateinit var animation: ValueAnimator
    private lateinit var path: AnimatorPath
    private fun rotateAnim(img: View) {
        // Ends any running loader animation so only one animator drives setFab.
        if (::animation.isInitialized) animation.cancel()
        path = AnimatorPath()
        path.moveTo(0f, 0f)
        // Two quadratic curves, the first through control point (50, -50) to (100, 0) and the
        // second through (50, 50) back to the start, make a closed loop.
        path.secondBesselCurveTo(50f, -50f, 100f, 0f)
        path.secondBesselCurveTo(50f, 50f, 0f, 0f)
        // The "fab" property name makes ObjectAnimator call setFab with each value that
        // BezierEvaluator produces from the first three entries of path.points.
        animation = ObjectAnimator.ofObject(this, "fab", BezierEvaluator(), path.points[0], path.points[1], path.points[2]).apply {
            interpolator = LinearInterpolator()
            duration = 1500
            // With 10 repeats the loop runs 11 times, about 16.5 seconds in all, and then stops
            // even if loading has not finished.
            repeatCount = 10
            start()
        }
    }

    // Invoked by ObjectAnimator through the "fab" property
    fun setFab(newLoc: PathPoint) {
        // Always moves iv_loading, whatever view was passed to rotateAnim.
        iv_loading.translationX = newLoc.mX
        iv_loading.translationY = newLoc.mY
    }
}
