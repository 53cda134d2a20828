/*
 * Extends NativeAdAdapter so that rows of view type 1 are favourite radios inflated from
 * row_adapter_favorite_radio. Every other view type is created and bound by the superclass. Each
 * radio row sends clicks to the ItemListener given at construction, and the same listener is also
 * passed to each FavoriteViewHolder.
 */
package com.cylavel.coreradio.ui.home.favorites

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.coreradio.LayoutRes
import com.cylavel.coreradio.data.database.entity.extended.RadioExtended
import com.cylavel.coreradio.ui.common.nativead.NativeAdAdapter
import com.cylavel.coreradio.ui.common.nativead.NativeAdConfiguration
import com.cylavel.coreradio.ui.common.listener.ItemListener

/**
 * activity may be null; it and the configuration go straight to NativeAdAdapter.
 */
class FavoriteRadiosAdapter(
    activity: Activity?,
    onRadioActionListener: ItemListener,
    nativeAdConfiguration: NativeAdConfiguration

) : NativeAdAdapter(activity, nativeAdConfiguration) {

    /**
     * Held here so that both creating holders and binding rows use the same listener.
     */
    private val listener: ItemListener = onRadioActionListener

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        // The ad adapter binds first; radio rows are then bound here on top of that.
        super.onBindViewHolder(viewHolder, position)

        // view type 1 is a radio row, other types are handled by the ad adapter
        if (viewHolder.itemViewType == 1) {
            // View type 1 must only occur at positions holding a RadioExtended, or this cast
            // fails.
            val radio = getItem(position) as RadioExtended
            (viewHolder as FavoriteViewHolder).bind(radio)
            // Set on every bind so the listener captures the radio now at this position.
            viewHolder.itemView.setOnClickListener { listener.onRadioClicked(radio) }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Must use the same view type as onBindViewHolder; other types are built by the ad
        // adapter.
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutRes.row_adapter_favorite_radio, parent, false)
            // The holder receives the listener as well, but the click on the whole row is set in
            // onBindViewHolder.
            return FavoriteViewHolder(view, listener)

        } else {
            return super.onCreateViewHolder(parent, viewType)
        }
    }
}
