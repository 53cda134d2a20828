/*
 * Shows one genre row with the genre's name and a station count line. The count is the size of the
 * genre's radios list, and it picks a singular or plural label resource that is used as a format
 * string.
 */
package com.cylavel.coreradio.ui.filter.genre

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cylavel.coreradio.StringResourceIds
import com.cylavel.coreradio.ViewIds
import com.cylavel.coreradio.data.database.entity.extended.GenreExtended

import java.util.Locale

class GenreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The context and both views are looked up lazily, once per holder on the first bind, and
     * reused when the row is recycled.
     */
    private val context: Context by lazy { itemView.context }

    private val title: TextView by lazy { itemView.findViewById<TextView>(ViewIds.filter_title) }

    private val metadata: TextView by lazy { itemView.findViewById<TextView>(ViewIds.filter_description) }

    fun bind(genreExtended: GenreExtended) {
        title.text = genreExtended.genreEntity.name
        val radioCount = genreExtended.radios.size
        val radiosLabel: String
        // Only a count of exactly 1 uses the singular label; 0 and 3 both use label_stations,
        // which for 3 is formatted with the number 3.
        if (radioCount == 1) {
            radiosLabel = context.getString(StringResourceIds.label_station)
        } else {
            radiosLabel = context.getString(StringResourceIds.label_stations)
        }
        // The label resource is used as a format string that receives radioCount.
        metadata.text = String.format(Locale.getDefault(), radiosLabel, radioCount)
    }
}
