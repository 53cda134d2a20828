/*
 * Extends the shared radio row with a pop-up menu. On each bind, after the base binding, the menu
 * icon gets a click handler that opens the recent-list menu and reports the remove entry to the
 * ItemListener.
 */
package com.cylavel.coreradio.ui.recentradios

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.PopupMenu
import com.cylavel.coreradio.MenuRes
import com.cylavel.coreradio.ViewIds
import com.cylavel.coreradio.data.database.entity.extended.RadioExtended
import com.cylavel.coreradio.ui.common.listener.ItemListener
import com.cylavel.coreradio.ui.home.adapter.RadioViewHolder

class RecentRadioViewHolder(view: View, private val listener: ItemListener) : RadioViewHolder(view) {

	/**
	 * The view lookup runs on first use during bind and is reused for later binds of this holder.
	 */
	private val popMenuImage by lazy { view.findViewById<ImageView>(ViewIds.radio_pop_menu) }

	override fun bind(radio: RadioExtended) {
		super.bind(radio)

		popMenuImage.setOnClickListener {
			val popup = PopupMenu(context, popMenuImage)
			popup.menuInflater.inflate(MenuRes.menu_popup_recent_list, popup.menu)
			popup.setOnMenuItemClickListener {
				if (it.itemId == ViewIds.popup_menu_remove_recent)
					listener.onRadioRemoved(radio)

				// Returns true for every menu item, so each click counts as handled even when it
				// is not the remove entry.
				true
			}

			popup.show()
		}
	}
}
