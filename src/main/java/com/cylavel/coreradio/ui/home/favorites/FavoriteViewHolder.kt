/*
 * Binds a favorite radio row on top of the base radio binding: it shows the listen count and wires
 * an overflow icon to a popup menu whose remove item reports the radio to the supplied listener.
 * Child views are looked up lazily on first use and reused on later binds.
 */
package com.cylavel.coreradio.ui.home.favorites

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import com.cylavel.coreradio.MenuRes
import com.cylavel.coreradio.ViewIds
import com.cylavel.coreradio.data.database.entity.extended.RadioExtended
import com.cylavel.coreradio.ui.common.listener.ItemListener
import com.cylavel.coreradio.ui.home.adapter.RadioViewHolder

class FavoriteViewHolder(
    view: View,
    private val onRadioActionListener: ItemListener
) : RadioViewHolder(view) {

    private val metadataView: TextView by lazy { view.findViewById<TextView>(ViewIds.radio_metadata) }
    private val popMenuView: ImageView by lazy { view.findViewById<ImageView>(ViewIds.radio_pop_menu) }

    override fun bind(radioExtended: RadioExtended) {
        super.bind(radioExtended)
        val radioAction = radioExtended.action
        // Shows the listen count; a radio with no action row shows 0.
        metadataView.text = (radioAction?.listenCount ?: 0).toString()
        // A new PopupMenu is built on each tap and captures the radioExtended from this bind. A
        // later bind replaces the click listener, so the menu always acts on the row's current
        // radio.
        popMenuView.setOnClickListener {
            val menu = PopupMenu(context, popMenuView)
            menu.menuInflater.inflate(MenuRes.menu_popup_favorite_list, menu.menu)
            menu.setOnMenuItemClickListener {
                if (it.itemId == ViewIds.popup_menu_remove_favorites) {
                    onRadioActionListener.onRadioRemoved(radioExtended)
                }
                // Returns true for every item, so any click counts as handled even when it is not
                // the remove item.
                true
            }
            menu.show()
        }
    }

}
