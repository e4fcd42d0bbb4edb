/*
 * Reads a dimension resource in pixels through the context's resources.
 */
package resources

import android.content.Context
import androidx.annotation.DimenRes

fun getDimension(context: Context, @DimenRes id: Int): Float = context.resources.getDimension(id)
