/*
 * Shows paged podcast entities as grid rows. The view holder draws each row, and a tap converts
 * the entity to a domain podcast and hands it to the listener. The diff callback lets the paging
 * list work out which rows changed between submitted lists.
 */
package com.cylavel.coreradio.ui.home.podcasts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.cylavel.coreradio.LayoutRes
import com.cylavel.coreradio.data.database.entity.PodcastEntity
import com.cylavel.coreradio.mapping.PodcastMapper
import com.cylavel.coreradio.ui.common.listener.PodcastListener

class PodcastListAdapter(
    private val onPodcastActionListener: PodcastListener
) : PagedListAdapter<PodcastEntity, PodcastViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<PodcastEntity>() {
            // Identity is the id alone. An entity that keeps its id but changes fields counts as
            // an update, not a removal plus an insert.
            override fun areItemsTheSame(oldItem: PodcastEntity, newItem: PodcastEntity): Boolean =
                oldItem.id == newItem.id

            // Content equality uses PodcastEntity's equals. A row is rebound only when that
            // reports a difference.
            override fun areContentsTheSame(oldItem: PodcastEntity, newItem: PodcastEntity): Boolean =
                oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: PodcastViewHolder, position: Int) {
        // getItem can return null for a row whose data is not loaded yet. Such a row is neither
        // rebound nor given a new click listener.
        getItem(position)?.let { podcastEntity ->
            holder.bind(podcastEntity)
            holder.itemView.setOnClickListener {
                // The mapping happens at tap time, so rows that are never tapped are never
                // converted.
                val podcast = PodcastMapper.toPodcast(podcastEntity)
                onPodcastActionListener.onPodcastOpen(podcast)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.row_adapter_podcast_list, parent, false)
        return PodcastViewHolder(view)
    }
}
