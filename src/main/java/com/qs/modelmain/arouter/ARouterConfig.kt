/*
 * Collects every navigation path string used by the router as compile-time constants. Each value
 * has the form "/first/rest", and the first segment ("webView", "login", "main", "needLogin",
 * "isLogin") groups related screens. Callers pass these names instead of literal strings. A target
 * screen is reached only when its registered path equals the constant's string exactly, so a
 * changed value breaks navigation even when the code still compiles. Being const val, every entry
 * can also serve as an annotation argument and is inlined at each use site.
 */
package com.qs.modelmain.arouter

object ARouterConfig {
    /**
     * A compile-time Boolean, so any branch that tests it is fixed at build time and changing it
     * needs a rebuild of the modules that read it.
     */
    const val UseIInterceptor = true

    /**
     * The web routes share the "/webView" first segment and stay apart from the "/main" and
     * "/needLogin" routes.
     */
    const val WEB_ACTIVITY = "/webView/webActivity"

    const val WEB_SERVICE = "/webView/customService"
    /**
     * Ends in "myMsg" like NEED_MY_MSG and NEED_MSG_DETAIL, but the differing first segments keep
     * all three paths distinct.
     */
    const val WEB_TEC_ADD = "/webView/myMsg"

    //登录注册相关
    const val LOGIN_LOGIN = "/login/login"
    /**
     * The login routes all start with "/login" and differ only in the second segment.
     */
    const val LOGIN_SUCCESS = "/login/success"
    const val LOGIN_MSG = "/login/msg"
    const val LOGIN_TYPE = "/login/typeChoose"
    const val LOGIN_CHOOSE_PARK = "/login/choosePark"
    const val LOGIN_COMPANY = "/login/company"

    /**
     * Sits in the "/needLogin" group even though it is declared among the login routes; placement
     * in this object has no effect on grouping.
     */
    const val NEED_DEMO = "/needLogin/demo"

    //主页显示
    const val MAIN_MAIN = "/main/main"
    const val MAIN_BUSINESS = "/main/business"
    const val MAIN_NOTICE = "/main/notice"
    const val MAIN_ACTIVITY = "/main/activity"
    const val MAIN_NEWS = "/main/news"
    const val MAIN_SEARCH = "/main/search"

    //主页选择
    const val MAIN_BUSINESS_DETAIL = "/main/businessDetail"
    const val MAIN_NEWS_DETAIL = "/main/newsDetail"
    const val MAIN_ACTIVITY_DETAIL = "/main/activityDetail"

    const val MAIN_CIRCLE_DETAIL = "/main/circleDetail"

    const val MAIN_COMPANY_DETAIL = "/main/companyDetail"

    const val MAIN_ABOUT_US = "/main/aboutUs"

    const val MAIN_ENTER_GUIDE = "/main/enterGuide"

    /**
     * Only the string matters for routing, so a long constant name like this can be renamed freely
     * while its value must stay as is.
     */
    const val MAIN_APARTMENT_ENTRANCE_GUARD = "/main/apartmentEntranceGuard"

    const val MAIN_DOOR_GUIDE = "/main/doorGuide"
    const val MAIN_DOOR_CHECK = "/main/doorCheck"

    const val MAIN_PARK_SHOW = "/main/parkShow"
    const val MAIN_PARK_MSG = "/main/parkMsg"

    const val MAIN_SECURITY = "/main/security"

    const val MAIN_WARNDETAIL = "/main/warndetail"

    /**
     * The last path segment does not follow the constant's name; targets match on the string, so
     * any change must keep callers and the registered path in step.
     */
    const val MAIN_VIDEODETAIL = "/main/selectveido"

    //需要登录状态
    const val NEED_MY_VISITOR = "/needLogin/myVisitor"
    const val NEED_USER_AUDIT = "/needLogin/userAudit"
    const val NEED_USER_AUDIT_DETAIL = "/needLogin/userAuditDetail"
    const val NEED_USER_AUDIT_PASS = "/needLogin/userAuditPass"
    const val NEED_SERVICE_PHONE = "/needLogin/servicePhone"
    const val NEED_COMPANY_USER_PHONE = "/needLogin/companyUserPhone"
    const val NEED_FACE_PHOTO = "/needLogin/facePhoto"
    const val NEED_FACE_ACK = "/needLogin/faceAck"
    /**
     * Three segments under "/needLogin/check"; it does not collide with NEED_VISITOR_FACE_ENTRY,
     * whose path is "/needLogin/faceEntry".
     */
    const val NEED_FACE_ENTRY = "/needLogin/check/faceEntry"
    const val NEED_FACE_ENTRY_RESULT = "/needLogin/faceEntryResult"

    const val NEED_VISITOR_FACE_PHOTO = "/needLogin/visitorFacePhoto"
    const val NEED_VISITOR_FACE_MSG = "/needLogin/visitorFaceMsg"
    const val NEED_VISITOR_FACE_ENTRY = "/needLogin/faceEntry"
    const val NEED_VISITOR_FACE_ACK = "/needLogin/visitorFaceAck"
    const val NEED_VISITOR_LOOK_FACE = "/needLogin/visitorLookFace"
    const val NEED_RECHARGE_RECORD = "/needLogin/rechargeRecord"
    const val NEED_RECHARGE_CENTER = "/needLogin/rechargeCenter"
    const val NEED_VISITOR_CHOOSE = "/needLogin/visitorChoose"
    const val NEED_VISITOR_COMPANY_CHOOSE = "/needLogin/visitorCompanyChoose"
    const val NEED_MY_CAR = "/needLogin/myCar"
    const val NEED_MY_CAR_DETAIL = "/needLogin/myCarDetail"
    const val NEED_VISIT_CAR = "/needLogin/visitCar"
    const val NEED_PARK_BRAIN = "/needLogin/parkBrain"
    const val NEED_MY_MSG = "/needLogin/myMsg"  //登陆后我的消息
    /**
     * The only route whose first segment is "/isLogin", so it is grouped apart from NEED_MY_MSG
     * even though both end in "myMsg".
     */
    const val NEED_MSG_DETAIL = "/isLogin/myMsg" //登陆后我的详情

    /**
     * The NEED_ prefix of a name does not decide grouping; this path sits under "/main".
     */
    const val NEED_PROPERTY_SERVICE_BILL_DETAIL="/main/propertyServiceBillDetail"

    //物业报修
    const val NEED_PROPERTY_SERVICE_CENTER="/needLogin/check/propertyServiceCenter"
    const val NEED_PROPERTY_SERVICE_CHECK_BILL="/needLogin/propertyServiceCheckBill"

    //预约
    const val NEED_FIELD_RESERVE_ACK = "/needLogin/fieldReserveAck"
    const val NEED_FIELD_RESERVE = "/needLogin/fieldReserve"
    const val NEED_FIELD_FACE = "/needLogin/fieldFace"
    const val NEED_FIELD_FACE_ADD = "/needLogin/fieldFaceAdd"
    const val NEED_FIELD_DETAIL = "/needLogin/fieldDetail"
    const val NEED_FIELD_EXAMINE_DETAIL = "/needLogin/fieldExamineDetail"
    /**
     * The ordinary and manager order routes differ only by the "Manager" suffix in the path.
     */
    const val NEED_FIELD_ORDER = "/needLogin/fieldOrder"
    const val NEED_FIELD_ORDER_MANAGER = "/needLogin/fieldOrderManager"


    //物业
    const val NEED_ORDER_SERVICE_TYPE = "/needLogin/orderServiceType"
    const val NEED_ORDER_ADD_BILL = "/needLogin/orderAddBill"
    const val NEED_ORDER_SERVICE_COMMENT = "/needLogin/orderServiceComment"
    /**
     * The 0 and 1 suffixes make four separate paths, so each handle and handle-detail pair must be
     * passed with its matching suffix.
     */
    const val NEED_ORDER_HANDLE_0 = "/needLogin/orderHandle0"
    const val NEED_ORDER_HANDLE_1 = "/needLogin/orderHandle1"
    const val NEED_ORDER_HANDLE_DETAIL_0 = "/needLogin/orderHandleDetail0"
    const val NEED_ORDER_HANDLE_DETAIL_1 = "/needLogin/orderHandleDetail1"
    const val NEED_ORDER_HANDLE_RESULT = "/needLogin/orderHandleResult"
    const val NEED_ORDER_ASSIGN = "/needLogin/orderAssign"

    /**
     * Each value here must remain unique, because two constants with one path string would reach
     * the same target.
     */
    const val NEED_SHARE = "/needLogin/share"
    const val NEED_MONTHBILL_DETAIL = "/needLogin/rMothBillDetail"
    const val NEED_SETTING = "/needLogin/setting"
    const val NEED_COLLECT = "/needLogin/collect"
    const val NEED_ASSESS_RECORD_DETAIL = "/needLogin/assessRecordDetail"
    const val NEED_ASSESS_SELECT_ITEM = "/needLogin/assessSelectItem"
    const val NEED_ASSESS_SELECT_COMPANY = "/needLogin/assessSelectCompany"
    const val NEED_ASSESS_DAILY_RECORD = "/needLogin/assessDailyRecord"

    const val NEED_ORDER_SERVICE_DETAIL = "/needLogin/orderServiceDetail"

    const val NEED_VISITOR_REVIEW_DETAIL = "/needLogin/visitorReviewDetail"

    const val NEED_ADD_VISITOR_REVIEW = "/needLogin/addVisitorReview"

    const val NEED_ADD_MANAGE_VISITOR_REVIEW = "/needLogin/addManageVisitorReview"

    const val NEED_INSTRUMENT = "/needLogin/instrument"
    const val NEED_INSTRUMENT_DETAIL = "/needLogin/instrumentDetail"

    const val NEED_FEEDBACK_ADD = "/needLogin/feedbackAdd"

    const val NEED_SERVICE_DEST = "/needLogin/serviceDest"
    const val NEED_SERVICE_DEST_DETAIL = "/needLogin/serviceDestDetail"
    const val NEED_SERVICE_DEST_DEPARTMENT = "/needLogin/serviceDestDepartment"
    const val NEED_SERVICE_DEST_RESULT = "/needLogin/serviceDestResult"
    const val NEED_SERVICE_CANCEL = "/needLogin/serviceDestCancel"

    const val NEED_ADD_ORDER_SERVICE = "/needLogin/addOrderService"
    const val NEED_ADD_ASSESS_RECORD = "/needLogin/addAssessRecord"
    const val NEED_ADD_COMPANY_SERVICE = "/needLogin/addCompanyService"

    const val NEED_COMPANY_SERVICE_CENTER = "/needLogin/companyServiceCenter"
    const val NEED_COMPANY_SERVICE_TYPE = "/needLogin/companyServiceType"
    const val NEED_COMPANY_SERVICE_DETAIL = "/needLogin/companyServiceDetail"
    const val NEED_COMPANY_SERVICE_COMMENT = "/needLogin/companyServiceComment"


    /**
     * The manage-visitor routes share the "manageVisitor" stem in both constant name and path.
     */
    const val NEED_MANAGE_VISITOR_SYSTEM = "/needLogin/manageVisitorSystem"
    const val NEED_MANAGE_VISITOR_SYSTEM_DETAIL = "/needLogin/manageVisitorSystemDetail"
    const val NEED_MANAGE_VISITOR_CHECK_DETAIL = "/needLogin/manageVisitorCheckDetail"
    const val NEED_MANAGE_VISITOR_COMPANY = "/needLogin/manageVisitorCompany"

    const val NEED_PRO_FEEDBACK = "/needLogin/proFeedback"

    //缴费
    const val NEED_BILL_PAYMENT = "/needLogin/billPayment"
    const val NEED_BILL_DETAIL = "/needLogin/billDetail"


    //监管
    const val NEED_CIRCLE_ADD = "/needLogin/check/circleAdd"

    const val NEED_PERSON = "/needLogin/check/personMsg"

    //  水电
    const val NEED_RWATER_RECHARGE = "/needLogin/rWaterRecharge"
    const val NEED_HYDROPOWER_BILL = "/needLogin/rEveryMothBill"
    const val NEED_HYDROELECTRI_RULE = "/needLogin/rRHydroelectricityRule"


    // 工单处理流程返回拟稿
    const val NEED_FILL_ORDER_MSG = "/needLogin/fillOrderMsg"

    /**
     * The last two routes are plain two-segment "/needLogin" paths.
     */
    const val NEED_TICKET = "/needLogin/ticket"
    const val NEED_SIGN = "/needLogin/sign"
}
