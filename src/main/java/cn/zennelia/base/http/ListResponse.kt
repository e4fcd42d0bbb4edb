/*
 * Gson model for one page of list data; it accepts pages or totalPage for the page count and
 * records or list for the items.
 */
package cn.zennelia.base.http

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ListResponse<T> {
    // 当前页，等同于pageIndex
    @SerializedName("current")
    var pageIndex = 0

    @SerializedName("startNum")
    var startNum = 0

    // 总页数，等同于pageCount
    @SerializedName(value = "pages", alternate = ["totalPage"])
    var pageCount = 0

    // 第一页
    var isFirstPage = false

    // 最后一页
    var isLastPage = false

    // 总条数
    @SerializedName("total")
    var totalSize = 0

    // 数据列表
    @SerializedName(value = "records", alternate = ["list"])
    var list: MutableList<T>? = null
}
