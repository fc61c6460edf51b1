/*
 * Shows the signed-in user's profile and lets them change their avatar and display name. initData
 * reads the user id from shared preferences and asks the presenter to load the profile, which
 * comes back through loadSuccess. A new avatar takes three steps: the picker result gives a
 * compressed file, getOssConfig uploads it, and uploadOssSuccess passes the resulting URL to
 * changeHead. Name edits go through a dialog and then changeName. Each change reports back through
 * a success callback, and both avatar and name success post an RxBus event.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText

import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.qs.modelmain.R
import com.qs.modelmain.presenter.PersonMsgPresenter
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.PersonMsgView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.model.bean.UserDetail
import com.syrira.shenhai.mvpbase.model.helper.MsgEvent
import com.syrira.shenhai.mvpbase.model.helper.RxBus
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import com.syrira.shenhai.mvpbase.utils.GlideImageLoader
import com.syrira.shenhai.mvpbase.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_person_msg.*

import java.io.File

@Route(path = "/needLogin/check/personMsg")//个人信息
class PersonMsgActivity : BaseActivity<PersonMsgPresenter>(), PersonMsgView {

    /**
     * Read once in initData and passed to every change request, so initData must run before any
     * listener fires.
     */
    private var mUseId = 0//用户Id
    /**
     * Compressed path of the picked image. It is read again after the async upload, by
     * uploadOssSuccess and changeHeadSuccess.
     */
    private var imgPath = ""
    /**
     * Set from the dialog before the request is sent, so changeNameSuccess can show it without any
     * response data.
     */
    private var mUserName = ""
    private var mCompanyName = ""
    private var nameDialog: Dialog? = null

    override fun getLayoutId(): Int = R.layout.activity_person_msg

    override fun initData() {
        tv_title.text = "我的资料"
        mUseId = getSharedPref().userId
        initListener()
        mPresenter.loadData()
    }

    override fun initPresenter() {
        mPresenter = PersonMsgPresenter(mContext)
    }

    private fun initListener() {
        iv_back.clickWithTrigger { finish() }
        ll_head.clickWithTrigger {
            //打开相册
            ParkUtils.addPicture(this, 1, PictureConfig.CHOOSE_REQUEST)
        }
        ll_name.clickWithTrigger { changeName() }
        ll_phone.clickWithTrigger { ToastUtil.shortShow("请联系园区人员进行修改") }
        ll_company.clickWithTrigger { ToastUtil.shortShow("请联系园区人员进行修改") }
    }

    @SuppressLint("SetTextI18n")
    override fun loadSuccess(data: UserDetail) {
        GlideImageLoader.loadHead(mContext, data.user.userHeadThumb, iv_head)
        mUserName = data.user.userName
        tv_name.text = mUserName
        tv_phone.text = data.user.userMobile
        tv_company.text = data.user.companyName
    }

    override fun changeHeadSuccess() {
        GlideImageLoader.loadLocalImage(mContext, imgPath, iv_head)
        // The "change"/1003 event tells RxBus subscribers the profile changed. changeNameSuccess
        // posts the same event, and changeCompanySuccess posts nothing.
        RxBus.post(MsgEvent("change", 1003))
    }

    override fun changeNameSuccess() {
        tv_name.text = mUserName
        RxBus.post(MsgEvent("change", 1003))
    }

    override fun changeCompanySuccess() {
        tv_company.text = mCompanyName
    }

    private fun changeName() {
        if (nameDialog == null) {
            nameDialog = Dialog(mContext, R.style.CustomDialog)
        }
        // A fresh view is inflated on every open, so the field is pre-filled with the name shown
        // now and the click handler attaches to the new button.
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_name, null)
        nameDialog?.setContentView(view)
        nameDialog?.setCanceledOnTouchOutside(true)
        nameDialog?.setCancelable(true)
        val btn_sure = view.findViewById<Button>(R.id.btn_sure)
        val et_name = view.findViewById<EditText>(R.id.et_name)
        et_name.setText(tv_name.text)
        btn_sure.clickWithTrigger {
            // Only the empty case is rejected, so a name of spaces is sent as is.
            if (et_name.text.isEmpty()) {
                ToastUtil.shortShow("请输入用户名")
            } else {
                nameDialog?.dismiss()
                //请求
                mUserName = et_name.text.toString()
                mPresenter.changeName(mUseId, mUserName)
            }
        }
        nameDialog?.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick is ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                //用户头像
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    for (media in selectList) {
                        // For each compressed entry, the path is taken from the first item in the
                        // list and the upload starts. Any uncompressed entry shows a toast
                        // instead.
                        if (media.isCompressed) {
                            imgPath = selectList[0].compressPath
                            //上传图片文件
                            mPresenter.getOssConfig(ApiConfig.BASE_URL, ApiConfig.BASE_URL, arrayListOf(imgPath))
                        } else {
                            ToastUtil.shortShow("图片压缩失败")
                        }
                    }
                }
            }
        }
    }

    override fun uploadOssSuccess(systemOssEndpoint: String) {
        // The two parts are joined with no separator added, so endpoint "a/" and imgPath
        // "/c/p.jpg" give "a/p.jpg".
        mPresenter.changeHead(mUseId, systemOssEndpoint + File(imgPath).name)
    }
}
