/*
 * Filters and shows genre rows in a list that also carries native ads, building on
 * NativeAdAdapter. Calling filter rebuilds filterItems from allItems and refreshes the list. For
 * view type 1, onCreateViewHolder inflates a GenreViewHolder and onBindViewHolder binds the genre
 * and forwards taps to the GenreListener. Every other view type goes to the base adapter.
 */
package com.cylavel.coreradio.ui.filter.genre

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cylavel.coreradio.LayoutRes
import com.cylavel.coreradio.data.database.entity.extended.GenreExtended
import com.cylavel.coreradio.ui.common.nativead.NativeAdAdapter
import com.cylavel.coreradio.ui.common.nativead.NativeAdConfiguration
import com.cylavel.coreradio.ui.common.listener.GenreListener

import java.util.Locale

class GenreFilterAdapter(
    activity: Activity?,
    private val onGenreActionListener: GenreListener,
    nativeAdConfiguration: NativeAdConfiguration
) : NativeAdAdapter(activity, nativeAdConfiguration) {

    /**
     * Rebuilds filterItems from allItems on every call. Matching is a case-insensitive substring
     * test, so an empty query matches every genre.
     */
    fun filter(queryText: String) {
        filterItems.clear()
        for (item in allItems) {
            // The cast assumes allItems holds only GenreExtended; any other item type throws
            // ClassCastException here.
            val genreExtended = item as GenreExtended
            // Both sides are lowercased with the default locale, so the query "rOCK" matches the
            // genre "Rock".
            val genreName = genreExtended.genreEntity.name.toLowerCase(Locale.getDefault())
            val filteredText = queryText.toLowerCase(Locale.getDefault())
            if (genreName.contains(filteredText))
                filterItems.add(genreExtended)
        }
        // A full refresh is used because the whole filtered list may have changed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base adapter binds first, so holders of other view types are already handled when
        // the type check below skips them.
        super.onBindViewHolder(holder, position)
        // View type 1 is a genre row; other types are handled by NativeAdAdapter
        if (holder.itemViewType == 1) {
            val genreExtended = getItem(position) as GenreExtended
            (holder as GenreViewHolder).bind(genreExtended)
            // The click listener is set again on every bind, so a recycled row reports the genre
            // it currently shows.
            holder.itemView.setOnClickListener { onGenreActionListener.onGenreSelected(genreExtended) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            val view = LayoutInflater.from(parent.context).inflate(LayoutRes.row_adapter_filter, parent, false)
            return GenreViewHolder(view)
        } else {
            return super.onCreateViewHolder(parent, viewType)
        }
    }
}
