/*
 * Describes a list's view types, holder creation and binding apart from where its items are
 * stored. Each call receives getItem, so one implementation serves any adapter that can look up a
 * position.
 */
package io.brasarel.app.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The view types, holders and binding of a list, apart from where its items live: each call gets
 * the items through getItem (null for a position outside the list).
 */
interface BaseAdapter<T, VH : RecyclerView.ViewHolder> {
    fun getItemViewType(position: Int, getItem: (position: Int) -> T?): Int

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

    fun onBindViewHolder(holder: VH, position: Int, getItem: (position: Int) -> T?)
}
