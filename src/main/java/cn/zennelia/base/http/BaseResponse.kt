/*
 * Declares the Gson-mapped response envelope with a status code, a message, a payload and paging
 * totals; success means code 200.
 */
package cn.zennelia.base.http

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
abstract class BaseResponse<T> {
    /**
     * code 错误码
     */
    @SerializedName("code")
    var code: Int = 0
    /**
     * msg 错误信息
     */
    @SerializedName("msg")
    var msg = ""

    /**
     * data 数据实体
     */
    var data: T? = null
    /**
     * pageIndex 当前页数
     */
    @SerializedName("pageIndex")
    var pageIndex = 0
    /**
     * pageCount 共多少页
     */
    @SerializedName("pageCount")
    var pageCount = 0
    /**
     * totalCount 共多少条
     */
    @SerializedName("totalCount")
    var totalCount = 0

    open fun isSuccess(): Boolean {
        return code == 200
    }

    /**
     * Throws an ApiException built from msg and code on every call here; subclasses override it to
     * return the payload.
     */
    @Throws(ApiException::class)
    open fun data(): T? {
        throw ApiException(msg, code)
    }

    open fun code(): Int {
        return code
    }

    open fun message(): String {
        return msg
    }
}
