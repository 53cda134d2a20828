/*
 * Binds one episode row: it fills in the title, date and duration and loads the episode image with
 * Glide. The title colour is reset first, and a palette callback on the loaded image may then
 * recolour it. That callback uses a swatch colour only when this row's episode id matches the
 * current episode id. Otherwise it puts back the standard row colour.
 */
package com.cylavel.coreradio.ui.podcastdetails.episodes

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.coreradio.ColorRes
import com.cylavel.coreradio.DrawableResources
import com.cylavel.coreradio.ViewIds
import com.cylavel.coreradio.domain.Episode
import com.bumptech.glide.Glide
import com.github.florent37.glidepalette.GlidePalette
import java.text.SimpleDateFormat
import java.util.Locale

class EpisodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Views are looked up on first use and then cached for the life of the holder, so each later
     * bind skips findViewById.
     */
    private val context by lazy { itemView.context }
    private val imageView by lazy { itemView.findViewById<ImageView>(ViewIds.episode_image) }
    private val episodeTitle by lazy { itemView.findViewById<TextView>(ViewIds.episode_title) }
    private val episodeDate by lazy { itemView.findViewById<TextView>(ViewIds.episode_date) }
    private val episodeDuration by lazy { itemView.findViewById<TextView>(ViewIds.episode_duration) }

    fun bind(episode: Episode, currentEpisodeId: Long) {

        // A recycled row drops the colour of the episode it showed before.
        episodeTitle.setTextColor(ContextCompat.getColor(context, ColorRes.row_title))

        val request = Glide.with(context)
            .load(episode.image)
            .placeholder(ContextCompat.getDrawable(context, DrawableResources.ic_placeholder_podcast))

        // Builds the palette from the image loaded for this URL, so the callback fires only after
        // Glide has finished loading.
        val paletteTarget: GlidePalette<Drawable> = GlidePalette.with(episode.image)

        paletteTarget.intoCallBack { palette ->
            val swatch = palette?.vibrantSwatch ?: palette?.mutedSwatch ?: palette?.dominantSwatch

            // With no swatch at all, the title keeps the standard colour set above.
            if (swatch != null) {
                // Only the row of the current episode takes the swatch colour; any other row gets
                // the standard colour again.
                val color = if (episode.id != currentEpisodeId) {
                    ContextCompat.getColor(context, ColorRes.row_title)
                } else {
                    swatch.rgb
                }

                episodeTitle.setTextColor(color)
            }
        }

        // The listener must be attached before into(), because into() starts the load.
        request.listener(paletteTarget)

        request.into(imageView)

        episodeTitle.text = episode.title.trim()

        // Gives a short month name, a two-digit day and a four-digit year, with month names in the
        // device locale.
        val formatter = SimpleDateFormat("MMM dd yyyy", Locale.getDefault())

        episodeDate.text = formatter.format(episode.pubDate)

        episodeDuration.text = episode.duration
    }
}
