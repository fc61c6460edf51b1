/*
 * Input filter that caps a text field at maxLength characters, trims input that would pass the
 * cap, and shows a toast.
 */
package com.qs.modelmain.util

import android.text.InputFilter
import android.text.Spanned
import com.syrira.shenhai.mvpbase.utils.ToastUtil

/**
 * 输入框字数上限：超出 maxLength 的部分不再输入，并提示最多可输入的字数
 */
class EditTextLengthFilterUtil(private val maxLength: Int) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // keep is the room left once the replaced range is removed. With maxLength 10, 8
        // characters present and no selection, keep is 2, so pasting "hello" returns "he". A null
        // return accepts the input unchanged.
        val keep = maxLength - (dest.length - (dend - dstart))
        return when {
            keep >= end - start -> null
            else -> {
                ToastUtil.shortShow("最多只能输入${maxLength}个字")
                if (keep <= 0) {
                    ""
                } else {
                    var last = start + keep
                    // Do not split a surrogate pair (e.g. an emoji) in half.
                    if (Character.isHighSurrogate(source[last - 1])) {
                        last--
                        if (last == start) return ""
                    }
                    source.subSequence(start, last)
                }
            }
        }
    }
}
