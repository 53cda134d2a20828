/*
 * Fills a filter row with the city title and a localized station count. The view lookups and the
 * context are lazy, so each findViewById runs once per holder, on its first bind, and is reused
 * when the holder is recycled.
 */
package com.cylavel.coreradio.ui.filter.cities

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.coreradio.StringResourceIds
import com.cylavel.coreradio.ViewIds
import com.cylavel.coreradio.data.database.entity.extended.CityExtended
import java.util.Locale

class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleLazy = lazy { itemView.findViewById<TextView>(ViewIds.filter_title) }
    private val metadataLazy = lazy { itemView.findViewById<TextView>(ViewIds.filter_description) }
    private val contextLazy = lazy { itemView.context }

    private fun getItemContext(): Context {
        return contextLazy.value
    }

    private fun getTitleView(): TextView {
        return titleLazy.value
    }

    private fun getMetadataView(): TextView {
        return metadataLazy.value
    }

    fun bind(cityExtended: CityExtended) {
        val cityEntity = cityExtended.cityEntity

        var titleString = cityEntity.name //Not Possible to be Null

        // The state is appended only when it is non-empty, so "Austin" with state "TX" shows
        // "Austin, TX" and with an empty state shows "Austin".
        if (cityEntity.state.isNotEmpty()) {
            titleString += ", " + cityEntity.state
        }

        getTitleView().text = titleString

        var stringStationLabel: String
        val radioCount = cityExtended.cityRadioExtended.size
        // The singular label is used only for exactly one radio, while 0 and 2 or more use the
        // plural label.
        stringStationLabel = if (radioCount == 1) {
            getItemContext().getString(StringResourceIds.label_station)
        } else {
            getItemContext().getString(StringResourceIds.label_stations)
        }

        // The label is a format string that takes radioCount as its argument, formatted with the
        // default locale.
        getMetadataView().text = String.format(Locale.getDefault(), stringStationLabel, radioCount)
    }
}
