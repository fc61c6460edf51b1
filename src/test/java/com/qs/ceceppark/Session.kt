/*
 * Puts the app into a signed-in state without the login screen by copying values from the served
 * JSON files into the shared preferences and into ApiConfig. data reads a file under the folder
 * that the standin.data system property names each time it is called, and returns the file's
 * top-level data member. So a test that points the property at a copy is read from that copy.
 * signIn first touches StandIn.server so that the server and its proxy settings exist. It then
 * stores the fields of the first channel and of the login record, and calls HttpModule.resetUrl
 * last, once ApiConfig holds the channel's URLs.
 */
package com.qs.ceceppark

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.model.bean.Channel
import com.syrira.shenhai.mvpbase.model.bean.LoginData
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import com.syrira.shenhai.mvpbase.model.http.HttpModule
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * A signed-in session without going through the login screen: stores what LoginActivity stores
 * after a login to the stand-in's first park, from the stand-in's own data.
 */
object Session {
    private fun data(path: String) =
            JsonParser.parseString(File(System.getProperty("standin.data", "stubs/data"), path).readText()).asJsonObject["data"]

    fun signIn() {
        StandIn.server
        val gson = Gson()
        val channel = gson.fromJson(data("apps/deviceLog/findChannelListForZJN.json").asJsonObject["channelList"]
                .asJsonObject["list"].asJsonArray[0], Channel::class.java)
        val login = gson.fromJson(data("media/api/user/login.json"), LoginData::class.java)
        val pref = RuntimeEnvironment.getApplication().getSharedPref()
        pref.token = login.userToken
        pref.phone = login.userMobile
        pref.userId = login.userId
        pref.userType = login.roleName
        pref.userConfirmState = login.userConfirmState
        pref.userPostionState = login.userPostionState
        pref.channelId = channel.channelId
        pref.channelData = gson.toJson(channel)
        pref.baseUrl = channel.channelMediaFrontUrl
        pref.mortarUrl = channel.channelMortarApiUrl
        pref.companyUrl = channel.channelCompanyApiUrl
        pref.archivesUrl = channel.channelArchivesApiUrl
        pref.safeProductUrl = channel.channelSafeProductUrl
        pref.talentBackUrl = channel.channelTalentBackUrl
        pref.userInfo = data("media/api/myData/getUserDetail.json").toString()
        ApiConfig.BASE_URL = channel.channelMediaFrontUrl
        ApiConfig.CHANNEL_ID = channel.channelId
        // WEB_URL and COMPANY_URL are their base URLs with "#/" appended. COMPANY_URL takes the
        // value just stored in pref.companyUrl.
        ApiConfig.WEB_URL = ApiConfig.BASE_URL + "#/"
        ApiConfig.COMPANY_URL = pref.companyUrl + "#/"
        HttpModule.getInstance().resetUrl()
    }
}
