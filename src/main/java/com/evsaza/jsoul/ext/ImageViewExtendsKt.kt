/*
 * Loads images into an ImageView with Glide, with each request tied to the given context and drawn
 * into the receiver view. Two helpers share buildPlaceholderOptions, which uses one resource as
 * both the placeholder and the error image. The third loads a resource id at full size.
 */
package com.evsaza.jsoul.ext

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import cn.jsoul.jsoul.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

 fun buildPlaceholderOptions(resId: Int): RequestOptions {
	return RequestOptions()
		.error(resId)
		.placeholder(resId)
}


fun ImageView.loadImage(context: Context, url: String?) {
	buildPlaceholderOptions(R.drawable.ic_default_avatar).run {
		Glide.with(context).load(url).apply(this).into(this@loadImage)
	}
}

fun ImageView.loadImageOverride(context: Context, resId: Int?) {
	// Returns without loading when the context is an Activity that is already finishing, so no
	// request starts for a closing screen.
	if (context is Activity && context.isFinishing) {
		return
	}
	// Asks for the source's own size with no downsampling and software bitmaps only.
	RequestOptions()
		.override(Target.SIZE_ORIGINAL)
		.downsample(DownsampleStrategy.NONE)
		.disallowHardwareConfig()
		.run {
			Glide.with(context).load(resId).apply(this).into(this@loadImageOverride)
		}
}

fun ImageView.loadImageWithColorPlaceholder(context: Context, url: String?) {
	buildPlaceholderOptions(R.color.line_color).run {
		Glide.with(context).load(url).apply(this).into(this@loadImageWithColorPlaceholder)
	}
}
