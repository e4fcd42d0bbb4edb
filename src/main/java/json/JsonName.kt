package json

import com.google.gson.annotations.SerializedName

/** The JSON field name Gson reads into the annotated field. */
typealias JsonName = SerializedName
