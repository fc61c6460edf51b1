/*
 * Holds a single mutable redisKey string, defaulted so no-argument construction works.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class UploadFaceGetRandomKeyData(var redisKey: String = "")
