/*
 * Shows one circle post with its likes and comments, lets the user like it, comment on it or reply
 * to a comment, and pages further comments in as the scroll view reaches the bottom. initData
 * wires the views and asks the presenter for the post; loadSuccess fills the header and, when the
 * post has comments, asks for the first comment page. getCommentSuccess records the page count and
 * sets the next page to 2; onLoadMoreRequested and getMoreCommentSuccess then advance through the
 * remaining pages. The enableLoadMore flag lets only one page request run at a time, and likeCount
 * and commentCount are adjusted locally after each like or comment.
 */
package com.qs.modelmain.ui.activity.main

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.bean.Img
import com.qs.modelmain.presenter.CircleDetailPresenter
import com.qs.modelmain.ui.adapter.CommentAdapter
import com.qs.modelmain.ui.adapter.LikeAdapter
import com.qs.modelmain.util.DateUtils
import com.qs.modelmain.view.CircleDetailView
import com.qs.modelthird.utils.ShareUtil
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.sharedPref
import com.syrira.shenhai.mvpbase.model.bean.CircleDetailData
import com.syrira.shenhai.mvpbase.model.bean.CommentBean
import com.syrira.shenhai.mvpbase.model.bean.CommentData
import com.syrira.shenhai.mvpbase.model.bean.ZanBean
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import com.syrira.shenhai.mvpbase.utils.GlideImageLoader
import com.syrira.shenhai.mvpbase.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_circle_detail.*

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

@Route(path = "/main/circleDetail")
class CircleDetailActivity : BaseActivity<CircleDetailPresenter>(), CircleDetailView {

    override fun getLayoutId() = R.layout.activity_circle_detail

    override fun initPresenter() {
        mPresenter = CircleDetailPresenter(mContext)
    }

    /**
     * Counts shown in brackets on the comment and like controls; they are set from the server in
     * loadSuccess and then changed by one on each local action.
     */
    private var commentCount = 0
    private var likeCount = 0
    /**
     * Post id taken from the intent extra "id", with 0 when the extra is absent; every presenter
     * call uses it.
     */
    private var mCircleId = 0L
    /**
     * Current user's id, used in dianzSuccess to find this user's own entry in the like list.
     */
    private var mUserId = 0
    private lateinit var likeAdapter : LikeAdapter
    private lateinit var commentAdapter : CommentAdapter
    private var linkUrl : String? = null
    private var linkTitle : String? = null
    /**
     * Number of comment pages reported by the first comment request; pages are compared against
     * pageIndex, which holds the next page to fetch.
     */
    private var mTotalPage = 0
    /**
     * True while no page request is running, so repeated scroll events at the bottom start at most
     * one request.
     */
    private var enableLoadMore = true
    private var pageIndex = 1
    private var commentList = ArrayList<CommentBean>(20)
    private var likeList = ArrayList<ZanBean>(20)


    override fun initData() {
        tv_title.text = "圈子详情"
        iv_back.clickWithTrigger { finish() }
        mCircleId = intent.getLongExtra("id", 0)
        mUserId = sharedPref.userId

        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        swipe_refresh.setOnRefreshListener { mPresenter.loadData(mCircleId) }

        // Six vertical columns, so likers are laid out six to a row.
        val layoutManager = StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL)
        likeAdapter = LikeAdapter(likeList)
        rv_like.layoutManager = layoutManager
        // Nested scrolling is turned off on both lists so they scroll as part of the outer
        // NestedScrollView, whose bottom edge drives paging.
        rv_like.isNestedScrollingEnabled = false
        rv_like.adapter = likeAdapter
        commentAdapter = CommentAdapter(commentList)
        rv_comment.adapter = commentAdapter
        rv_comment.isNestedScrollingEnabled = false

        // A tap on a comment opens the dialog as a reply, passing that comment's message id and
        // its author's user id as the reply target.
        commentAdapter.adapterClickWithTrigger { pos ->
            showDialog("回复${commentList[pos].interOwnerUserName}", commentList[pos].interLastMsgId,commentList[pos].interOwnerUserId)
        }

        cb_dianz.clickWithTrigger { mPresenter.circleDianz(mCircleId) }

        tv_comment.clickWithTrigger {
            // A top-level comment passes 0 for both the target message and the target user.
            showDialog("评论", 0,0)
        }

        iv_share.clickWithTrigger {
            ShareUtil.share(this@CircleDetailActivity, ApiConfig.getShareWebUrl("circle"), "一起来星河社区讨论吧！", "园区互动", "")
        }

        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            val view = v!!.getChildAt(0)
            // True only when the scroll offset equals content height minus viewport height, i.e.
            // at the very bottom; with content 2000 px tall and a view 800 px tall, this fires at
            // scrollY 1200.
            if (scrollY == (view.measuredHeight - v.measuredHeight) &&
                    enableLoadMore) onLoadMoreRequested()
        })

        mPresenter.loadData(mCircleId)
    }

    private fun onLoadMoreRequested() {
        // Cleared before each request and set again in getMoreCommentSuccess, in showErrorMsg when
        // the request fails, or when no pages remain.
        enableLoadMore = false

        // With 3 pages, pageIndex goes 2, 3, then 4 and stops here with loadMoreEnd; with 1 page,
        // the first bottom scroll ends at once.
        if(pageIndex > mTotalPage) {
            commentAdapter.loadMoreEnd()
            enableLoadMore = true
        }  else {
            mPresenter.getMoreComment(mCircleId, pageIndex)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun loadSuccess(data: CircleDetailData) {
        swipe_refresh.isRefreshing = false

        val item = data.interactionInfo
        GlideImageLoader.loadHead(mContext, item.userHeadThumb, iv_head)
        tv_name.text = item.userName
        tv_company.text = item.interactionInfoCreateCompany
        tv_type.text = "#${item.classifyName}#"
        // The text view is hidden when the content is null or empty.
        if(item.interactionInfoContent != null && item.interactionInfoContent != "") {
            tv_content.visibility = View.VISIBLE
            tv_content.text = item.interactionInfoContent
        } else {
            tv_content.visibility = View.GONE
        }

        likeCount = data.zanCount
        commentCount = data.msgCount
        cb_dianz.text = "($likeCount)"
        cb_dianz.isChecked = data.userZan == 1
        tv_comment.text = "($commentCount)"
        tv_time.text = DateUtils.getYearMonthDay(item.interactionInfoCreateTime)


        // The link row is only shown, never hidden, here, so it stays as it was when the post has
        // no link title.
        if(item.interactionInfoLinkTitle != null && item.interactionInfoLinkTitle != "") {
            ll_url.visibility = View.VISIBLE
            tv_link.text = item.interactionInfoLinkTitle
            // Pictures whose path starts with "http" go through loadLocalImage and all others
            // through loadImage.
            if(item.interactionInfoLinkPic.startsWith("http")) {
                GlideImageLoader.loadLocalImage(mContext, item.interactionInfoLinkPic, iv_link)
            } else {
                GlideImageLoader.loadImage(mContext, item.interactionInfoLinkPic, iv_link)
            }
            ll_url.clickWithTrigger {
                ARouterCenter.goWebActivity(item.interactionInfoLinkUrl)
            }
        }

        // Pictures are a comma-separated string, so "a,b" gives two Img entries; the video is used
        // only when there are no pictures, and with neither the layout keeps its previous
        // visibility.
        if(item.interactionInfoPic != null && item.interactionInfoPic != "") {
            img_layout.visibility = View.VISIBLE
            val strArrays = item.interactionInfoPic.split(",")
            val imgList = ArrayList<Img>()
            for (str in strArrays) {
                val img = Img()
                img.url = str
                imgList.add(img)
            }
            img_layout.setUrlList(imgList)
        } else if(item.interactionInfoVideo != null && item.interactionInfoVideo.isNotEmpty()) {
            img_layout.visibility = View.VISIBLE
            val imgList = ArrayList<Img>()
            val img = Img()
            img.url = item.interactionInfoVideo
            img.isVideo = true
            imgList.add(img)
            img_layout.setUrlList(imgList)
        }

        if(likeCount != 0) {
            ll_like.visibility = View.VISIBLE
            likeList.clear()
            likeList.addAll(data.zanList)
            likeAdapter.setNewData(likeList)
        } else ll_like.visibility = View.GONE

        // The first comment page is only requested when the post has comments, so
        // getCommentSuccess never runs for a post with none.
        if(commentCount != 0) {
            ll_comment.visibility = View.VISIBLE
            mPresenter.getComment(mCircleId)
        } else ll_comment.visibility = View.GONE

    }

    override fun getCommentSuccess(data: CommentData) {
        swipe_refresh.isRefreshing = false

        // Page 1 has just been loaded, so the next scroll-driven request asks for page 2.
        pageIndex = 2
        mTotalPage = data.pages

        commentList.clear()
        commentList.addAll(data.partList)
        commentAdapter.setNewData(commentList)
    }

    @SuppressLint("SetTextI18n")
    override fun dianzSuccess(data: ZanBean) {
        // A zanId of 0 is taken as the like being removed; otherwise the returned entry is this
        // user's new like.
        if(data.zanId == 0) {
            cb_dianz.isChecked = false
            var index = -1
            for (i in likeList.indices) {
                if (mUserId == likeList[i].zanUserId) {
                    index = i
                    break
                }
            }
            // The count drops only when this user's entry was found in the list, which keeps
            // likeCount in step with likeList.
            if(index != -1) {
                likeCount--
                cb_dianz.text = "($likeCount)"
                likeList.removeAt(index)
            }
            if(likeCount == 0) ll_like.visibility = View.GONE
        } else {
            cb_dianz.isChecked = true
            likeCount++
            cb_dianz.text = "($likeCount)"
            // The like row appears again on the first like after it was hidden at zero.
            if(likeCount == 1) ll_like.visibility = View.VISIBLE
            likeList.add(data)
        }

        likeAdapter.setNewData(likeList)
    }


    override fun getMoreCommentSuccess(data: CommentData) {
        commentAdapter.addData(data.partList)

        pageIndex += 1
        // Opens the gate again so the next bottom scroll can fetch the following page.
        enableLoadMore = true
    }

    @SuppressLint("SetTextI18n")
    override fun commentSuccess(data: CommentBean) {
        // New comments go to the top of the list; the check below reads commentList, the list
        // handed to the adapter in setNewData.
        commentAdapter.addData(0, data)
        if(commentList.size > 0) ll_comment.visibility = View.VISIBLE

        commentCount++
        tv_comment.text = "($commentCount)"
    }

    private var dialog: Dialog? = null
    private var etComment: EditText? = null

    /**
     * The Dialog object is created once and reused, but each call inflates a fresh layout and
     * replaces etComment, so the send handler and showKeyboard work on the field now shown.
     */
    private fun showDialog(hint: String, id: Long, interTargetUserId: Long) {
        if(dialog == null){
            dialog = Dialog(mContext, R.style.dialog)
        }

        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_comment, null)
        val tvSend = view.findViewById<TextView>(R.id.tv_send)
        etComment= view.findViewById<EditText>(R.id.et_message)
        etComment!!.setHint(hint)
        tvSend.clickWithTrigger {
            if (etComment!!.text.isEmpty())
                ToastUtil.shortShow("请输入评论")
            else {
                // The keyboard is hidden while the dialog and its window token still exist, and
                // only then is the dialog dismissed.
                hideKeyboard(etComment!!)
                dialog!!.dismiss()
                mPresenter.commentCircle(mCircleId, etComment!!.text.toString(), id, interTargetUserId)
            }
        }
        dialog!!.setContentView(view)
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.setCancelable(true)

        val window = dialog!!.window
        window.setGravity(Gravity.BOTTOM)
        val m = windowManager
        val d = m.defaultDisplay
        val p = dialog!!.window.attributes
        // Sets the dialog to the full display width, and the gravity above places it at the bottom
        // of the screen.
        p.width = d.width
        dialog!!.window.attributes = p
        dialog!!.show()

        val timer = Timer()
        // After 300 ms the TimerTask runs on the timer's own thread, so the keyboard call is
        // posted to the UI thread, and the timer is cancelled once it has fired.
        timer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread { showKeyboard() }
                timer.cancel()
            }
        }, 300)
    }

    override fun showErrorMsg(msg: String) {
        super.showErrorMsg(msg)
        // Any error reported by the presenter opens the load-more gate again, so a failed page
        // request does not block later ones.
        enableLoadMore = true
    }

    //弹起显示键盘
    private fun showKeyboard() {
        etComment?.let {
            // The field is made focusable and given focus before showSoftInput is called, so the
            // input method has a focused view to attach to.
            it.isFocusable = true
            it.isFocusableInTouchMode = true
            it.requestFocus()
            val inputManager = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(it, 0)
        }
    }

    /**
    隐藏键盘
     */
    private fun hideKeyboard(view: View) {
        val inputMethodManager = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
