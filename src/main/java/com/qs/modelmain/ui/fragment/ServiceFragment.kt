/*
 * Shows a list of service entries and turns a tap on an entry into navigation to a native screen
 * or a web page. Entries come from a JSON cache in shared preferences when the view is set up,
 * then from the presenter each time the fragment becomes visible; `loadSuccess` refreshes the list
 * and rewrites that cache. The tap handler decides by `serviceType`, then `serviceState`, then
 * `serviceName`, reading user data from the host `MainActivity`. `onAttach` must run before the
 * visibility callback, and `initData` before `loadSuccess`, so the lateinit fields are set in
 * time.
 */
package com.qs.modelmain.ui.fragment

import android.app.Activity
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.ServicePresenter
import com.qs.modelmain.ui.activity.main.MainActivity
import com.qs.modelmain.ui.adapter.ServiceAdapter
import com.qs.modelmain.view.ServiceView
import com.syrira.shenhai.mvpbase.base.BaseFragment
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.model.bean.OrderHandlePermissionData
import com.syrira.shenhai.mvpbase.model.bean.ServiceBean
import com.syrira.shenhai.mvpbase.model.bean.ServiceData
import com.syrira.shenhai.mvpbase.model.bean.UseInfoBean
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import com.syrira.shenhai.mvpbase.utils.BaseUtils
import com.syrira.shenhai.mvpbase.utils.SharedPref
import com.syrira.shenhai.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.fragment_service.*

class ServiceFragment : BaseFragment<ServicePresenter>(),ServiceView {
    // Built in `initData`, so `loadSuccess` must not be called before it.
    private lateinit var serviceAdapter: ServiceAdapter
    // One list instance is shared with the adapter for the fragment's lifetime; updates clear and
    // refill it rather than replacing it.
    private val serviceList: ArrayList<ServiceData> by lazy { arrayListOf<ServiceData>() }
    // Stays 0 until the user info is known; it is appended to state-28 URLs, so a tap before then
    // sends adminId=0.
    private var  userAdminId:Int = 0
    // Set in `onAttach`; the visibility and click handlers read user data from it.
    private lateinit var  parentActivity :MainActivity

    override fun initPresenter() {
        mPresenter = ServicePresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.fragment_service

    // Each time the fragment becomes visible it reloads the services and resolves the admin id,
    // either from the activity's data when a user info string is cached, or by asking the
    // presenter, which answers in `getUseInfoSuccess`.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser){
            mPresenter.loadData()
            if (mContext.getSharedPref().userInfo != ""){
                userAdminId = parentActivity.userInfoData.user.userAdminId
            }else{
                mPresenter.getUseInfo()
            }

        }
    }
    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        // This cast fails if the fragment is hosted by any activity other than `MainActivity`.
        parentActivity = getActivity() as MainActivity
    }
    // Fills the list from the cache before any network result, so the last known services show at
    // once.
    override fun initData() {
        var serviceData:ArrayList<ServiceData> = arrayListOf()
        val serviceCenter = mContext.getSharedPref().serviceCenter
        // With an empty cache the list starts empty and the scroll view's visibility is left
        // unchanged until `loadSuccess`.
        if (serviceCenter != ""){
            scrollView.visibility = View.VISIBLE
            // A `TypeToken` keeps the element type, so the JSON becomes `ServiceData` objects and
            // not untyped maps.
            serviceData  = Gson().fromJson(serviceCenter, object : TypeToken<ArrayList<ServiceData>>() {}.type)
        }

        serviceList.addAll(serviceData)
        serviceAdapter = ServiceAdapter(serviceList,  object : ServiceAdapter.OnServiceBeanClickListener {
            override fun clickService(list:List<ServiceBean>, position: Int) {
                // Type 5 entries are handled before any state or name check, so their state never
                // matters.
                val serviceType = list[position].serviceType

                if (serviceType == 5){
                    if (list[position].isUrl == 1){
                        ARouterCenter.goWebActivity(list[position].serviceUrl)
                    }else{
                        // For example, a serviceId of 12 gives the "serviceName" H5 URL followed
                        // by "&id=12", opened with "0".
                        ARouterCenter.goServiceWebActivity(mActivity, ApiConfig.getH5Url(mContext, "serviceName") + "&id=" + list[position].serviceId, "0")
                    }
                }else{
                    // State 0 skips every name branch and falls through to the user info URL at
                    // the end.
                    if (list[position].serviceState != 0){
                        if (list[position].serviceName == "智慧门禁"){
                            // A confirm state other than 3 only shows the check dialog; the door
                            // screen is reached only when it equals 3.
                            if (parentActivity.userInfoData.user.userConfirmState != 3){
                                parentActivity.showCheckDialog(0)
                            }else {
                                // Position states 1 and 2 also need `userGuardState` not equal to
                                // 1, while states 3 and 4 need only a company; any other position
                                // state gives no feedback.
                                if (parentActivity.userInfoData.user.userPostionState == 1||parentActivity.userInfoData.user.userPostionState == 2){
                                    if (parentActivity.userInfoData.havaCompany){
                                        if (parentActivity.userInfoData.user.userGuardState == 1){
                                            ToastUtil.shortShow("请联系园区管理人员为您开启该服务")
                                        }else {
                                            ARouterCenter.goDoorCheckActivity()
                                        }

                                    }else{
                                        ToastUtil.shortShow("请联系园区管理人员为您的企业添加位置")
                                    }
                                }else  if(parentActivity.userInfoData.user.userPostionState == 3||parentActivity.userInfoData.user.userPostionState == 4){
                                    if (parentActivity.userInfoData.havaCompany){
                                        ARouterCenter.goDoorCheckActivity()

                                    }else{
                                        ToastUtil.shortShow("请联系园区管理人员为您添加通行区域")
                                    }
                                }
                            }
                        }else if (list[position].serviceName == "用户审核"){
                            ARouterCenter.interceptActivity(mActivity, "/needLogin/userAudit")
                        }else if(list[position].serviceName == "公寓门禁"){
                            ARouter.getInstance().build("/main/apartmentEntranceGuard").navigation()
                        }else if (list[position].serviceName == "问题反馈"){
                            ARouterCenter.interceptActivity(mActivity, "/needLogin/proFeedback")
                        }else if (list[position].serviceName == "企业通讯录"){
                            ARouterCenter.interceptActivity(mActivity, "/needLogin/companyUserPhone")
                        } else if (list[position].serviceName == "服务电话"){
                            ARouterCenter.interceptActivity(mActivity, "/needLogin/servicePhone")
                        } else if (list[position].serviceName == "场地预约"){
                            // Admins (`userIsAdmin` 1) get the manager screen; every other value
                            // gets the ordinary booking screen.
                            if (parentActivity.userInfoData.user.userIsAdmin == 1){
                                ARouterCenter.interceptActivity(mActivity, "/needLogin/fieldOrderManager")
                            }else {
                                ARouterCenter.interceptActivity(mActivity, "/needLogin/fieldOrder")
                            }
                        }else if (list[position].serviceName == "来访登记"){
                            ARouterCenter.interceptActivity(mActivity, "/needLogin/myVisitor")
                        }else if (list[position].serviceName == "访客管理"){
                            // Reads the cached JSON instead of the activity's data; if parsing
                            // yields null a default `UseInfoBean` is used.
                            val userInfoData = Gson().fromJson(mContext.getSharedPref().userInfo, UseInfoBean::class.java) ?: UseInfoBean()
                            // Only position states 1, 2 and 3 open the screen; others silently do
                            // nothing.
                            if (userInfoData.user.userPostionState == 3||userInfoData.user.userPostionState ==2||userInfoData.user.userPostionState ==1){
                                ARouterCenter.interceptActivity(mActivity, "/needLogin/manageVisitorSystem")
                            }
                        }else if (list[position].serviceName == "工单处理"){
                            // The route is chosen later in `getOrderHandlePermissionSuccess`, once
                            // the presenter answers.
                            mPresenter.getOrderHandlePermission()
                        }else if (list[position].serviceName == "物业服务"){
                            ARouterCenter.interceptActivity(mActivity, "/needLogin/check/propertyServiceCenter")
                        }else if (list[position].serviceName == "服务工作台"){
                            ARouterCenter.interceptActivity(mActivity, "/needLogin/serviceDest")
                        }else if (list[position].serviceName == "企业服务"){
                            ARouterCenter.interceptActivity(mActivity, "/needLogin/companyServiceCenter")
                        }else if (list[position].serviceName == "智慧安防"){
                            ARouterCenter.goSecurityActivity()
                        }else if (list[position].serviceName == "公寓缴费"){
                            ARouterCenter.interceptActivity(mActivity,"/needLogin/billPayment")
                        } else if (list[position].serviceState == 19) {
                            ARouterCenter.goWebActivity((ApiConfig.getFullH5Url(mContext, list[position].serviceUrl)), 1)
                        } else if (list[position].serviceState == 20) {
                            ARouterCenter.goWebActivity((ApiConfig.getFullH5Url(mContext, list[position].serviceUrl)))
                        } else if (list[position].serviceState == 28) {
                            // For example, with userAdminId 7 the full H5 URL gets "&adminId=7"
                            // appended.
                            ARouterCenter.goWebActivity((ApiConfig.getFullH5Url(mContext, list[position].serviceUrl) + "&adminId=" + userAdminId))
                        } else if (list[position].serviceState == 24) {
                            // Without an archives address the session is cleared and the user is sent to login
                            if (mContext.getSharedPref().archivesUrl.isNullOrEmpty()) {
                                BaseUtils.clean()
                                ARouter.getInstance().build("/login/login").navigation()
                                // The current activity is closed so the cleared session is not
                                // left behind the login screen.
                                mActivity.finish()
                            } else {
                                ARouterCenter.goWebActivity(ApiConfig.getUserInfoAssesUrl(mContext, mContext.getSharedPref().archivesUrl + "/#/examinationRecord"), 1)
                            }
                        } else if (list[position].serviceState == 39) {
                            val token = mContext.getSharedPref().token
                            val phone = mContext.getSharedPref().phone
                            val channelId = SharedPref.newInstance().channelId
                            // Token, phone and channel id are sent as query parameters; the
                            // literal "?" assumes the stored URL has no query string of its own.
                            ARouterCenter.goWebActivity(list[position].serviceUrl + "?platform=Android&parkToken=" + token + "&phone=" + phone + "&channelId=" + channelId);
                        }else if (list[position].serviceState == 44 || list[position].serviceState == 46|| list[position].serviceState == 47|| list[position].serviceState == 48|| list[position].serviceState == 49
                                || list[position].serviceState == 53|| list[position].serviceState == 56) {
                            // The leading slash is removed before trimming, so "/a/b " becomes
                            // "a/b", but " /a" only becomes "/a" because the space hides the
                            // slash.
                            ARouterCenter.goWebActivity(ApiConfig.getBaseH5Url(mContext, list[position].serviceUrl.removePrefix("/").trim()))
                        } else if (list[position].serviceState == 51) {
                            ARouterCenter.goWebActivity(ApiConfig.getSafeH5Url(mContext, list[position].serviceUrl.removePrefix("/").trim()))
                        } else {
                            ARouterCenter.goWebActivity(ApiConfig.getH5Url(mContext, list[position].serviceUrl))
                        }
                    }else {
                        // Only state 0 reaches this branch.
                        ARouterCenter.goWebActivity((ApiConfig.getUserInfoUrl(mContext, list[position].serviceUrl)), 1)
                    }
                }
            }
        })
        serviceRlv.adapter = serviceAdapter

        // Turning off nested scrolling lets the recycler view scroll together with its enclosing
        // scroll view.
        serviceRlv.isNestedScrollingEnabled = false

    }


    // Refills the shared list in place and caches the new data so the next `initData` starts from
    // it.
    override fun loadSuccess(data:ArrayList<ServiceData>) {
        scrollView.visibility = View.VISIBLE
        serviceList.clear()
        serviceList.addAll(data)
        serviceAdapter.setNewData(serviceList)
        // Serialized as a plain ArrayList; `initData` reads it back with the typed token.
        mContext.getSharedPref().serviceCenter = Gson().toJson(data,ArrayList::class.java)
    }

    override fun getOrderHandlePermissionSuccess(data: OrderHandlePermissionData) {
        // A `departmentAdmin` of 0 or 1 picks one of two screens; any other value opens nothing.
        if (data.departmentAdmin == 0){
            ARouterCenter.interceptActivity(mActivity, "/needLogin/orderHandle0")
        }else if (data.departmentAdmin == 1){
            ARouterCenter.interceptActivity(mActivity, "/needLogin/orderHandle1")
        }

    }

    // Caches the user info so later visibility changes take the cached branch and read the admin
    // id from the activity.
    override fun getUseInfoSuccess(data: UseInfoBean) {
        mContext.getSharedPref().userInfo = Gson().toJson(data,UseInfoBean::class.java)
        userAdminId = data.user.userAdminId
    }
}
