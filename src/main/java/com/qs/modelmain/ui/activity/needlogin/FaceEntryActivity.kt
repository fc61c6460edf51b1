/*
 * Shows the signed-in user's registered face photo, or tips for recording one, and controls
 * whether the user may record again. initData wires the click handlers, asks the presenter for the
 * face detail and starts the ring and scan animations. The presenter answers through
 * getMyFaceDetailSuccess, which stores the detail and switches the layout between the two modes.
 * The start button then reads that stored detail to choose between a remaining-count dialog and
 * the camera flow, and the camera flow closes this screen once the next one is opened.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.FaceEntryPresenter
import com.qs.modelmain.util.DialogUtil
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.FaceEntryView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.MyFaceDetail
import com.syrira.shenhai.mvpbase.utils.GlideImageLoader
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_face_entry.*

@Route(path = "/needLogin/check/faceEntry")
class FaceEntryActivity : BaseActivity<FaceEntryPresenter>(), FaceEntryView {
    private var dialog: Dialog? = null
    private var simpleDialog: Dialog? = null
    // Assigned only in getMyFaceDetailSuccess, so the start button's handler depends on that
    // callback having run first.
    private lateinit var myFaceDetail: MyFaceDetail
    // Kept as fields so that onDestroy can cancel these endlessly repeating animators.
    private var transAnimator: ObjectAnimator?=null
    private var rotationAnimator: ObjectAnimator?=null
    private var rotationAnimator1: ObjectAnimator?=null
    override fun initPresenter() {
        mPresenter = FaceEntryPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_face_entry

    override fun initData() {
        iv_back.clickWithTrigger {
            finish()
        }
        btn_show_simple.clickWithTrigger {
            faceSimpleDialog()
        }
        btn_startFaceEntry.clickWithTrigger {
            // Traced cases: useCount 0 shows a dialog that only informs; useCount 3 shows a dialog
            // asking whether to use one of the 3 re-entries; -1 skips both dialogs and goes
            // straight to the permission and camera step.
            if (myFaceDetail.useCount != -1L) {//-1不限制，其余代表剩余次数
                if (myFaceDetail.useCount == 0L) {
                    countDialog()
                    return@clickWithTrigger
                }
                // The Long count is narrowed to Int for the dialog message.
                countDialog(myFaceDetail.useCount.toInt())
                return@clickWithTrigger
            }
            goFacePhotoActivity()
        }
        // The layout stays unfilled until the presenter's success callback arrives.
        mPresenter.getMyFaceDetail()
        startAnim()
    }

    private fun goFacePhotoActivity() {
        // Asks for camera and storage permissions; once the request emits its result, this opens
        // the photo screen with the isAdd flag and closes this screen.
        RxPermissions(this)
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe {
                ARouterCenter.goFacePhotoActivity(myFaceDetail.isAdd)
                finish()
            }
    }

    override fun getMyFaceDetailSuccess(data: MyFaceDetail) {
        myFaceDetail=data
        // The layout below is still filled in while this dialog shows; only its back action closes
        // the screen.
        if (!data.isExistPassTeam){
            DialogUtil.showAddFaceNoPermissionDialog(this,object : DialogUtil.OnAddFaceNoPermissionListener{
                override fun back() {
                    finish()
                }
            })
        }
        // A stored photo means a face already exists: show it with the rotating rings and scan
        // line and offer re-entry; otherwise show the recording tips, the sample button and a
        // start button.
        if (data.photo != null) {
            tv_title.text = "我的人脸"
            iv_my_face_bg.visibility = View.VISIBLE
            iv_circle.visibility = View.VISIBLE
            iv_circle1.visibility = View.VISIBLE
            iv_face.visibility = View.VISIBLE
            GlideImageLoader.loadCircleLocalImage(this,data.photo,iv_face)
            iv_scan.visibility = View.VISIBLE
            tv_entry_tip.visibility = View.VISIBLE
            btn_startFaceEntry.visibility = View.VISIBLE
            btn_startFaceEntry.text="重新录入"
            tv_notes.visibility = View.VISIBLE
        } else {
            tv_title.text = "人脸录入"
            tv_tip_title.visibility = View.VISIBLE
            iv_tip.visibility = View.VISIBLE
            btn_show_simple.visibility = View.VISIBLE
            btn_startFaceEntry.visibility = View.VISIBLE
            btn_startFaceEntry.text="开始拍摄"
        }
    }

    /**
     * 剩余录入次数提示弹窗
     */
    private fun countDialog(count: Int = 0) {
        // The Dialog object is created once and reused, but a fresh view is inflated on each call,
        // so the text and click handlers are rebound every time.
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.CustomDialog)
        }
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)
        val tvSure = view.findViewById<TextView>(R.id.tv_sure)
        val tvSureCenter = view.findViewById<TextView>(R.id.tv_sure_center)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tvMsg =
            view.findViewById<TextView>(R.id.tv_msg)
        // With no uses left, both side buttons are hidden and only the centre button, which just
        // dismisses, stays visible.
        if (count == 0) {
            tvMsg.text = "您的权限已使用完毕，仍需重新录入人脸信息，请联系园区管理员。"
            tvSure.visibility = View.INVISIBLE
            tvCancel.visibility = View.INVISIBLE
            tvSureCenter.visibility = View.VISIBLE
        } else {
            tvMsg.text = "您还有${count}次重新录入人脸信息的权限，确认使用吗？"
        }
        // Confirming starts the permission and camera flow and then closes the dialog.
        tvSure.clickWithTrigger {
            goFacePhotoActivity()
            dialog!!.dismiss()
        }
        tvSureCenter.clickWithTrigger {
            dialog!!.dismiss()
        }
        tvCancel.clickWithTrigger {
            dialog!!.dismiss()
        }
        dialog!!.setContentView(view)
        // The user can also dismiss by tapping outside the dialog or pressing back.
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

    private fun faceSimpleDialog() {
        // Same reuse pattern as countDialog: one Dialog object, with the sample view inflated
        // again on each show.
        if (simpleDialog == null) {
            simpleDialog = Dialog(mContext, R.style.CustomDialog)
        }
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.dialog_face_simple, null)
        view.findViewById<ImageView>(R.id.iv_dismiss).clickWithTrigger {
            simpleDialog!!.dismiss()
        }
        simpleDialog!!.setContentView(view)
        simpleDialog!!.setCanceledOnTouchOutside(true)
        simpleDialog!!.setCancelable(true)
        simpleDialog!!.show()
    }
    override fun onDestroy() {
        super.onDestroy()
        // The animators repeat forever, so they are cancelled when the screen is destroyed.
        stopTransAnim()
    }
    private fun startAnim(){
        // The two rings turn in opposite directions, one full turn per 5 s, and repeat
        // forever.
        rotationAnimator=ObjectAnimator.ofFloat(iv_circle, "rotation", 0f, 360f)
        val lin = LinearInterpolator()
        rotationAnimator!!.interpolator = lin
        rotationAnimator!!.duration = 5000
        rotationAnimator!!.repeatCount = ObjectAnimator.INFINITE
        rotationAnimator!!.start()

        rotationAnimator1=ObjectAnimator.ofFloat(iv_circle1, "rotation", 360f, 0f)
        rotationAnimator1!!.interpolator = lin
        rotationAnimator1!!.duration = 5000
        rotationAnimator1!!.repeatCount = ObjectAnimator.INFINITE
        rotationAnimator1!!.start()

        // The scan line moves from +129.5 dp to -259 dp, so it travels 388.5 dp upward in 5 s and
        // then starts again from the lower position on each repeat.
        transAnimator= ObjectAnimator
            .ofFloat(iv_scan, "translationY", ParkUtils.dip2px(mContext,129.5f).toFloat(),ParkUtils.dip2px(mContext,-259f).toFloat());
        transAnimator!!.interpolator = lin

        transAnimator!!.duration = 5000
        transAnimator!!.repeatCount = ObjectAnimator.INFINITE
        transAnimator!!.start()
    }
    private fun stopTransAnim(){
        rotationAnimator?.cancel()
        rotationAnimator1?.cancel()
        transAnimator?.cancel()
    }
}
