package com.evsaza.jsoul.utils

import android.app.Application
import android.text.InputFilter
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The device-name field of RenamePopup: at most 31 UTF-8 bytes, cut at whole characters. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Utf8ByteLengthFilterTest {

    private fun nameField() = EditText(RuntimeEnvironment.getApplication()).apply {
        filters = arrayOf<InputFilter>(Utf8ByteLengthFilter(31))
    }

    private fun bytes(s: CharSequence) = s.toString().toByteArray(Charsets.UTF_8).size

    @Test
    fun longNameIsCutAtTheLastWholeCharacterThatFits() {
        val field = nameField()
        // 10 ASCII bytes, then 3-byte characters: 10 + 7 * 3 = 31 fits, an eighth would not.
        field.setText("Earbuds-01" + "耳机耳机耳机耳机耳机")
        assertEquals("Earbuds-01" + "耳机耳机耳机耳", field.text.toString())
        assertEquals(31, bytes(field.text))
        // A 4-byte emoji after 29 bytes does not fit and is not split.
        field.setText("a".repeat(29) + "\uD83C\uDFA7")
        assertEquals("a".repeat(29), field.text.toString())
    }

    @Test
    fun typingIntoAFullNameAddsNothingButReplacingFreesRoom() {
        val field = nameField()
        field.setText("x".repeat(31))
        field.text.insert(5, "y")
        assertEquals("x".repeat(31), field.text.toString())
        // Replacing 3 bytes leaves room for one 3-byte character in their place.
        field.text.replace(0, 3, "耳机")
        assertEquals("耳" + "x".repeat(28), field.text.toString())
    }
}
