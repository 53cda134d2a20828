/*
 * Shows the cities that have at least one radio, narrows them through the toolbar SearchView, and
 * opens a result screen for the tapped city. onCreate injects dependencies and gets the view
 * model. onViewCreated then finds the views, and onActivityCreated builds the adapter and observes
 * the cities, switching from loading to content when data arrives. Search text goes from the
 * SearchView callbacks into the adapter's filterCities, and closing the search resets the filter.
 */
package com.cylavel.coreradio.ui.filter.cities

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
import com.cylavel.coreradio.data.database.entity.extended.CityExtended
import com.cylavel.coreradio.prefs.AnalyticsTracker
import com.cylavel.coreradio.ui.common.nativead.DisplayMode
import com.cylavel.coreradio.ui.common.nativead.NativeAdConfiguration
import com.cylavel.coreradio.ui.common.listener.CityListener
import com.cylavel.coreradio.util.IntentFactory
import com.cylavel.coreradio.util.ItemDecorationFactory
import javax.inject.Inject

class CityFilterFragment: Fragment()
        , CityListener
        , SearchView.OnQueryTextListener
        , SearchView.OnCloseListener {

    companion object {
        fun create(): CityFilterFragment {
            return CityFilterFragment()
        }
    }

    @Inject
    lateinit var viewModelFactory: CityFilterViewModel.ViewModelFactory

    @Inject
    lateinit var firebaseManager: AnalyticsTracker


    // These stay null until onViewCreated and onActivityCreated run, so the ?. calls in
    // showLoading and showContent do nothing before then.
    private var progressBar: ProgressBar? = null
    private var recyclerView: RecyclerView? = null

    private var adapter: CityFilterAdapter? = null
    private var viewModel: CityFilterViewModel? = null

    private fun showLoading() {
        progressBar?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
    }

    private fun showContent() {
        progressBar?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
    }

    // Logs the city name to the tracker, then opens the result screen keyed by the city id.
    override fun onCityClicked(cityExtended: CityExtended) {
        val cityEntity = cityExtended.cityEntity

        firebaseManager.viewCity(cityEntity.name)

        startActivity(IntentFactory.cityFilterResultIntent(requireContext(), cityEntity.id))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // onViewCreated has already run at this point, so recyclerView is set. Because of
        // retainInstance, this can run again after a configuration change and build a fresh
        // adapter for the new view.
        adapter = CityFilterAdapter(activity, this, NativeAdConfiguration(
                DisplayMode.BASIC,
                "NATIVE_FILTER_CITY"))
        recyclerView?.adapter = adapter
        recyclerView?.setHasFixedSize(true)
        recyclerView?.addItemDecoration(ItemDecorationFactory.createItemDecoration(requireContext()))

        showLoading()

        // The observer is tied to viewLifecycleOwner and stops with the view. Each emission
        // replaces the adapter's items and leaves loading.
        viewModel?.getCities()?.observe(viewLifecycleOwner, Observer { cities ->
            // Remove the cities that don't have Radios
            val displayCities = ArrayList<CityExtended>()
            cities.filter { it.cityRadioExtended.isNotEmpty() }.forEach { displayCities.add(it) }
            adapter?.setItems(displayCities)

            showContent()
        })
    }

    // Returning false lets the SearchView do its default close handling after the filter is reset.
    override fun onClose(): Boolean {
        adapter?.resetFilter()
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as App).appComponent?.injectCityFilterFragment(this)

        // onCreate is not repeated across configuration changes, so the injected fields and the
        // viewModel survive them.
        retainInstance = true
        setHasOptionsMenu(true)

        // The factory ignores the requested class and always builds a CityFilterViewModel with the
        // injected repository.
        viewModel = ViewModelProvider(this.viewModelStore, viewModelFactory).get(CityFilterViewModel::class.java)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuRes.menu_fragment_filter_search, menu)
        val searchMenuItem = menu.findItem(ViewIds.action_search)

        // Without the search item, no listeners are attached and the list is never filtered.
        if (searchMenuItem != null) {
            val searchManager = activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
            val info = searchManager.getSearchableInfo(activity?.componentName)

            with(searchMenuItem.actionView as SearchView) {
                setSearchableInfo(info)
                setOnQueryTextListener(this@CityFilterFragment)
                setOnCloseListener(this@CityFilterFragment)
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.fragment_filter, container, false)
    }

    // Filtering with an empty string shows the whole list every time the menu is prepared.
    override fun onPrepareOptionsMenu(menu: Menu) {
        onQueryTextChange("")
        super.onPrepareOptionsMenu(menu)
    }

    // Returning false from both query callbacks leaves the SearchView's own handling in place. A
    // null text leaves the current filter unchanged.
    override fun onQueryTextChange(newText: String?): Boolean {
        newText?.let {
            adapter?.filterCities(it)
        }
        return false
    }

    // Submitting filters exactly as typing does.
    override fun onQueryTextSubmit(query: String?): Boolean {
        query?.let{ adapter?.filterCities(it) }
        return false
    }

    override fun onResume() {
        super.onResume()
        // onActivityCreated runs before the first resume, so the adapter exists here.
        adapter?.loadAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressBar = view.findViewById(ViewIds.progress_bar_filter)
        recyclerView = view.findViewById(ViewIds.recycler_view_filter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
