/*
 * Lists a podcast's episodes in a RecyclerView on top of NativeAdAdapter. The base class handles
 * every view type except 1, which this adapter inflates and binds as episode rows. The playing
 * episode id is kept here and passed to each EpisodeViewHolder.bind. A tap on a row sends that
 * row's Episode to the EpisodeClickListener.
 */
package com.cylavel.coreradio.ui.podcastdetails.episodes

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.coreradio.R
import com.cylavel.coreradio.domain.Episode
import com.cylavel.coreradio.ui.common.nativead.NativeAdAdapter
import com.cylavel.coreradio.ui.common.nativead.NativeAdConfiguration
import com.cylavel.coreradio.ui.common.listener.EpisodeClickListener

class EpisodeAdapter(activity : Activity?, private val episodeActionListener : EpisodeClickListener, nativeAdConfiguration : NativeAdConfiguration)
    : NativeAdAdapter(activity, nativeAdConfiguration) {

    //------------------------------------------------------------
    // members
    //------------------------------------------------------------

    private var playingEpisodeId = 0L

    //------------------------------------------------------------
    // functions
    //------------------------------------------------------------

    fun setPlayingEpisodeId(episodeId : Long) {
        playingEpisodeId = episodeId

        // Every episode row is bound with playingEpisodeId, so all rows are rebound when it changes.
        notifyDataSetChanged()
    }

    //------------------------------------------------------------
    // override functions
    //------------------------------------------------------------

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The base binding runs for every position, including episode rows, before the
        // episode-specific binding below.
        super.onBindViewHolder(viewHolder, position)

        // view type 1 is an episode row, other types are handled by the base adapter
        val viewType = viewHolder.itemViewType
        if (viewType == 1) {

            // getItem comes from the base adapter, and the cast assumes every item at a type-1
            // position is an Episode.
            val episode = getItem(position) as Episode
            with(viewHolder as EpisodeViewHolder) {

                bind(episode, playingEpisodeId)

                // The listener is set again on every bind because holders are reused, so it
                // captures the episode now at this position.
                viewHolder.itemView.setOnClickListener {

                    episodeActionListener.onEpisodeClicked(episode)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Only view type 1 is inflated here, with the parent passed for layout params but not
        // attached, as RecyclerView requires.
        if (viewType == 1) {

            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_adapter_episode, parent, false)
            return EpisodeViewHolder(view)
        }
        // Every other view type is created by the base adapter.
        return super.onCreateViewHolder(parent, viewType)
    }
}
