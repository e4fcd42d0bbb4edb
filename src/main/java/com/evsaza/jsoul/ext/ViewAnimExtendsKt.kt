/*
 * Animates a view's layout height from its current height to a target. It runs an integer
 * ValueAnimator with decelerating timing and writes each frame's value back into the layout
 * params.
 */
package com.evsaza.jsoul.ext

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

fun animateIntValue(
	from: Int,
	to: Int,
	listener: ValueAnimator.AnimatorUpdateListener,
	duration: Long
) {
	val mAnimator = ValueAnimator.ofInt(from, to)
	mAnimator.duration = duration
	mAnimator.interpolator = DecelerateInterpolator()
	mAnimator.addUpdateListener(listener)
	mAnimator.start()
}

/**
 * A null duration also falls back to 200 ms.
 */
fun View.startZoomAnim(targetHeight: Int, duration: Long?=200) {
	animateIntValue(
		height,
		targetHeight,
		{ animation: ValueAnimator ->
			this.applyAnimatedHeight(animation)
		},
		duration ?: 200L
	)
}

fun View.applyAnimatedHeight(animation: ValueAnimator) {
	val layoutParams = layoutParams
	// animatedValue is a boxed Int, read back through its string form. layoutParams must be
	// non-null, meaning the view has been added to a parent.
	layoutParams.height = animation.animatedValue.toString().toInt()
	setLayoutParams(layoutParams)
}
