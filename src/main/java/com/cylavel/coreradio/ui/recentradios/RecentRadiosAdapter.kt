/*
 * Shows the recent radios list with native ad rows mixed in by NativeAdAdapter. The base adapter
 * creates and binds every row; this subclass also handles view type 1 by inflating a
 * RecentRadioViewHolder and binding the item that getItem returns. A row click goes to
 * onRadioClicked and the pop-up remove goes to onRadioRemoved, both on the same ItemListener.
 */
package com.cylavel.coreradio.ui.recentradios

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.coreradio.LayoutRes
import com.cylavel.coreradio.data.database.entity.extended.RadioExtended
import com.cylavel.coreradio.ui.common.nativead.NativeAdAdapter
import com.cylavel.coreradio.ui.common.nativead.NativeAdConfiguration
import com.cylavel.coreradio.ui.common.listener.ItemListener

class RecentRadiosAdapter(activity: Activity?, private val listener: ItemListener, nativeAdConfiguration: NativeAdConfiguration) :
		NativeAdAdapter(activity, nativeAdConfiguration) {

	override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
		// The base bind runs first for every position; only radio rows are bound further here.
		super.onBindViewHolder(viewHolder, position)

		if (viewHolder.itemViewType == 1) {
			// Relies on the base adapter returning a RadioExtended for every position whose view
			// type is 1.
			val radio = getItem(position) as RadioExtended

			val holder = viewHolder as RecentRadioViewHolder
			holder.bind(radio)
			// The whole row opens the radio, apart from the pop-up icon, which has its own handler
			// set in bind.
			holder.itemView.setOnClickListener { listener.onRadioClicked(radio) }
		}
	}

	// View type 1 is a radio row; other types are created by the base adapter
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return if (viewType == 1) {
			val layout = LayoutInflater.from(parent.context).inflate(LayoutRes.row_adapter_recent_radio, parent, false)

			RecentRadioViewHolder(layout, listener)
		} else {
			super.onCreateViewHolder(parent, viewType)
		}
	}
}
