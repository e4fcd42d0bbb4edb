/*
 * Keeps EditTexts paired with their TextWatchers, plus CheckBoxes and a SparseArray of tags, for
 * the given view, and empties them all when clear() runs on the lifecycle's ON_DESTROY event. Each
 * list is created lazily on first access through its getter. clear() relies on editTexts and
 * textWatchers being filled in the same order and to the same length, so the watcher at index i
 * belongs to the EditText at index i.
 */
package cn.zennelia.base.utils

import android.text.TextWatcher
import android.util.SparseArray
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.LogUtils

class InputButtonDetector : LifecycleObserver {
    private lateinit var view: View
    private lateinit var editTexts: Lazy<MutableList<EditText>>
    private lateinit var textWatchers: Lazy<MutableList<TextWatcher>>
    private lateinit var checkBoxes: Lazy<MutableList<CheckBox>>
    private lateinit var tags: Lazy<SparseArray<Any>>

    constructor(view: View) {
        this.view = view
        editTexts = lazy { mutableListOf() }
        textWatchers = lazy { mutableListOf() }
        checkBoxes = lazy { mutableListOf() }
        tags = lazy { SparseArray() }
    }

    fun getCheckBoxes(): MutableList<CheckBox> {
        return checkBoxes.value
    }

    fun getTags(): SparseArray<Any> {
        return tags.value
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun clear() {
        LogUtils.v("clear")
        // Detaches each watcher from the EditText at the same index before the lists are emptied,
        // so no watcher stays attached.
        for (i in getEditTexts().indices) {
            getEditTexts()[i].removeTextChangedListener(getTextWatchers()[i])
        }
        getEditTexts().clear()
        getTextWatchers().clear()
        getCheckBoxes().clear()
        getTags().clear()

        // The observer is removed only when view.context is itself an AppCompatActivity; with any
        // other context the observer stays registered.
        if (view.context is AppCompatActivity) {
            (view.context as AppCompatActivity).lifecycle.removeObserver(this)
        }
    }

    fun getEditTexts(): MutableList<EditText> {
        return editTexts.value
    }


    fun getTextWatchers(): MutableList<TextWatcher> {
        return textWatchers.value
    }

}
