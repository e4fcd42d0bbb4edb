/*
 * Replaces a SwitchMaterial's Material theme colours with the app's thumb and track colour-state
 * selectors.
 */
package com.evsaza.jsoul.ext

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import cn.jsoul.jsoul.R
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * The resource-type lint check is suppressed because drawable ids are passed to an API expecting
 * colour resources.
 */
@SuppressLint("ResourceType")
fun SwitchMaterial.applySwitchTints(context: Context) {
	isUseMaterialThemeColors = false
	thumbTintList = ContextCompat.getColorStateList(context, R.drawable.switch_thumb_selector)
	trackTintList = ContextCompat.getColorStateList(context, R.drawable.switch_track_selector)
}
