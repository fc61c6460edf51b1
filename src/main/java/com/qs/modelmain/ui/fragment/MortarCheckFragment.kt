package com.qs.modelmain.ui.fragment

import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.qs.modelmain.R
import com.qs.modelmain.presenter.DoorCheckFraPresenter
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.DoorCheckFraView
import com.syrira.shenhai.mvpbase.base.BaseFragment
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.model.bean.CodeData
import com.syrira.shenhai.mvpbase.model.bean.Floor
import com.syrira.shenhai.mvpbase.model.bean.OfflineCodeData
import com.syrira.shenhai.mvpbase.utils.QRCodeUtil
import kotlinx.android.synthetic.main.fragment_mortar_check.*

class MortarCheckFragment : BaseFragment<DoorCheckFraPresenter>(), DoorCheckFraView {

    private var type: Int = 0
    private var transAnimator: ObjectAnimator? = null
    private var buildInfo = ""
    private var floorList = ArrayList<Floor>()
    private var fragNumber = ""

    companion object {
        private const val ARG_TYPE = "type"
        private const val FREG_NUM = "num"

        fun newInstance(type: Int, fragNum: String) = MortarCheckFragment().apply {
            arguments = Bundle().apply {
                // Written under ARG_TYPE, the same key initData reads back.
                putInt(ARG_TYPE, type)
                putString(FREG_NUM, fragNum)
            }
        }
    }

    override fun initPresenter() {
        mPresenter = DoorCheckFraPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mortar_check
    }

    override fun initData() {
        type = arguments!!.getInt(ARG_TYPE, 0)
        fragNumber = arguments!!.getString(FREG_NUM)

        // Page "1" hides the swipe hint and hand; every other page shows them.
        if (fragNumber == "1") {
            iv_tip_bg.visibility = View.INVISIBLE
            tv_scroll_tip.visibility = View.INVISIBLE
            iv_hand.visibility = View.INVISIBLE
        } else {
            iv_tip_bg.visibility = View.VISIBLE
            tv_scroll_tip.visibility = View.VISIBLE
            iv_hand.visibility = View.VISIBLE
        }

        ll_refresh.clickWithTrigger { mPresenter.updateCode() }
        tv_more.clickWithTrigger { showMoreDialog() }
        startTransAnim()

        //显示离线码
        if (!mContext.getSharedPref().doorCache.isNullOrEmpty()) {
            // The cached offline code is drawn before the network request, so a QR code still
            // shows without connectivity. Only the first mortar card is used.
            val codeData =
                Gson().fromJson(mContext.getSharedPref().doorCache, OfflineCodeData::class.java)
            val size = ParkUtils.dip2px(mContext, 164f)
            val mortarCardList = codeData.mortarCardList
            if (mortarCardList.isNotEmpty()) {
                val bitmap = QRCodeUtil.createQRCodeBitmap(mortarCardList[0].mortarCardCardNo, size, size)
                iv_code.setImageBitmap(bitmap)
            }
        }

        // Runs after the cached bitmap is set, so a successful response replaces it through Glide
        // in getCodeSuccess.
        mPresenter.getCode()
    }

    private fun showMoreDialog() {
        // Does nothing until getCodeSuccess has filled floorList.
        if (floorList.isNotEmpty()) {
            val dialog = Dialog(mContext, R.style.CustomDialog)
            val inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_door_more, null)
            val tv_build = inflate.findViewById<TextView>(R.id.tv_build)
            val tv_floor_main = inflate.findViewById<TextView>(R.id.tv_floor_main)//楼层主
            val tv_floor = inflate.findViewById<TextView>(R.id.tv_floor)//楼层其它
            val iv_shrink = inflate.findViewById<ImageView>(R.id.iv_shrink)
            tv_build.text = buildInfo
            // The first floor goes in the main field. The loop skips index 0 and joins the rest
            // with "、", e.g., B-3 gives main "A-1" and others "A-2、B-3".
            tv_floor_main.text = floorList[0].buildName + "-" + floorList[0].floorName
            val sb = StringBuilder()
            floorList.forEachIndexed { index, floor ->
                when (index) {
                    0 -> return@forEachIndexed
                    1 -> sb.append(floor.buildName + "-" + floor.floorName)
                    else -> sb.append("、" + floor.buildName + "-" + floor.floorName)
                }
            }
            tv_floor.text = sb.toString()
            iv_shrink.clickWithTrigger { dialog.dismiss() }
            dialog.setContentView(inflate)
            dialog.setCancelable(true)
            dialog.show()
        }
    }

    override fun getCodeSuccess(data: CodeData) {
        // Cleared first so repeated refreshes do not duplicate floors.
        floorList.clear()
        floorList.addAll(data.floorList)
        // With an empty buildList, the previous description and buildInfo are kept.
        if (data.buildList.isNotEmpty()) {
            tv_desc.text = "${getString(R.string.crly)}" + data.buildList[0]
            buildInfo = data.buildList[0]
        }
        Glide.with(mContext).load(data.mortarQRCode).into(iv_code)
    }

    private fun startTransAnim() {
        // Moves the hand from its current offset to 130dp every 1.5s, repeating forever until
        // stopTransAnim cancels it.
        val translationX = iv_hand.translationX
        transAnimator = ObjectAnimator.ofFloat(
            iv_hand, "translationX", translationX,
            ParkUtils.dip2px(mContext, 130f).toFloat()
        )
        transAnimator!!.duration = 1500
        transAnimator!!.repeatCount = ObjectAnimator.INFINITE
        transAnimator!!.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animator repeats infinitely, so it must be cancelled here or it keeps running
        // against the hand view.
        stopTransAnim()
    }

    /**
     * 停止动画
     */
    private fun stopTransAnim() {
        if (transAnimator != null) {
            transAnimator!!.cancel()
        }
    }
}
