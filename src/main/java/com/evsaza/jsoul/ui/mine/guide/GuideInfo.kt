/*
 * Parcelable guide entry with display text, an optional image resource and an item type that
 * defaults to 0.
 */
package com.evsaza.jsoul.ui.mine.guide

import android.os.Parcelable
import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GuideInfo(val content: String, val resId: Int?=null, override val itemType: Int=0): MultiItemEntity,Parcelable
