/*
 * Lists the genres that have at least one station, lets the user narrow them with a search box,
 * and opens a result screen when one is tapped. onCreate injects dependencies and then gets the
 * view model. onViewCreated looks up the progress bar and list, and onActivityCreated builds the
 * adapter and observes the genres, switching from loading to content on each emission. SearchView
 * callbacks pass the query text to the adapter's filter, and closing the search resets the filter.
 * Taps come back through onGenreSelected, which logs the genre name and starts the result activity
 * with the genre id.
 */
package com.cylavel.coreradio.ui.filter.genre

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.cylavel.coreradio.App
import com.cylavel.coreradio.LayoutRes
import com.cylavel.coreradio.MenuRes
import com.cylavel.coreradio.ViewIds
import com.cylavel.coreradio.data.database.entity.extended.GenreExtended
import com.cylavel.coreradio.prefs.AnalyticsTracker
import com.cylavel.coreradio.ui.common.nativead.DisplayMode
import com.cylavel.coreradio.ui.common.nativead.NativeAdConfiguration
import com.cylavel.coreradio.ui.common.listener.GenreListener
import com.cylavel.coreradio.util.IntentFactory
import com.cylavel.coreradio.util.ItemDecorationFactory

import javax.inject.Inject

class GenreFilterFragment : Fragment(), GenreListener,
        SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    @Inject
    lateinit var firebaseManager: AnalyticsTracker

    @Inject
    lateinit var viewModelFactory: GenreFilterViewModel.Factory

    private var progressBar: ProgressBar? = null
    private var recyclerView: RecyclerView? = null

    private var adapter: GenreFilterAdapter? = null
    private var viewModel: GenreFilterViewModel? = null

    companion object {

        fun newInstance(): GenreFilterFragment {
            return GenreFilterFragment()
        }
    }

    /**
     * Shown from onActivityCreated until the first genre list arrives from the view model.
     */
    private fun showLoading() {
        progressBar?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
    }

    private fun showContent() {
        progressBar?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
    }

    /**
     * Logs the genre name for analytics first, then opens the filtered results for that genre's
     * id.
     */
    override fun onGenreSelected(genreExtended: GenreExtended) {
        val genre = genreExtended.genreEntity
        firebaseManager.viewGenre(genre.name)
        val intent = IntentFactory.genreFilterResultIntent(requireContext(), genre.id)
        startActivity(intent)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Basic display mode for the ads placed in this list.
        val configuration = NativeAdConfiguration(DisplayMode.BASIC, "NATIVE_FILTER_GENRE")
        adapter = GenreFilterAdapter(activity, this, configuration)
        recyclerView?.adapter = adapter
        recyclerView?.setHasFixedSize(true)
        recyclerView?.addItemDecoration(ItemDecorationFactory.createItemDecoration(requireContext()))
        // The spinner is shown before observing, so it stays visible until the LiveData delivers
        // its first list.
        showLoading()
        // Observing with viewLifecycleOwner ties the observer to the view, so it stops when the
        // view is destroyed. If viewModel is null, nothing loads and the spinner stays visible.
        viewModel?.genres?.observe(viewLifecycleOwner, Observer { genres ->
            // Only genres that have at least one radio are listed
            val filteredGenres = ArrayList<GenreExtended>()
            for (genreExtended in genres) {
                if (genreExtended.radios.isNotEmpty()) {
                    filteredGenres.add(genreExtended)
                }
            }
            adapter?.setItems(filteredGenres)
            showContent()
        })
    }

    /**
     * Returning false keeps the SearchView's default close behaviour of clearing the text and
     * collapsing.
     */
    override fun onClose(): Boolean {
        adapter?.resetFilter()
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as App).appComponent?.injectGenreFilterFragment(this)
        // Keeps this fragment instance, and so its adapter and view model fields, across
        // configuration changes.
        retainInstance = true
        setHasOptionsMenu(true)
        viewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(GenreFilterViewModel::class.java)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuRes.menu_fragment_filter_search, menu)
        val searchItem = menu.findItem(ViewIds.action_search)
        if (searchItem != null) {
            val searchManager = activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
            val searchableInfo = searchManager.getSearchableInfo(activity?.componentName)
            val searchView = searchItem.actionView as SearchView
            searchView.setSearchableInfo(searchableInfo)
            searchView.setOnQueryTextListener(this)
            searchView.setOnCloseListener(this)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.fragment_filter, container, false)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // An empty query matches every genre, so each menu preparation shows the full list again.
        onQueryTextChange("")
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Returning false lets the SearchView apply its default handling after the list is filtered.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        newText?.let {
            adapter?.filter(it)
        }
        return false
    }

    /**
     * Submitting filters in the same way as typing; false leaves the SearchView's default submit
     * action in place.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        query?.let {
            adapter?.filter(it)
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // Ads are requested again on every resume.
        adapter?.loadAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are stored here because onActivityCreated runs after onViewCreated and
        // configures them.
        progressBar = view.findViewById(ViewIds.progress_bar_filter)
        recyclerView = view.findViewById(ViewIds.recycler_view_filter)
    }
}
