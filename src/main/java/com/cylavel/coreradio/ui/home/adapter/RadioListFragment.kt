/*
 * Shows a grid of radio stations loaded by a view model in the user's saved sort order, with
 * search filtering, a sort dialog and an interstitial ad before a station opens. onCreate injects
 * dependencies and builds the view model, onViewCreated finds the views, and onActivityCreated
 * builds the adapter, sets span sizes, pushes the saved sort option and observes the list. A click
 * stores the station in selectedRadio, then either shows the ad, whose callback opens it, or opens
 * it at once. Sort choices are saved to preferences and read back before they reach the view
 * model.
 */
package com.cylavel.coreradio.ui.home.adapter

import android.app.SearchManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cylavel.coreradio.App
import com.cylavel.coreradio.ArrayRes
import com.cylavel.coreradio.LayoutRes
import com.cylavel.coreradio.MenuRes
import com.cylavel.coreradio.StringResourceIds
import com.cylavel.coreradio.ViewIds
import com.cylavel.coreradio.data.database.entity.extended.RadioExtended
import com.cylavel.coreradio.mapping.RadioMapper
import com.cylavel.coreradio.prefs.AdManager
import com.cylavel.coreradio.prefs.AnalyticsTracker
import com.cylavel.coreradio.ui.common.AutoFitRecyclerView
import com.cylavel.coreradio.ui.common.nativead.DisplayMode
import com.cylavel.coreradio.ui.common.nativead.NativeAdConfiguration
import com.cylavel.coreradio.ui.common.listener.ItemListener
import com.cylavel.coreradio.util.AppPreferences
import com.cylavel.coreradio.util.IntentFactory
import com.cylavel.coreradio.util.ItemDecorationFactory
import com.google.android.gms.ads.InterstitialAd
import javax.inject.Inject

class RadioListFragment : Fragment(), ItemListener, androidx.appcompat.widget.SearchView.OnQueryTextListener,
    androidx.appcompat.widget.SearchView.OnCloseListener {

    @Inject
    lateinit var adManager: AdManager

    @Inject
    lateinit var viewModelFactory: RadioListViewModel.RadioListViewModelFactory

    @Inject
    lateinit var firebaseManager: AnalyticsTracker

    private var progressBar: ProgressBar? = null
    private var recyclerView: AutoFitRecyclerView? = null
    private var adapter: RadioListAdapter? = null
    /**
     * Holds the clicked station while the interstitial is on screen, so the ad's callback knows
     * which station to open.
     */
    private var selectedRadio: RadioExtended? = null
    private var interstitialAd: InterstitialAd? = null
    private var viewModel: RadioListViewModel? = null
    /**
     * Kept so onDestroyView can close a dialog that is still open.
     */
    private var sortDialog: AlertDialog? = null


    /**
     * Only stores view references; the adapter and observer are attached in onActivityCreated,
     * which the framework calls after this method.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressBar = view.findViewById(ViewIds.progress_bar_radios)
        recyclerView = view.findViewById(ViewIds.recycler_view_radios)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val configuration = NativeAdConfiguration(DisplayMode.EXTENDED, "NATIVE_RADIO_LIST")
        // The fragment is passed as the ItemListener, so item clicks come back to onRadioClicked.
        adapter = RadioListAdapter(activity, this, configuration)
        recyclerView?.adapter = adapter
        recyclerView?.setHasFixedSize(true)

        recyclerView?.addItemDecoration(ItemDecorationFactory.createItemDecoration(requireContext()))

        // View types 1 and 2 take one cell, type 3 takes the whole row
        recyclerView?.manager?.spanSizeLookup =
            object : androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
                // A full-row item spans the manager's spanCount, falling back to 1 when the
                // manager is null; for example, with a span count of 3, a type 3 item fills all
                // three cells.
                override fun getSpanSize(position: Int): Int {
                    return if (adapter?.getItemViewType(position) == 1)
                        1
                    else if (adapter?.getItemViewType(position) == 2)
                        1
                    else if (adapter?.getItemViewType(position) == 3)
                        recyclerView?.manager?.spanCount ?: 1
                    else
                        -1
                }
            }

        // The list stays hidden until the observer below gets a non-empty list, so an empty first
        // result leaves the progress bar showing.
        showLoading()

        // Sends the saved option so the list starts in the user's order. The view model's init has
        // already posted 0, but when both posts are still pending, postValue delivers only this
        // later one.
        val order = AppPreferences.getSortOption(requireContext())
        viewModel?.setSortOrder(order)

        // Bound to viewLifecycleOwner, so the observer is removed with the view; because the
        // instance is retained, each new view registers a fresh observer here.
        viewModel?.radios?.observe(viewLifecycleOwner, Observer { radios ->
            adapter?.setItems(radios)
            if (!radios.isEmpty()) {
                showRadioList()
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first: viewModelFactory is lateinit and is read just below.
        val component = (activity?.application as App).appComponent
        component?.injectRadioListFragment(this)

        // Keeps this instance, along with its adapter and view model fields, across configuration
        // changes.
        retainInstance = true
        setHasOptionsMenu(true)

        // The view model is scoped to this fragment's own store and is built by the injected
        // factory.
        viewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(RadioListViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.fragment_radios, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuRes.menu_fragment_radios, menu)

        val activity = activity
        if (activity != null) {
            val searchMenuItem = menu.findItem(ViewIds.action_search)
            if (searchMenuItem != null) {
                // Links the SearchView to the activity's searchable configuration and routes text
                // changes and close events to this fragment.
                val searchManager = activity.getSystemService(Context.SEARCH_SERVICE) as SearchManager
                val searchableInfo = searchManager.getSearchableInfo(activity.componentName)
                val searchView = searchMenuItem.actionView as androidx.appcompat.widget.SearchView
                searchView.setSearchableInfo(searchableInfo)
                searchView.setOnQueryTextListener(this)
                searchView.setOnCloseListener(this)
            }
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Passes an empty query to the adapter's filter each time the menu is prepared.
        onQueryTextChange("")
        super.onPrepareOptionsMenu(menu)
    }


    override fun onResume() {
        super.onResume()
        // Rebuilt on every resume. Its callback opens selectedRadio, which onRadioClicked sets
        // before calling show().
        interstitialAd = adManager.createInterstitialAd("INTERSTITIAL_RADIO_ITEM") {
            openSelectedRadio()
        }
        adapter?.loadAd()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        sortDialog?.dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            ViewIds.action_order_list -> {
                showSortDialog()
            }
            ViewIds.action_filter -> {
                startActivity(IntentFactory.filterIntent(requireContext()))
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onRadioRemoved(radioExtended: RadioExtended) {
    }

    override fun onRadioClicked(radioExtended: RadioExtended) {
        selectedRadio = radioExtended

        // When no ad is loaded, the station opens at once and recordImpression is still called
        // with the same ad key.
        if (interstitialAd?.isLoaded == true) {
            interstitialAd?.show()
        } else {
            adManager.recordImpression("INTERSTITIAL_RADIO_ITEM")
            openSelectedRadio()
        }
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        newText?.let {
            adapter?.filter(it)
        }
        // Returning false lets the SearchView also run its default handling.
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        query?.let {
            adapter?.filter(it)
        }
        return false
    }


    /**
     * Clears the adapter's filter; returning false leaves the SearchView's default clearing and
     * collapsing in place.
     */
    override fun onClose(): Boolean {
        adapter?.resetFilter()
        return false
    }



    private fun openSelectedRadio() {
        selectedRadio?.run {
            // Here radio.name reads the RadioExtended's own radio property, because the local
            // radio is declared only on the next line.
            firebaseManager.viewRadio("radio_list", radio.name)
            val radio = RadioMapper.toRadio(this)
            startActivity(IntentFactory.radioPlayerIntent(requireContext(), radio))
        }
    }

    /**
     * Hides the list while data loads; showRadioList reverses both visibilities.
     */
    private fun showLoading() {
        progressBar?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
    }

    private fun showRadioList() {
        progressBar?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
    }

    private fun showSortDialog() {
        sortDialog = AlertDialog.Builder(requireContext())
            .setTitle(getString(StringResourceIds.order_select_option))
            .setSingleChoiceItems(ArrayRes.sort_entries, AppPreferences.getSortOption(requireContext()), DialogInterface.OnClickListener { dialog, which ->
                when (which) {
                    // Dialog index 0 saves option 0, which the view model maps to top radios;
                    // index 1 saves 1 (A to Z) and index 2 saves 2 (Z to A).
                    0 -> {
                        firebaseManager.selectToolbar("sort_by_popularity")
                        AppPreferences.setSortOption(requireContext(), 0)
                    }
                    1 -> {
                        firebaseManager.selectToolbar("sort_by_alphabetically_a_z")
                        AppPreferences.setSortOption(requireContext(), 1)
                    }
                    2 -> {
                        firebaseManager.selectToolbar("sort_by_alphabetically_z_a")
                        AppPreferences.setSortOption(requireContext(), 2)
                    }
                }

                // The option is read back from preferences, so an index outside 0 to 2 saves
                // nothing and sends the previous option again.
                val sortOption = AppPreferences.getSortOption(
                    requireContext()
                )
                viewModel?.setSortOrder(sortOption)
                dialog.dismiss()
            })
            .setNegativeButton(StringResourceIds.cancel, DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            })
            .show()
    }

    companion object {

        fun createFragment(): RadioListFragment {
            return RadioListFragment()
        }
    }
}
