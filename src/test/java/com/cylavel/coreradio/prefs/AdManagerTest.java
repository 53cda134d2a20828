package com.cylavel.coreradio.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.cylavel.coreradio.BehindCheckRunner;
import com.cylavel.coreradio.TestSupport;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BehindCheckRunner.class)
public class AdManagerTest {

    @Test
    public void interstitialIsDueOnMultiplesOfTheRemoteFrequency() throws Exception {
        AdManager ads = TestSupport.provided("adManagerProvider");
        String key = "INTERSTITIAL_RADIO_ITEM";
        assertEquals(3, ads.getRemoteConfigInt(key)); // res/xml/default_remote_config.xml

        // An absent count reads as 1 and the first impression stores 1, so the ad is first due on the fourth check.
        for (int check = 1; check <= 3; check++) {
            assertNull(ads.createInterstitialAd(key, () -> Unit.INSTANCE));
            ads.recordImpression(key);
        }
        assertNotNull(ads.createInterstitialAd(key, () -> Unit.INSTANCE));
        ads.recordImpression(key); // due: not counted, so the ad stays due
        assertNotNull(ads.createInterstitialAd(key, () -> Unit.INSTANCE));

        // A key with no configured frequency is never due.
        ads.recordImpression("INTERSTITIAL_OTHER");
        assertNull(ads.createInterstitialAd("INTERSTITIAL_OTHER", () -> Unit.INSTANCE));
    }
}
