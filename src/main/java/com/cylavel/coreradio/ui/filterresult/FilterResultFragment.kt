/*
 * Shows the radios that match one genre or one city filter and opens the player when one is
 * tapped. The companion factory methods store a filter type string and an id in the arguments.
 * onCreate injects dependencies, reads the type and gets the view model. onViewCreated finds the
 * views, and onActivityCreated builds the adapter and observes either the genre or the city
 * LiveData, chosen by the type. Each emission sets the activity title, fills the adapter and swaps
 * the progress bar for the list, while the same type also picks the analytics label sent on a
 * click.
 */
package com.cylavel.coreradio.ui.filterresult

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.coreradio.App
import com.cylavel.coreradio.LayoutRes
import com.cylavel.coreradio.ViewIds
import com.cylavel.coreradio.data.database.entity.extended.RadioExtended
import com.cylavel.coreradio.mapping.RadioMapper
import com.cylavel.coreradio.prefs.AnalyticsTracker
import com.cylavel.coreradio.ui.common.nativead.DisplayMode
import com.cylavel.coreradio.ui.common.nativead.NativeAdConfiguration
import com.cylavel.coreradio.ui.common.listener.ItemListener
import com.cylavel.coreradio.ui.home.adapter.RadioListAdapter
import com.cylavel.coreradio.util.IntentFactory
import com.cylavel.coreradio.util.ItemDecorationFactory
import javax.inject.Inject

class FilterResultFragment : Fragment(), ItemListener {

    @Inject
    lateinit var firebaseManager: AnalyticsTracker

    @Inject
    lateinit var viewModelFactory: FilterResultViewModel.Factory

    private var progressBar: ProgressBar? = null
    private var recyclerView: RecyclerView? = null

    private var adapter: RadioListAdapter? = null
    private var filterType: String? = null

    private var viewModel: FilterResultViewModel? = null

    override fun onRadioClicked(radioExtended: RadioExtended) {
        // Only the genre and city type strings log a view event. Any other type skips analytics
        // but still maps the item and starts the player activity.
        when (filterType) {
            "INTENT_DOMAIN_FILTER_TYPE_GENRE" -> {
                firebaseManager.viewRadio("filter_genre_result_list", radioExtended.radio.name)
            }
            "INTENT_DOMAIN_FILTER_TYPE_CITY" -> {
                firebaseManager.viewRadio("filter_city_result_list", radioExtended.radio.name)
            }
        }
        val radio = RadioMapper.toRadio(radioExtended)
        startActivity(IntentFactory.radioPlayerIntent(requireContext(), radio))
    }

    override fun onRadioRemoved(radioExtended: RadioExtended) {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val adConfiguration = NativeAdConfiguration(DisplayMode.BASIC, "NATIVE_FILTER_RESULT")

        // The adapter is rebuilt on every call, so a retained instance gets a new adapter for each
        // new view hierarchy.
        adapter = RadioListAdapter(requireActivity(), this, adConfiguration)
        recyclerView?.adapter = adapter
        recyclerView?.setHasFixedSize(true)
        recyclerView?.addItemDecoration(ItemDecorationFactory.itemDecoration(requireContext()))

        // The spinner stays visible until the first LiveData emission calls showResults. If
        // filterType matches neither branch, nothing is observed and the list never appears.
        showProgress()
        when (filterType) {
            "INTENT_DOMAIN_FILTER_TYPE_GENRE" -> {
                // A missing argument falls back to -1, which is passed on to the view model
                // unchanged.
                val genreId = arguments?.getLong("INTENT_DOMAIN_FILTER_TYPE_GENRE") ?: -1L
                // Observing with viewLifecycleOwner ties the subscription to the current view, so
                // it ends when the view is destroyed rather than living as long as the retained
                // fragment.
                viewModel?.loadGenre(genreId)?.observe(viewLifecycleOwner, { genre ->
                    requireActivity().title = genre.genreEntity.name
                    adapter?.setItems(genre.radios)
                    showResults()
                })
            }
            "INTENT_DOMAIN_FILTER_TYPE_CITY" -> {
                val cityId = arguments?.getLong("INTENT_DOMAIN_FILTER_TYPE_CITY") ?: -1L
                viewModel?.loadCity(cityId)?.observe(viewLifecycleOwner, { city ->
                    // Title is "City" or "City, State" when a state is known
                    var title = city.cityEntity.name
                    if (city.cityEntity.state.isNotEmpty()) {
                        title += ", ${city.cityEntity.state}"
                    }
                    requireActivity().title = title
                    // City results hold wrapper items, so each one is unwrapped to its radio
                    // before it reaches the adapter.
                    adapter?.setItems(city.cityRadioExtended.map { it.radio })
                    showResults()
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection below must finish before viewModelFactory is read a few lines later, because
        // the lateinit property is unset until then.
        super.onCreate(savedInstanceState)

        (activity?.application as App)
            .appComponent
            ?.injectFilterResultFragment(this)

        // The fragment instance survives configuration changes, so filterType, adapter and
        // viewModel keep their values while the view references are reassigned in onViewCreated.
        retainInstance = true

        // This must be read here, before onActivityCreated branches on it.
        filterType = arguments?.getString("INTENT_DOMAIN_FILTER_TYPE")
        // Using the fragment's own store scopes the view model to this fragment, and the injected
        // factory supplies its repositories.
        val viewModelProvider = ViewModelProvider(this.viewModelStore, viewModelFactory)
        viewModel = viewModelProvider[FilterResultViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutRes.fragment_filter_result, container, false)
    }

    override fun onResume() {
        super.onResume()
        // An ad load is requested on every resume, not only the first.
        adapter?.loadAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are looked up here so that they are set by the time onActivityCreated wires
        // the adapter and toggles visibility.
        progressBar = view.findViewById(ViewIds.progress_bar_filter_result)
        recyclerView = view.findViewById(ViewIds.recycler_view_filter_result)
    }

    private fun showProgress() {
        progressBar?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
    }

    private fun showResults() {
        progressBar?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
    }

    companion object {

        /**
         * The filterType passed in must equal the string onActivityCreated matches. Otherwise the
         * id is stored but never read.
         */
        fun newCityInstance(filterType: String, id: Long): FilterResultFragment {
            val bundle = Bundle()
            bundle.putString("INTENT_DOMAIN_FILTER_TYPE", filterType)
            bundle.putLong("INTENT_DOMAIN_FILTER_TYPE_CITY", id)
            val filterResultFragment = FilterResultFragment()
            filterResultFragment.arguments = bundle
            return filterResultFragment
        }

        fun newGenreInstance(filterType: String, id: Long): FilterResultFragment {
            val bundle = Bundle()
            bundle.putString("INTENT_DOMAIN_FILTER_TYPE", filterType)
            bundle.putLong("INTENT_DOMAIN_FILTER_TYPE_GENRE", id)
            val filterResultFragment = FilterResultFragment()
            filterResultFragment.arguments = bundle
            return filterResultFragment
        }
    }
}
