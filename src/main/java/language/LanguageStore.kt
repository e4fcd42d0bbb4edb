package language

import com.blankj.utilcode.util.SPUtils
import java.util.Locale

/** The app language picked by the user: 0 = English, 1 = Simplified Chinese. */
object LanguageStore {
    private const val KEY = "language_index"

    /** Before any choice, the index of the system language. */
    @JvmStatic
    fun getLanguageIndex(): Int =
        SPUtils.getInstance().getInt(KEY, if (Locale.getDefault().language == "zh") 1 else 0)

    @JvmStatic
    fun saveLanguageIndex(index: Int) = SPUtils.getInstance().put(KEY, index)
}
