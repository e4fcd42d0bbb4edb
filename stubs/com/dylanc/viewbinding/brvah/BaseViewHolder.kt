// Stand-in for ViewBindingKTX's BRVAH helper (com.dylanc.viewbinding.brvah): a view holder's binding,
// made once from its item view and kept in the item view's tag.
package com.dylanc.viewbinding.brvah

import android.view.View
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> BaseViewHolder.getBinding(bind: (View) -> VB): VB =
    itemView.tag as? VB ?: bind(itemView).also { itemView.tag = it }
