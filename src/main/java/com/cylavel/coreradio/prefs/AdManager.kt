/*
 * Wraps AdMob creation for the app. It turns placement names into ad unit ids from string
 * resources and returns native ad loaders, loading banners and interstitials. Interstitials are
 * limited by per-placement counters kept in SharedPreferences. Each interstitial placement reads a
 * frequency from remote config, and an ad is created only when the stored count is a multiple of
 * that frequency. recordImpression advances the count while no ad is due, and an opened
 * interstitial moves it past the due value. init prepares the preferences, starts a remote config
 * fetch and registers test devices.
 */
package com.cylavel.coreradio.prefs

import android.content.Context
import android.content.SharedPreferences
import com.cylavel.coreradio.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A wrapper to handle AdMob boilerplates that invloves creation of an ad and handling all it's
 * default methods.
 */
@Singleton
class AdManager @Inject constructor(private val context: Context) {

    /**
     * Holds one counter per interstitial key, counting opportunities that have passed. It is
     * assigned in init, before any method can read it.
     */
    private val prefs: SharedPreferences

    /**
     * getDouble returns the XML defaults set in init, or values activated earlier, until a
     * completed fetch is activated.
     */
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * Joins the fixed publisher prefix and the placement id with a slash.
     */
    private fun buildAdUnitId(adUnitPlacementId: String): String {
        return String.format("%s/%s", "ca-app-pub-0000000000000000", adUnitPlacementId)
    }

    /**
     * Increments the counter stored for the given ad key.
     */
    private fun incrementCount(prefKey: String) {
        // A key that was never stored reads as 0 here, so the first call writes 1. apply() updates
        // the in-memory value at once and writes to disk later.
        var count = prefs.getLong(prefKey, 0L)
        count++

        prefs.edit().putLong(prefKey, count).apply()
    }

    /**
     * Determine if an interstitial should be shown based on a remote config.
     * It is to determine the next listing for which the ad should be shown.
     */
    private fun shouldShowInterstitial(prefKey: String): Boolean {
        var shouldShowAd = false

        val interstitialFrequency: Double
        // Each accepted key reads the remote config parameter with the same name. Any other key
        // returns false at once, without reading the counter.
        when (prefKey) {
            "INTERSTITIAL_EPISODE_LIST" -> {
                interstitialFrequency = remoteConfig.getDouble("INTERSTITIAL_EPISODE_LIST")
            }
            "INTERSTITIAL_QUICK_RADIO" -> {
                interstitialFrequency = remoteConfig.getDouble("INTERSTITIAL_QUICK_RADIO")
            }
            "INTERSTITIAL_RADIO_PLAYER_RECENT_ITEM" -> {
                interstitialFrequency = remoteConfig.getDouble("INTERSTITIAL_RADIO_PLAYER_RECENT_ITEM")
            }
            "INTERSTITIAL_PLAY_BUTTON" -> {
                interstitialFrequency = remoteConfig.getDouble("INTERSTITIAL_PLAY_BUTTON")
            }
            "INTERSTITIAL_PODCAST_LIST" -> {
                interstitialFrequency = remoteConfig.getDouble("INTERSTITIAL_PODCAST_LIST")
            }
            "INTERSTITIAL_PODCAST_PLAY" -> {
                interstitialFrequency = remoteConfig.getDouble("INTERSTITIAL_PODCAST_PLAY")
            }
            "INTERSTITIAL_FAVORITE_LIST" -> {
                interstitialFrequency = remoteConfig.getDouble("INTERSTITIAL_FAVORITE_LIST")
            }
            "INTERSTITIAL_RADIO_ITEM" -> {
                interstitialFrequency = remoteConfig.getDouble("INTERSTITIAL_RADIO_ITEM")
            }
            "INTERSTITIAL_PODCAST_FAVORITE_LIST" -> {
                interstitialFrequency = remoteConfig.getDouble("INTERSTITIAL_PODCAST_FAVORITE_LIST")
            }
            else -> {
                return shouldShowAd
            }
        }

        // Unlike incrementCount, a missing key reads as 1 here. With frequency 3, the ad is due
        // when the stored count is 3, 6, 9 and so on.
        val impCount = prefs.getLong(prefKey, 1L)

        // Frequencies are truncated, e.g. 2.9 becomes 2; below 1 they become 0, which switches the
        // ad off. A frequency of 1 is always due.
        val frequency = interstitialFrequency.toInt()
        if (frequency > 0 && impCount % frequency == 0L) {
            shouldShowAd = true
        }

        return shouldShowAd
    }

    /**
     * Fetches Firebase Remote Config in the background.
     */
    init {
        // Assigned before anything else because prefs has no initializer.
        prefs = context.getSharedPreferences("PREFERENCE_AD_TRACKING", Context.MODE_PRIVATE)

        // Initialize default configurations from the local XML resource file.
        remoteConfig.setDefaults(R.xml.default_remote_config)
        // Fetch the Remote Config values (cached for 3600 seconds)
        remoteConfig.fetch(3600L).addOnCompleteListener { remoteConfig.activateFetched() }

        // Requests made from these devices get test ads. The configuration is global to the Mobile
        // Ads SDK and applies to every later request in the process.
        val testDeviceIds = listOf(
            "B3EEABB8EE11C2BE770B684D95219ECB",
            "1FFDC8A3A03472C9DBBC44F410046962",
            "642BF70B5F7E26C95B0B0D72FC7D55D8",
            "59856D6C86D2AE41FE6FA9133D4BA596",
            "707BBB73D64D54A3CB7A65DD253CECCC",
            "E4369984B5394C1208452272A38C20BC",
            "1F87DB2740BE5719B81D92C5D7DFB77A",
            "F74194CF8D30A56EC3621FE0F1637AE4",
            "156FB8F00C50564C7468E17C1FC133C9",
            "5EEE1674CCDA19F7D371FC495CD3BBB4",
            "CDF59D8D8CB488AA017A6A90BBBB5DF2",
            "9E1E34322EB7C4E90B401AB34ED7E693",
            "C2F1FEFD912EE96ADA31621472F482D7",
            "A5612BDE555EBF49ECF97FAB3CC0F330",
            "7067F502BB1848ADA3CBE4CAF95980FA",
            "8C640DEF25E17A62A1A8623C89C87E78",
            "9698D1986A7AB5D4B1DB7F3E5C9D7478",
            "B906EFDE8555E30F750F16CCDAADB4F7",
            "D8D27BCB53F87A9D090EC2ACAEC31641",
            "236B9FAD9A7CA838F0300CC8998D8977",
            "C1129A7A857AEA0622937A6940B4E79D",
            "DC69D72612304AB8AFBA456AF0148D24",
            "DAF6651A0E0FF277159E3F9F03F921B1",
            "F8B70B4CBB50489F3102E01293ACE04F",
            "716978D4457983FF920D7B7E430BD32B",
            "871CF5BF2BCDCE5F1D15FC0AD1634CF5",
            "04FEB5C4145759E4EBA0E586DE314B5D",
            "C3E7ED00B490E5888C353A9BB6800E15"
        )

        val requestConfiguration = RequestConfiguration.Builder()
            .setTestDeviceIds(testDeviceIds)
            .build()
        MobileAds.setRequestConfiguration(requestConfiguration)
    }

    /**
     * Truncates toward zero, so 2.9 gives 2. A key with no default or fetched value reads as 0.0
     * and gives 0.
     */
    fun getRemoteConfigInt(key: String): Int = remoteConfig.getDouble(key).toInt()

    /**
     * Builds an AdLoader.Builder to be attached to a native ad view.
     *
     * @param adId The type of ad to build
     * @return AdLoader builder.
     */
    fun createNativeAdLoader(adId: String): AdLoader.Builder {
        val adUnitId: String

        // Maps each native placement name to its string resource. The builder comes back with no
        // ad handlers and nothing loaded, so the caller configures it, builds it and loads it.
        adUnitId = when (adId) {
            "NATIVE_PODCAST_FAVORITE_LIST" -> {
                val adUnitPlacementId = context.getString(R.string.npfl)
                buildAdUnitId(adUnitPlacementId)
            }
            "NATIVE_EPISODE_LIST" -> {
                val adUnitPlacementId = context.getString(R.string.nael)
                buildAdUnitId(adUnitPlacementId)
            }
            "NATIVE_RECENT_RADIO_LIST" -> {
                val adUnitPlacementId = context.getString(R.string.narr)
                buildAdUnitId(adUnitPlacementId)
            }
            "NATIVE_FILTER_GENRE" -> {
                val adUnitPlacementId = context.getString(R.string.nafg)
                buildAdUnitId(adUnitPlacementId)
            }
            "NATIVE_FAVORITE_RADIO_LIST" -> {
                val adUnitPlacementId = context.getString(R.string.nafl)
                buildAdUnitId(adUnitPlacementId)
            }
            "NATIVE_FILTER_RESULT" -> {
                val adUnitPlacementId = context.getString(R.string.nafr)
                buildAdUnitId(adUnitPlacementId)
            }
            "NATIVE_RADIO_LIST" -> {
                val adUnitPlacementId = context.getString(R.string.natr)
                buildAdUnitId(adUnitPlacementId)
            }
            "NATIVE_FILTER_CITY" -> {
                val adUnitPlacementId = context.getString(R.string.nafc)
                buildAdUnitId(adUnitPlacementId)
            }
            else -> {
                // Empty ad unit id
                ""
            }
        }
        return AdLoader.Builder(context, adUnitId)
    }

    fun recordImpression(adId: String) {
        // Advances the counter only while no interstitial is due. With frequency 3 and nothing
        // stored: the first check reads 1 and stores 1, later calls store 2 and 3, and the next
        // check reads 3, is due, and stores nothing. The count then stays at 3 until onAdOpened
        // increments it. Keys that shouldShowInterstitial does not accept are always counted.
        if (!shouldShowInterstitial(adId)) {
            incrementCount(adId)
        }
    }

    fun createBannerAd(adId: String, adSize: AdSize): AdView {
        val adUnitId: String
        // Only the two banner placements map to resource ids.
        adUnitId = when (adId) {
            "BANNER_RADIO_PLAYER" -> {
                val adUnitPlacementId = context.getString(R.string.brp)
                buildAdUnitId(adUnitPlacementId)
            }
            "BANNER_PODCAST_PLAYER" -> {
                val adUnitPlacementId = context.getString(R.string.bpp)
                buildAdUnitId(adUnitPlacementId)
            }
            else -> {
                ""
            }
        }

        // Loading starts before the view is returned, with a default request, so the caller only
        // has to place it in a layout.
        val adRequest = AdRequest.Builder().build()

        val adView = AdView(context)
        adView.apply {
            setAdSize(adSize)
            setAdUnitId(adUnitId)
            loadAd(adRequest)
        }

        return adView
    }

    fun createInterstitialAd(adId: String, actionOnAdClose: () -> Unit): InterstitialAd? {
        // Returns null whenever the counter is not at a multiple of the frequency, which includes
        // every key that shouldShowInterstitial does not accept.
        if (!shouldShowInterstitial(adId)) {
            return null
        }

        val adUnitId: String
        adUnitId = when (adId) {
            "INTERSTITIAL_EPISODE_LIST" -> {
                val adUnitPlacementId = context.getString(R.string.iel)
                buildAdUnitId(adUnitPlacementId)
            }
            "INTERSTITIAL_QUICK_RADIO" -> {
                val adUnitPlacementId = context.getString(R.string.iqr)
                buildAdUnitId(adUnitPlacementId)
            }
            "INTERSTITIAL_RADIO_PLAYER_RECENT_ITEM" -> {
                val adUnitPlacementId = context.getString(R.string.irl)
                buildAdUnitId(adUnitPlacementId)
            }
            "INTERSTITIAL_PLAY_BUTTON" -> {
                val adUnitPlacementId = context.getString(R.string.ipb)
                buildAdUnitId(adUnitPlacementId)
            }
            "INTERSTITIAL_PODCAST_LIST" -> {
                val adUnitPlacementId = context.getString(R.string.ipl)
                buildAdUnitId(adUnitPlacementId)
            }
            "INTERSTITIAL_PODCAST_PLAY" -> {
                val adUnitPlacementId = context.getString(R.string.ipp)
                buildAdUnitId(adUnitPlacementId)
            }
            "INTERSTITIAL_FAVORITE_LIST" -> {
                val adUnitPlacementId = context.getString(R.string.ifl)
                buildAdUnitId(adUnitPlacementId)
            }
            "INTERSTITIAL_RADIO_ITEM" -> {
                val adUnitPlacementId = context.getString(R.string.itr)
                buildAdUnitId(adUnitPlacementId)
            }
            "INTERSTITIAL_PODCAST_FAVORITE_LIST" -> {
                val adUnitPlacementId = context.getString(R.string.ipf)
                buildAdUnitId(adUnitPlacementId)
            }
            else -> {
                // Empty ad unit id
                ""
            }
        }

        val adRequest = AdRequest.Builder().build()

        val interstitialAd = InterstitialAd(context)

        // Loading starts here but the ad is not shown; the caller has to show it once it has
        // loaded.
        interstitialAd.apply {
            setAdUnitId(adUnitId)
            loadAd(adRequest)
        }

        // Opening the ad moves the counter past the due multiple, so with frequency 3 a count of 3
        // becomes 4 and the next ad is due at 6. If the ad never opens, the counter stays put and
        // the placement stays due.
        interstitialAd.setAdListener(object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                // The caller's follow-up runs only when the ad is closed; if the ad never loads or
                // is never shown, this listener does not call it.
                actionOnAdClose()
            }

            override fun onAdOpened() {
                super.onAdOpened()
                incrementCount(adId)
            }
        })

        return interstitialAd
    }
}
