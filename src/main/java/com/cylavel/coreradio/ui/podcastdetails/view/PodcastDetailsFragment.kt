/*
 * Shows a podcast's description, read from PodcastViewModel's LiveData for the id stored in the
 * arguments by newInstance. Injection in onCreate must come before the view model lookup, since
 * the lookup uses the injected factory. onViewCreated finds the description and progress views
 * before onActivityCreated starts observing. The progress bar shows until an entity with a
 * non-empty description arrives. The description's HTML is then rendered, made tappable and
 * linkified, keeping the HTML's own anchors.
 */
package com.cylavel.coreradio.ui.podcastdetails.view

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cylavel.coreradio.App
import com.cylavel.coreradio.R
import javax.inject.Inject

class PodcastDetailsFragment : Fragment() {

    //------------------------------------------------------------
    // members
    //------------------------------------------------------------

    @Inject
    lateinit var viewModelFactory: PodcastViewModel.Factory

    private var viewModel: PodcastViewModel? = null

    private var progressBar: ProgressBar? = null

    private var descriptionView: TextView? = null

    //------------------------------------------------------------
    // override functions
    //------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity?.application as App).appComponent?.injectPodcastDetailsFragment(this)

        // Scoped to this fragment's viewModelStore, so the same PodcastViewModel is returned again
        // after a configuration change.
        viewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(PodcastViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A missing argument bundle gives id 0, the same value newInstance stores for a null id.
        val domainPodcastId = arguments?.getLong("INTENT_DOMAIN_PODCAST_ID") ?: 0L

        showLoading()

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, and
        // each emission renders the description again.
        viewModel?.getPodcast(domainPodcastId)?.observe(viewLifecycleOwner, Observer {
            // An empty description leaves the loading state showing.
            if (it.description.isNotEmpty()) {

                // FROM_HTML_MODE_COMPACT exists only from API 24 (N), so older devices fall back
                // to the one-argument form.
                @Suppress("deprecation")
                descriptionView?.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(it.description, Html.FROM_HTML_MODE_COMPACT)
                                        else Html.fromHtml(it.description)

                // Without a movement method, URLSpans in the TextView would not respond to taps.
                descriptionView?.movementMethod = LinkMovementMethod()

                descriptionView?.let { view ->
                    // Linkify drops the links it did not find itself, so the description's own
                    // anchors are set again after it.
                    val text = view.text as Spannable
                    // Each anchor is saved with its range before Linkify runs. For example, a link
                    // over characters 10 to 20 is saved as (span, 10, 20).
                    val anchors = text.getSpans(0, text.length, URLSpan::class.java).map { Triple(it, text.getSpanStart(it), text.getSpanEnd(it)) }

                    @Suppress("deprecation")
                    Linkify.addLinks(view, Linkify.WEB_URLS or Linkify.PHONE_NUMBERS or Linkify.EMAIL_ADDRESSES or Linkify.MAP_ADDRESSES)
                    // The saved anchors are reattached at their recorded ranges on the same
                    // Spannable that Linkify changed.
                    anchors.forEach { (span, start, end) -> text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
                }

                showContent()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_podcast_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        descriptionView = view.findViewById(R.id.podcast_description)
        progressBar = view.findViewById(R.id.progress_bar_episodes)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    //------------------------------------------------------------
    // functions - private
    //------------------------------------------------------------

    private fun showLoading() {

        descriptionView?.visibility = View.GONE
        progressBar?.visibility = View.VISIBLE
    }

    private fun showContent() {

        descriptionView?.visibility = View.VISIBLE
        progressBar?.visibility = View.GONE
    }

    //------------------------------------------------------------
    // companion
    //------------------------------------------------------------

    companion object {

        /**
         * A null id is stored as 0L, which onActivityCreated then passes to getPodcast unchanged.
         */
        fun newInstance(domainPodcastId : Long?) =
                PodcastDetailsFragment().apply {
                    arguments = Bundle().apply {
                        putLong("INTENT_DOMAIN_PODCAST_ID", domainPodcastId ?: 0L)
                    }
                }
    }
}
