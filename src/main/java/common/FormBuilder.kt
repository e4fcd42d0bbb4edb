package common

import okhttp3.FormBody
import okhttp3.RequestBody

/** Builds a form-encoded request body; null values are left out. */
class FormBuilder {
    private val form = FormBody.Builder()

    fun add(key: String, value: Any?): FormBuilder {
        if (value != null) form.add(key, value.toString())
        return this
    }

    fun build(): RequestBody? = form.build()
}
