/*
 * Central navigation helper: each method builds an ARouter postcard for a route from
 * ARouterConfig, attaches the extras the target page reads under fixed keys, and navigates. Calls
 * without an Activity let ARouter start the page itself. Calls taking an Activity launch from it,
 * and goBillDetail and goFieldExamineDetailActivity also wait for a result by request code.
 * interceptActivity gates routes by path prefix, using the token and userConfirmState from shared
 * preferences. goTargetActivity sends home-page entries either through that gate or to the web
 * page.
 */
package com.qs.modelmain.arouter

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.modelmain.util.DialogUtil
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.model.bean.FieldSelectItem

/**
 * 页面跳转的统一入口：按 ARouterConfig 的路径导航并带上各页面读取的参数
 */
object ARouterCenter {

    /** 已认证的企业用户（userConfirmState） */
    private const val USER_CONFIRMED = 3

    /**
     * Shorthand for ARouter.getInstance().build(path). The first few methods spell the same call
     * out in full, and both forms behave alike.
     */
    private fun build(path: String) = ARouter.getInstance().build(path)

    fun goLoginActivity() {
        // navigation() with no context lets ARouter start the page from its own application
        // context, so no caller activity is needed. interceptActivity also lands here when a
        // /needLogin/ route is opened without a token.
        ARouter.getInstance().build(ARouterConfig.LOGIN_LOGIN).navigation()
    }

    fun goMainActivity() {
        ARouter.getInstance().build(ARouterConfig.MAIN_MAIN).navigation()
    }

    fun goTypeChooseActivity() {
        ARouter.getInstance().build(ARouterConfig.LOGIN_TYPE).navigation()
    }

    /**
     * 选择园区，parkName 为当前所选园区的名称
     */
    fun goParkChooseActivity(parkName: String) {
        ARouter.getInstance().build(ARouterConfig.LOGIN_CHOOSE_PARK).withString("parkName", parkName).navigation()
    }

    /**
     * Sends only the url, so the web page falls back to its own defaults for the "state" and
     * "isShare" extras.
     */
    fun goWebActivity(url: String) {
        ARouter.getInstance().build(ARouterConfig.WEB_ACTIVITY).withString("url", url).navigation()
    }

    /**
     * 网页，type 不为 0 时隐藏原生标题栏（由网页自己画标题）
     */
    fun goWebActivity(url: String, type: Int) {
        // Same route and url key as the other overloads; "state" carries type unchanged, e.g. 1
        // for quick entries from goTargetActivity.
        build(ARouterConfig.WEB_ACTIVITY).withString("url", url).withInt("state", type).navigation()
    }

    /**
     * 网页，flag 为 true 时标题栏显示分享按钮
     */
    fun goWebActivity(url: String, type: Int, flag: Boolean) {
        // Adds "isShare" to the extras of the two-argument overload, and still sends "state".
        build(ARouterConfig.WEB_ACTIVITY).withString("url", url).withInt("state", type).withBoolean("isShare", flag).navigation()
    }

    /**
     * Launches from the given activity instead of ARouter's own context; goTargetActivity uses
     * this overload for web entries.
     */
    fun goWebActivity(activity: Activity, url: String, type: Int) {
        build(ARouterConfig.WEB_ACTIVITY).withString("url", url).withInt("state", type).navigation(activity)
    }

    /**
     * 在线客服等服务网页
     */
    fun goServiceWebActivity(activity: Activity, url: String, type: String) {
        // Uses the separate WEB_SERVICE route, and type here is a String extra, not the Int
        // "state" used by the WEB_ACTIVITY overloads.
        build(ARouterConfig.WEB_SERVICE).withString("url", url).withString("type", type).navigation(activity)
    }

    /**
     * 需要登录的页面统一从这里进：/needLogin/ 下的页面没有登录（没有 token）时去登录；
     * /needLogin/check/ 下的页面还要求已认证的企业用户（userConfirmState 为 3），否则按认证状态提示
     * （同首页的认证提示）：0 为未认证，可改用来访登记；1、4 为待完善信息的访客，可去完善信息；其余为企业审核中。
     */
    fun interceptActivity(activity: Activity, path: String) {
        // Token and confirmation state are read fresh on every call, so a login or approval made
        // since the last call takes effect at once.
        val pref = activity.getSharedPref()
        // The login check runs first, and "/needLogin/check/" paths also start with "/needLogin/".
        // A logged-out user opening a check page therefore goes to login rather than seeing a
        // confirmation dialog.
        if (path.startsWith("/needLogin/") && pref.token.isNullOrEmpty()) {
            goLoginActivity()
            return
        }
        // Example: path "/needLogin/check/x" with a token and userConfirmState 3 skips this block
        // and navigates. With state 2 it falls to the else dialog, and nothing opens.
        if (path.startsWith("/needLogin/check/") && pref.userConfirmState != USER_CONFIRMED) {
            when (pref.userConfirmState) {
                // The right button opens the profile-completion page through goMsgPerfectActivity;
                // the left button's handler does nothing.
                1, 4 -> DialogUtil.showNormalDialog(activity,
                        "访客用户进行信息完善后可使用此功能并可使用多样的企业服务，是否进行信息完善？", "取消", "开始",
                        object : DialogUtil.OnNormalDialogListener {
                            override fun leftClick() {}
                            override fun rightClick() {
                                goMsgPerfectActivity()
                            }
                        })
                // State 0 users are offered the visitor-registration route in place of the blocked
                // page.
                0 -> DialogUtil.showNormalDialog(activity,
                        "该功能面向园区企业人员，完成企业认证后即可使用，现在您可以使用来访登记。", "取消", "来访登记",
                        object : DialogUtil.OnNormalDialogListener {
                            override fun leftClick() {}
                            override fun rightClick() {
                                // Sends the visitor-registration route back through this same
                                // gate, so it gets the same login and confirmation checks as any
                                // other path.
                                interceptActivity(activity, ARouterConfig.NEED_MY_VISITOR)
                            }
                        })
                else -> DialogUtil.showNormalDialog(activity,
                        "该功能只开放给认证企业用户，您的企业信息还未被企业管理员审核通过，请耐心等待。", "", "确定",
                        object : DialogUtil.OnNormalDialogListener {
                            // Both handlers are empty, so this dialog only informs.
                            override fun leftClick() {}
                            override fun rightClick() {}
                        })
            }
            // Returning after the dialog keeps the guarded page from opening for an unconfirmed
            // user.
            return
        }
        // Reached for any path outside /needLogin/, or for a guarded path whose checks passed;
        // navigation starts from the given activity.
        build(path).navigation(activity)
    }

    /**
     * 首页入口：url 为本应用的页面路由（以 "/" 开头）时经 interceptActivity 打开，否则为网页；
     * isQuick 的入口网页自带标题，隐藏原生标题栏
     */
    fun goTargetActivity(activity: Activity, url: String, isQuick: Boolean) {
        // A leading "/" marks an in-app route, e.g. "/needLogin/x" goes through the gate; any
        // other string is opened as a web page url.
        if (url.startsWith("/")) {
            interceptActivity(activity, url)
        } else {
            // isQuick maps to state 1, and anything else to 0, for the web page.
            goWebActivity(activity, url, if (isQuick) 1 else 0)
        }
    }

    /**
     * 完善个人信息
     */
    fun goMsgPerfectActivity() {
        // Also reached from the intercept dialog for userConfirmState 1 and 4.
        build(ARouterConfig.LOGIN_MSG).navigation()
    }

    fun goSearchActivity() {
        build(ARouterConfig.MAIN_SEARCH).navigation()
    }

    fun goNoticeActivity() {
        build(ARouterConfig.MAIN_NOTICE).navigation()
    }

    fun goNewsActivity() {
        build(ARouterConfig.MAIN_NEWS).navigation()
    }

    /**
     * 资讯列表，type 为资讯分类
     */
    fun goNewsActivity(type: Int) {
        build(ARouterConfig.MAIN_NEWS).withInt("type", type).navigation()
    }

    fun goNewsDetailActivity(id: String, url: String) {
        // id is a String here, while the activity and policy detail routes pass a Long id, so each
        // receiving page must read the matching type.
        build(ARouterConfig.MAIN_NEWS_DETAIL).withString("id", id).withString("url", url).navigation()
    }

    /**
     * 全部活动
     */
    fun goActivityActivity() {
        build(ARouterConfig.MAIN_ACTIVITY).navigation()
    }

    fun goActivityDetailActivity(id: Long, url: String) {
        build(ARouterConfig.MAIN_ACTIVITY_DETAIL).withLong("id", id).withString("url", url).navigation()
    }

    /**
     * 创业政策详情
     */
    fun goBusinessDetailActivity(id: Long, url: String) {
        build(ARouterConfig.MAIN_BUSINESS_DETAIL).withLong("id", id).withString("url", url).navigation()
    }

    /**
     * 园区圈动态详情
     */
    fun goCircleDetailActivity(id: Long) {
        build(ARouterConfig.MAIN_CIRCLE_DETAIL).withLong("id", id).navigation()
    }

    /**
     * 园区通（门禁码）
     */
    fun goDoorCheckActivity() {
        build(ARouterConfig.MAIN_DOOR_CHECK).navigation()
    }

    fun goSecurityActivity() {
        build(ARouterConfig.MAIN_SECURITY).navigation()
    }

    /**
     * 监控画面：viewNum 为分屏数（1、4、9），position 为点中的格子，单画面为 -1
     */
    fun goSelectVedioActivity(viewNum: Int, position: Int) {
        build(ARouterConfig.MAIN_VIDEODETAIL).withInt("viewNum", viewNum).withInt("position", position).navigation()
    }

    /**
     * 告警详情
     */
    fun goWarnDetailActivity(id: Int, state: Int, imageUrl: String) {
        build(ARouterConfig.MAIN_WARNDETAIL).withInt("id", id).withInt("state", state).withString("imageUrl", imageUrl).navigation()
    }

    /**
     * 我的消息
     */
    fun goMyMsgActivity() {
        build(ARouterConfig.NEED_MY_MSG).navigation()
    }

    /**
     * 日常考核记录
     */
    fun goAssessRecordActivity() {
        build(ARouterConfig.NEED_ASSESS_DAILY_RECORD).navigation()
    }

    /**
     * 新增考核记录，可预先选定企业
     */
    fun goAddAssessRecordActivity(companyId: Int, companyName: String?) {
        // The company id key is "CompanyId" with a capital C, unlike the lower-case keys
        // elsewhere. companyName may be null, so the page must allow a missing name.
        build(ARouterConfig.NEED_ADD_ASSESS_RECORD).withInt("CompanyId", companyId).withString("companyName", companyName).navigation()
    }

    /**
     * 选择考核事项（按考核项目与信息类型），所选事项经 SharedPref 的 selectedItemId/selectedItemName 带回
     */
    fun goAssessSelectItemActivity(projectId: Int, type: Int) {
        build(ARouterConfig.NEED_ASSESS_SELECT_ITEM).withInt("projectId", projectId).withInt("type", type).navigation()
    }

    /**
     * 账单详情，返回时以 requestCode 回到 activity
     */
    fun goBillDetail(billId: Int, requestCode: Int, activity: Activity) {
        // billId is widened to Long for the extra, so the page reads it as a Long.
        // navigation(activity, requestCode) starts the page for a result that comes back to that
        // activity.
        build(ARouterConfig.NEED_BILL_DETAIL).withLong("billId", billId.toLong()).navigation(activity, requestCode)
    }

    /**
     * 评价企业服务：在服务评价页（OrderServiceCommentActivity）为服务单 odId 评分
     */
    fun goCompanyServiceCommentActivity(odId: Int) {
        // The order id travels under "commentServiceOrderId", not "odId".
        build(ARouterConfig.NEED_ORDER_SERVICE_COMMENT).withInt("commentServiceOrderId", odId).navigation()
    }

    /**
     * 拍摄人脸，isAdd 为 true 时新增，否则修改
     */
    fun goFacePhotoActivity(isAdd: Boolean) {
        build(ARouterConfig.NEED_FACE_PHOTO).withBoolean("isAdd", isAdd).navigation()
    }

    fun goVisitorLookFaceActivity(url: String) {
        build(ARouterConfig.NEED_VISITOR_LOOK_FACE).withString("url", url).navigation()
    }

    /**
     * 选择预约时段
     */
    fun goFieldAckActivity(fieldId: Int, haveFee: Int, eveningFee: String, restDayFee: String, tvMoney: String, fee: Float) {
        // Carries the same six keys and types as goFieldDetailActivity, so a detail page can pass
        // its values on unchanged.
        build(ARouterConfig.NEED_FIELD_RESERVE)
                .withInt("fieldId", fieldId)
                .withInt("haveFee", haveFee)
                .withString("eveningFee", eveningFee)
                .withString("restDayFee", restDayFee)
                .withString("tvMoney", tvMoney)
                .withFloat("fee", fee)
                .navigation()
    }

    /**
     * 确认预约：所选时段与备注
     */
    fun goFieldReserveAckActivity(fieldId: Int, appRemark: String, list: ArrayList<FieldSelectItem>) {
        // withParcelableArrayList requires FieldSelectItem to be Parcelable; the list reaches the
        // page inside the intent extras.
        build(ARouterConfig.NEED_FIELD_RESERVE_ACK)
                .withInt("fieldId", fieldId)
                .withString("appRemark", appRemark)
                .withParcelableArrayList("list", list)
                .navigation()
    }

    /**
     * 选择预约用的人脸
     */
    fun goFieldFaceActivity(fieldFaceId: Int) {
        build(ARouterConfig.NEED_FIELD_FACE).withInt("fieldFaceId", fieldFaceId).navigation()
    }

    /**
     * 场地预约，isRecord 为 true 时打开预约记录
     */
    fun goFieldRecordActivity(isRecord: Boolean) {
        // Both field-order routes share the "isRecord" key; only the route differs for the manager
        // view.
        build(ARouterConfig.NEED_FIELD_ORDER).withBoolean("isRecord", isRecord).navigation()
    }

    /**
     * 场地预约（管理员），isRecord 为 true 时打开预约记录
     */
    fun goFieldRecordManagerActivity(isRecord: Boolean) {
        build(ARouterConfig.NEED_FIELD_ORDER_MANAGER).withBoolean("isRecord", isRecord).navigation()
    }

    fun goFillOrderMsgActivity(contactInformationId: Int, userName: String, userPhone: String) {
        build(ARouterConfig.NEED_FILL_ORDER_MSG)
                .withInt("contactInformationId", contactInformationId)
                .withString("userName", userName)
                .withString("userPhone", userPhone)
                .navigation()
    }

    fun goManageVisitorSystemActivity() {
        build(ARouterConfig.NEED_MANAGE_VISITOR_SYSTEM).navigation()
    }

    fun goManageVisitorManageDetailActivity(visitorId: Int) {
        build(ARouterConfig.NEED_MANAGE_VISITOR_SYSTEM_DETAIL).withInt("visitorId", visitorId).navigation()
    }

    fun goManageVisitorCheckDetailActivity(visitorReviewId: Int, timeStr: String) {
        build(ARouterConfig.NEED_MANAGE_VISITOR_CHECK_DETAIL)
                .withInt("visitorReviewId", visitorReviewId)
                .withString("timeStr", timeStr)
                .navigation()
    }

    /**
     * 邀请访客（访客管理中新增登记）
     */
    fun goAddManageVisitorActivity(type: Int) {
        build(ARouterConfig.NEED_ADD_MANAGE_VISITOR_REVIEW).withInt("type", type).navigation()
    }

    fun goOrderAssignActivity(odId: Int, odDepartmentId: Int, staffList: ArrayList<Int>) {
        // staffList is sent as an Integer ArrayList, so callers must pass an ArrayList, not just
        // any List.
        build(ARouterConfig.NEED_ORDER_ASSIGN)
                .withInt("odId", odId)
                .withInt("odDepartmentId", odDepartmentId)
                .withIntegerArrayList("staffList", staffList)
                .navigation()
    }

    fun goOrderHandleDetail0Activity(opId: Int, odId: Int, isPool: Boolean) {
        build(ARouterConfig.NEED_ORDER_HANDLE_DETAIL_0)
                .withInt("opId", opId)
                .withInt("odId", odId)
                .withBoolean("isPool", isPool)
                .navigation()
    }

    /**
     * 工单处理结果：type 为 0 时 id 是个人工单 opId，为 1 时是派单 odId；isFee 为服务是否收费；
     * hasBill 为是否已添加收费单
     */
    fun goOrderHandleResultActivity(type: Int, id: Int, isFee: Int, hasBill: Boolean) {
        build(ARouterConfig.NEED_ORDER_HANDLE_RESULT)
                .withInt("type", type)
                .withInt("id", id)
                .withInt("isFee", isFee)
                .withBoolean("hasBill", hasBill)
                .navigation()
    }

    fun goServiceDestDepartmentActivity(osId: Int) {
        build(ARouterConfig.NEED_SERVICE_DEST_DEPARTMENT).withInt("osId", osId).navigation()
    }

    fun goServiceDestResultActivity(osId: Int) {
        build(ARouterConfig.NEED_SERVICE_DEST_RESULT).withInt("osId", osId).navigation()
    }

    /**
     * 取消物业服务：type 为取消的入口，服务工作台为 0
     */
    fun goServiceCancelActivity(osStatus: Int, osId: Int, type: Int, osDealPersons: String) {
        build(ARouterConfig.NEED_SERVICE_CANCEL)
                .withInt("osStatus", osStatus)
                .withInt("osId", osId)
                .withInt("type", type)
                .withString("osDealPersons", osDealPersons)
                .navigation()
    }

    /**
     * 场地详情：计费标志、价格文字与单价随场地带过去（再带到预约页）
     */
    fun goFieldDetailActivity(fieldId: Int, haveFee: Int, eveningFee: String, restDayFee: String, tvMoney: String, fee: Float) {
        build(ARouterConfig.NEED_FIELD_DETAIL)
                .withInt("fieldId", fieldId)
                .withInt("haveFee", haveFee)
                .withString("eveningFee", eveningFee)
                .withString("restDayFee", restDayFee)
                .withString("tvMoney", tvMoney)
                .withFloat("fee", fee)
                .navigation()
    }

    /**
     * 预约审批详情，由 fragment 以 requestCode 打开，审批结果回到该 fragment 的 onActivityResult
     */
    fun goFieldExamineDetailActivity(fragment: android.support.v4.app.Fragment, appId: Long, appMrId: Long, appState: Int, requestCode: Int) {
        // The postcard is built but not navigated, because ARouter's navigation starts activities
        // from an Activity or from its own context; the intent is assembled by hand for the
        // fragment instead.
        val postcard = build(ARouterConfig.NEED_FIELD_EXAMINE_DETAIL)
                .withLong("appId", appId)
                .withLong("appMrId", appMrId)
                .withInt("appState", appState)
        // LogisticsCenter.completion resolves the route table entry and fills postcard.destination
        // with the target class. Without it, destination stays unset and the Intent below could
        // not be built.
        com.alibaba.android.arouter.core.LogisticsCenter.completion(postcard)
        // Starting from the fragment makes the result arrive in that fragment's onActivityResult
        // with requestCode; postcard.extras holds the appId, appMrId and appState set above.
        fragment.startActivityForResult(android.content.Intent(fragment.context, postcard.destination).putExtras(postcard.extras), requestCode)
    }

    /**
     * 消息详情：消息 id、内容与时间
     */
    fun goMsgDetailActivity(id: Long, msg: String, time: String) {
        build(ARouterConfig.NEED_MSG_DETAIL).withLong("id", id).withString("msg", msg).withString("time", time).navigation()
    }

    /**
     * 考核记录详情
     */
    fun goAssessRecordDetailActivity(recordId: Int) {
        build(ARouterConfig.NEED_ASSESS_RECORD_DETAIL).withInt("recordId", recordId).navigation()
    }
}
