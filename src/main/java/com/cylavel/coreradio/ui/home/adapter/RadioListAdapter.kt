/*
 * Shows radio entries from the base native-ad adapter as clickable rows and narrows them by name.
 * The base adapter handles every other view type, while this class inflates and binds only view
 * type 1. filter rebuilds filterItems from allItems and then redraws.
 */
package com.cylavel.coreradio.ui.home.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.coreradio.R
import com.cylavel.coreradio.data.database.entity.extended.RadioExtended
import com.cylavel.coreradio.ui.common.nativead.NativeAdAdapter
import com.cylavel.coreradio.ui.common.nativead.NativeAdConfiguration
import com.cylavel.coreradio.ui.common.listener.ItemListener

class RadioListAdapter(
    activity: Activity?,
    onRadioActionListener: ItemListener,
    nativeAdConfiguration: NativeAdConfiguration
) : NativeAdAdapter(activity, nativeAdConfiguration) {

    private val radioActionListener: ItemListener = onRadioActionListener

    fun filter(queryText: String) {
        // Rebuilt from allItems on each call, so filters never stack. An empty query matches every
        // name, and "rock" keeps "Classic Rock" because both sides are lower-cased.
        filterItems = ArrayList()
        for (item in allItems) {
            // Every entry in allItems must be a RadioExtended, or this cast throws.
            val entity = item as RadioExtended
            val text = entity.radio.name.toLowerCase()
            if (text.contains(queryText.toLowerCase())) {
                filterItems.add(item)
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // super runs for every view type before the radio branch.
        super.onBindViewHolder(viewHolder, position)
        // View type 1 is a radio row; other types are handled by the base adapter
        if (viewHolder.getItemViewType() == 1) {
            var radio = (getItem(position) as RadioExtended)
            (viewHolder as RadioViewHolder).bind(radio)
            // The listener is set again on each bind, so a reused row reports the radio it now
            // shows.
            viewHolder.itemView.setOnClickListener({
                radioActionListener.onRadioClicked(radio)
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            // attachToRoot is false because RecyclerView adds the row itself.
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_adapter_radio, parent, false)
            return RadioViewHolder(view)
        }
        return super.onCreateViewHolder(parent, viewType)
    }
}
