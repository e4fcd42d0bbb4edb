/*
 * Concrete envelope whose accessors check the code: data() returns the payload on 200 and throws
 * ApiException for any other code, and list() does the same for paged data.
 */
package cn.zennelia.base.http

import androidx.annotation.Keep

@Keep
class Response<T> : BaseResponse<T?>() {

    override fun code(): Int {
        return super.code()
    }

    override fun data(): T? {
        return if (code == 200) {
            data
        } else {
            throw ApiException(msg, code)
        }
    }

    override fun isSuccess(): Boolean {
        return super.isSuccess()
    }

    @Throws(ApiException::class)
    fun <T> list(): ListResponse<T> {
        if (code == 200) {
            // The payload is cast to ListResponse and its paging fields are overwritten from the
            // envelope; pageIndex 2, pageCount 5 and totalCount 48 become 2, 5 and 48 on the list.
            val listResponse = data as ListResponse<T>
            listResponse.pageIndex = pageIndex
            listResponse.pageCount = pageCount
            listResponse.totalSize = totalCount
            return listResponse
        } else {
            throw ApiException(msg, code)
        }
    }

    override fun message(): String {
        return if (isSuccess()) {
            super.message()
        } else {
            msg
        }
    }
}
