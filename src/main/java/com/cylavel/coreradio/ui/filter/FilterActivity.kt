/*
 * Screen for choosing a filter, with two swipeable pages tied to tabs: position 0 is the genre
 * list and position 1 is the city list. The pager adapter builds each fragment on demand, and the
 * tab layout takes its labels from getPageTitle.
 */
package com.cylavel.coreradio.ui.filter

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cylavel.coreradio.R
import com.cylavel.coreradio.StringResourceIds
import com.cylavel.coreradio.ui.filter.cities.CityFilterFragment
import com.cylavel.coreradio.ui.filter.genre.GenreFilterFragment
import com.google.android.material.tabs.TabLayout

/**
 * Genre and city tabs. The pager shows only the current page's menu, so each tab searches its own
 * list.
 */
class FilterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter)
        title = getString(StringResourceIds.filter)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val viewPager = findViewById<ViewPager>(R.id.filter_view_pager)
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page, so off-screen pages
        // stay started but not resumed.
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = 2

            // Any position other than 1 gives the genre page, so getCount and both position checks
            // must change together.
            override fun getItem(position: Int): Fragment =
                if (position == 1) CityFilterFragment.create() else GenreFilterFragment.newInstance()

            override fun getPageTitle(position: Int): CharSequence =
                getString(if (position == 1) StringResourceIds.filter_by_city else StringResourceIds.filter_by_genre)
        }
        findViewById<TabLayout>(R.id.filter_tab_layout).setupWithViewPager(viewPager)
    }
}
