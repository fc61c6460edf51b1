/*
 * Loads one circle post, pages through its comments, toggles a like on it, and posts a comment or
 * reply. Each action is a single request: the response goes through sanitizeJson, and the parsed
 * result reaches the matching CircleDetailView callback from onNext. Every subscriber is
 * registered with addSubscribe. No page counter or other state is kept between calls, so the view
 * tracks which comment page it has and passes the next index to getMoreComment.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.CircleDetailView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.CircleDetailData
import com.syrira.shenhai.mvpbase.model.bean.CommentBean
import com.syrira.shenhai.mvpbase.model.bean.CommentData
import com.syrira.shenhai.mvpbase.model.bean.ZanBean
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class CircleDetailPresenter(private val mContext: Context) : BasePresenter<CircleDetailView>() {

    fun loadData(interactionInfoId: Long) {
        addSubscribe(mApi.getCircleDetail(interactionInfoId)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<CircleDetailData>(mView) {
                    override fun onNext(t: CircleDetailData) {
                        mView!!.loadSuccess(t)
                    }
                }))
    }

    /*
     * => 评论的第一页
     */
    fun getComment(interactionInfoId: Long) {
        // Page index 1 and page size 10 are fixed here. getMoreComment also asks for 10 per page,
        // so the pages line up: page 1 holds comments 1 to 10 and page 2 holds 11 to 20.
        addSubscribe(mApi.getCommentList(interactionInfoId, 1, 10)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<CommentData>(mView) {
                    override fun onNext(t: CommentData) {
                        mView!!.getCommentSuccess(t)
                    }
                }))
    }

    /**
     * pageIndex is sent exactly as given, for example 2 after the first load from getComment. The
     * result goes to getMoreCommentSuccess rather than getCommentSuccess, so the view can tell an
     * extra page from the first one.
     */
    fun getMoreComment(interactionInfoId: Long, pageIndex: Int) {
        addSubscribe(mApi.getCommentList(interactionInfoId, pageIndex, 10)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<CommentData>(mView) {
                    override fun onNext(t: CommentData) {
                        mView!!.getMoreCommentSuccess(t)
                    }
                }))
    }

    /**
     * This is the same API call as FriendCirclePresenter.circleDianZ, but here the returned
     * ZanBean is handed to the view instead of being dropped.
     */
    fun circleDianz(interactionInfoId: Long) {
        addSubscribe(mApi.circleDianz(interactionInfoId)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ZanBean>(mView) {
                    override fun onNext(t: ZanBean) {
                        mView!!.dianzSuccess(t)
                    }
                }))
    }

    /*
     * => 评论动态；lastMsgId 与 targetUserId 为 0 时是评论动态本身，否则是回复那条评论
     */
    fun commentCircle(interactionInfoId: Long, content: String, lastMsgId: Long, targetUserId: Long) {
        // All four arguments go to the API unchanged. The CommentBean parsed from the response is
        // passed to commentSuccess.
        addSubscribe(mApi.commentCircle(interactionInfoId, content, lastMsgId, targetUserId)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<CommentBean>(mView) {
                    override fun onNext(t: CommentBean) {
                        mView!!.commentSuccess(t)
                    }
                }))
    }
}
