/*
 * Shows one basic native ad inside a RecyclerView row. The constructor inflates the ad layout and
 * registers its asset views. bind fills those views from a loaded ad and places the ad view into
 * the row's container. On each bind, only one of the icon and the media view is shown, depending
 * on whether an icon could be loaded.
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

class NativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  private val context: Context = itemView.context
  private val container: ViewGroup = itemView.findViewById(ViewIds.native_ad)
  /**
   * Inflated unattached, so the container only receives it in bind.
   */
  private val adView: UnifiedNativeAdView = LayoutInflater.from(context).inflate(LayoutRes.native_ad, container, false) as UnifiedNativeAdView
  private val mediaView: MediaView? = adView.findViewById(ViewIds.native_ad_media_view)
  private val iconView: ImageView? = adView.findViewById(ViewIds.native_ad_image)
  private val headlinePlaceholder: View? = adView.findViewById(ViewIds.native_ad_headline_placeholder)
  private val bodyPlaceholder: View? = adView.findViewById(ViewIds.native_ad_body_placeholder)
  private val headlineView: TextView? = adView.findViewById(ViewIds.native_ad_headline)
  private val bodyView: TextView? = adView.findViewById(ViewIds.native_ad_body)
  private val ctaButton: Button? = adView.findViewById(ViewIds.native_ad_call_to_action_button)

  /**
   * Assets must be registered before setNativeAd; views missing from the layout are registered as
   * null.
   */
  init {
    adView.mediaView = mediaView
    adView.iconView = iconView
    adView.headlineView = headlineView
    adView.bodyView = bodyView
    adView.callToActionView = ctaButton
  }

  fun bind(nativeAd: UnifiedNativeAd) {
    // Reset on every bind so a recycled row never shows a placeholder and its text together.
    headlinePlaceholder?.visibility = View.GONE
    headlineView?.visibility = View.VISIBLE
    bodyPlaceholder?.visibility = View.GONE
    bodyView?.visibility = View.VISIBLE

    iconView?.setBackgroundColor(ContextCompat.getColor(context, ColorRes.white))
    // Show the icon when one could be loaded, otherwise fall back to the media view
    iconView?.let {
      // Both views get an explicit visibility because a recycled holder may still carry the one
      // set for its previous ad.
      if (AdImageLoader.bindAdIcon(context, it, nativeAd)) {
        it.visibility = View.VISIBLE
        mediaView?.visibility = View.GONE
      } else {
        it.visibility = View.GONE
        mediaView?.visibility = View.VISIBLE
      }
    }
    headlineView?.text = nativeAd.headline
    bodyView?.text = nativeAd.body
    ctaButton?.text = nativeAd.callToAction
    adView.setNativeAd(nativeAd)
    // Adding a view that still has a parent throws, so the ad view is detached before it is added
    // again.
    container.removeAllViews()
    container.addView(adView)
  }
}
