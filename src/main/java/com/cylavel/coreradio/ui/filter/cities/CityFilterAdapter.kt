/*
 * Lists cities in a RecyclerView built on NativeAdAdapter, narrows them by a name search and
 * reports taps to a CityListener. View type 1 is created and bound here as a CityViewHolder, and
 * every other view type is left to the base class. filterCities rebuilds filterItems from
 * allItems, both of which come from the base class.
 */
package com.cylavel.coreradio.ui.filter.cities

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.coreradio.LayoutRes
import com.cylavel.coreradio.data.database.entity.extended.CityExtended
import com.cylavel.coreradio.ui.common.nativead.NativeAdAdapter
import com.cylavel.coreradio.ui.common.nativead.NativeAdConfiguration
import com.cylavel.coreradio.ui.common.listener.CityListener

class CityFilterAdapter(activity: Activity?
                        , private val onCityActionListener:CityListener
                        , nativeAdConfiguration: NativeAdConfiguration)
    : NativeAdAdapter(activity, nativeAdConfiguration) {


    /**
     * Rebuilds filterItems from scratch. Each item of allItems is cast to CityExtended, so every
     * item there must be one, and it is kept when its name contains the query ignoring case; "san"
     * keeps both "San Jose" and "Pleasanton". An empty query matches every name and restores the
     * full list.
     */
    fun filterCities(queryText: String) {
        filterItems.clear()

        allItems
                .filter {
                    val cityEntity = (it as CityExtended).cityEntity
                    val cityName = cityEntity.name
                    cityName.toLowerCase().contains(queryText.toLowerCase())
                }
                .forEach {
                    filterItems.add(it)
                }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The base class binds first, and only city rows then get their text and a click listener
        // for the item at this position.
        super.onBindViewHolder(viewHolder, position)

        // View type 1 is a city row
        if (viewHolder.getItemViewType() == 1) {
            val item: CityExtended = getItem(position) as CityExtended
            val cityViewHolder = viewHolder as CityViewHolder

            cityViewHolder.bind(item)
            cityViewHolder.itemView.setOnClickListener{
                onCityActionListener.onCityClicked(item)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only type 1 is inflated here; any other type goes to the base class.
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(LayoutRes.row_adapter_filter, parent, false)

            return CityViewHolder(view)
        }

        return super.onCreateViewHolder(parent, viewType)
    }
}
