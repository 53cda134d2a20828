/*
 * Checks two settings actions on the home screen. Choosing the night theme must apply at once,
 * with the preference stored and the configuration switched. The privacy policy entry must start a
 * view intent for its URL. After the theme change, the activity is read again from the same
 * controller, and the settings tab is opened again on it before the privacy policy is clicked.
 */
package com.cylavel.coreradio.ui.home.settings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;
import com.cylavel.coreradio.BehindCheckRunner;
import com.cylavel.coreradio.R;
import com.cylavel.coreradio.TestSupport;
import com.cylavel.coreradio.ui.home.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(BehindCheckRunner.class)
public class SettingsFragmentTest {

    /**
     * Selects the settings tab and idles the main looper so the fragment transaction commits. Then
     * it finds the fragment by its "settings" tag.
     */
    private static SettingsFragment openSettings(HomeActivity activity) {
        activity.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.navigation_settings);
        shadowOf(getMainLooper()).idle();
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("settings");
    }

    @Test
    public void darkThemeAppliesAtOnceAndPrivacyPolicyOpensItsUrl() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        SettingsFragment settings = openSettings(controller.get());

        settings.findPreference("preference_theme_night_mode").performClick();
        shadowOf(getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 of the theme list is the entry the test expects to produce MODE_NIGHT_YES and
        // the stored value "1".
        dialog.getListView().performItemClick(null, 1, 1);
        shadowOf(getMainLooper()).idle();

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(TestSupport.app())
                .getString("preference_theme_night_mode", null));
        // The activity is read from the controller again instead of reusing the earlier reference.
        // The night bits of uiMode show that the new configuration reached its resources.
        HomeActivity shown = controller.get();
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                shown.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals(shown.getString(R.string.settings), shown.getTitle().toString()); // the recreated bar's title

        // The settings fragment is looked up again on this activity rather than reusing the
        // earlier SettingsFragment reference.
        openSettings(shown).findPreference("preference_privacy_policy").performClick();
        Intent view = shadowOf(shown).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(shown.getString(R.string.url_privacy_policy), view.getDataString());
    }
}
