/*
 * Opens the radio list for one genre or city. Injection runs before super.onCreate so the fields
 * MiniPlayerActivity uses in onPostCreate are set. The result fragment is added only on a first
 * creation, because the fragment manager restores it after a recreation.
 */
package com.cylavel.coreradio.ui.filterresult

import android.os.Bundle
import com.cylavel.coreradio.App
import com.cylavel.coreradio.R
import com.cylavel.coreradio.ui.miniplayer.MiniPlayerActivity

/**
 * Hosts the radios of one genre or city; the fragment sets the title.
 */
class FilterResultActivity : MiniPlayerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as App).appComponent?.injectFilterResultActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_result)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (savedInstanceState == null) {
            // The filter type is also the key of the id extra.
            val filterType = intent.getStringExtra("INTENT_DOMAIN_FILTER_TYPE") ?: return
            // A missing id extra yields 0.
            val id = intent.getLongExtra(filterType, 0L)
            // Any type other than the city constant is treated as a genre.
            val fragment = if (filterType == "INTENT_DOMAIN_FILTER_TYPE_CITY") {
                FilterResultFragment.newCityInstance(filterType, id)
            } else {
                FilterResultFragment.newGenreInstance(filterType, id)
            }
            supportFragmentManager.beginTransaction().add(R.id.filter_result_container, fragment).commit()
        }
    }
}
