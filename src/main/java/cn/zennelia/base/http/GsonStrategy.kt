package cn.zennelia.base.http

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.annotations.Expose

/**
 * Honours the flags of Gson's own [Expose] without requiring it on every field:
 * GsonStrategy(true) is the serialization strategy and skips fields marked `serialize = false`,
 * GsonStrategy(false) the deserialization one and skips fields marked `deserialize = false`.
 */
class GsonStrategy(private val serialization: Boolean) : ExclusionStrategy {

    override fun shouldSkipField(f: FieldAttributes): Boolean {
        val expose = f.getAnnotation(Expose::class.java) ?: return false
        return if (serialization) !expose.serialize else !expose.deserialize
    }

    override fun shouldSkipClass(clazz: Class<*>): Boolean = false
}
