/*
 * Records the result of handling an order, with optional pictures and, for a fee service without a
 * bill, a reason for not charging. Picked and compressed images are inserted before the add tile.
 * On submit, pictures are uploaded first and uploadOssSuccess builds the image URLs. Without
 * pictures, the order is completed directly.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.tools.PictureFileUtils
import com.qs.modelmain.R
import com.qs.modelmain.presenter.OrderHandleResultPresenter
import com.qs.modelmain.ui.adapter.OrderHandleAddImgAdapter
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.OrderHandleResultView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.toast
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import com.syrira.shenhai.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_order_handle_result.*
import java.io.File

/**
 * 工单处理结果：type 为 0 时完成个人工单 opId，为 1 时完成派单 odId（均为 id）；
 * 收费服务（isFee 为 1）没有收费单（hasBill）时填写未收费原因。图片先上传，再提交结果。
 */
@Route(path = "/needLogin/orderHandleResult")
class OrderHandleResultActivity : BaseActivity<OrderHandleResultPresenter>(), OrderHandleResultView {
    private var type = 0
    private var id = 0
    // Local picture paths, then the add tile's drawable id last.
    private val list = ArrayList<Any>()
    private lateinit var adapter: OrderHandleAddImgAdapter

    override fun initPresenter() {
        mPresenter = OrderHandleResultPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_order_handle_result

    override fun initData() {
        ivBack.clickWithTrigger { finish() }
        type = intent.getIntExtra("type", 0)
        id = intent.getIntExtra("id", 0)
        // The no-bill reason box appears only when isFee is 1 and hasBill is false. Its text,
        // possibly empty, is still sent on every submit.
        if (intent.getIntExtra("isFee", 0) == 1 && !intent.getBooleanExtra("hasBill", false)) ll_no_bill.visibility = View.VISIBLE
        // The add tile goes in first, so it stays last as pictures are inserted at index 0.
        list.add(R.drawable.ic_add_picture)
        adapter = OrderHandleAddImgAdapter(list)
        adapter.adapterChildClickWithTrigger { position ->
            list.removeAt(position)
            adapter.notifyItemRemoved(position)
        }
        adapter.adapterClickWithTrigger {
            // Only the last position, the add tile, opens the picker, allowing 6 minus the list
            // size. For example, with 2 pictures plus the tile, 3 more may be picked, keeping at
            // most 5 pictures.
            if (list.size - it == 1) ParkUtils.addPicture(this, 6 - list.size, PictureConfig.CHOOSE_REQUEST)
        }
        rv_img.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        rv_img.adapter = adapter
        tv_submit.clickWithTrigger {
            if (et_result.text.isNullOrEmpty()) return@clickWithTrigger "请输入处理结果".toast()
            // list.size > 1 means there is at least one picture besides the tile.
            if (list.size > 1) mPresenter.getOssConfig(ApiConfig.BASE_URL, ApiConfig.BASE_URL, pictures().toMutableList())
            else complete("")
        }
    }

    /**
     * Drops the trailing tile and keeps the paths as strings.
     */
    private fun pictures() = list.dropLast(1).map { it.toString() }

    override fun uploadOssSuccess(systemOssEndpoint: String) {
        // Each image URL is the endpoint plus the local file name, joined with commas. For
        // example, endpoint E and path /x/a.jpg give Ea.jpg.
        complete(pictures().joinToString(",") { systemOssEndpoint + File(it).name })
    }

    private fun complete(images: String) {
        val feedback = et_result.text.toString()
        val noBillReason = et_no_bill_reason.text.toString()
        if (type == 0) mPresenter.complete0Order(id, feedback, noBillReason, images)
        else mPresenter.complete1Order(id, feedback, noBillReason, images)
    }

    override fun completeOrderSuccess() {
        "处理完成".toast()
        // The picture cache is cleared only after the result is accepted, so compressed files
        // survive a failed submit.
        PictureFileUtils.deleteCacheDirFile(mContext)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            for (media in PictureSelector.obtainMultipleResult(data)) {
                // Uncompressed picks are skipped with a toast, since only compressPath is used.
                if (media.isCompressed) list.add(0, media.compressPath) else "图片压缩失败".toast()
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }
}
