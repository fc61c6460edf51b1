package com.qs.modelthird

/**
 * 网页中的文档（Word、Excel、PPT、PDF）：同 WebServiceActivity，交给网页内核打开 url
 */
class FileDisplayActivity : WebServiceActivity()
