/*
 * Fills a radio row with the title and a cached description whose view is hidden when empty. The
 * image is either a drawable named by the radio's imageName and loaded with Glide, or a
 * first-letter tile coloured through DescriptionCache.
 */
package com.cylavel.coreradio.ui.home.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.coreradio.R
import com.cylavel.coreradio.data.database.entity.extended.RadioExtended
import com.cylavel.coreradio.util.DescriptionCache
import com.bumptech.glide.Glide

open class RadioViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    protected val context: Context = view.context

    /**
     * Each view is looked up once, on first use, and kept for the life of this holder.
     */
    private val imageView: ImageView by lazy { view.findViewById(R.id.radio_image) }
    private val imageTextView: TextView by lazy { view.findViewById(R.id.radio_image_text) }
    private val titleView: TextView by lazy { view.findViewById(R.id.radio_name) }
    private val descriptionView: TextView by lazy { view.findViewById(R.id.radio_description) }

    public open fun bind(radioExtended: RadioExtended) {
        var title = radioExtended.radio.name
        titleView.text = title

        val description = DescriptionCache.getDescription(radioExtended)
        // Visibility is set in both branches because holders are reused and would otherwise keep
        // the previous row's state.
        if (description.isEmpty()) {
            descriptionView.visibility = View.GONE
        } else {
            descriptionView.visibility = View.VISIBLE
            descriptionView.text = description
        }

        // getIdentifier returns 0 when the app has no drawable with that name, which selects the
        // letter tile below.
        var resId = context.resources.getIdentifier(radioExtended.radio.imageName, "drawable", context.packageName)
        if (resId != 0) {
            imageView.visibility = View.VISIBLE
            imageTextView.visibility = View.GONE
            Glide.with(context).load(resId).into(imageView)
        } else {
            // No drawable for this radio: show the first letter of its title on a coloured background
            imageView.visibility = View.GONE

            imageTextView.visibility = View.VISIBLE
            if (title.isNotEmpty()) {
                // Only the first character is shown, so "Jazz FM" displays "J".
                imageTextView.setText(title.toCharArray(), 0, 1)
                val letterColor = DescriptionCache.getLetterColor(context, title.get(0))
                imageTextView.setBackgroundColor(letterColor)
            }
        }
    }
}
