/*
 * Maps a picker index to the matching languageList entry; any index outside the list's range shows
 * the first entry instead.
 */
package com.evsaza.jsoul.widget.numberpicker

class ListValueFormatter(val languageList:List<String>) : NumberPicker.Formatter {
    override fun format(value: Int): String {
        return if (value in 0..languageList.size - 1){
            languageList[value]
        }
        else
            languageList[0]
    }
}
