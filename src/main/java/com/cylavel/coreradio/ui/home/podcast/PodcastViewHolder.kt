/*
 * Binds one podcast row. Glide loads the artwork with a placeholder, the collection and artist
 * names are set, and a popup menu is wired whose remove item maps the entity to a podcast and
 * passes it to the listener. Views and context are looked up lazily on first access and cached for
 * every later bind of this recycled holder.
 */
package com.cylavel.coreradio.ui.home.podcast

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.coreradio.DrawableResources
import com.cylavel.coreradio.MenuRes
import com.cylavel.coreradio.ViewIds
import com.cylavel.coreradio.data.database.entity.PodcastEntity
import com.cylavel.coreradio.mapping.PodcastMapper
import com.cylavel.coreradio.ui.common.listener.PodcastListener
import com.bumptech.glide.Glide

class PodcastViewHolder(
    view: View,
    onPodcastActionListener: PodcastListener

) : RecyclerView.ViewHolder(view) {

    // VIEWS
    private val artwork: ImageView by lazy { view.findViewById(ViewIds.podcast_image) }
    /**
     * Each lookup runs findViewById once per holder, the first time bind touches that view.
     */
    private val collectionName: TextView by lazy { view.findViewById(ViewIds.podcast_collection_name) }
    private val artistName: TextView by lazy { view.findViewById(ViewIds.podcast_artist_name) }
    private val popupButton: ImageView by lazy { view.findViewById(ViewIds.popup_menu) }

    private val context: Context by lazy { view.context }

    private val listener: PodcastListener = onPodcastActionListener


    /**
     * bind runs again each time the holder is reused; Glide loading into the same ImageView
     * cancels any earlier request for it, and the placeholder shows until the new image arrives.
     */
    fun bind(podcastEntity: PodcastEntity) {

        // IMAGE
        Glide.with(context)
            .load(podcastEntity.artworkUrl100)
            .placeholder(ContextCompat.getDrawable(context, DrawableResources.ic_placeholder_podcast))
            .into(artwork)


        // TEXT
        collectionName.text = podcastEntity.collectionName
        artistName.text = podcastEntity.artistName

        // POPUP MENU
        popupButton.setOnClickListener {
            val menu = PopupMenu(context, popupButton)
            menu.menuInflater.inflate(MenuRes.menu_popup_favorite_list, menu.menu)
            menu.setOnMenuItemClickListener { item: MenuItem ->
                when (item.itemId) {
                    // Only the remove item is handled, and any other item id is ignored but still
                    // reported as consumed by the true below.
                    ViewIds.popup_menu_remove_favorites -> {

                        // The entity is converted to the podcast type that the listener takes
                        // before it is passed on.
                        val podcast = PodcastMapper.toPodcast(podcastEntity)
                        listener.onPodcastRemove(podcast)

                    }
                }
                true
            }
            menu.show()
        }

    }
}
