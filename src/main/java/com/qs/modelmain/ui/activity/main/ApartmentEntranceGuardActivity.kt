/*
 * Shows the logged-in user's apartment door QR code and lets them switch between their rooms.
 * initData greets the user from the profile JSON stored in shared preferences and asks the
 * presenter for the user's rooms. getUserHouseListSuccess shows the first room and requests its QR
 * code. getGuardDetailSuccess then shows the image or a failure hint. Choosing a room in the
 * drop-down popup repeats that request for the chosen room. The shared field time must be set
 * before each getGuardDetail call, because the validity text is formatted from it when the result
 * arrives.
 */
package com.qs.modelmain.ui.activity.main

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.DividerItemDecoration
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qs.modelmain.R
import com.qs.modelmain.presenter.ApartmentEntranceGuardPresenter
import com.qs.modelmain.ui.adapter.PopupWindowApartmentEntranceGuardChangeRoomAdapter
import com.qs.modelmain.util.DateUtils
import com.qs.modelmain.view.ApartmentEntranceGuardView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.sharedPref
import com.syrira.shenhai.mvpbase.model.bean.ApartmentEntranceGuardCode
import com.syrira.shenhai.mvpbase.model.bean.ApartmentRoomData
import com.syrira.shenhai.mvpbase.model.bean.UseInfoBean
import com.syrira.shenhai.mvpbase.utils.GlideImageLoader
import com.syrira.shenhai.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_apartment_entrance_guard.*
import kotlinx.android.synthetic.main.popupwindow_apartment_change_room.view.*

@Route(path = "/main/apartmentEntranceGuard")
class ApartmentEntranceGuardActivity : BaseActivity<ApartmentEntranceGuardPresenter>(), ApartmentEntranceGuardView {

    // Replaced in initData by the profile parsed from shared preferences; only its user name is
    // read, for the greeting.
    private var userInfoData = UseInfoBean()
    //房间到期时间搓
    private var time = 0L

    override fun initPresenter() {
        mPresenter = ApartmentEntranceGuardPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_apartment_entrance_guard

    override fun initData() {

        ivBack.clickWithTrigger {
            finish()
        }
        tvTitle.text = "公寓门禁"

        userInfoData =
                Gson().fromJson(mContext.sharedPref.userInfo, UseInfoBean::class.java)

        tvName.text = "尊敬的${userInfoData.user.userName}用户，您好！"

        // Starts the load chain: the room list arrives in getUserHouseListSuccess, which then
        // triggers the QR code request.
        mPresenter.getUserHouseList()

    }

    override fun getUserHouseListSuccess(data: ArrayList<ApartmentRoomData>) {
        if (!data.isEmpty()) {
            // A non-empty list shows the code panel and hides the empty panel; an empty list does
            // the opposite.
            guardCtl.visibility = View.VISIBLE
            emptyCtl.visibility = View.GONE
            // The label joins building, floor and room code with hyphens, e.g. building A, floor
            // 3, room 301 gives "A-3-301".
            tvRoom.text = data[0].buildingName + "-" + data[0].floorName + "-" + data[0].houseResRoomCode
            // Stored before the request because getGuardDetailSuccess builds the validity date
            // from this field, not from its own arguments.
            time = data[0].apartmentContractEndTime
            mPresenter.getGuardDetail(data[0].houseResDoorNumber, DateUtils.getDetailDay(time))

            // Re-bound on every successful load; with a single room, tapping does nothing.
            ivRoomChange.clickWithTrigger {
                if (data.size > 1) {
                    showRooms(data)
                }
            }
        } else {
            guardCtl.visibility = View.GONE
            emptyCtl.visibility = View.VISIBLE
        }
    }

    override fun getGuardDetailSuccess(data: ApartmentEntranceGuardCode, endTime: String) {
        // An empty image string is treated as no code returned, so a placeholder and a failure
        // hint are shown.
        if (data.image == "") {
            ivCode.setImageResource(R.mipmap.ic_empty_view)
            tvTime.text = "二维码有效期：/"
            tvWarn.text = "提示：获取二维码失败"
        } else {
            GlideImageLoader.loadImage(this, data.image, ivCode)
            tvTime.text = "二维码有效期：${DateUtils.getYearMonthDay(time)}"
            tvWarn.text = "提示：请将二维码对准门锁扫描区域尝试扫描"
        }
    }

    /**
     * 弹出显示了楼栋的弹出窗口
     */
    private fun showRooms(data: ArrayList<ApartmentRoomData>) {
        //弹出的窗口展示房间列表
        changeBackground(0.5f)
        val mMenuView =
                LayoutInflater.from(this).inflate(R.layout.popupwindow_apartment_change_room, null)
        // The popup is as wide as roomCtl so it lines up under the room row; it is focusable so it
        // takes touch input while open.
        val window = PopupWindow(mMenuView, roomCtl.width,
                ConstraintLayout.LayoutParams.WRAP_CONTENT, true)
        // Undoes the 0.5 dimming applied when the popup opened.
        window.setOnDismissListener {
            changeBackground(1f)
        }
        mMenuView.roomRlv
                .addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        val adapter = PopupWindowApartmentEntranceGuardChangeRoomAdapter(data)
        // it is the tapped position in data; the switched-to room goes through the same steps as
        // the first room, with time updated before the request.
        adapter.adapterClickWithTrigger {
            time = data[it].apartmentContractEndTime
            mPresenter.getGuardDetail(data[it].houseResDoorNumber, DateUtils.getDetailDay(time))
            tvRoom.text = data[it].buildingName + "-" + data[it].floorName + "-" + data[it].houseResRoomCode
            if (window.isShowing) {
                window.dismiss()
            }
        }
        mMenuView.roomRlv.adapter = adapter

        window.showAsDropDown(roomCtl)
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }

}
