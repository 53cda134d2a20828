/*
 * Shows a two-page tabbed pager of favorites: position 1 is the podcast list and every other
 * position is the radio list. onViewCreated looks up the tab layout and pager, and
 * onActivityCreated, which runs after it, attaches a new adapter and links the tabs to the pager.
 * The inner adapter caches each page fragment the pager instantiates, and getItem hands back the
 * cached one instead of building a new one.
 */
package com.cylavel.coreradio.ui.home.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cylavel.coreradio.LayoutRes
import com.cylavel.coreradio.StringResourceIds
import com.cylavel.coreradio.ViewIds
import com.cylavel.coreradio.ui.home.favorites.FavoriteRadiosFragment
import com.cylavel.coreradio.ui.home.podcast.FavoritePodcastFragment
import com.google.android.material.tabs.TabLayout

class FavoriteTabsFragment : Fragment() {

    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null

    companion object {
        fun create(): FavoriteTabsFragment {
            return FavoriteTabsFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.fragment_favorites, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A fresh adapter is attached each time the activity is created. If onViewCreated found no
        // pager, the safe call skips this and the screen stays empty without an error.
        viewPager?.adapter = FavoritePagerAdapter()
        tabLayout?.setupWithViewPager(viewPager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The retained instance survives configuration changes, but its view is rebuilt, so
        // onViewCreated reassigns both view fields each time.
        retainInstance = true
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout = view.findViewById(ViewIds.favorite_tab_layout)
        viewPager = view.findViewById(ViewIds.favorite_view_pager)
    }

    /**
     * Pages belong to childFragmentManager, so they live inside this fragment. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches onResume, so
     * FavoritePodcastFragment creates its interstitial only while its tab is shown.
     */
    private inner class FavoritePagerAdapter :
        FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        private var favoriteRadioFragment: FavoriteRadiosFragment? = null
        private var favoritePodcastFragment: FavoritePodcastFragment? = null

        /**
         * Titles come from the outer fragment's context, so they are null while it is detached.
         * Position 0, and any other position except 1, gets the radios title.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                1 -> context?.getString(StringResourceIds.podcasts)
                else -> context?.getString(StringResourceIds.radios)
            }
        }

        override fun getCount() = 2

        /**
         * When instantiateItem has stored a fragment for a position, that instance is returned.
         * Otherwise a new one is created, for example position 1 before the podcast page has ever
         * been instantiated.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                1 ->    favoritePodcastFragment ?: FavoritePodcastFragment.create()
                else -> favoriteRadioFragment   ?: FavoriteRadiosFragment.newInstance()
            }
        }

        // Keeps the fragments the pager instantiated so getItem can reuse them
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            when (position) {
                // super.instantiateItem can return a fragment restored from saved state. The cast
                // throws if the fragment at that position is not the expected type.
                1 -> favoritePodcastFragment = fragment as FavoritePodcastFragment
                else -> favoriteRadioFragment = fragment as FavoriteRadiosFragment
            }
            return fragment
        }
    }
}
