/*
 * Shows one company service order as a read-only detail screen. The order id comes from the
 * intent, and the presenter loads the order on every resume. loadSuccess then sets the progress
 * header from the order status and rebuilds the form rows from the order's JSON. The evaluate
 * button opens the comment screen only when the loaded data says the order has not been commented
 * on yet. detailData is assigned only in loadSuccess, so the evaluate handler relies on a load
 * having finished.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.CompanyServiceDetailPresenter
import com.qs.modelmain.ui.adapter.OrderHandleImgAdapter
import com.qs.modelmain.ui.widget.FlowRadioGroup
import com.qs.modelmain.util.DateUtils
import com.qs.modelmain.view.CompanyServiceDetailView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.CompanyServiceDetailData
import com.syrira.shenhai.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_company_service_detail.*
import org.json.JSONArray

/**
 * ARouter uses this path to open the screen; the caller passes the order id as the "odId" int
 * extra.
 */
@Route(path = "/needLogin/companyServiceDetail")
class CompanyServiceDetailActivity :
    BaseActivity<CompanyServiceDetailPresenter>(),
    CompanyServiceDetailView {
    /**
     * Holds the most recent data delivered by the presenter; the evaluate click handler reads it
     * to decide whether to navigate.
     */
    private lateinit var detailData: CompanyServiceDetailData
    /**
     * Used both for the presenter load and for the comment route, so both always refer to the same
     * order.
     */
    private var odId: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_company_service_detail
    }

    override fun initPresenter() {
        mPresenter = CompanyServiceDetailPresenter(mContext)
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }

    override fun initData() {
        // getIntExtra falls back to 0 when the caller omitted the extra, and that 0 is then sent
        // to the presenter as the id.
        odId = intent.getIntExtra("odId", 0)

        toolbar.setBackgroundResource(R.drawable.order_toolbar_bg)
        tv_title.text = "企业服务详情"

        //返回
        iv_back.clickWithTrigger {
            finish()
        }
        // A tap navigates only when isComment() is 0; otherwise it does nothing. The button is
        // visible only for status 4.
        tv_evaluate.clickWithTrigger {
            if (detailData.isComment() == 0) {
                ARouterCenter.goCompanyServiceCommentActivity(odId)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means the screen shows fresh data after another screen
        // returns, for example the evaluate label switching to "已评价".
        mPresenter.loadData(odId)
    }

    override fun loadSuccess(data: CompanyServiceDetailData) {
        // 先清空所有的视图
        ll_content.removeAllViews() //clear all content

        detailData = data
        // Status 1 is pending, 2 and 3 share the dispatched layout, and 4 is finished. Any other
        // value leaves the header as the layout or a previous load set it.
        when (data.odStatus) {
            1 -> {
                tv_progress_center.setTextColor(Color.parseColor("#AAAAAA"))
                tv_progress_end.setTextColor(Color.parseColor("#AAAAAA"))
                iv_progress.setImageResource(R.drawable.ic_order_service_progress_1)
                tv_progress_desc.text = "您的需求已提交"
                // Each status shows its own timestamp: the creation time here, the update time for
                // 2 and 3, and the finish time for 4.
                tv_time_start.text = DateUtils.getDetailDay(data.odCreateTime)

                tv_tip.visibility = View.VISIBLE
                v_progress.visibility = View.GONE
                iv_manager.visibility = View.GONE
                tv_feedback_tip.visibility = View.GONE
                tv_feedback.visibility = View.GONE

                tv_progress_state.setBackgroundResource(R.drawable.shape_ff6363_9)
                tv_progress_state.text = "待处理"
                tv_evaluate.visibility = View.GONE
            }
            2, 3 -> {
                tv_progress_center.setTextColor(Color.parseColor("#ff666666"))
                tv_progress_end.setTextColor(Color.parseColor("#AAAAAA"))
                iv_progress.setImageResource(R.drawable.ic_order_service_progress_2)
                tv_progress_desc.text = "服务任务已派发"
                tv_time_start.text = DateUtils.getDetailDay(data.odUpdateTime)

                tv_tip.visibility = View.GONE
                v_progress.visibility = View.VISIBLE
                iv_manager.visibility = View.VISIBLE
                tv_feedback_tip.visibility = View.VISIBLE
                tv_feedback.visibility = View.VISIBLE
                tv_feedback.text = "您的服务任务已经派发，请耐心等待服务人员为您服务~"

                tv_progress_state.setBackgroundResource(R.drawable.shape_5aa8ff_9)
                tv_progress_state.text = "处理中"
                tv_evaluate.visibility = View.GONE
            }
            4 -> {
                tv_progress_center.setTextColor(Color.parseColor("#ff666666"))
                tv_progress_end.setTextColor(Color.parseColor("#ff666666"))
                // When hasPersonOrder is 0 the progress_4 image is used; any other value uses
                // progress_3.
                if (data.hasPersonOrder == 0) {
                    iv_progress.setImageResource(R.drawable.ic_order_service_progress_4)
                } else {
                    iv_progress.setImageResource(R.drawable.ic_order_service_progress_3)
                }
                tv_progress_desc.text = "您的服务已处理完成"
                tv_time_start.text = DateUtils.getDetailDay(data.odFinishTime)

                tv_tip.visibility = View.GONE
                v_progress.visibility = View.VISIBLE
                iv_manager.visibility = View.VISIBLE
                tv_feedback_tip.visibility = View.VISIBLE
                tv_feedback.visibility = View.VISIBLE
                tv_evaluate.visibility = View.VISIBLE

                // isComment() 0 means not yet commented, which matches the check in the evaluate
                // click handler.
                if (data.isComment() == 0) {
                    tv_evaluate.text = "评价"
                } else {
                    tv_evaluate.text = "已评价"
                }

                // The feedback text is taken from the server only for finished orders; statuses 2
                // and 3 use a fixed waiting message.
                tv_feedback.text = data.odFeedback

                tv_progress_state.setBackgroundResource(R.drawable.shape_17c930_9)
                tv_progress_state.text = "已完成"
            }
        }
        // The request title is set for every status, including ones the when block does not
        // handle.
        tv_request_tip.text = data.orderTypeName

        // odJson must be a JSON array of field objects, each with "type", "label" and "value". The
        // JSONArray constructor throws JSONException on text that is not an array, and entries
        // with unknown types are skipped.
        val jsonArray = JSONArray(data.odJson)
        val length = jsonArray.length()
        for (i in 0 until length) {
            val item = jsonArray.optJSONObject(i)
            when (item.optString("type")) {
                "radio" -> {
                    //单选radio
                    val radioView = LayoutInflater.from(mContext).inflate(R.layout.item_service_add_radio, null)
                    radioView.findViewById<TextView>(R.id.tv_select_tip).text = item.optString("label")
                    val rg_select = radioView.findViewById<FlowRadioGroup>(R.id.rg_select)
                    val options = item.optJSONArray("options")
                    //value值应该就是key
                    val value = item.opt("value")
                    val optionsLength = options.length()
                    for (n in 0 until optionsLength) {
                        val jsonObject = options.optJSONObject(n)
                        val button = LayoutInflater.from(mContext)
                            .inflate(R.layout.item_service_add_radio_button, null) as RadioButton
                        // The option's "value" is the visible label, and its "key" identifies the
                        // choice.
                        button.text = jsonObject.optString("value")
                        val key = jsonObject.opt("key")
                        button.isChecked = key == value
                        // Every option button is disabled, so the group only displays the saved
                        // choice and cannot be changed.
                        button.isEnabled = false
                        rg_select.addView(button)
                    }
                    ll_content.addView(radioView)
                }
                "text" -> {
                    //输入框text
                    val textView = LayoutInflater.from(mContext).inflate(R.layout.item_service_add_text, null)
                    textView.findViewById<TextView>(R.id.tv_text_tip).text = item.optString("label")
                    val et_text = textView.findViewById<EditText>(R.id.et_text)
                    // The field is disabled and greyed out so the submitted text is shown
                    // read-only.
                    et_text.isEnabled = false
                    et_text.setBackgroundResource(R.drawable.shape_fa_3)
                    et_text.setTextColor(Color.parseColor("#999999"))
                    et_text.setText(item.optString("value"))
                    ll_content.addView(textView)
                }
                "file" -> {
                    //图片选择file
                    try {
                        val picView =
                            LayoutInflater.from(mContext).inflate(R.layout.item_service_add_file, null)
                        picView.findViewById<TextView>(R.id.tv_img_tip).visibility = View.GONE
                        val rv_img = picView.findViewById<RecyclerView>(R.id.rv_img)
                        val staggeredGridLayoutManager =
                            StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                        val values = item.optJSONArray("value")
                        val list = arrayListOf<String>()
                        val length2 = values.length()
                        for (n in 0 until length2) {
                            // Each array entry is turned into a string with toString and handed to
                            // the adapter as an image reference.
                            list.add(values.get(n).toString())
                        }
                        val mAdapter = OrderHandleImgAdapter(list)
                        rv_img.layoutManager = staggeredGridLayoutManager
                        rv_img.adapter = mAdapter
                        ll_content.addView(picView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "textarea" -> {
                    //多行输入textarea
                    val areaView = LayoutInflater.from(mContext).inflate(R.layout.item_service_add_textarea, null)
                    areaView.findViewById<TextView>(R.id.tv_area_tip).text = item.optString("label")
                    val et_area = areaView.findViewById<EditText>(R.id.et_area)
                    // The multi-line field gets the same disabled, grey, read-only styling as the
                    // single-line text field.
                    et_area.isEnabled = false
                    et_area.setBackgroundResource(R.drawable.shape_fa_3)
                    et_area.setTextColor(Color.parseColor("#999999"))
                    et_area.setText(item.optString("value"))
                    ll_content.addView(areaView)

                }
            }
        }
    }
}
