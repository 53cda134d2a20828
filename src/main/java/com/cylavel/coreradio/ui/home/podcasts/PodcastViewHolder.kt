/*
 * Draws one podcast grid cell. It loads the artwork with Glide, using a placeholder and rounded
 * corners, and sets the collection and artist text. The context and child views are resolved
 * lazily on first bind and reused on later binds of the same holder.
 */
package com.cylavel.coreradio.ui.home.podcasts

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.coreradio.DrawableResources
import com.cylavel.coreradio.ViewIds
import com.cylavel.coreradio.data.database.entity.PodcastEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class PodcastViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val rootView: View = view

    private val contextLazy: Lazy<Context> = lazy { rootView.context }

    private val artworkView: ImageView by lazy { rootView.findViewById<ImageView>(ViewIds.podcast_image) }

    private val collectionName: TextView by lazy { rootView.findViewById<TextView>(ViewIds.podcast_collection_name) }

    private val artistName: TextView by lazy { rootView.findViewById<TextView>(ViewIds.podcast_artist_name) }

    fun bind(podcastEntity: PodcastEntity) {
        // Loading into the same ImageView replaces any earlier Glide request for it, so a recycled
        // cell does not end up showing the previous podcast's artwork.
        Glide.with(getContext())
            .load(podcastEntity.artworkUrl600)
            .placeholder(ContextCompat.getDrawable(getContext(), DrawableResources.ic_placeholder_podcast))
            .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
            .into(getImageView())
        getCollectionNameView().text = podcastEntity.collectionName
        getArtistNameView().text = podcastEntity.artistName
    }

    /**
     * These inline accessors return the lazily resolved context and views, which are created on
     * first call.
     */
    private inline fun getContext(): Context = contextLazy.value

    private inline fun getImageView(): ImageView = artworkView

    private inline fun getCollectionNameView(): TextView = collectionName

    private inline fun getArtistNameView(): TextView = artistName

}
