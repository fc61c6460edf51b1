/*
 * Shows the app's dialogs through the private show helper, which closes the previously tracked
 * dialog first, so at most one dialog from here is tracked at a time. Each public method builds a
 * view, mostly with messageView, picks a cancel rule and wires its buttons to the caller's
 * listener. The dialog field is the only shared state: show sets it and dismissLoading clears it.
 */
package com.qs.modelmain.util

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.qs.modelmain.R
import com.qs.modelthird.ProgressView
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import kotlinx.android.synthetic.main.dialog_normal.view.*
import kotlinx.android.synthetic.main.dialog_update_apk.view.*

/**
 * 通用对话框。同一时间只显示一个：新对话框打开前关掉上一个，dismissLoading 关闭当前这个
 * （请求中的加载框，以及人脸录入进度、版本更新下载等需要由页面稍后关闭的对话框）。
 */
object DialogUtil {

    /** 人脸录入进度：上传中 */
    const val FACE_UPLOADING = 1
    /** 人脸录入进度：已上传，正在下发 */
    const val FACE_SENDING = 2
    /** 人脸录入进度：录入成功；1、2、3 以外的状态都是录入失败 */
    const val FACE_SUCCESS = 3

    // The dialog that show opened last. A button that dismisses its own dialog directly leaves
    // this reference set. @Volatile makes a write from one thread visible to others.
    @Volatile
    private var dialog: Dialog? = null

    interface OnNormalDialogListener {
        fun leftClick()
        fun rightClick()
    }

    interface OnUpDateApkListener {
        /** 点了立即更新：对话框不关，交出按钮、进度条与状态文字供页面显示下载进度 */
        fun onAgree(tvGoUpdate: TextView, tvIgnoreUpdate: TextView, updateProgress: ProgressView, tvUpdateState: TextView)

        /** 暂不更新（或返回键关闭） */
        fun onReject()
    }

    interface OnFaceProgressListener {
        fun faceRetryCallBack()
        fun finishActivityCallBack()
        fun faceOnCancelCallBack()
        fun faceSuccessCallBack()
    }

    interface OnAddFaceNoPermissionListener {
        fun back()
    }

    interface OnUserAuditPassListener {
        fun close()
    }

    interface OnVisitCheckListener {
        fun visitCheck()
    }

    // Closing the old dialog first means any new dialog also ends a loading dialog still on
    // screen. cancelable controls both the back key and outside taps.
    private fun show(context: Context, view: View, cancelable: Boolean): Dialog {
        dismissLoading()
        val newDialog = Dialog(context, R.style.CustomDialog)
        newDialog.setContentView(view)
        newDialog.setCancelable(cancelable)
        newDialog.setCanceledOnTouchOutside(cancelable)
        dialog = newDialog
        newDialog.show()
        return newDialog
    }

    /**
     * 请求中的加载框（Presenter 的 showLoading），返回键可关闭
     */
    fun showLoading(context: Context) {
        // The back key may cancel it, but touch-outside is switched off again after show turned it
        // on.
        show(context, LayoutInflater.from(context).inflate(R.layout.dialog_loading, null), true)
            .setCanceledOnTouchOutside(false)
    }

    /**
     * 关闭本工具当前显示的对话框（加载框或其他）；可在任意线程调用
     */
    fun dismissLoading() {
        // Clearing the field first makes a second call do nothing. The isShowing check skips a
        // dialog that its own button already dismissed.
        val current = dialog ?: return
        dialog = null
        if (current.isShowing) {
            current.dismiss()
        }
    }

    /**
     * 文字加左右两个按钮，按钮文字为空串时不显示该按钮；点按钮先关闭对话框再回调
     */
    fun showNormalDialog(context: Context, msg: String, leftText: String, rightText: String, listener: OnNormalDialogListener) {
        val view = messageView(context, msg, leftText, rightText)
        val shown = show(context, view, true)
        // The buttons dismiss this dialog directly, so the field keeps pointing at it until the
        // next show or dismissLoading.
        view.tv_dialog_left.clickWithTrigger {
            shown.dismiss()
            listener.leftClick()
        }
        view.tv_dialog_right.clickWithTrigger {
            shown.dismiss()
            listener.rightClick()
        }
    }

    /**
     * 版本更新。isNow 为 1 时是强制更新：没有“暂不更新”，也不能用返回键关闭
     */
    fun showUpDateApkDialog(context: Context, content: String, isNow: Int, version: String, listener: OnUpDateApkListener) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_update_apk, null)
        view.tv_update_version.text = "发现新版本 $version"
        view.tv_update_content.text = content
        // Only 1 forces the update. The forced form hides the ignore button and passes cancelable
        // false, so neither the back key nor an outside tap can close it.
        val force = isNow == 1
        if (force) {
            view.tv_ignore_update.visibility = View.GONE
        }
        val shown = show(context, view, !force)
        // With outside taps off, the back key is the only cancel in the optional form, and that
        // cancel calls onReject.
        shown.setCanceledOnTouchOutside(false)
        shown.setOnCancelListener { listener.onReject() }
        view.tv_ignore_update.clickWithTrigger {
            // dismissLoading dismisses rather than cancels, so the cancel listener stays silent
            // and onReject runs once.
            dismissLoading()
            listener.onReject()
        }
        view.tv_go_update.clickWithTrigger {
            // Once the download starts the dialog can no longer be closed by the user.
            shown.setCancelable(false)
            // The dialog stays open, and the page shows download progress in these views.
            listener.onAgree(view.tv_go_update, view.tv_ignore_update, view.pv_update, view.tv_update_state)
        }
    }

    /**
     * 人脸录入进度。上传中（1）可返回；已上传下发中（2）提示可先返回；成功（3）显示后即回调 faceSuccessCallBack，
     * 由页面稍后关闭；其余状态为失败，可取消或重新拍摄。对话框不能用返回键关闭。
     */
    fun showFaceProgressDialog(context: Context, status: Int, listener: OnFaceProgressListener) {
        // No branch is cancelable, so only buttons or dismissLoading close it. Status 0 or 4
        // matches none of 1, 2 or 3 and takes the failure branch.
        when (status) {
            FACE_UPLOADING -> {
                val view = messageView(context, "人脸信息上传中，请稍候…", "", "返回")
                show(context, view, false)
                // Calls back without closing, so the dialog stays until dismissLoading or another
                // show closes it.
                view.tv_dialog_right.clickWithTrigger { listener.finishActivityCallBack() }
            }
            FACE_SENDING -> {
                val view = messageView(context, "人脸信息已上传，正在下发到门禁设备，您可以先返回", "", "我知道了")
                show(context, view, false)
                view.tv_dialog_right.clickWithTrigger { listener.finishActivityCallBack() }
            }
            FACE_SUCCESS -> {
                // Both labels are empty, so no button shows, and the success callback runs as soon
                // as the dialog appears.
                show(context, messageView(context, "人脸录入成功", "", ""), false)
                listener.faceSuccessCallBack()
            }
            else -> {
                val view = messageView(context, "人脸录入失败，请重新拍摄", "取消", "重新拍摄")
                val shown = show(context, view, false)
                view.tv_dialog_left.clickWithTrigger {
                    shown.dismiss()
                    listener.faceOnCancelCallBack()
                }
                // Retry keeps the dialog open, while cancel above closes it first.
                view.tv_dialog_right.clickWithTrigger { listener.faceRetryCallBack() }
            }
        }
    }

    /**
     * 没有人脸录入权限：只能返回
     */
    fun showAddFaceNoPermissionDialog(context: Context, listener: OnAddFaceNoPermissionListener) {
        val view = messageView(context, "您暂无人脸录入权限，请联系园区管理人员开通", "", "返回")
        val shown = show(context, view, false)
        view.tv_dialog_right.clickWithTrigger {
            shown.dismiss()
            listener.back()
        }
    }

    /**
     * 没有邀请访客的权限
     */
    fun showCannotInviteDialog(context: Context) {
        val view = messageView(context, "您暂无邀请访客的权限，请联系企业管理员", "", "我知道了")
        val shown = show(context, view, true)
        view.tv_dialog_right.clickWithTrigger { shown.dismiss() }
    }

    /**
     * 用户审核已通过：只能点关闭
     */
    fun showUserAuditPassDialog(context: Context, listener: OnUserAuditPassListener) {
        val view = messageView(context, "审核已通过", "", "关闭")
        val shown = show(context, view, false)
        view.tv_dialog_right.clickWithTrigger {
            shown.dismiss()
            listener.close()
        }
    }

    /**
     * 访客审核确认：type 为 0 是通过，1 是驳回；点确定后回调 visitCheck
     */
    fun showVisitCheckDialog(context: Context, type: Int, listener: OnVisitCheckListener) {
        // Only type 1 gives the reject text; 0 or any other value gives the pass text. Cancel
        // closes the dialog without a callback.
        val msg = if (type == 1) "确定驳回该访客的来访申请吗？" else "确定通过该访客的来访申请吗？"
        val view = messageView(context, msg, "取消", "确定")
        val shown = show(context, view, true)
        view.tv_dialog_left.clickWithTrigger { shown.dismiss() }
        view.tv_dialog_right.clickWithTrigger {
            shown.dismiss()
            listener.visitCheck()
        }
    }

    // An empty label hides its button. An empty left label with a set right one leaves a single
    // button, and two empty labels leave none.
    private fun messageView(context: Context, msg: String, leftText: String, rightText: String): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null)
        view.tv_dialog_msg.text = msg
        view.tv_dialog_left.text = leftText
        view.tv_dialog_right.text = rightText
        if (leftText.isEmpty()) view.tv_dialog_left.visibility = View.GONE
        if (rightText.isEmpty()) view.tv_dialog_right.visibility = View.GONE
        return view
    }
}
