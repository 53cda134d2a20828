/*
 * Base RecyclerView adapter that mixes one shared native ad into a list of items. The constructor
 * injects an ad manager, starts an ad request and reads remote config values into a Pager. Item
 * count, item lookup and view types all translate adapter positions through that Pager. Positions
 * rendered as ads are recorded so that each one can be refreshed when the ad arrives.
 */
package com.cylavel.coreradio.ui.common.nativead

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.coreradio.App
import com.cylavel.coreradio.LayoutRes
import com.cylavel.coreradio.prefs.AdManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import javax.inject.Inject

abstract class NativeAdAdapter(private val activity: Activity?, private val nativeAdConfiguration: NativeAdConfiguration) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  @Inject lateinit var adManager: AdManager
  private var nativeAd: UnifiedNativeAd? = null
  private var loading: Boolean = false
  /**
   * Full item list; filterItems is the subset actually shown, and resetFilter copies this list
   * back into it.
   */
  val allItems = arrayListOf<Any>()
  var filterItems = arrayListOf<Any>()
  private val placer = Pager()
  private val adPositions = arrayListOf<Int>()

  /**
   * Injection must come first because loadAd and the config reads below both use adManager.
   */
  init {
    (activity?.application as App).appComponent?.injectNativeAdAdapter(this)
    loadAd()
    placer.offset = adManager.getRemoteConfigInt("NATIVE_AD_LIST_INITIAL_INDEX")
    placer.total = adManager.getRemoteConfigInt("NATIVE_AD_LIST_AMOUNT_OF_ADS")
    // Basic and extended layouts read separate spacing keys, so each mode can use its own gap
    // between ads.
    val dataBetweenAds = if (nativeAdConfiguration.nativeAdType == DisplayMode.BASIC) {
      adManager.getRemoteConfigInt("NATIVE_AD_LIST_DATA_BETWEEN_ADS")
    } else {
      adManager.getRemoteConfigInt("NATIVE_AD_EXTENDED_LIST_DATA_BETWEEN_ADS")
    }
    placer.stride = dataBetweenAds
  }

  fun resetFilter() {
    filterItems.clear()
    filterItems.addAll(allItems)
    notifyDataSetChanged()
  }

  fun getItem(position: Int): Any {
    // Maps an adapter position back to an index in filterItems through the Pager, given the
    // current number of items.
    val originalPosition = placer.skipBack(position, filterItems.size)
    return filterItems[originalPosition]
  }

  /**
   * Ad rows are counted on top of the data rows, and the Pager decides how many ad rows fit.
   */
  override fun getItemCount(): Int =
          placer.visiblePages(filterItems.size) + filterItems.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
          when (viewType) {
            3 -> ExtendedNativeAdViewHolder(LayoutInflater.from(activity).inflate(LayoutRes.native_ad_extended, parent, false))
            else -> NativeAdViewHolder(LayoutInflater.from(activity).inflate(LayoutRes.native_ad, parent, false))
          }

  // View types: 1 = content item, 2 = basic native ad, 3 = extended native ad
  override fun getItemViewType(position: Int): Int =
          when {
            !(placer.isItemVisible(position) && placer.isPageAligned(position)) -> 1
            else -> {
              // The position is remembered so the load callback knows which rows to refresh; each
              // position is stored only once.
              if (!adPositions.contains(position)) adPositions.add(position)
              when {
                // Position 0 always uses the basic layout, even in extended mode.
                position > 0 && nativeAdConfiguration.nativeAdType == DisplayMode.EXTENDED -> 3
                else -> 2
              }
            }
          }

  /**
   * Only ad rows are bound here. Until the ad has loaded they stay empty, and the load callback
   * refreshes them later.
   */
  override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    when (viewHolder.itemViewType) {
      3 -> nativeAd?.let {
        (viewHolder as ExtendedNativeAdViewHolder).bind(it)
      }
      2 -> nativeAd?.let {
        (viewHolder as NativeAdViewHolder).bind(it)
      }
    }
  }

  fun setItems(items: List<Any>) {
    allItems.clear()
    allItems.addAll(items)

    filterItems.clear()
    filterItems.addAll(items)
    notifyDataSetChanged()
  }

  fun loadAd() {
    // A request already in flight is not repeated; the listener clears the flag on both success
    // and failure.
    if (loading) return
    val options = NativeAdOptions.Builder()
            .setReturnUrlsForImageAssets(false)
            .build()
    val adLoader = adManager.createNativeAdLoader(nativeAdConfiguration.adUnit)
            .forUnifiedNativeAd { unifiedNativeAd ->
              this.nativeAd = unifiedNativeAd
              if (!adPositions.isEmpty()) {
                for (position in adPositions) {
                  notifyItemChanged(position)
                }
              }
            }
            .withAdListener(object : AdListener() {
              override fun onAdFailedToLoad(errorCode: Int) {
                loading = false
              }

              override fun onAdLoaded() {
                loading = false
              }
            })
            .withNativeAdOptions(options)
            .build()

    // The flag is set just before the request, so a second loadAd call made while it is running
    // returns early.
    loading = true
    adLoader.loadAd(AdRequest.Builder().build())
  }
}
