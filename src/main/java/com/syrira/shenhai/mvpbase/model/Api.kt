/*
 * Describes, as annotated Kotlin functions, the HTTP calls the app makes to its servers, so that
 * Retrofit can build a working client from the single interface below. Each function maps its
 * parameters onto URL query values, a raw RequestBody or multipart parts, and declares the JSON
 * payload type wrapped in HttpResponse. Calls come in two shapes: fixed paths resolved against the
 * client's base URL, and calls whose full target URL the caller passes in through @Url. Nothing is
 * sent until the returned Flowable is subscribed, and the interface holds no state of its own.
 */
package com.syrira.shenhai.mvpbase.model

import com.syrira.shenhai.mvpbase.model.bean.AboutParkData
import com.syrira.shenhai.mvpbase.model.bean.ActivityCollect
import com.syrira.shenhai.mvpbase.model.bean.ActivityData
import com.syrira.shenhai.mvpbase.model.bean.AddFeedbackLabelData
import com.syrira.shenhai.mvpbase.model.bean.ApartmentEntranceGuardCode
import com.syrira.shenhai.mvpbase.model.bean.ApartmentRoomData
import com.syrira.shenhai.mvpbase.model.bean.AppUpdate
import com.syrira.shenhai.mvpbase.model.bean.AssessAreaData
import com.syrira.shenhai.mvpbase.model.bean.AssessCompanyData
import com.syrira.shenhai.mvpbase.model.bean.AssessDailyRecordData
import com.syrira.shenhai.mvpbase.model.bean.AssessItemData
import com.syrira.shenhai.mvpbase.model.bean.AssessMessageData
import com.syrira.shenhai.mvpbase.model.bean.AssessMessageIsReadData
import com.syrira.shenhai.mvpbase.model.bean.AssessProjectData
import com.syrira.shenhai.mvpbase.model.bean.AssessRecordCountData
import com.syrira.shenhai.mvpbase.model.bean.AssessRecordDetailData
import com.syrira.shenhai.mvpbase.model.bean.BillAppPaymentData
import com.syrira.shenhai.mvpbase.model.bean.BillCountData
import com.syrira.shenhai.mvpbase.model.bean.BillDetailData
import com.syrira.shenhai.mvpbase.model.bean.BillListData
import com.syrira.shenhai.mvpbase.model.bean.BillPaymentRecordData
import com.syrira.shenhai.mvpbase.model.bean.BusinessData
import com.syrira.shenhai.mvpbase.model.bean.ChannelData
import com.syrira.shenhai.mvpbase.model.bean.CircleDetailData
import com.syrira.shenhai.mvpbase.model.bean.CircleListData
import com.syrira.shenhai.mvpbase.model.bean.CircleTypeData
import com.syrira.shenhai.mvpbase.model.bean.CodeData
import com.syrira.shenhai.mvpbase.model.bean.CollectCount
import com.syrira.shenhai.mvpbase.model.bean.CommentBean
import com.syrira.shenhai.mvpbase.model.bean.CommentData
import com.syrira.shenhai.mvpbase.model.bean.CompanyData
import com.syrira.shenhai.mvpbase.model.bean.CompanyServiceCenterData
import com.syrira.shenhai.mvpbase.model.bean.CompanyServiceDetailData
import com.syrira.shenhai.mvpbase.model.bean.CompanyServiceTypeData
import com.syrira.shenhai.mvpbase.model.bean.CompanyServiceTypeDetail
import com.syrira.shenhai.mvpbase.model.bean.CompanyServiceUserDetail
import com.syrira.shenhai.mvpbase.model.bean.CompanyShowBean
import com.syrira.shenhai.mvpbase.model.bean.CompanyShowData
import com.syrira.shenhai.mvpbase.model.bean.CompanyUserPhoneData
import com.syrira.shenhai.mvpbase.model.bean.ContactPark
import com.syrira.shenhai.mvpbase.model.bean.ContactPhoneData
import com.syrira.shenhai.mvpbase.model.bean.DepartmentNameData
import com.syrira.shenhai.mvpbase.model.bean.DepartmentPersonData
import com.syrira.shenhai.mvpbase.model.bean.EmergencyData
import com.syrira.shenhai.mvpbase.model.bean.EnterGuideData
import com.syrira.shenhai.mvpbase.model.bean.EveryMothBillData
import com.syrira.shenhai.mvpbase.model.bean.FieldAckData
import com.syrira.shenhai.mvpbase.model.bean.FieldData
import com.syrira.shenhai.mvpbase.model.bean.FieldDetailData
import com.syrira.shenhai.mvpbase.model.bean.FieldExamineData
import com.syrira.shenhai.mvpbase.model.bean.FieldExamineDetailData
import com.syrira.shenhai.mvpbase.model.bean.FieldFaceData
import com.syrira.shenhai.mvpbase.model.bean.FieldReserveAckData
import com.syrira.shenhai.mvpbase.model.bean.FieldWxPayData
import com.syrira.shenhai.mvpbase.model.bean.ImgUrlData
import com.syrira.shenhai.mvpbase.model.bean.IndexData
import com.syrira.shenhai.mvpbase.model.bean.IndexNews
import com.syrira.shenhai.mvpbase.model.bean.InfoCollection
import com.syrira.shenhai.mvpbase.model.bean.InfoNewsData
import com.syrira.shenhai.mvpbase.model.bean.InstrumentData
import com.syrira.shenhai.mvpbase.model.bean.InstrumentDetail
import com.syrira.shenhai.mvpbase.model.bean.JudgeUserRoleData
import com.syrira.shenhai.mvpbase.model.bean.LoginData
import com.syrira.shenhai.mvpbase.model.bean.MakeOrderData
import com.syrira.shenhai.mvpbase.model.bean.ManageVisitorCheckData
import com.syrira.shenhai.mvpbase.model.bean.ManageVisitorCheckDetailData
import com.syrira.shenhai.mvpbase.model.bean.ManageVisitorCompanyData
import com.syrira.shenhai.mvpbase.model.bean.ManageVisitorSystemData
import com.syrira.shenhai.mvpbase.model.bean.ManageVisitorSystemDetailData
import com.syrira.shenhai.mvpbase.model.bean.MothBillDetailData
import com.syrira.shenhai.mvpbase.model.bean.MyCarData
import com.syrira.shenhai.mvpbase.model.bean.MyCarDetailData
import com.syrira.shenhai.mvpbase.model.bean.MyCollect
import com.syrira.shenhai.mvpbase.model.bean.MyFaceDetail
import com.syrira.shenhai.mvpbase.model.bean.MyFieldData
import com.syrira.shenhai.mvpbase.model.bean.MyMsgData
import com.syrira.shenhai.mvpbase.model.bean.MySign
import com.syrira.shenhai.mvpbase.model.bean.MyVisitorData
import com.syrira.shenhai.mvpbase.model.bean.NoticeData
import com.syrira.shenhai.mvpbase.model.bean.OfflineCodeData
import com.syrira.shenhai.mvpbase.model.bean.OrderAddBillData
import com.syrira.shenhai.mvpbase.model.bean.OrderHandle0Data
import com.syrira.shenhai.mvpbase.model.bean.OrderHandle1Data
import com.syrira.shenhai.mvpbase.model.bean.OrderHandleDetail0Data
import com.syrira.shenhai.mvpbase.model.bean.OrderHandleDetail1Data
import com.syrira.shenhai.mvpbase.model.bean.OrderHandlePermissionData
import com.syrira.shenhai.mvpbase.model.bean.OrderServiceData
import com.syrira.shenhai.mvpbase.model.bean.OrderServiceDetailData
import com.syrira.shenhai.mvpbase.model.bean.OrderServiceTypeData
import com.syrira.shenhai.mvpbase.model.bean.OrderServiceUserDetail
import com.syrira.shenhai.mvpbase.model.bean.OrderTypeName
import com.syrira.shenhai.mvpbase.model.bean.OssConfig
import com.syrira.shenhai.mvpbase.model.bean.ParkBrainData
import com.syrira.shenhai.mvpbase.model.bean.ParkInfoClassify
import com.syrira.shenhai.mvpbase.model.bean.ParkTicketData
import com.syrira.shenhai.mvpbase.model.bean.ProFeedbackData
import com.syrira.shenhai.mvpbase.model.bean.PropertyServiceBillData
import com.syrira.shenhai.mvpbase.model.bean.PropertyServiceBillDetailData
import com.syrira.shenhai.mvpbase.model.bean.QueryFaceProgressData
import com.syrira.shenhai.mvpbase.model.bean.RechargeCenterData
import com.syrira.shenhai.mvpbase.model.bean.RechargeDetailData
import com.syrira.shenhai.mvpbase.model.bean.RechargeRecordData
import com.syrira.shenhai.mvpbase.model.bean.SearchData
import com.syrira.shenhai.mvpbase.model.bean.SearchResult
import com.syrira.shenhai.mvpbase.model.bean.SecurityData
import com.syrira.shenhai.mvpbase.model.bean.ServiceData
import com.syrira.shenhai.mvpbase.model.bean.ServiceDestData
import com.syrira.shenhai.mvpbase.model.bean.ServiceDestDetailData
import com.syrira.shenhai.mvpbase.model.bean.ServicePhoneData
import com.syrira.shenhai.mvpbase.model.bean.ShuidianRuleData
import com.syrira.shenhai.mvpbase.model.bean.UploadFaceGetRandomKeyData
import com.syrira.shenhai.mvpbase.model.bean.UseInfoBean
import com.syrira.shenhai.mvpbase.model.bean.UserAuditBean
import com.syrira.shenhai.mvpbase.model.bean.UserAuditData
import com.syrira.shenhai.mvpbase.model.bean.UserDetail
import com.syrira.shenhai.mvpbase.model.bean.VisitorCompany
import com.syrira.shenhai.mvpbase.model.bean.VisitorCompanyPositionData
import com.syrira.shenhai.mvpbase.model.bean.VisitorData
import com.syrira.shenhai.mvpbase.model.bean.VisitorEditData
import com.syrira.shenhai.mvpbase.model.bean.VisitorFaceData
import com.syrira.shenhai.mvpbase.model.bean.VisitorParkDetailData
import com.syrira.shenhai.mvpbase.model.bean.VisitorRecordDetailData
import com.syrira.shenhai.mvpbase.model.bean.WarnDtaileBean
import com.syrira.shenhai.mvpbase.model.bean.ZanBean
import com.syrira.shenhai.mvpbase.model.http.HttpResponse
import io.reactivex.Flowable
import java.util.ArrayList
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.Url

interface Api {

    //短信获取验证码
    @POST
    fun sendCode(@Url channelMediaFrontUrl: String, @Query("phone") phone: String,@Query("channelId")channelId:Long): Flowable<HttpResponse<Any>>
    /**
     * 登录
     */
    @POST("api/user/login")
    fun login(@Query("phone") phone: String, @Query("phoneCode") phoneCode: String, @Query("deviceId") deviceId: String): Flowable<HttpResponse<LoginData>>

    @GET
    fun getOssConfig( @Url channelMediaFrontUrl: String, @Query("url") url: String):Flowable<HttpResponse<OssConfig>>

    /**
     * 首页数据
     */
    @GET("api/homePage/homePage")
    fun getIndexData(): Flowable<HttpResponse<IndexData>>

    /**
     * 余额查询
     */
    @GET
    fun getRechargeCenterData(@Url mortarUrl:String,@Query("time") time :Long): Flowable<HttpResponse<RechargeCenterData>>

    /**
     * Fetches the detail for one item, identified by eqId, from the caller-supplied mortarUrl.
     * getRechargeOpenId below is a POST that parses its reply into the same RechargeDetailData
     * type. Both eqId and time are non-null, so both are always appended: with eqId 12 and time 34
     * the request ends in ?eqId=12&time=34. If mortarUrl already has a query string, it ends in
     * &eqId=12&time=34 instead, because Retrofit adds to existing parameters rather than replacing
     * them. Retrofit does not fill in time; the caller must pass it, as with most mortarUrl calls
     * here.
     */
    @GET
    fun getRechargeDetail(@Url mortarUrl:String, @Query("eqId") eqId: Int,@Query("time") time :Long): Flowable<HttpResponse<RechargeDetailData>>


    /**
     * Sends name and companyId to api/user/completeInfo as query parameters of a GET, so both
     * values appear in the request URL and nothing goes in a body. The payload is typed Any, so no
     * model class is bound to the reply's data. The path has no leading slash, so it is appended
     * to whatever path the base URL already has, unlike getCompanyList just below. Retrofit
     * percent-encodes a name that contains spaces or non-ASCII text before sending it.
     */
    @GET("api/user/completeInfo")
    fun perfectUseMsg(@Query("name") name: String, @Query("companyId") companyId: Int): Flowable<HttpResponse<Any>>


    /**
     * The leading slash makes Retrofit resolve this path from the root of the base URL's host,
     * dropping any path segments the base URL has. Every other relative path in this interface
     * lacks the slash and is appended instead. For a base URL whose path is /a/, api/user/login
     * goes to /a/api/user/login, but this call goes to /api/user/getCompany. With a base URL that
     * has no extra path, both forms reach the same place. The str filter is always sent, and an
     * empty string still produces str= in the query.
     */
    @GET("/api/user/getCompany")
    fun getCompanyList(@Query("str") str: String): Flowable<HttpResponse<CompanyData>>

    /**
     * 缴费记录查询
     */
    @GET
    fun getRechargeRecord(@Url mortarUrl:String, @Query("type") recordType: Int,@Query("time") time :Long): Flowable<HttpResponse<RechargeRecordData>>

    /**
     * 获取 openId
     */
    @POST
    fun getRechargeOpenId(@Url mortarUrl:String, @Body json: RequestBody): Flowable<HttpResponse<RechargeDetailData>>

    /**
     * 发送 openId
     */
    @POST
    fun SendOpenIdRequest(@Url mortarUrl:String, @Body json: RequestBody): Flowable<HttpResponse<Any>>


    /**
     * 资讯推荐
     */
    @GET("api/infoPublish/infoPublishRecomList")
    fun getCommendParkInfoList(): Flowable<HttpResponse<InfoNewsData>>

    /**
     * 资讯详情
     */
    @GET("api/infoPublish/infoPublishDetail")
    fun infoPublishDetail(@Query("infoPublishId") infoPublishId: String): Flowable<HttpResponse<InfoCollection>>

    /**
     * 收藏资讯
     */
    @GET("api/infoPublish/infoPublishCollect")
    fun infoPublishCollect(@Query("infoPublishId") infoPublishId: String): Flowable<HttpResponse<Any>>

    /**
     * 获取资讯分类
     */
    @GET("api/infoClassify/infoClassifyList")
    fun getParkInfoClassify(): Flowable<HttpResponse<ParkInfoClassify>>

    /**
     * 获取资讯信息
     */
    @GET("api/infoPublish/infoPublishListByPage")
    fun getParkInfoList(@Query("infoClassifyId") infoClassifyId: String, @Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int): Flowable<HttpResponse<InfoNewsData>>

    /**
     * 联系电话
     */
    @GET("api/contactInformation/contactList")
    fun getContactList(@Query("pageIndex") pageIndex: Int, @Query("time") time: Long): Flowable<HttpResponse<ContactPhoneData>>

    /**
     * 联系园区详情
     */
    @GET
    fun goContactInformationOrder(@Url url: String, @Query("contactInformationId") contactInformationId: Int): Flowable<HttpResponse<ContactPark>>

    /**
     * 提交联系园区工单
     */
    @POST
    fun commitInformationOrder(@Url mortarUrl: String, @Body json: RequestBody): Flowable<HttpResponse<Any>>

    /**
     * 搜索记录
     */
    @GET("api/homePage/checkSearchDetail")
    fun checkSearch(@Query("type") type: Int, @Query("contentId") contentId: Long, @Query("srId") srId: Long): Flowable<HttpResponse<SearchResult>>

    /**
     * 服务电话列表
     */
    @GET
    fun getServeList(@Url companyUrl: String, @Query("pageIndex") pageIndex: Int, @Query("time") time: Long): Flowable<HttpResponse<ServicePhoneData>>

    /**
     * 园区概括
     */
    @GET("api/parkIntrod/getParkIntrodPic")
    fun aboutPark(): Flowable<HttpResponse<AboutParkData>>

    /**
     * 政策列表
     */
    @GET("api/BusiPolicy/getBusinessPolicyList")
    fun getBusinessList(@Query("pageIndex") pageIndex: Int,@Query("pageSize") pageSize:Int): Flowable<HttpResponse<BusinessData>>

    /**
     * 政策详情
     */
    @GET("api/BusiPolicy/getBusiPolicyDetail")
    fun getBusinessDetail(@Query("id") id: Long): Flowable<HttpResponse<InfoCollection>>

    /**
     * 收藏政策
     */
    @GET("api/BusiPolicy/policyCollection")
    fun policyCollection(@Query("policyId") policyId: Long): Flowable<HttpResponse<Any>>

    /**
     * 活动报名
     */
    @GET("api/parkActivity/parkActivityApply")
    fun parkActivityApply(@Query("parkActivityId") parkActivityId: Long): Flowable<HttpResponse<Any>>

    /**
     * 收藏活动
     */
    @GET("api/parkActivity/activityCollection")
    fun activityCollection(@Query("activityId") activityId: Long): Flowable<HttpResponse<Any>>

    /**
     * 活动详情
     */
    @GET("api/parkActivity/parkActivityDetail")
    fun parkActivityDetail(@Query("parkActivityId") parkActivityId: Long): Flowable<HttpResponse<ActivityCollect>>

    /**
     * Pages through park activities filtered by state. All three parameters are non-null Int, so
     * every request sends state, pageIndex and pageSize together; state 1, page 2 and size 10 give
     * ?state=1&pageIndex=2&pageSize=10. The function does no paging itself, so the caller must
     * advance pageIndex between calls, and this code gives the state numbers no meaning. The
     * per-activity calls above (parkActivityDetail, parkActivityApply, activityCollection) take
     * their id as Long, whereas this list uses Int for its paging values.
     */
    @GET("api/parkActivity/parkActivityList")
    fun getActivityList(@Query("state") state: Int, @Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int): Flowable<HttpResponse<ActivityData>>

    /**
     * 公告列表
     */
    @GET("api/parkNotice/getparkNoticeList")
    fun getNoticeList(@Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int): Flowable<HttpResponse<NoticeData>>

    /**
     * 我的活动
     */
    @GET("api/parkActivityInfo/findEnterActivities")
    fun myEnterActivity(@Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int): Flowable<HttpResponse<MySign>>

    /**
     * 收藏资讯
     */
    @GET("api/collection/findInfoCollections")
    fun myCollectInfo(@Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int): Flowable<HttpResponse<MyCollect>>

    /**
     * 收藏活动
     */
    @GET("api/collection/findActivityCollections")
    fun myCollectActivity(@Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int): Flowable<HttpResponse<MyCollect>>

    /**
     * 收藏政策
     */
    @GET("api/collection/findPolicyCollections")
    fun myCollectPolicy(@Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int): Flowable<HttpResponse<MyCollect>>

    /**
     * 收藏数量
     */
    @GET("api/collection/findCollectionsCount")
    fun myCollectCounts(): Flowable<HttpResponse<CollectCount>>

    /**
     * 我的停车卡
     */
    @GET("api/parkTicket/findParkTickets")
    fun myTicket(@Query("state") state: Int, @Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int): Flowable<HttpResponse<ParkTicketData>>

    /**
     * 工作台<生活服务>模块
     */
    @GET("api/service/serviceListNewType")
    fun getService(): Flowable<HttpResponse<ArrayList<ServiceData>>>

    /**
     * 工作台<搜索接口>
     */
    @GET("api/homePage/homePageSearch")
    fun getSearchList(@Query("str") str: String, @Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int): Flowable<HttpResponse<SearchData>>


    /**
     * 增加搜索记录
     */
    @POST("api/homePage/addSearchRecord")
    fun addSearchHistory(@Query("searchRecordName") searchRecordName: String, @Query("searchRecordType") searchRecordType: Int, @Query("searchRecordContentId") searchRecordContentId: Long, @Query("searchRecordId") searchRecordId: Long): Flowable<HttpResponse<Any>>

    /**
     * 删除全部历史记录
     */
    @GET("api/homePage/delSearchRecord")
    fun deleteSearchHistory(@Query("srId") srId: Long): Flowable<HttpResponse<Any>>

    /**
     * 权限判断接口
     */
    @GET
    fun judgeUserRole(@Url mortarUrl:String, @Query("userId") userId: Int,@Query("time") time: Long): Flowable<HttpResponse<JudgeUserRoleData>>

    /**
     * ***************我的来访接口******
     */

    /**
     * 获取预约公司列表
     */
    @GET
    fun showAddVisitorDetail(@Url mortarUrl:String, @Query("userId") userId: Int,@Query("time") time: Long): Flowable<HttpResponse<List<VisitorParkDetailData>>>

    /**
     * 添加预约
     */
    @POST
    fun addVisitor(@Url mortarUrl:String, @Query("startTime") startTime: String, @Query("endTime") endTime: String, @Query("visitorVisitType") visitorVisitType: Int
                   , @Query("visitorRemark") visitorRemark: String, @Query("userId") userId: Int,@Query("isPark")isPark:Int): Flowable<HttpResponse<Int>>

    /**
     * 显示未审核访客列表
     */
    @GET
    fun showUnreviewedVisitorList(@Url mortarUrl:String,@Query("time") time: Long): Flowable<HttpResponse<List<ManageVisitorCheckData>>>

    /**
     * 获取详情
     */
    @GET
    fun showUnreviewedVisitorDetail(@Url mortarUrl:String, @Query("visitorReviewId") visitorReviewId: Int,@Query("time") time: Long): Flowable<HttpResponse<ManageVisitorCheckDetailData>>

    /**
     * 审核结果
     */
    @POST
    fun passVisitors(@Url mortarUrl:String,@Query("visitorReviewIds") visitorReviewId: Int, @Query("visitorReviewStatus") visitorReviewStatus: Int,@Query("time") time: Long): Flowable<HttpResponse<Any>>

     /**
     * 显示我的来访列表
     */
    @GET
    fun getVisitorList(@Url mortarUrl:String, @Query("userId") userId: Int,@Query("time") time: Long): Flowable<HttpResponse<ManageVisitorSystemData>>

    /**
     * 显示我的来访详情
     */
    @GET
    fun showVisitorDetail(@Url mortarUrl:String, @Query("visitorId") visitorId: Int,@Query("time") time: Long): Flowable<HttpResponse<ManageVisitorSystemDetailData>>

    /**
     * 来访记录详情
     */
    @GET
    fun getVisitorRecordDetail(@Url mortarUrl:String, @Query("reviewId") reviewId: Int,@Query("time") time: Long): Flowable<HttpResponse<VisitorRecordDetailData>>

    /**
     * 删除访客记录
     */
    @POST
    fun deleteVisitorRecord(@Url mortarUrl:String, @Query("ids") ids: String,@Query("time") time: Long): Flowable<HttpResponse<Any>>

    /**
     * 删除访客
     */
    @POST
    fun delVisitors(@Url mortarUrl:String, @Query("userId") userId: Int, @Query("visitorIds") ids: String,@Query("time") time: Long): Flowable<HttpResponse<Any>>

    /**
     * 编辑访客信息
     */

    @GET
    fun showEditVisitor(@Url mortarUrl:String, @Query("visitorId") visitorId: Int, @Query("userId") userId: Int,@Query("time") time: Long): Flowable<HttpResponse<VisitorEditData>>

    /**
     * Sends every edited visitor field as a query parameter on a POST, so the whole record travels
     * in the URL and no body is supplied. Long remarks or many floorContractIds therefore make the
     * URL longer. visitorFaceId is typed Any and is written with toString(), so an Int 5 becomes
     * visitorFaceId=5 and a String is sent unchanged; null cannot be passed because the type is
     * non-null. Every parameter is sent even when empty, so an empty visitorRemark still appears
     * as visitorRemark=. The reply is untyped. showEditVisitor above reads a record by the same
     * visitorId and userId.
     */
    @POST
    fun editVisitor(@Url mortarUrl:String, @Query("visitorId") visitorId: Int, @Query("visitorName") visitorName: String, @Query("visitorContract") visitorContract: String
                    , @Query("visitorBuilding") visitorBuilding: String, @Query("visitorElevator") visitorElevator: String, @Query("visitorRemark") visitorRemark: String, @Query("startTime") startTime: String
                    , @Query("endTime") endTime: String, @Query("userId") userId: Int,@Query("visitorVisitType") visitorVisitType: Int,@Query("visitorFaceId") visitorFaceId: Any,@Query("time") time: Long,@Query("buildUnituuid")buildUnituuid:String
    ,@Query("floorContractIds")floorContractIds:String
    ): Flowable<HttpResponse<Any>>

    /**
     * 获取来访公司list
     */
    @GET
    fun getVisitorCompanyList(@Url mortarUrl:String,@Query("time") time: Long): Flowable<HttpResponse<ArrayList<VisitorCompany>>>

    /**
     * 审核来访员工
     */
    @GET
    fun getUserList(@Url mortarUrl:String,@Query("companyId") companyId:Int): Flowable<HttpResponse<ArrayList<VisitorData>>>

    /**
     * 申请来访公司
     */
    @POST
    fun addVisitorReview(@Url mortarUrl:String,@Query("visitorReviewName") visitorReviewName: String, @Query("visitorReviewContract") visitorReviewContract: String
                         , @Query("visitorReviewCompanyId") visitorReviewCompanyId: Int, @Query("visitorReviewIdcard") visitorReviewIdcard: String, @Query("visitorReviewRemark") visitorReviewRemark: String, @Query("visitorReviewStartTime") visitorReviewStartTime: String
                         , @Query("visitorReviewEndTime") visitorReviewEndTime: String, @Query("visitorReviewUserId") visitorReviewUserId: Int
                         , @Query("visitorReviewVisitType") visitorReviewVisitType: Any,@Query("visitorReviewFaceId") visitorReviewFaceId: Any,@Query("visitorReviewNum")visitorReviewNum:Int
                         ,@Query("visitorReviewIsPark") visitorReviewIsPark: Int,@Query("carNumber") carNumber: String
                         ,@Query("visitorReviewPersonId") visitorReviewPersonId: Int,@Query("visitorReviewPersonName") visitorReviewPersonName: String
                         ,@Query("time") time: Long): Flowable<HttpResponse<Any>>
    /**
     * 查询我的访客
     */
    @GET
    fun getMyVisitorList(@Url mortarUrl:String,@Query("userId") userId:Int,@Query("time") time: Long): Flowable<HttpResponse<List<MyVisitorData>>>

    /**
     * 删除人脸
     */
    @POST
    fun deleteFieldFace(@Url mortarUrl:String, @Query("fieldFaceId") fieldFaceId:Int,@Query("time") time: Long): Flowable<HttpResponse<Any>>

    /**
     * 获取人脸列表
     */
    @GET
    fun fieldFaceList(@Url mortarUrl:String,@Query("time") time: Long): Flowable<HttpResponse<List<FieldFaceData>>>

    /**
     * 获取随机key
     */
    @GET
    fun getRandomKey(@Url mortarUrl:String): Flowable<HttpResponse<UploadFaceGetRandomKeyData>>

    /**
     * 人脸注册
     */
    @POST
    fun registerFace(@Url mortarUrl:String,@Query("visitorReviewName") visitorReviewName: String, @Query("photo") photo: String): Flowable<HttpResponse<Int>>

   /**
     * 人脸录入状态查询
     */
    @GET
    fun queryFaceProgress(@Url mortarUrl: String,@Query("redisKey") redisKey: String): Flowable<HttpResponse<QueryFaceProgressData>>

    /**
     * 人脸录入
     */
    @POST
    fun editPhoto(@Url mortarUrl:String,@Query("redisKey") redisKey:String,@Query("userId")userId:Int,@Query("photo")photo:String):Flowable<HttpResponse<Any>>

    /**
     * 按通道添加人脸
     */
    @POST
    fun addFace(@Url mortarUrl:String,@Query("redisKey") redisKey:String,@Query("channelId")channelId:Long,@Query("userId")userId:Int,@Query("photo")photo:String):Flowable<HttpResponse<Any>>

    /**
     * 我的人脸详情
     */
    @GET
    fun myFaceDetail(@Url mortarUrl:String,@Query("channelId")channelId:Long,@Query("userId")userId:Int):Flowable<HttpResponse<MyFaceDetail>>

    /**
     * 获取所有的来访公司和人员
     */
    @GET
    fun getvisitorQyList(@Url mortarUrl: String,@Query("userId")userId: Int,@Query("time") time: Long):Flowable<HttpResponse<ManageVisitorCompanyData>>

    /**
     * 修改访客注册模式成功
     */
    @GET
    fun updateCode(@Url mortarUrl:String,@Query("isAdmin")isAdmin:Int,@Query("isConfirm")isConfirm:Int,@Query("userId")userId:Long):Flowable<HttpResponse<Any>>

    /**
     * 获取访客口令
     */
    @GET
    fun getCode(@Url mortarUrl:String,@Query("isAdmin")isAdmin:Int,@Query("isConfirm")isConfirm:Int,@Query("userId")userId:Long):Flowable<HttpResponse<CodeData>>

    /**
     * 一键生成口令
     */
    @GET
    fun getOfflineCode(@Url mortarUrl:String,@Query("isAdmin")isAdmin:String
                           ,@Query("isConfirm")isConfirm:String
                           ,@Query("userId")userId:String):Flowable<HttpResponse<OfflineCodeData>>

    //预约时 访客快捷预约
    @POST
    fun updateVisitorReview(@Url mortarUrl:String,
            @Query("visitorReviewId") visitorReviewId: Int, @Query("visitorReviewCreateTime") visitorReviewCreateTime: String, @Query("visitorReviewName") visitorReviewName: String,
            @Query("visitorReviewContract") visitorReviewContract: String, @Query("visitorReviewCompanyId") visitorReviewCompanyId: Int, @Query("visitorReviewIdcard") visitorReviewIdcard: String,
            @Query("visitorReviewRemark") visitorReviewRemark: String, @Query("visitorReviewStartTime") visitorReviewStartTime: String, @Query("visitorReviewEndTime") visitorReviewEndTime: String,
            @Query("visitorReviewUserId") visitorReviewUserId: Int, @Query("visitorReviewVisitType") visitorReviewVisitType: Any,
            @Query("visitorReviewFaceId") visitorReviewFaceId: Any, @Query("visitorReviewNum") visitorReviewNum: Int,
            @Query("visitorReviewIsPark") visitorReviewIsPark: Int, @Query("carNumber") carNumber: String,
            @Query("visitorReviewPersonId") visitorReviewPersonId: Int,
            @Query("visitorReviewPersonName") visitorReviewPersonName: String, @Query("time") time: Long): Flowable<HttpResponse<Any>>


    //规章制度统计
    @GET
    fun getSecuityData(@Url mortarUrl: String, @Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int): Flowable<HttpResponse<SecurityData>>

    //紧急联系统计
    @GET
    fun getEmergencyRecord(@Url mortarUrl: String,@Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int): Flowable<HttpResponse<EmergencyData>>

    //导览图
    @GET("api/guide/guideList")
    fun getEnterGuideList(): Flowable<HttpResponse<EnterGuideData>>

    //获取视频流地址
    @GET
    fun getRtspUrl(@Url mortarUrl: String, @Query("cameraIndexCode") cameraIndexCode:String):Flowable<HttpResponse<String>>

    //获取通道列表get
    @GET("http://user-center.example/apps/deviceLog/findChannelListForZJN")
    fun findChannelListForZJN(@Query("latitude") latitude: Long?, @Query("longitude") longitude: Long?, @Query("deviceId") deviceId: String, @Query("channelName") channelName: String):Flowable<HttpResponse<ChannelData>>

    //获取仪表列表
    @GET
    fun getInstrumentList(@Url mortarUrl: String, @Query("instrumentType") instrumentType:Int, @Query("instrumentNo") instrumentNo:Any, @Query("pageIndex") pageIndex:Int, @Query("instrumentCompanyId") instrumentCompanyId:Int,@Query("time") time: Long): Flowable<HttpResponse<InstrumentData>>

    //运维记录
    @GET
    fun getRecoreDetail(@Url mortarUrl: String, @Query("instrumentId") instrumentId: Int,@Query("time") time: Long): Flowable<HttpResponse<InstrumentDetail>>
    //报警记录
    @GET
    fun getWarnDetail(@Url mortarUrl: String, @Query("warnId") warnId: Int): Flowable<HttpResponse<WarnDtaileBean>>


    //新建动态
    @POST("api/interactionInfo/addInteractionInformation")
    fun addCircle(@Query("interactionInfoContent") interactionInfoContent: String, @Query("interactionInfoClassify") interactionInfoClassify: String,
                  @Query("interactionInfoHide") interactionInfoHide: String, @Query("interactionInfoPicFile") interactionInfoPicFile: String,
                  @Query("interactionInfoVideo") interactionInfoVideo: String
                  , @Query("interactionInfoLinkUrl") interactionInfoLinkUrl: String, @Query("interactionInfoLinkTitle") interactionInfoLinkTitle: String
                  , @Query("interactionInfoLinkPicFile") interactionInfoLinkPicFile: String): Flowable<HttpResponse<Any>>

    //获取动态分类
    @GET("api/interactionInfo/classifyList")
    fun getCircleType(): Flowable<HttpResponse<CircleTypeData>>

    // 动态列表
    @GET("api/interactionInfo/interactionInfoList")
    fun getCircleList(@Query("classifyId") classifyId: Int, @Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int): Flowable<HttpResponse<CircleListData>>

    //动态点赞
    @GET("api/interactionInfo/updateZan")
    fun circleDianz(@Query("interactionInfoId") interactionInfoId: Long): Flowable<HttpResponse<ZanBean>>

    //获取动态详情评论列表
    @GET("api/interactionInfo/messageList")
    fun getCommentList(@Query("interactionInfoId") interactionInfoId: Long, @Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int): Flowable<HttpResponse<CommentData>>

    //动态详情
    @GET("api/interactionInfo/interactionInfoDetail")
    fun getCircleDetail(@Query("interactionInfoId") interactionInfoId: Long): Flowable<HttpResponse<CircleDetailData>>

    //评论回复动态
    @POST("api/interactionInfo/interactionMsgPublish")
    fun commentCircle(@Query("interInteractionInfoId") interactionInfoId: Long, @Query("interContent") interContent: String
                      , @Query("interLastMsgId") interLastMsgId: Long, @Query("interTargetUserId") interTargetUserId: Long): Flowable<HttpResponse<CommentBean>>

    //消息列表
    @GET("api/myMessage/messageList")
    fun getMyMsgList(@Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int): Flowable<HttpResponse<MyMsgData>>


    //删除消息
    @GET("api/myMessage/deleteMessage")
    fun deleteMyMsg(@Query("messageId") messageId: Long): Flowable<HttpResponse<Any>>

    //消息已读
    @GET("api/myMessage/messageDetail")
    fun getMyMsgDetail(@Query("messageId") messageId: Long): Flowable<HttpResponse<Any>>

    //清空消息
    @GET("api/myMessage/clearMessageList")
    fun cleanMyMsgList(): Flowable<HttpResponse<Any>>

    //查询未读消息数量
    @GET("api/homePage/unreadMessage")
    fun getIndexNews(): Flowable<HttpResponse<IndexNews>>

    //园区大脑
    @GET("api/parkBrain/parkBrain")
    fun parkBrain(): Flowable<HttpResponse<ParkBrainData>>

    //添加消息记录
    @POST
    fun addRecore(@Url mortarUrl: String,@Body json: RequestBody): Flowable<HttpResponse<Any>>
    //获取用户信息
    @GET("api/myData/myDataDetail")
    fun myMsgDetail(): Flowable<HttpResponse<UserDetail>>

    /**
     * 获取用户基础信息
     */
    @GET("api/myData/getUserDetail")
    fun getUseInfo():Flowable<HttpResponse<UseInfoBean>>
    //修改头像
    @POST("api/myData/updateMyHeadThumb")
    fun changeHead(@Query("userId") userId: Int, @Query("userHeadThumbFile") userHeadThumbFile: String): Flowable<HttpResponse<Any>>

    //修改用户信息
    @POST("api/myData/updateMyData")
    fun changeUserMsg(@Query("userId") userId: Int, @Query("userName") userName: String, @Query("userCompanyId") userCompanyId: Int): Flowable<HttpResponse<Any>>

    //获取用户申请列表
    @GET
    fun mhUserListServer(@Url companyUrl: String, @Query("name") name: String, @Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int?): Flowable<HttpResponse<UserAuditData>>



    // 获取用户信息
    @GET
    fun getUserById(@Url companyUrl: String, @Query("userId") userId: Long): Flowable<HttpResponse<UserAuditBean>>

    // 通过用户审核
    @GET
    fun passMhUser(@Url companyUrl: String, @Query("userId") userId: String, @Query("userPostionState") userPostionState: String
                   , @Query("userMobile") userMobile: String, @Query("userName") userName: String): Flowable<HttpResponse<Any>>

    // 拒绝用户审核
    @GET
    fun noPassMhUser(@Url companyUrl: String, @Query("userId") userId: Long): Flowable<HttpResponse<Any>>

    //版本更新
    @GET("api/user/getVersion")
    fun appUpdate(@Query("appFlag")appFlag:String, @Query("version")version:String): Flowable<HttpResponse<AppUpdate>>


    ////////////////////////////////////限额预约模块/////////////////////////////////////////////////

    //申请预约
    @POST
    fun addAppointment(@Url mortarUrl: String, @Body json: RequestBody): Flowable<HttpResponse<Any>>

    //申请预约专灰
    @POST
    fun addAppointmentOfZH(@Url mortarUrl: String,@Body json: RequestBody): Flowable<HttpResponse<FieldWxPayData>>

    //文化载体更新
    @POST
    fun updateAppointment(@Url mortarUrl: String,@Body json: RequestBody): Flowable<HttpResponse<Any>>

    //预约详情
    @GET
    fun appointmentDetail(@Url mortarUrl: String,@Query("appId")appId:Long): Flowable<HttpResponse<FieldExamineDetailData>>

    //预约列表
    @GET
    fun appointmentList(@Url mortarUrl: String,@Query("pageIndex")pageIndex:Int,@Query("state")state:Int): Flowable<HttpResponse<FieldExamineData>>

    //我的预约列表
    @GET
    fun getAppointmentList(@Url mortarUrl: String,@Query("pageIndex")pageIndex:Int,@Query("checkState")checkState:String,@Query("time") time: Long): Flowable<HttpResponse<MyFieldData>>

    //获取用户权限
    @GET
    fun getUserDetail(@Url mortarUrl: String, @Query("time") time: Long): Flowable<HttpResponse<OrderServiceUserDetail>>

    //获取报事列表
    @GET
    fun getOrderServiceList(@Url mortarUrl: String, @Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int
                            , @Query("time") time: Long): Flowable<HttpResponse<OrderServiceData>>

    //获取报事详情
    @GET
    fun getOrderServiceDetail(@Url mortarUrl: String, @Query("osId") osId: Int, @Query("time") time: Long): Flowable<HttpResponse<OrderServiceDetailData>>

    //提交报事单
    @POST
    fun addOrderService(@Url mortarUrl: String, @Query("osDescription") osDescription: String, @Query("osImgUrl") osImgUrl: String
                        , @Query("osCompanyAddress") osCompanyAddress: String, @Query("osUserName") osUserName: String, @Query("osCompanyId") osCompanyId: Int
                        , @Query("osTypeId") osTypeId: Int, @Query("osUserPhone") osUserPhone: String, @Query("time") time: Long): Flowable<HttpResponse<Any>>

    //编辑报事单
    @POST
    fun editOrderService(@Url mortarUrl: String, @Query("osId") osId: Int, @Query("osDescription") osDescription: String, @Query("time") time: Long): Flowable<HttpResponse<Any>>

    //完成报事单
    @POST
    fun finishOrderService(@Url mortarUrl: String, @Query("osId") osId: Int, @Query("osDealPersons") osDealPersons: String
                           , @Query("osFeedback") osFeedback: String, @Query("time") time: Long): Flowable<HttpResponse<Any>>

    //添加报事单评价
    @POST
    fun addOrderServiceComment(@Url mortarUrl: String, @Query("commentServiceOrderId") commentServiceOrderId: Int, @Query("commentTotalScore") commentTotalScore: Int
                               , @Query("commentAttitudeScore") commentAttitudeScore: Int, @Query("commentEffectivenessScore") commentEffectivenessScore: Int
                               , @Query("commentQualityScore") commentQualityScore: Int, @Query("commentRemarks") commentRemarks: String
                               , @Query("commentImgUrl") commentImgUrl: String, @Query("commentIsIllegalFee") commentIsIllegalFee: Int, @Query("time") time: Long): Flowable<HttpResponse<Any>>

    //获取报事类型列表
    @GET
    fun getOrderTypeList(@Url mortarUrl: String, @Query("time") time: Long): Flowable<HttpResponse<List<OrderServiceTypeData>>>

    //取消订单(工作台)
    @POST
    fun cancelOrderServiceFromWorkbench(@Url mortarUrl: String,@Body json: RequestBody): Flowable<HttpResponse<Any>>

    //取消订单(个人中心)
    @POST
    fun cancelOrderServiceFromRealty(@Url mortarUrl: String,@Body json: RequestBody): Flowable<HttpResponse<Any>>

    //判断是否可以提交表单
    @POST
    fun checkIsCan(@Url mortarUrl: String, @Query("time") time: Long): Flowable<HttpResponse<Any>>

    ///////////////////////////////////区域派单模块/////////////////////////////////////////////////

    //获取区域派单列表
    @GET
    fun getOrderTypeNameList(@Url mortarUrl: String, @Query("time") time: Long): Flowable<HttpResponse<OrderTypeName>>

    //获取可处理人员列表
    @GET
    fun getDepartmentPerson(@Url mortarUrl: String, @Query("odId") odId: Int, @Query("odDepartmentId") odDepartmentId: Int, @Query("time") time: Long)
            : Flowable<HttpResponse<List<DepartmentPersonData>>>

    //新增部门
    @POST
    fun addOrderDepartment(@Url mortarUrl: String, @Body json: RequestBody, @Query("time") time: Long): Flowable<HttpResponse<Any>>


    //获取区域派单所有列表
    @GET
    fun getApiDepartmentNameList(@Url mortarUrl: String, @Query("osId") osId: Int, @Query("time") time: Long): Flowable<HttpResponse<DepartmentNameData>>

    //提交区域派单
    @POST
    fun addDistributeOrder(@Url mortarUrl: String, @Body json: RequestBody): Flowable<HttpResponse<Any>>

    //获取待我处理列表(部门)
    @GET
    fun getOrderPersonList(@Url mortarUrl: String, @Query("status") status: Int, @Query("pageIndex") pageIndex: Int, @Query("time") time: Long)
            : Flowable<HttpResponse<OrderHandle0Data>>

    //我处理人员报事详情
    @GET
    fun getOrderPersonDetail(@Url mortarUrl: String, @Query("opId") opId: Int, @Query("time") time: Long): Flowable<HttpResponse<OrderHandleDetail0Data>>

    //(整体详情)我处理人员 总部报事详情 / 园区值班长 报事详情
    @GET
    fun orderDepartmentDetail(@Url mortarUrl: String, @Query("odId") odId: Int): Flowable<HttpResponse<OrderHandleDetail0Data>>

    //获取待我确认列表
    @GET
    fun getLeaderList(@Url mortarUrl: String, @Query("status") status: Any, @Query("pageIndex") pageIndex: Int, @Query("time") time: Long)
            : Flowable<HttpResponse<OrderHandle1Data>>

    //获取待我确认详情
    @GET
    fun getOrderDetail(@Url mortarUrl: String, @Query("odId") odId: Int, @Query("time") time: Long)
            : Flowable<HttpResponse<OrderHandleDetail1Data>>

    //确认订单
    @POST
    fun confirmOrder(@Url mortarUrl: String, @Body json: RequestBody): Flowable<HttpResponse<Int>>

    //提交完成处理
    @POST
    fun submitDeal(@Url mortarUrl: String, @Body json: RequestBody): Flowable<HttpResponse<Any>>

    //检查订单权限
    @GET
    fun getOrderHandlePermission(@Url mortarUrl: String, @Query("time") time: Long): Flowable<HttpResponse<OrderHandlePermissionData>>

    //员工完成处理
    @POST
    fun complete0Order(@Url mortarUrl: String, @Query("opId") opId: Int, @Query("opFeedback") opFeedback: String, @Query("opNoBillReason") opNoBillReason: String
                       , @Query("opImgUsrl") opImgUrl: String
                       , @Query("time") time: Long): Flowable<HttpResponse<Any>>

    //领导完成处理
    @POST
    fun complete1Order(@Url mortarUrl: String, @Query("odId") odId: Int, @Query("odFeedback") odFeedback: String, @Query("odNoBillReason") odNoBillReason: String
                       , @Query("odImgUrl") odImgUrl: String
                       , @Query("time") time: Long): Flowable<HttpResponse<Any>>

    //校验订单完成权限
    @GET
    fun testWarn(@Url mortarUrl: String):Flowable<HttpResponse<Any>>

    ///////////////////////////////////物业计费模块////////////////////////////////////////////////
    //获取用户房屋列表
    @GET
    fun getUserHouseList(@Url mortarUrl: String): Flowable<HttpResponse<ArrayList<ApartmentRoomData>>>

    //获取账单列表
    @GET
    fun getBillChargeList(@Url mortarUrl: String, @Query("osId") osId: Long): Flowable<HttpResponse<ArrayList<PropertyServiceBillData>>>

    //添加计费客服负责人
    @GET
    fun addBillChargeEmployee(@Url mortarUrl: String,@Query("opId")opId:Long?,@Query("odId")odId:Long?): Flowable<HttpResponse<ArrayList<OrderAddBillData>>>

    //发送计费负责人信息
    @POST
    fun sendBillCustomerEmployee(@Url mortarUrl: String, @Body json: RequestBody): Flowable<HttpResponse<Any>>

    //获取计费详情
    @GET
    fun getBillDetail(@Url mortarUrl: String, @Query("id") id: Long): Flowable<HttpResponse<PropertyServiceBillDetailData>>

    //获取每月账单列表
    @GET
    fun getEveryMonthBill(@Url mortarUrl: String, @Query("time") time: Long): Flowable<HttpResponse<EveryMothBillData>>

    //账单详情列表
    @GET
    fun getMonthBillDetail(@Url mortarUrl: String, @Query("month") month: String, @Query("time") time: Long): Flowable<HttpResponse<MothBillDetailData>>

    ///////////////////////////////////员工办公模块////////////////////////////////////////////////
    //取消签到
    @GET("api/myData/cancelCheck")
    fun cancelCheck(): Flowable<HttpResponse<Any>>

    ///////////////////////////////////信息管理模块////////////////////////////////////////////////
    //获取用户信息列表
    @GET
    fun getComanyUsersPhone(@Url companyUrl: String, @Query("userName") userName: String, @Query("pageIndex") pageIndex: Int, @Query("time") time: Long)
            : Flowable<HttpResponse<CompanyUserPhoneData>>

    //查询公司权限
    @GET
    fun getCompanyAuthority(@Url mortarUrl: String, @Query("virtualId") virtualId: Int, @Query("time") time: Long): Flowable<HttpResponse<VisitorCompanyPositionData>>

    ///////////////////////////////////物业报修模块////////////////////////////////////////////////
    //查询水电费模块
    @GET
    fun getHydroelectricityRule(@Url mortarUrl: String, @Query("eqId") eqId: Int, @Query("time") time: Long): Flowable<HttpResponse<ShuidianRuleData>>


    ///////////////////////////////////物业建议展示与投诉模块////////////////////////////////////////////////

    //获取列表数据集
    @GET
    fun getFeekbackList(@Url companyUrl: String, @Query("pageIndex") pageIndex: Int, @Query("time") time: Long): Flowable<HttpResponse<ProFeedbackData>>

    //添加新建反馈
    @Multipart
    @POST
    fun addFeedBack(@Url companyUrl: String, @PartMap params: Map<String, RequestBody>): Flowable<HttpResponse<Any>>

    //获取反馈枚举
    @GET
    fun getFeedbackTypes(@Url companyUrl: String): Flowable<HttpResponse<AddFeedbackLabelData>>

    //上传图片
    @Multipart
    @POST
    fun uploadImg(@Url companyUrl: String, @PartMap params: Map<String, RequestBody>, @Query("time") time: Long): Flowable<HttpResponse<ImgUrlData>>

    ///////////////////////////////////企业服务申请模块////////////////////////////////////////////////

    //获取服务类型
    @GET
    fun getCompanyServiceTypeList(@Url companyUrl: String, @Query("time") time: Long): Flowable<HttpResponse<List<CompanyServiceTypeData>>>


    //企业服务申请
    @POST
    fun addCompanyService(@Url companyUrl: String, @Query("odTypeId") odTypeId: Int, @Query("odUserPhone") odUserPhone: String, @Query("odUserName") odUserName: String,
                          @Query("odUserId") odUserId: Int, @Query("odCompanyId") odCompanyId: Int, @Query("odCompanyName") odCompanyName: String, @Query("odDescription") odDescription: String,
                          @Query("odJson") odJson: String, @Query("time") time: Long): Flowable<HttpResponse<Any>>

    //企业服务评价
    @POST
    fun addCompanyServiceComment(@Url companyUrl: String, @Query("commentDepartmentOrderId") commentDepartmentOrderId: Int, @Query("commentTotalScore") commentTotalScore: Int,
                                 @Query("commentAttitudeScore") commentAttitudeScore: Int, @Query("commentEffectivenessScore") commentEffectivenessScore: Int
                                 , @Query("commentQualityScore") commentQualityScore: Int, @Query("commentRemarks") commentRemarks: String, @Query("commentImgUrl") commentImgUrl: String
                                 , @Query("time") time: Long): Flowable<HttpResponse<Any>>

    //企业服务类型详情
    @GET
    fun getCompanyTypeDetail(@Url companyUrl: String, @Query("orderTypeId") orderTypeId: Int, @Query("time") time: Long): Flowable<HttpResponse<CompanyServiceTypeDetail>>

    //企业服务当前用户信息
    @GET
    fun getCompanyUserDetail(@Url companyUrl: String, @Query("time") time: Long): Flowable<HttpResponse<CompanyServiceUserDetail>>

    //企业服务订单列表
    @GET
    fun getCompanyServiceList(@Url companyUrl: String, @Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int, @Query("time") time: Long)
            : Flowable<HttpResponse<CompanyServiceCenterData>>

    /**
     * Loads one enterprise service order by its odId from the caller-given companyUrl;
     * getCompanyServiceList above pages these orders with pageIndex and pageSize. An Int odId also
     * keys the order calls in the dispatch section (getOrderDetail, orderDepartmentDetail,
     * getDepartmentPerson). addCompanyServiceComment names its order commentDepartmentOrderId
     * instead. The interface does not link these calls, so the caller must pass matching ids. As
     * elsewhere, time is required and sent as given: odId 7 with time 100 ends the URL with
     * odId=7&time=100.
     */
    @GET
    fun getCompanyServiceDetail(@Url companyUrl: String, @Query("odId") odId: Int, @Query("time") time: Long): Flowable<HttpResponse<CompanyServiceDetailData>>

    //微信支付
    @POST
    fun weixinPay(@Url mortarUrl: String,@Body json: RequestBody): Flowable<HttpResponse<MakeOrderData>>

    ///////////////////////////////////设备管理模块////////////////////////////////////////////////

    //账单列表（ 公共使用，用户部分模块）
    @GET
    fun billList(@Url mortarUrl: String): Flowable<HttpResponse<Array<BillListData>>>

    //账单统计
    @GET
    fun billCount(@Url mortarUrl: String): Flowable<HttpResponse<BillCountData>>

    //账单详情
    @GET
    fun billDetail(@Url mortarUrl: String, @Query("billId")billId:Long): Flowable<HttpResponse<BillDetailData>>

    //缴费记录
    @GET
    fun paymentRecord(@Url mortarUrl: String): Flowable<HttpResponse<Array<BillPaymentRecordData>>>

    //确认支付
    @POST
    fun sureForBillPayment(@Url mortarUrl: String,@Query("id") id: Long): Flowable<HttpResponse<Any>>

    //工单列表
    @GET
    fun getServiceDestList(@Url mortarUrl: String, @Query("typeId") typeId: Any
                           , @Query("status") status: Any,@Query("pageIndex") pageIndex: Int
                            , @Query("pageSize") pageSize: Int, @Query("time") time: Long): Flowable<HttpResponse<ServiceDestData>>

    //工单详情
    @GET
    fun getServiceDestDetail(@Url mortarUrl: String, @Query("osId") osId: Int, @Query("time") time: Long)
            : Flowable<HttpResponse<ServiceDestDetailData>>

    //应用支付
    @POST
    fun appPayment(@Url mortarUrl: String, @Query("billId")billId:Long,@Query("price")price:Double
                   ,@Query("type")type:String): Flowable<HttpResponse<BillAppPaymentData>>

    ///////////////////////////////////企业门户模块////////////////////////////////////////////////
    //发布的企业展示列表
    @GET("api/enterprise/getEnterpriseList")
    fun getCompanyShowList(@Query("pageIndex")pageIndex:Int,@Query("pageSize")pageSize:Int): Flowable<HttpResponse<CompanyShowData>>

    //企业展示详情
    @GET("api/enterprise/getEnterpriseDetail")
    fun getCompanyDetail(@Query("id")id:Long): Flowable<HttpResponse<CompanyShowBean>>

    ///////////////////////////////////我的车辆模块////////////////////////////////////////////////
    //车辆列表
    @GET
    fun getMyCarList(@Url companyUrl: String, @Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int): Flowable<HttpResponse<MyCarData>>

    //车辆详情
    @GET
    fun getCarDetail(@Url companyUrl: String, @Query("vehicleId") vehicleId: Long): Flowable<HttpResponse<MyCarDetailData>>

    ///////////////////////////////////考核模块////////////////////////////////////////////////
    //区域数据
    @GET
    fun loadAreaData(@Url archivesUrl: String): Flowable<HttpResponse<AssessAreaData>>

    //考核企业列表
    @GET
    fun getAssessCompanyList(@Url archivesUrl: String, @Query("firstAreaId") firstAreaId: String, @Query("secondAreaId") secondAreaId: String
                             , @Query("companyName") companyName: String, @Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int
                             , @Query("time") time: Long): Flowable<HttpResponse<AssessCompanyData>>

    //日常记录列表
    @GET
    fun getAssessDailyRecordList(@Url archivesUrl: String, @Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int
                                 , @Query("firstAreaId") firstAreaId: String, @Query("secondAreaId") secondAreaId: String
                                 , @Query("time") time: Long): Flowable<HttpResponse<AssessDailyRecordData>>

    //考核项列表
    @GET
    fun getAssessItemList(@Url archivesUrl: String, @Query("projectId") projectId: String, @Query("type") type: String, @Query("time") time: Long): Flowable<HttpResponse<List<AssessItemData>>>

    //考核项目列表
    @GET
    fun getAssessProjectList(@Url archivesUrl: String, @Query("time") time: Long): Flowable<HttpResponse<List<AssessProjectData>>>

    //添加日常记录
    @POST
    fun assessDailyRecordAdd(@Url archivesUrl: String, @Query("assessDailyRecordCompanyId") assessDailyRecordCompanyId: Int
                             , @Query("assessDailyRecordCompanyName") assessDailyRecordCompanyName: String, @Query("assessDailyRecordProjectId") assessDailyRecordProjectId: Int
                             , @Query("assessDailyRecordType") assessDailyRecordType: Int, @Query("assessDailyRecordDetail") assessDailyRecordDetail: String
                             , @Query("assessDailyRecordCreateTime") assessDailyRecordCreateTime: String, @Query("assessDailyRecordItemId") assessDailyRecordItemId: Int
                             , @Query("assessDailyRecordImage") assessDailyRecordImage: String, @Query("assessDailyRecordDay") assessDailyRecordDay: Int
                             , @Query("assessDailyRecordLabelJson") assessDailyRecordLabelJson: String, @Query("time") time: Long): Flowable<HttpResponse<Any>>

    //记录详情
    @GET
    fun getRecordDetail(@Url archivesUrl: String, @Query("recordId") recordId: Long, @Query("time") time: Long): Flowable<HttpResponse<AssessRecordDetailData>>

    //删除记录
    @GET
    fun deleteRecord(@Url archivesUrl: String, @Query("recordId") recordId: Long, @Query("time") time: Long): Flowable<HttpResponse<Any>>

    //记录统计
    @GET
    fun recordCount(@Url archivesUrl: String, @Query("channelId") channelId: Long, @Query("phone") phone: String): Flowable<HttpResponse<AssessRecordCountData>>

    //考核消息列表
    @GET
    fun assessMessageList(@Url archivesUrl: String, @Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int, @Query("time") time: Long): Flowable<HttpResponse<AssessMessageData>>

    //考核消息未读
    @GET
    fun notRead(@Url archivesUrl: String, @Query("time") time: Long): Flowable<HttpResponse<AssessMessageIsReadData>>

    /**
     * The Add field face.
     *
     * @param fieldFaceName      the field face name
     * @param fieldFacePhoto     the field face photo
     * @param fieldFaceIsDefault the field face is default
     * @return the flowable
     */
    //添加新人脸
    @POST
    fun addFieldFace(@Url mortarUrl: String, @Query("fieldFaceName") fieldFaceName: String, @Query("fieldFacePhoto") fieldFacePhoto: String, @Query("fieldFaceIsDefault") fieldFaceIsDefault: Int, @Query("time") time: Long): Flowable<HttpResponse<Any>>

    /**
     * The Set default field face.
     *
     * @param fieldFaceId        the field face id
     * @param fieldFaceIsDefault the field face is default
     * @param time               the time
     * @return the flowable
     */
    //添加后设置头像
    @POST
    fun setDefaultFieldFace(@Url mortarUrl:String,@Query("fieldFaceId") fieldFaceId: Int, @Query("fieldFaceIsDefault") fieldFaceIsDefault: Int,@Query("time") time:Long): Flowable<HttpResponse<Any>>

    //获取门禁码
    @GET
    fun getGuardDetail(@Url mortarUrl: String, @Query("doorId") doorId: String, @Query("endTime") endTime: String): Flowable<HttpResponse<ApartmentEntranceGuardCode>>

    //获取文化载体列表
    @GET
    fun getFieldList(@Url mortarUrl: String,@Query("pageIndex") pageIndex:Int,@Query("name") name:String,@Query("time") time:Long): Flowable<HttpResponse<FieldData>>
    //获取文化载体详情以预约地点
    @GET
    fun getFieldDetail(@Url mortarUrl:String,@Query("fieldId")fieldId:Int,@Query("time") time:Long): Flowable<HttpResponse<FieldDetailData>>
    //获取预约时 文化载体历史预约时间段
    @GET
    fun fieldDetailWithTime(@Url mortarUrl:String,@Query("fieldId")fieldId:Int,@Query("date") date:String,@Query("time") time:Long): Flowable<HttpResponse<FieldAckData>>
    //分享出去
    @GET
    fun shareResult(@Url mortarUrl:String,@Query("visitorId")visitorId:Long): Flowable<HttpResponse<Any>>
    //确认预约
    @POST
    fun fieldDetailConfirm(@Url mortarUrl:String, @Body json: RequestBody ): Flowable<HttpResponse<FieldReserveAckData>>

    /**
     * 查询人脸分享出去的情况
     */
    @GET
    fun getVisitorFace(@Url mortarUrl:String, @Query("phone") phone:String,@Query("time") time:Long): Flowable<HttpResponse<VisitorFaceData>>

    /**
     * 添加访客车辆
     */
    @POST
    fun addVisitorCar(@Url mortarUrl:String, @Query("carNumber") carNumber: String, @Query("time") time: Long): Flowable<HttpResponse<Any>>
}
