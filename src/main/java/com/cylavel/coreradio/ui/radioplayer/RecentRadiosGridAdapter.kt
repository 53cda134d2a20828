/*
 * Shows recent radios as a grid of cards. setRadios replaces the whole backing list and redraws
 * it, and onCreateViewHolder inflates one card per item. Each holder binds the radio's name plus
 * one of two images: a drawable found by the radio's image name, or a colored first-letter tile
 * when no such drawable exists. Card clicks go to the OnRadioClickListener passed to the
 * constructor.
 */
package com.cylavel.coreradio.ui.radioplayer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.coreradio.LayoutRes
import com.cylavel.coreradio.ViewIds
import com.cylavel.coreradio.data.database.entity.extended.RadioExtended
import com.cylavel.coreradio.util.DescriptionCache
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView

class RecentRadiosGridAdapter(private val listener: OnRadioClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	/**
	 * Holds this adapter's own list; setRadios copies the given elements in, so later changes to
	 * the caller's list do not show here until setRadios is called again.
	 */
	private val radios = ArrayList<RadioExtended>()

	fun setRadios(radios: List<RadioExtended>) {
		this.radios.clear()
		this.radios.addAll(radios)
		// No diff is computed, so every row is rebound after each replacement.
		notifyDataSetChanged()
	}

	override fun getItemCount(): Int = radios.size

	override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
		val radio = radios[position]

		// The cast holds because onCreateViewHolder creates only RadioGridViewHolder instances.
		val holder = viewHolder as RadioGridViewHolder

		holder.bind(radio)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val layout = LayoutInflater.from(parent.context).inflate(LayoutRes.row_adapter_grid_recent_radios, parent, false)

		return RadioGridViewHolder(layout, listener)
	}

	class RadioGridViewHolder(itemView: View, private val listener: OnRadioClickListener) : RecyclerView.ViewHolder(itemView) {

		private val context = itemView.context

		private val layout = itemView.findViewById<MaterialCardView>(ViewIds.recent_radio_layout)
		private val image = itemView.findViewById<ImageView>(ViewIds.recent_radio_image)
		private val imageText = itemView.findViewById<TextView>(ViewIds.recent_radio_image_text)
		private val nameText = itemView.findViewById<TextView>(ViewIds.recent_radio_name)

		fun bind(radio: RadioExtended) {
			// The click listener is set again on each bind, so a recycled card reports the radio
			// it now shows.
			layout.setOnClickListener { listener.onRadioClick(radio) }

			nameText.text = radio.radio.name

			// getIdentifier returns 0 when no drawable has that name, which selects the letter
			// tile branch below.
			val imageId = context.resources.getIdentifier(radio.radio.imageName, "drawable", context.packageName)
			if (imageId != 0) {
				// Both visibilities are set in each branch because a recycled card may still be in
				// the other state.
				image.visibility = View.VISIBLE
				imageText.visibility = View.GONE

				Glide.with(context)
						.load(imageId)
						.into(image)
			} else {
				image.visibility = View.GONE
				imageText.visibility = View.VISIBLE

				// Only the first character is shown, so "Jazz FM" gives the tile "J", and its
				// background color comes from DescriptionCache for that same letter.
				val letter = radio.radio.name.toCharArray()
				imageText.setText(letter, 0, 1)

				imageText.setBackgroundColor(DescriptionCache.getLetterColor(context, letter[0]))
			}
		}
	}

	interface OnRadioClickListener {
		fun onRadioClick(radio: RadioExtended)
	}
}
