/*
 * Shows one extended native ad inside a RecyclerView row. The constructor inflates an ad layout
 * and registers its asset views with the ad view. bind fills those views from a loaded ad and
 * swaps the ad view into the row's container. Media view visibility is never changed here; bind
 * only gives the media view a transparent background.
 */
package com.cylavel.coreradio.ui.common.nativead

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.coreradio.ColorRes
import com.cylavel.coreradio.LayoutRes
import com.cylavel.coreradio.ViewIds
import com.cylavel.coreradio.util.AdImageLoader
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

class ExtendedNativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  private val context: Context = itemView.context
  private val container: ViewGroup = itemView.findViewById(ViewIds.native_ad_extended)
  /**
   * Inflated without attaching, so that bind can place it in the container itself.
   */
  private val adView: UnifiedNativeAdView = LayoutInflater.from(context).inflate(LayoutRes.native_ad_extended, container, false) as UnifiedNativeAdView
  private val mediaView: MediaView? = adView.findViewById(ViewIds.native_ad_media_view)
  private val iconView: ImageView? = adView.findViewById(ViewIds.native_ad_image)
  private val headlinePlaceholder: View? = adView.findViewById(ViewIds.native_ad_headline_placeholder)
  private val bodyPlaceholder: View? = adView.findViewById(ViewIds.native_ad_body_placeholder)
  private val headlineView: TextView? = adView.findViewById(ViewIds.native_ad_headline)
  private val bodyView: TextView? = adView.findViewById(ViewIds.native_ad_body)
  private val ctaButton: Button? = adView.findViewById(ViewIds.native_ad_call_to_action_button)

  /**
   * Asset views are registered before setNativeAd so the ad SDK can tie clicks and impressions to
   * them; any view missing from the layout is registered as null.
   */
  init {
    adView.mediaView = mediaView
    adView.iconView = iconView
    adView.headlineView = headlineView
    adView.bodyView = bodyView
    adView.callToActionView = ctaButton
  }

  fun bind(nativeAd: UnifiedNativeAd) {
    // Placeholders are hidden and the text views shown on every bind, so a recycled row never
    // shows both at once.
    headlinePlaceholder?.visibility = View.GONE
    headlineView?.visibility = View.VISIBLE
    bodyPlaceholder?.visibility = View.GONE
    bodyView?.visibility = View.VISIBLE

    mediaView?.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
    iconView?.setBackgroundColor(ContextCompat.getColor(context, ColorRes.white))
    iconView?.let { AdImageLoader.bindAdIcon(context, it, nativeAd) }
    headlineView?.text = nativeAd.headline
    bodyView?.text = nativeAd.body
    ctaButton?.text = nativeAd.callToAction
    adView.setNativeAd(nativeAd)
    // Adding a view that already has a parent throws, so the ad view is detached first when the
    // holder is bound again.
    container.removeAllViews()
    container.addView(adView)
  }
}
