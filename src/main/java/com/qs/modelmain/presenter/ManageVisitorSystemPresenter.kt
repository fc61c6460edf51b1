/*
 * Backs the visitor management screen with five independent requests to the mortar server: the
 * visitor list, pending applications, the invite permission check, deleting visitors, and deleting
 * applications. Each request appends the current time in milliseconds. Each sends either its
 * parsed result or a bare success to a dedicated view callback. Nothing is cached, so after a
 * delete the view has to reload whichever list it shows.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.ManageVisitorSystemView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.JudgeUserRoleData
import com.syrira.shenhai.mvpbase.model.bean.ManageVisitorCheckData
import com.syrira.shenhai.mvpbase.model.bean.ManageVisitorSystemData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

/**
 * 访客管理：访客清单、待审核的来访申请、邀请权限与删除
 */
class ManageVisitorSystemPresenter(private val mContext: Context) : BasePresenter<ManageVisitorSystemView>() {

    /**
     * 访客清单
     */
    fun loadData() {
        // The list is scoped to the userId stored in preferences. judgeUserRole, in contrast,
        // takes its user id from the caller.
        val subscriber = mApi.getVisitorList(
            "${mContext.getSharedPref().mortarUrl}api/visitor/getVisitorList",
            mContext.getSharedPref().userId,
            System.currentTimeMillis()
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<ManageVisitorSystemData>(mView) {
                override fun onNext(data: ManageVisitorSystemData) {
                    mView!!.loadSuccess(data)
                }
            })
        addSubscribe(subscriber)
    }

    /**
     * 待审核的来访申请
     */
    fun showUnreviewedVisitorList() {
        // This takes no user or page argument. The response is parsed as a plain List of
        // ManageVisitorCheckData rather than a wrapper bean.
        val subscriber = mApi.showUnreviewedVisitorList(
            "${mContext.getSharedPref().mortarUrl}api/visitorRegister/showUnreviewedVisitorList",
            System.currentTimeMillis()
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<List<ManageVisitorCheckData>>(mView) {
                override fun onNext(data: List<ManageVisitorCheckData>) {
                    mView!!.loadCheckSuccess(data)
                }
            })
        addSubscribe(subscriber)
    }

    /**
     * 是否有邀请访客的权限
     */
    fun judgeUserRole(userId: Int) {
        // The caller's userId is sent unchanged. The result tells the view whether inviting is
        // allowed.
        val subscriber = mApi.judgeUserRole(
            "${mContext.getSharedPref().mortarUrl}api/visitor/judgeUserRole",
            userId,
            System.currentTimeMillis()
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<JudgeUserRoleData>(mView) {
                override fun onNext(data: JudgeUserRoleData) {
                    mView!!.judgeUserRoleSuccess(data)
                }
            })
        addSubscribe(subscriber)
    }

    /**
     * 删除访客
     */
    fun delVisitors(visitorIds: String) {
        // visitorIds arrives as a single string, and the ids are not split or checked here. The
        // user id from preferences is sent along with it.
        val subscriber = mApi.delVisitors(
            "${mContext.getSharedPref().mortarUrl}api/visitor/delVisitors",
            mContext.getSharedPref().userId,
            visitorIds,
            System.currentTimeMillis()
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<Any>(mView) {
                override fun onNext(data: Any) {
                    mView!!.deleteSuccess()
                }
            })
        addSubscribe(subscriber)
    }

    /**
     * 删除来访申请，成功后由 passSuccess 刷新申请列表
     */
    fun deleteVisitorRecord(ids: String) {
        // Unlike delVisitors, this sends no user id; only the ids string and the time go with the
        // request.
        val subscriber = mApi.deleteVisitorRecord(
            "${mContext.getSharedPref().mortarUrl}api/visitorRegister/deleteVisitorRecord",
            ids,
            System.currentTimeMillis()
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<Any>(mView) {
                override fun onNext(data: Any) {
                    mView!!.passSuccess()
                }
            })
        addSubscribe(subscriber)
    }
}
