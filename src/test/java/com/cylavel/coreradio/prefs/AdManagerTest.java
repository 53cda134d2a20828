/*
 * Tests AdManager's interstitial frequency counting and its reading of Remote Config values, using
 * the instance the app provides under adManagerProvider. The first test walks the counter from an
 * absent key to the due point with the frequency from the app's default config. The second writes
 * values straight into FirebaseRemoteConfig's defaults map through reflection before AdManager
 * reads them. It then checks a home screen's radio list with those native ad settings applied.
 */
package com.cylavel.coreradio.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;
import com.cylavel.coreradio.BehindCheckRunner;
import com.cylavel.coreradio.R;
import com.cylavel.coreradio.TestSupport;
import com.cylavel.coreradio.ui.Screens;
import com.cylavel.coreradio.ui.home.HomeActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(BehindCheckRunner.class)
public class AdManagerTest {

    @Test
    public void interstitialIsDueOnMultiplesOfTheRemoteFrequency() throws Exception {
        AdManager ads = TestSupport.provided("adManagerProvider");
        String key = "INTERSTITIAL_RADIO_ITEM";
        assertEquals(3, ads.getRemoteConfigInt(key)); // res/xml/default_remote_config.xml

        // An absent count reads as 1 and the first impression stores 1, so the ad is first due on the fourth check.
        for (int check = 1; check <= 3; check++) {
            // A due check returns an ad object; a check that is not due returns null, and the
            // callback is never invoked here.
            assertNull(ads.createInterstitialAd(key, () -> Unit.INSTANCE));
            ads.recordImpression(key);
        }
        assertNotNull(ads.createInterstitialAd(key, () -> Unit.INSTANCE));
        ads.recordImpression(key); // due: not counted, so the ad stays due
        assertNotNull(ads.createInterstitialAd(key, () -> Unit.INSTANCE));

        // A key with no configured frequency is never due.
        ads.recordImpression("INTERSTITIAL_OTHER");
        // The impression recorded for this key beforehand still does not make it due.
        assertNull(ads.createInterstitialAd("INTERSTITIAL_OTHER", () -> Unit.INSTANCE));
    }

    /** Puts a value in force in Remote Config, as a fetch would (after AdManager has set its defaults). */
    @SuppressWarnings("unchecked")
    private static void remote(String key, String value) throws ReflectiveOperationException {
        // Requesting the provider first makes AdManager set its defaults, so the put below
        // overrides them rather than being overwritten.
        TestSupport.provided("adManagerProvider");
        // Relies on a private field named defaults holding a Map of strings; if the field is
        // absent, NoSuchFieldException fails the test.
        Field values = FirebaseRemoteConfig.class.getDeclaredField("defaults");
        values.setAccessible(true);
        ((Map<String, String>) values.get(FirebaseRemoteConfig.getInstance())).put(key, value);
    }

    @Test
    public void remoteValuesBelowOneSwitchTheirSlotsOff() throws Exception {
        // A frequency below 1 truncates to 0, which switches that interstitial off.
        remote("INTERSTITIAL_RADIO_ITEM", "0.5");
        AdManager ads = TestSupport.provided("adManagerProvider");
        // The impression is recorded before each check, so even after three counted impressions
        // the 0 frequency never becomes due.
        for (int check = 1; check <= 3; check++) {
            ads.recordImpression("INTERSTITIAL_RADIO_ITEM");
            assertNull(ads.createInterstitialAd("INTERSTITIAL_RADIO_ITEM", () -> Unit.INSTANCE));
        }

        // Native ads with no rows between them take no row: every radio stays listed.
        remote("NATIVE_AD_LIST_AMOUNT_OF_ADS", "2");
        remote("NATIVE_AD_EXTENDED_LIST_DATA_BETWEEN_ADS", "0");
        // The catalogue supplies the six radios expected below.
        TestSupport.catalogue();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler_view_radios);
        // names() keeps only content rows, so equality with all six names in this order shows no
        // radio was displaced or dropped.
        TestSupport.await(() -> Screens.names(list).equals(Arrays.asList(
                "Radio Aurora", "Bluebird FM", "City News", "Evening Rock", "Hilltop Hits", "Morning Talk")));
    }
}
