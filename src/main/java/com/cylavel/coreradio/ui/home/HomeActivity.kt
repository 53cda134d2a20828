/*
 * Main screen with a bottom navigation bar over four tabs: radios, favorites, podcasts and
 * settings. Every selection goes through showTab, which sets the title, hides the other fragments,
 * shows or adds the chosen one and returns its tag for the analytics call. A first launch shows
 * the radios tab, may show the rating dialog and takes quickPlay from the preference, so
 * MiniPlayerActivity can start the last radio. onDestroy dismisses that dialog.
 */
package com.cylavel.coreradio.ui.home

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.cylavel.coreradio.App
import com.cylavel.coreradio.R
import com.cylavel.coreradio.StringResourceIds
import com.cylavel.coreradio.ui.home.adapter.RadioListFragment
import com.cylavel.coreradio.ui.home.favorite.FavoriteTabsFragment
import com.cylavel.coreradio.ui.home.podcasts.PodcastListFragment
import com.cylavel.coreradio.ui.home.settings.SettingsFragment
import com.cylavel.coreradio.ui.miniplayer.MiniPlayerActivity
import com.cylavel.coreradio.util.IntentFactory
import com.cylavel.coreradio.util.RatingDialog
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Launcher: one tab fragment per bottom navigation item, each added once under its tag and then
 * shown or hidden. The tab fragments retain themselves, so a recreated activity finds them again.
 */
class HomeActivity : MiniPlayerActivity() {

    /**
     * Kept only so onDestroy can dismiss a dialog that is still showing. It is null after a
     * recreation or when no dialog was shown.
     */
    private var ratingDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as App).appComponent?.injectMiniPlayerActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        val navigation = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        navigation.setOnNavigationItemSelectedListener { item ->
            firebaseManager.selectBottomNavigation(showTab(item.itemId))
            true
        }
        // Only a launch counts as an app open (and may quick play), not a recreation.
        if (savedInstanceState == null) {
            // No item is selected in code here, so showTab is called directly and no analytics
            // event is sent for the first tab.
            showTab(R.id.navigation_radios)
            ratingDialog = RatingDialog.maybeShowRatingDialog(this)
            // Defaults to false when the preference has never been set.
            quickPlay = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_quick_play", false)
        }
    }

    /**
     * A recreation restores the selected item here, after onCreate; the title follows it.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val navigation = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        title = navigation.menu.findItem(navigation.selectedItemId).title
    }

    /**
     * Shows the tab of the item and returns its tag.
     */
    private fun showTab(itemId: Int): String {
        // Any other id, navigation_radios included, maps to "radios".
        val tag = when (itemId) {
            R.id.navigation_favorites -> "favorites"
            R.id.navigation_podcasts -> "podcasts"
            R.id.navigation_settings -> "settings"
            else -> "radios"
        }
        // The title is derived from the tag rather than the item, so it always matches the tab
        // actually shown.
        title = getString(
            when (tag) {
                "favorites" -> StringResourceIds.favorites
                "podcasts" -> StringResourceIds.podcasts
                "settings" -> StringResourceIds.settings
                else -> StringResourceIds.radios
            }
        )
        val transaction = supportFragmentManager.beginTransaction()
        // Hides every fragment whose tag differs, untagged ones included. For example, choosing
        // podcasts after radios and favorites were added hides both of them.
        supportFragmentManager.fragments.filter { it.tag != tag }.forEach { transaction.hide(it) }
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        // A fragment that is found keeps its state and is only shown. Otherwise the tab is created
        // and added under its tag, so later lookups find it.
        if (fragment != null) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.home_container, createTab(tag), tag)
        }
        transaction.commit()
        return tag
    }

    /**
     * These tags must match the ones in showTab; any unmatched tag builds the radio list.
     */
    private fun createTab(tag: String): Fragment = when (tag) {
        "favorites" -> FavoriteTabsFragment.create()
        "podcasts" -> PodcastListFragment.newInstance()
        "settings" -> SettingsFragment.newInstance()
        else -> RadioListFragment.createFragment()
    }

    /**
     * The items of menu_fragment_favorites_settings; the tab fragments handle their own items.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share_app -> {
                firebaseManager.shareApplication("toolbar")
                startActivity(IntentFactory.shareIntent(this, getString(StringResourceIds.message_application_share)))
            }
            R.id.action_rate_app -> startActivity(IntentFactory.rateAppIntent(this))
            R.id.action_close_application -> {
                // Stops playback through the media session before finishing, so closing from the
                // menu does not leave the service playing. If transportControls is null, the
                // activity only finishes.
                mediaSessionConnection.transportControls?.stop()
                finish()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing the dialog here keeps its window from outliving the activity.
        ratingDialog?.dismiss()
    }
}
