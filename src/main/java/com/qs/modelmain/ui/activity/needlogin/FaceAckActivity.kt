/*
 * Shows a captured face photo for confirmation and drives its upload, reading the photo path and
 * an add-or-edit flag from the launching intent. Saving calls getOssConfig with the photo path;
 * uploadOssSuccess then requests a random key, and getRandomKeySuccess stores the returned
 * redisKey, starts progress polling and submits either addFace or editPhoto. Each poll result
 * arrives in queryFaceProgressSuccess, which updates a shared progress dialog and, on a final
 * status, stops polling. Every path that closes the screen removes the polling task first or
 * relies on onDestroy to do so.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.Manifest
import android.app.Dialog
import android.graphics.Paint
import android.os.Handler
import android.view.LayoutInflater
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.FaceAckPresenter
import com.qs.modelmain.util.DialogUtil
import com.qs.modelmain.view.FaceAckView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.QueryFaceProgressData
import com.syrira.shenhai.mvpbase.model.bean.UploadFaceGetRandomKeyData
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import com.syrira.shenhai.mvpbase.utils.GlideImageLoader
import com.tbruyelle.rxpermissions2.RxPermissions
import com.youth.banner.WeakHandler
import kotlinx.android.synthetic.main.activity_face_ack.*
import kotlinx.android.synthetic.main.dialog_face_simple.view.*
import java.io.File

@Route(path = "/needLogin/faceAck")
class FaceAckActivity : BaseActivity<FaceAckPresenter>(), FaceAckView {

    private var simpleDialog: Dialog? = null
    private var facePath: String = ""
    /**
     * Empty until getRandomKeySuccess; the polling task sends it with every progress query.
     */
    private var redisKey: String = ""
    /**
     * Picks addFace over editPhoto and is forwarded to the photo screen on retake, so a retry
     * keeps the same mode.
     */
    private var isAdd = false
    /**
     * Set on the first status-2 result so the sending dialog is shown once even though polling
     * repeats every 500 ms.
     */
    private var isRunning2 = false

    override fun initPresenter() {
        mPresenter = FaceAckPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_face_ack
    }

    override fun initData() {
        tv_title.text = "确认录入"
        iv_back.clickWithTrigger {
            finish()
        }
        // The intent must carry a "path" extra, because the value is assigned to a non-null String
        // field.
        facePath = intent.getStringExtra("path")
        isAdd = intent.getBooleanExtra("isAdd", false)
        GlideImageLoader.loadLocalImage(this, facePath, iv_face)
        tv_simple.paint.isAntiAlias = true
        tv_simple.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        tv_simple.clickWithTrigger {
            faceSimpleDialog()
        }
        tv_rephotograph.clickWithTrigger {
            // Once the camera and storage permission request emits, the screen opens the photo
            // screen with the same isAdd flag and closes itself.
            val rxPermission = RxPermissions(this)
            rxPermission
                    .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe {
                        ARouterCenter.goFacePhotoActivity(isAdd)
                        finish()
                    }
        }
        tv_save.clickWithTrigger {
            // Paired with the changeBackground(1.0f) calls made when the dialog flow ends or an
            // error arrives.
            changeBackground(0.5f)
            DialogUtil.showFaceProgressDialog(this, DialogUtil.FACE_UPLOADING, object : DialogUtil.OnFaceProgressListener {
                override fun faceRetryCallBack() {

                }

                override fun finishActivityCallBack() {
                    progressHandler.removeCallbacks(task)
                    DialogUtil.dismissLoading()
                    finish()
                }

                override fun faceOnCancelCallBack() {

                }

                override fun faceSuccessCallBack() {

                }

            })
            // First step of the chain; nothing else in the flow runs until uploadOssSuccess is
            // called.
            mPresenter.getOssConfig(ApiConfig.BASE_URL, ApiConfig.BASE_URL, arrayListOf(facePath))
        }
    }

    /**
     * Declared after initData but initialized at construction, so it already exists when the save
     * click or a callback uses it.
     */
    private val progressHandler = WeakHandler()

    // Polls the face upload progress every 500 ms until removed
    private val task: Runnable = object : Runnable {
        override fun run() {
            mPresenter.queryFaceProgress(redisKey)
            // The task reposts itself, so only removeCallbacks on progressHandler ends the loop.
            progressHandler.postDelayed(this, 500)
        }
    }

    override fun uploadOssSuccess(systemOssEndpoint: String) {
        mPresenter.getRandomKey(systemOssEndpoint)
    }

    override fun getRandomKeySuccess(data: UploadFaceGetRandomKeyData, systemOssEndpoint: String) {
        redisKey = data.redisKey
        // Polling starts before the add or edit request is sent, so early queries can report
        // status 1, which is ignored.
        progressHandler.post(task)
        if (!isAdd) {
            // The endpoint and the file name are joined with no separator, so "oss/dir/" plus a
            // path ending in face.jpg gives "oss/dir/face.jpg".
            mPresenter.editPhoto(redisKey, systemOssEndpoint + File(facePath).name)
        } else {
            mPresenter.addFace(redisKey, systemOssEndpoint + File(facePath).name)
        }
    }

    override fun queryFaceProgressSuccess(data: QueryFaceProgressData) {
        // Status 1 leaves the dialog as it is, status 2 switches it to the sending state, and
        // every other value ends polling and is handed to the dialog unchanged.
        when (data.status) {
            1 -> {

            }
            2 -> {
                if (!isRunning2) {
                    DialogUtil.showFaceProgressDialog(this, DialogUtil.FACE_SENDING, object : DialogUtil.OnFaceProgressListener {
                        override fun faceRetryCallBack() {

                        }

                        override fun finishActivityCallBack() {
                            progressHandler.removeCallbacks(task)
                            changeBackground(1.0f)
                            DialogUtil.dismissLoading()
                            finish()
                        }

                        override fun faceOnCancelCallBack() {

                        }

                        override fun faceSuccessCallBack() {

                        }

                    })
                    isRunning2 = true
                }
            }
            else -> {
                progressHandler.removeCallbacks(task)
                DialogUtil.showFaceProgressDialog(this, data.status, object : DialogUtil.OnFaceProgressListener {
                    override fun faceRetryCallBack() {
                        changeBackground(1.0f)
                        DialogUtil.dismissLoading()
                        ARouterCenter.goFacePhotoActivity(isAdd)
                        finish()
                    }

                    override fun finishActivityCallBack() {
                        progressHandler.removeCallbacks(task)
                        changeBackground(1.0f)
                        DialogUtil.dismissLoading()
                        finish()
                    }

                    override fun faceOnCancelCallBack() {
                        changeBackground(1.0f)
                    }

                    override fun faceSuccessCallBack() {
                        // A no-argument Handler posts to the current thread's looper, so the
                        // success dialog stays up for 1000 ms before the screen closes.
                        Handler().postDelayed({
                            changeBackground(1.0f)
                            DialogUtil.dismissLoading()
                            finish()
                        }, 1000)
                    }

                })
            }
        }
    }

    override fun showErrorMsg(msg: String) {
        // Errors stop the polling, restore the window brightness and close the loading dialog,
        // leaving the screen open.
        progressHandler.removeCallbacks(task)
        changeBackground(1.0f)
        DialogUtil.dismissLoading()
    }

    private fun faceSimpleDialog() {
        // The Dialog instance is reused across clicks, but its content view is inflated again on
        // each call.
        if (simpleDialog == null) {
            simpleDialog = Dialog(mContext, R.style.CustomDialog)
        }
        val dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_face_simple, null)
        dialogView.iv_dismiss.clickWithTrigger {
            simpleDialog!!.dismiss()
        }
        simpleDialog!!.setContentView(dialogView)
        simpleDialog!!.setCanceledOnTouchOutside(true)
        simpleDialog!!.setCancelable(true)
        simpleDialog!!.show()
    }

    override fun onDestroy() {
        // Removing the task here stops polling from calling the presenter after the screen is
        // gone, including when it closes by the back button.
        progressHandler.removeCallbacks(task)
        super.onDestroy()
    }

    override fun faceModifySuccess() {

    }

    override fun faceModifyFail() {

    }

}
