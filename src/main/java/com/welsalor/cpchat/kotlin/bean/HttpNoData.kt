package com.welsalor.cpchat.kotlin.bean

/** The server's answer: code 2000 is success, any other a refusal with its message. */
open class HttpNoData(val code: Int, val message: String?)

/**
 * data is null in answers built for refusals and failed calls.
 */
class HttpWithData<T>(code: Int, message: String?, val data: T?) : HttpNoData(code, message)

/** The answer to a userSig request. */
class UserSigBean(code: Int, message: String?, val userSig: String?) : HttpNoData(code, message)
