package com.syrira.shenhai.mvpbase.model.bean

/**
 * The app reads no field of it, so it holds none.
 */
class EveryMothBillData
