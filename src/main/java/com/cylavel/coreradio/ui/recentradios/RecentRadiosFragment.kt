/*
 * Lists recently played radios. onCreate injects dependencies and fetches the view model,
 * onViewCreated finds the views, and onActivityCreated builds the ad-aware adapter and observes
 * the radio list. Because the fragment lifecycle runs in that order, radioList and viewModel are
 * already set when the adapter is attached. Choosing a radio logs the event, opens the player and
 * finishes the host activity. Removing a radio logs the event and passes its id to the view model.
 */
package com.cylavel.coreradio.ui.recentradios

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.cylavel.coreradio.util.IntentFactory
import com.cylavel.coreradio.util.ItemDecorationFactory
import javax.inject.Inject

class RecentRadiosFragment : Fragment(), ItemListener {

	@Inject
	lateinit var firebaseManager: AnalyticsTracker
	@Inject
	lateinit var viewModelFactory: RecentRadiosViewModel.RecentRadiosViewModelFactory

	/**
	 * Set in onCreate; the nullable calls below are skipped if it is still null.
	 */
	private var viewModel: RecentRadiosViewModel? = null

	private var emptyText: TextView? = null
	private var radioList: RecyclerView? = null

	override fun onRadioRemoved(radio: RadioExtended) {
		// The removal is logged before the view model is asked to remove the radio.
		firebaseManager.logRadioRemoveFromRecent(radio.radio.name)

		viewModel?.removeRadio(radio.radio.id)
	}

	override fun onRadioClicked(radio: RadioExtended) {
		firebaseManager.viewRadio("radio_recently_played_list", radio.radio.name)

		// The player intent receives the plain radio converted by RadioMapper from the extended
		// entity.
		startActivity(IntentFactory.radioPlayerIntent(requireContext(), RadioMapper.toRadio(radio)))

		activity?.finish()
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		// Uses the basic ad display mode with this placement key for the ad rows in the list.
		val configuration = NativeAdConfiguration(DisplayMode.BASIC, "NATIVE_RECENT_RADIO_LIST")
		val recentRadiosAdapter = RecentRadiosAdapter(requireActivity(), this, configuration)

		radioList?.adapter = recentRadiosAdapter
		radioList?.setHasFixedSize(true)
		radioList?.layoutManager = LinearLayoutManager(requireContext())
		radioList?.addItemDecoration(ItemDecorationFactory.itemDecoration(requireContext()))

		// Observing with viewLifecycleOwner stops updates when the view is destroyed; radios is a
		// getter, so this reads the repository's recent list once.
		viewModel?.radios?.observe(viewLifecycleOwner, { radios ->
			if (radios.isNotEmpty())
				recentRadiosAdapter.setItems(radios)
			else {
				// An empty list hides the RecyclerView and shows the empty message instead.
				radioList?.visibility = View.GONE
				emptyText?.visibility = View.VISIBLE
			}
		})
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		(activity?.application as App).appComponent?.injectRecentRadiosFragment(this)

		// Retaining the instance keeps the injected fields and viewModel across configuration
		// changes.
		retainInstance = true

		// Uses this fragment's own store, so get returns the existing view model if one was
		// already created there.
		viewModel = ViewModelProvider(this.viewModelStore, viewModelFactory).get(RecentRadiosViewModel::class.java)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(LayoutRes.fragment_recent_radios, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		emptyText = view.findViewById(ViewIds.recent_radios_list_empty)
		radioList = view.findViewById(ViewIds.recent_radios_recycle_view)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	companion object {
		fun newInstance(): RecentRadiosFragment {
			return RecentRadiosFragment()
		}
	}
}
