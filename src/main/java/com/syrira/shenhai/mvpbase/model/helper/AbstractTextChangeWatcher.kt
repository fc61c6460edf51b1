/*
 * beforeTextChanged and onTextChanged are left empty, so a subclass that needs either one must
 * override it itself.
 */
package com.syrira.shenhai.mvpbase.model.helper

import android.text.TextWatcher

/**
 * 只需 afterTextChanged 的输入监听
 */
abstract class AbstractTextChangeWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
