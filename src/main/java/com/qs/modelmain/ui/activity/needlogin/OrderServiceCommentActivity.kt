/*
 * Lets a user rate a property service order with an overall star row and three sub-rows (attitude,
 * efficiency, quality), optionally mark a fee, attach photos and submit. initData reads the order
 * id and fee flag from the intent and wires every listener; selectStar keeps the score fields,
 * star views and labels in step. Picked photos arrive in onActivityResult and go into the image
 * list ahead of a trailing add-picture placeholder. Without photos, submit calls addComment
 * directly. With photos it calls getOssConfig first, and the uploadOssSuccess view callback then
 * builds the image string and calls addComment. addSuccess clears the picture cache and closes the
 * screen.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.tools.PictureFileUtils
import com.qs.modelmain.R
import com.qs.modelmain.presenter.OrderServiceCommentPresenter
import com.qs.modelmain.ui.adapter.OrderHandleAddImgAdapter
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.OrderServiceCommentView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.toast
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import com.syrira.shenhai.mvpbase.utils.ToastUtil
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.activity_order_service_comment.*
import java.io.File

/**
 * @Description : 物业服务评价 Activity
 */
@Route(path = "/needLogin/orderServiceComment")
class OrderServiceCommentActivity : BaseActivity<OrderServiceCommentPresenter>(), OrderServiceCommentView {

    //服务单id
    private var commentServiceOrderId = 0
    //总分
    private var commentTotalScore = 0
    //态度
    private var commentAttitudeScore = 0
    //效率
    private var commentEffectivenessScore = 0
    //质量
    private var commentQualityScore = 0
    //是否收费，1 时显示收费项
    private var isFee=2
    //是否是不合理费用 2合理1不合理
    private var commentIsIllegalFee=1

    /**
     * Holds photo paths (String) followed by one add-picture drawable id (Int); the code treats
     * the last element as the placeholder and every earlier index as a photo. The 11 is only an
     * initial capacity.
     */
    private var list=ArrayList<Any>(11)
    private lateinit var adapter: OrderHandleAddImgAdapter

    override fun initPresenter() {
        mPresenter = OrderServiceCommentPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_service_comment
    }

    override fun initData() {
        ivBack.clickWithTrigger { finish() }
        tvTitle.text = "物业服务评价"
        // Falls back to 0 when the extra is missing.
        commentServiceOrderId = intent.getIntExtra("commentServiceOrderId", 0)


        //是否收费
        isFee = intent.getIntExtra("isFee", 2)

        
        // Only isFee 1 shows the fee choice; otherwise the section is hidden and
        // commentIsIllegalFee keeps its default 1 at submit.
        if (isFee==1){
                chargeLl.visibility=View.VISIBLE
            // tvNo stores 1 and tvYes stores 2; each handler highlights its own button and resets
            // the other, so after the first tap only one looks selected.
            tvNo.clickWithTrigger {
                commentIsIllegalFee=1
                tvNo.setBackgroundResource(R.drawable.bg_0f87ff_radius_4)
                tvNo.setTextColor(resources.getColor(R.color.FFFFFFFF))
    
                tvYes.setBackgroundResource(R.drawable.bg_f4faff_radius_4_stroke_7fbfff_1)
                tvYes.setTextColor(resources.getColor(R.color.FF0F91FF))
            }
            tvYes.clickWithTrigger {
                commentIsIllegalFee=2
                tvYes.setBackgroundResource(R.drawable.bg_0f87ff_radius_4)
                tvYes.setTextColor(resources.getColor(R.color.FFFFFFFF))
    
                tvNo.setBackgroundResource(R.drawable.bg_f4faff_radius_4_stroke_7fbfff_1)
                tvNo.setTextColor(resources.getColor(R.color.FF0F91FF))
            }
        }else{
            chargeLl.visibility=View.GONE
        }
        
        //瀑布流
        val manager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        // The placeholder is added before any photo, so the add button sits at position
        // list.size-1.
        list.add(R.drawable.ic_add_picture)
    
        adapter = OrderHandleAddImgAdapter(list)
        adapter.run {
            // A child-view click removes that entry from both the list and the adapter by
            // position.
            adapterChildClickWithTrigger { _, _, position ->
                list.removeAt(position)
                adapter.notifyItemRemoved(position)
            }
            adapterClickWithTrigger {
                // Only a click on the last item (the placeholder) opens the picker. maxSelectNum
                // counts the placeholder: with 2 photos the size is 3, so up to 3 more may be
                // picked, which caps photos at 5.
                if (list.size-it==1){
                    ParkUtils.addPicture(activity =  this@OrderServiceCommentActivity,maxSelectNum = 6-list.size, requestCode = PictureConfig.CHOOSE_REQUEST)
                }
            }
        }
        rv_img.layoutManager = manager
        rv_img.adapter = adapter
        
        
        // Views are added in order 1 to 5, so a list index is the 0-based star index passed to
        // selectStar as score.
        allStarList.add(iv_large_1)
        allStarList.add(iv_large_2)
        allStarList.add(iv_large_3)
        allStarList.add(iv_large_4)
        allStarList.add(iv_large_5)
    
        allAttitudeList.add(iv_attitude_1)
        allAttitudeList.add(iv_attitude_2)
        allAttitudeList.add(iv_attitude_3)
        allAttitudeList.add(iv_attitude_4)
        allAttitudeList.add(iv_attitude_5)
    
        allEfficiencyList.add(iv_efficiency_1)
        allEfficiencyList.add(iv_efficiency_2)
        allEfficiencyList.add(iv_efficiency_3)
        allEfficiencyList.add(iv_efficiency_4)
        allEfficiencyList.add(iv_efficiency_5)
    
        allQualityList.add(iv_quality_1)
        allQualityList.add(iv_quality_2)
        allQualityList.add(iv_quality_3)
        allQualityList.add(iv_quality_4)
        allQualityList.add(iv_quality_5)
        
        
        //星星
        allStarList.forEachIndexed { index, imageView ->
            imageView.clickWithTrigger {
                selectStar(1, allStarList, index)
            }
        }
        //服务态度
        allAttitudeList.forEachIndexed { index, imageView ->
            imageView.clickWithTrigger {
                selectStar(2, allAttitudeList, index)
            }
        }
        //服务效率
        allEfficiencyList.forEachIndexed { index, imageView ->
            imageView.clickWithTrigger {
                selectStar(3, allEfficiencyList, index)
            }
        }
        //服务质量
        allQualityList.forEachIndexed { index, imageView ->
            imageView.clickWithTrigger {
                selectStar(4, allQualityList, index)
            }
        }
        //提交评论
        tvSubmit.clickWithTrigger {
            // Only the overall score gates submission; tapping sub-rows alone leaves
            // commentTotalScore at 0 and shows the toast.
            if (commentTotalScore == 0) {
                "请进行评分！".toast()
            } else {
                // A size above 1 means at least one photo exists besides the placeholder; every
                // index except the last is collected as a file path.
                if (list.size > 1) {
                    val urlList = ArrayList<String>()
                    list.forEachIndexed { index, any ->
                        if (index!=list.size-1){
                            urlList.add(any.toString())
                        }
                    }
                    // In this branch addComment is not called here; it runs from uploadOssSuccess
                    // once the upload reports back.
                    mPresenter.getOssConfig(ApiConfig.BASE_URL, ApiConfig.BASE_URL, urlList)
                }else{
                    // With no photos, an empty image string is sent.
                    mPresenter.addComment(
                        commentServiceOrderId,
                        commentTotalScore,
                        commentAttitudeScore,
                        commentEffectivenessScore,
                        commentQualityScore,
                        et_comment.text.toString(),
                        "",commentIsIllegalFee)
                }
            }
        }
    }

    /**
     * 评论
     */
    override fun uploadOssSuccess(systemOssEndpoint: String) {
        // Skips the placeholder and joins endpoint plus file name with commas. For example,
        // endpoint "E/" with photos "/p/a.jpg" and "/p/b.jpg" gives "E/a.jpg,E/b.jpg"; no
        // separator is inserted between endpoint and name.
        var images = StringBuilder()
        list.forEachIndexed { index, any ->
            if (index!=list.size-1){
                if (index==0){
                    images.append("${systemOssEndpoint+File(any.toString()).name}")
                }else{
                    images.append(",${systemOssEndpoint+File(any.toString()).name}")
                }
            }
        }
        mPresenter.addComment(
            commentServiceOrderId,
            commentTotalScore,
            commentAttitudeScore,
            commentEffectivenessScore,
            commentQualityScore,
            et_comment.text.toString(),
            images.toString(),commentIsIllegalFee)
    }

    /**
     * 评论成功
     */
    override fun addSuccess() {
        ToastUtil.shortShow("评分成功！")
        // Removes the picker's cached files, such as the compressed copies whose paths were held
        // in the list.
        PictureFileUtils.deleteCacheDirFile(mContext)
        finish()
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PictureConfig.CHOOSE_REQUEST -> {
                if (resultCode == Activity.RESULT_OK) {
                    val requestSelectList = PictureSelector.obtainMultipleResult(data)
                    for (l in requestSelectList) {
                        // Each compressed photo is inserted at index 0, keeping the placeholder
                        // last, so picks come out reversed: [a,b] becomes [b,a,placeholder].
                        // Uncompressed picks are dropped with a toast.
                        if (l.isCompressed) {
                            list.add(0,l.compressPath)
                        } else {
                            ToastUtil.shortShow("图片压缩失败")
                        }
                    }
                    // A full refresh is used because front inserts shift every position.
                    adapter.notifyDataSetChanged()
                }
            }
        }
        // Every result is forwarded to UMShareAPI, not only the picture pick.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
    
    /**
     * Initialized at construction, before initData fills them, so the adds there do not hit an
     * empty reference.
     */
    private var allStarList = ArrayList<ImageView>(5)
    private var allAttitudeList = ArrayList<ImageView>(5)
    private var allEfficiencyList = ArrayList<ImageView>(5)
    private var allQualityList = ArrayList<ImageView>(5)
    //提示语
    private var scoreTips = arrayOf("非常差", "差", "一般", "好", "非常好")

    override fun fitSystem() {
        com.syrira.shenhai.mvpbase.utils.SystemFit.fitSystem(this)
    }

    /**
     * 服务评星级
     */
    fun selectStar(starType: Int, ivList: ArrayList<ImageView>, score: Int) {

        // Selects stars 0..score and clears the rest; when score is 4 the clearing range 5..4 is
        // empty.
        if (score >= 0) {
            (0..score).forEach { ivList[it].isSelected = true }
        }
        (score + 1..4).forEach { ivList[it].isSelected = false }

        // Type 1 (overall) copies its stars, score and label to all three sub-rows; types 2 to 4
        // change only their own row. A later sub-row tap overrides the copied value, while a later
        // overall tap overwrites all sub-rows again.
        when (starType) {
            1 -> {
                if (score >= 0) {
                    (0..score).forEach {
                        allAttitudeList[it].isSelected = true
                        allEfficiencyList[it].isSelected = true
                        allQualityList[it].isSelected = true
                    }
                }
                (score + 1..4).forEach {
                    allAttitudeList[it].isSelected = false
                    allEfficiencyList[it].isSelected = false
                    allQualityList[it].isSelected = false
                }
                // Stored scores run 1 to 5; tapping the third star (index 2) stores 3 and shows
                // scoreTips[2].
                commentTotalScore = score + 1
                commentAttitudeScore = score + 1
                commentEffectivenessScore = score + 1
                commentQualityScore = score + 1

                tv_large_result.text = scoreTips[score]
                iv_attitude_result.text = scoreTips[score]
                iv_efficiency_result.text = scoreTips[score]
                iv_quality_result.text = scoreTips[score]
            }
            2 -> {
                commentAttitudeScore = score + 1
                iv_attitude_result.text = scoreTips[score]
            }
            3 -> {
                commentEffectivenessScore = score + 1
                iv_efficiency_result.text = scoreTips[score]
            }
            4 -> {
                commentQualityScore = score + 1
                iv_quality_result.text = scoreTips[score]
            }
        }
    }
}
