/*
 * Extends the native-ad adapter so that view type 1 becomes a favorite podcast row created and
 * bound here, while every other view type goes to the base class. A row click maps the stored
 * PodcastEntity to a Podcast and passes it to the listener's onPodcastOpen. In
 * FavoritePodcastFragment that listener is the fragment itself.
 */
package com.cylavel.coreradio.ui.home.podcast

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.coreradio.LayoutRes
import com.cylavel.coreradio.data.database.entity.PodcastEntity
import com.cylavel.coreradio.mapping.PodcastMapper
import com.cylavel.coreradio.ui.common.nativead.NativeAdAdapter
import com.cylavel.coreradio.ui.common.nativead.NativeAdConfiguration
import com.cylavel.coreradio.ui.common.listener.PodcastListener

class PodcastFavoriteAdapter(
    activity: Activity?,
    onPodcastActionListener: PodcastListener,
    nativeAdConfiguration: NativeAdConfiguration
): NativeAdAdapter(activity, nativeAdConfiguration) {

    private val listener = onPodcastActionListener

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The base class binds every position first. Extra work is done only for podcast rows.
        super.onBindViewHolder(viewHolder, position)
        // View type 1 is a podcast row, other types are handled by the native ad adapter
        if(viewHolder.itemViewType == 1) {
            // This assumes the base class keeps a PodcastEntity at every position of view type 1.
            // Otherwise the cast throws.
            val entity = getItem(position) as PodcastEntity
            val podcastViewHolder = viewHolder as PodcastViewHolder

            podcastViewHolder.bind(entity)
            // The click listener is set again on every bind, so a recycled holder always opens the
            // entity now bound to it.
            podcastViewHolder.itemView.setOnClickListener {
                // The entity is mapped only when the row is clicked, not while binding.
                val podcast = PodcastMapper.toPodcast(entity)
                listener.onPodcastOpen(podcast)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(LayoutRes.row_adapter_favorite_podcast, parent, false)
            // The same listener goes to the view holder as well, so the holder can report actions
            // of its own.
            PodcastViewHolder(view, listener)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }
}
