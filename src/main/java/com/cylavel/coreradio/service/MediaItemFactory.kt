/*
 * Builds MediaItem entries for radios and podcast episodes, and the 150 by 150 artwork bitmap for
 * an item. Each item carries two PendingIntents: one reopens the matching player over a back
 * stack, the other shares a one-line description. createRadioItem and createEpisodeItem take
 * domain objects. getArtwork is called later with the resulting item and routes by its type either
 * to a drawable lookup or to a Glide download. Both artwork paths return null when nothing usable
 * is found or loading fails.
 */
package com.cylavel.coreradio.service

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Build
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.cylavel.coreradio.DrawableResources
import com.cylavel.coreradio.StringResourceIds
import com.cylavel.coreradio.domain.Episode
import com.cylavel.coreradio.domain.Radio
import com.cylavel.coreradio.ui.home.HomeActivity
import com.cylavel.coreradio.util.DescriptionCache
import com.cylavel.coreradio.util.IntentFactory
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MediaItemFactory {

    fun createRadioItem(context: Context, radio: Radio): MediaItem {
        val streams = mutableListOf<String>()
        // Stream URLs are ordered by QualityComparator, so their order depends on the stream
        // quality preference in effect when the item is built.
        streams.addAll(radio.streams.sortedWith(QualityComparator(context)).map { s -> s.url })

        val radioPlayerIntent = IntentFactory.radioPlayerIntent(context, radio)

        // The back stack comes from the parent activities declared for HomeActivity and the radio
        // player, so pressing Back from the player walks through those screens instead of leaving
        // the app.
        val playerIntent =
                TaskStackBuilder.create(context).run {
                addParentStack(HomeActivity::class.java)
                addNextIntentWithParentStack(radioPlayerIntent)
                getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
            }

        val shareHeader = context.getString(StringResourceIds.message_radio_share_header)
        val shareText = "$shareHeader ${radio.getTitle()}."
        val sendIntent = IntentFactory.shareIntent(context, shareText)

        // Radio share intents use request code 1000 and episode ones 1001. With FLAG_UPDATE_CURRENT,
        // intents that match apart from extras would share one PendingIntent and its latest text.
        val shareIntent =
                PendingIntent.getActivity(
                        context,
                        1000,
                        sendIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT)

        // A missing radio description becomes an empty string, so the item's subtitle is never
        // null.
        return MediaItem(
                radio.id,
                ServiceType.RADIO,
                radio.getTitle(),
                radio.description ?: "",
                streams,
                radio.image,
                playerIntent,
                shareIntent)
    }

    /**
     * Runs on Dispatchers.IO because submit().get() blocks the calling thread until Glide
     * finishes. Any exception from the request is caught and reported as a null bitmap.
     */
    internal suspend fun loadRemoteBitmap(context: Context, item: MediaItem?): Bitmap? {
        return withContext(Dispatchers.IO) {
            try {
                Glide.with(context)
                        .asBitmap()
                        .load(item?.image)
                        .submit(
                                150,
                                150)
                        .get()
            } catch (e: Exception) {
                null
            }
        }
    }

    fun createEpisodeItem(context: Context, episode: Episode): MediaItem {
        // An episode with an empty image string falls back to the podcast's artworkUrl100.
        val artwork =
                if (episode.image.isNotEmpty()) {
                    episode.image
                } else {
                    episode.podcast.artworkUrl100
                }

        val parentIntent = Intent(context, HomeActivity::class.java)
        val detailsIntent = IntentFactory.podcastDetailsIntent(context, episode.podcast)
        val podcastPlayerIntent = IntentFactory.podcastPlayerIntent(context, episode)

        // Unlike the radio path, this stack is listed explicitly. Back from the player goes to the
        // podcast details screen, then to HomeActivity.
        val playerIntent =
                TaskStackBuilder.create(context).run {
                    addNextIntent(parentIntent)
                    addNextIntent(detailsIntent)
                    addNextIntent(podcastPlayerIntent)
                    getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
                }

        // Episode sharing reuses the radio share header, giving text such as "<header> Show -
        // Episode 4.".
        val shareHeader = context.getString(StringResourceIds.message_radio_share_header)
        val shareText = "$shareHeader ${episode.podcast.collectionName} - ${episode.title}."
        val sendIntent = IntentFactory.shareIntent(context, shareText)

        val shareIntent =
                PendingIntent.getActivity(
                        context,
                        1001,
                        sendIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT)

        // An episode has a single playback URL, wrapped in a list to match the multi-stream list
        // that radios carry.
        return MediaItem(
                episode.id,
                ServiceType.PODCAST,
                episode.title,
                episode.podcast.collectionName,
                mutableListOf(episode.url),
                artwork,
                playerIntent,
                shareIntent)
    }

    private fun loadLocalBitmap(context: Context, item: MediaItem?): Bitmap? {
        val resources = context.resources
        // item.image is treated here as a drawable resource name. getIdentifier returns 0 when no
        // drawable of that name exists in this package.
        val iconId = resources.getIdentifier(item?.image, "drawable", context.packageName)

        if (iconId != 0) {
            val originalBitmap = BitmapFactory.decodeResource(context.resources, iconId)
            return scaleOnBackground(
                    originalBitmap,
                    Color.WHITE,
                    150,
                    150)
        } else {
            // Fallback path: the generic radio icon is rasterized at its intrinsic size, then
            // placed on a background colour picked from the item's title.
            val icon = ContextCompat.getDrawable(context, DrawableResources.ic_generic_radio) ?: return null
            val wrappedDrawable =
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        // Before Lollipop the icon is wrapped with DrawableCompat and mutated, so
                        // changes to it do not affect other users of the same resource.
                        DrawableCompat.wrap(icon).mutate()
                    } else {
                        icon
                    }
            val placeholderBitmap =
                    Bitmap.createBitmap(
                            wrappedDrawable.intrinsicWidth,
                            wrappedDrawable.intrinsicHeight,
                            Bitmap.Config.ARGB_8888)
            val canvas = Canvas(placeholderBitmap)
            wrappedDrawable.setBounds(0, 0, canvas.width, canvas.height)
            wrappedDrawable.draw(canvas)

            // The placeholder is tinted by the first letter of the title; without a title there is no artwork
            val title = item?.title ?: return null
            val color =
                    DescriptionCache.getLetterColor(context, title[0])
            return scaleOnBackground(
                    placeholderBitmap,
                    color,
                    150,
                    150)
        }
    }

    /**
     * Scales the source to fill the target width, keeps its aspect ratio and centres it vertically
     * over a solid colour. For a 300x200 source into 150x150, scale is 0.5 and the drawn height is
     * 100, so oy is 25 and bands of background show above and below. For a 100x300 source, scale
     * is 1.5 and the drawn height is 450, so oy is -150 and the top and bottom are cropped.
     */
    private fun scaleOnBackground(
            originalBitmap: Bitmap,
            @ColorInt backgroundColor: Int,
            targetWidth: Int,
            targetHeight: Int
    ): Bitmap {
        val scale = targetWidth.toFloat() / originalBitmap.width

        val ox = 0f
        val oy = (targetHeight - originalBitmap.height * scale) / 2f

        val matrix = Matrix()
        // postTranslate followed by preScale yields a matrix that scales first and translates
        // second. The offset oy is therefore applied in output pixels rather than being scaled.
        matrix.postTranslate(ox, oy)
        matrix.preScale(scale, scale)

        val paint = Paint()
        // Bitmap filtering smooths the result when the source is resized by a non-integer factor.
        paint.isFilterBitmap = true

        val bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(backgroundColor)
        canvas.drawBitmap(originalBitmap, matrix, paint)

        return bitmap
    }

    // Radio artwork comes from local drawables, podcast artwork is downloaded
    suspend fun getArtwork(context: Context, item: MediaItem?): Bitmap? {
        // A null item yields null before any loading starts. ServiceType values other than RADIO
        // and PODCAST also produce no artwork.
        val type = item?.type ?: return null
        return when (type) {
            ServiceType.RADIO -> {
                loadLocalBitmap(context, item)
            }
            ServiceType.PODCAST -> {
                loadRemoteBitmap(context, item)
            }
            else -> null
        }
    }
}
