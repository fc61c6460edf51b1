/*
 * Loads contact and service lists page by page, fetches one contact entry, and submits contact
 * information orders, forwarding each result to the attached ServicePhoneView. The serve list
 * calls build their address from the company URL and the order calls from the base URL, while the
 * contact list call passes no address at all. List methods come in pairs: the load method always
 * asks for page 1 and reports a fresh list, and the loadMore method asks for a page the caller
 * supplies and reports through a separate more-success callback. Submitting an order serializes
 * five fields to a JSON body and dismisses the loading indicator when the request ends.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.google.gson.Gson
import com.qs.modelmain.view.ServicePhoneView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.ContactPark
import com.syrira.shenhai.mvpbase.model.bean.ContactPhoneData
import com.syrira.shenhai.mvpbase.model.bean.ServicePhoneData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber
import io.reactivex.functions.Action
import okhttp3.MediaType
import okhttp3.RequestBody

class ServicePhonePresenter(private val mContext: Context) : BasePresenter<ServicePhoneView>() {
    fun loadContactList() {


        // Only the page number and a millisecond timestamp are passed; no URL string is built
        // here, unlike the serve list calls below.
        addSubscribe(mApi
                .getContactList(1, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ContactPhoneData>(mView) {
                    override fun onNext(t: ContactPhoneData) {
                        mView!!.loadContactSuccess(t)
                    }
                }))


    }

    fun loadMoreContactList(pageIndex:Int) {


        addSubscribe(mApi
                .getContactList(pageIndex, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ContactPhoneData>(mView) {
                    override fun onNext(t: ContactPhoneData) {
                        mView!!.loadContactMoreSuccess(t)
                    }
                }))


    }

    fun loadServeList() {

        addSubscribe(mApi
                .getServeList("${mContext.getSharedPref().getCompanyUrl()}mhapi/serve/serveList",
                        1,
                        System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ServicePhoneData>(mView) {
                    override fun onNext(t: ServicePhoneData) {
                        mView!!.loadServeSuccess(t)
                    }
                }))


    }

    fun loadMoreServeList(pageIndex:Int) {

        addSubscribe(mApi
                .getServeList("${mContext.getSharedPref().getCompanyUrl()}mhapi/serve/serveList",
                        pageIndex,
                        System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ServicePhoneData>(mView) {
                    override fun onNext(t: ServicePhoneData) {
                        mView!!.loadServeMoreSuccess(t)
                    }
                }))



    }

    /**
     * The id is passed back to the view together with the ContactPark, so the callback knows which
     * entry the result belongs to without the view having to store it.
     */
    fun goContactInformationOrder(contactInformationId:Int){

        addSubscribe(mApi.goContactInformationOrder(
                mContext.getSharedPref().getBaseUrl() + "api/contactInformation/goContactInformationOrder",
                contactInformationId)
                .sanitizeJson()
                .subscribeWith(object: CommonSubscriber<ContactPark>(mView){
                    override fun onNext(t: ContactPark) {
                        mView!!.goContactInformationOrderSuccess(t,contactInformationId)
                    }

                }))


    }

    fun commitInformationOrder(contactInformationOrderName:String,
                               contactInformationOrderPhone:String,
                               contactInformationOrderTime:String,
                               contactInformationOrderContent:String,
                               contactInformationOrderCiId:Int){
        // The keys must match the field names the server expects. The id stays an Int, so Gson
        // writes it as a JSON number, while the other four values are written as strings. HashMap
        // keeps no key order, so the order of the JSON keys is arbitrary.
        val map: MutableMap<String, Any> = HashMap()
        map.put("contactInformationOrderName", contactInformationOrderName)
        map.put("contactInformationOrderPhone", contactInformationOrderPhone)
        map.put("contactInformationOrderTime", contactInformationOrderTime)
        map.put("contactInformationOrderContent", contactInformationOrderContent)
        map.put("contactInformationOrderCiId", contactInformationOrderCiId)
        val strEntity = Gson().toJson(map)
        // The body is sent exactly as serialized; empty strings pass through unchecked.
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity)

        addSubscribe(mApi.commitInformationOrder(
                mContext.getSharedPref().getBaseUrl() + "api/contactInformation/commitInformationOrder",
                body)
                .sanitizeJson()
                .doOnTerminate(object: Action {
                    override fun run() {
                        dismissLoading()

                    }

                })
                .subscribeWith(object: CommonSubscriber<Any>(mView){
                    override fun onNext(t: Any) {
                        mView!!.commitInformationOrderSuccess(t)
                    }

                }))


    }



}
