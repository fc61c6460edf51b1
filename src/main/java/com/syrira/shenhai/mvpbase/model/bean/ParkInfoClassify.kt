package com.syrira.shenhai.mvpbase.model.bean

/**
 * No field of it is read by the app yet, so it holds none.
 */
class ParkInfoClassify
