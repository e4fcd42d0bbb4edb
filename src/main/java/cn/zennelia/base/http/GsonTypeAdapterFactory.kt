package cn.zennelia.base.http

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads a JSON null as "" for String fields, so that the non-null Kotlin String fields of the
 * response models (such as BaseResponse.msg) never hold null. Other types keep Gson's adapters.
 */
class GsonTypeAdapterFactory : TypeAdapterFactory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (type.rawType != String::class.java) return null
        return NullAsEmptyStringAdapter as TypeAdapter<T>
    }

    private object NullAsEmptyStringAdapter : TypeAdapter<String>() {
        override fun write(out: JsonWriter, value: String?) {
            if (value == null) out.nullValue() else out.value(value)
        }

        override fun read(reader: JsonReader): String {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return ""
            }
            // nextString also accepts numbers and booleans, as Gson's own String adapter does
            // for numbers.
            return if (reader.peek() == JsonToken.BOOLEAN) reader.nextBoolean().toString()
            else reader.nextString()
        }
    }
}
