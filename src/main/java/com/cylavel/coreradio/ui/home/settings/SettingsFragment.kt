/*
 * Hosts the app's settings screen: it loads the preference tree from a resource, removes the
 * reserved icon gutter from every preference, and wires listeners that report each setting change
 * to the analytics tracker. The theme preference also re-applies the app theme as soon as it
 * changes. The privacy policy and terms preferences open their URLs in an external viewer. Icon
 * space is cleared in two places: in setPreferenceScreen when the tree is first shown, and in the
 * adapter when the hierarchy later changes.
 */
package com.cylavel.coreradio.ui.home.settings

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceScreen
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.coreradio.App
import com.cylavel.coreradio.ConfigResourceIds
import com.cylavel.coreradio.MenuRes
import com.cylavel.coreradio.StringResourceIds
import com.cylavel.coreradio.prefs.AnalyticsTracker
import com.cylavel.coreradio.util.ui.theme.ThemeHelper
import javax.inject.Inject

class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * Set by the app component in onCreate. Every listener below reads this field to record a
     * settings event name, and it reads it only when a preference changes or is clicked.
     */
    @Inject
    lateinit var firebaseManager: AnalyticsTracker

    // Removes the reserved icon space from a preference and, recursively, from its children.
    @SuppressLint("RestrictedApi")
    private fun clearIconSpace(preference: Preference) {
        preference.isIconSpaceReserved = false
        if (preference is PreferenceGroup) {
            for (i in 0 until preference.preferenceCount) {
                clearIconSpace(preference.getPreference(i))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as App).appComponent?.injectSettingsFragment(this)
        // The retained instance survives configuration changes. The options-menu flag is what
        // makes the system call onCreateOptionsMenu.
        retainInstance = true
        setHasOptionsMenu(true)
    }

    /**
     * Wraps the default adapter so that any preference added to or changed in the hierarchy also
     * loses its icon gutter. This runs before the superclass rebuilds its list, so later additions
     * match the ones cleared in setPreferenceScreen.
     */
    override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> =
        object : PreferenceGroupAdapter(preferenceScreen) {
            @SuppressLint("RestrictedApi")
            override fun onPreferenceHierarchyChange(preference: Preference?) {
                preference?.let {
                    clearIconSpace(preference)
                }
                super.onPreferenceHierarchyChange(preference)
            }
        }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuRes.menu_fragment_favorites_settings, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Loads the XML hierarchy. This triggers setPreferenceScreen, so icon space is already
        // cleared before the lookups below.
        setPreferencesFromResource(ConfigResourceIds.settings, rootKey)

        val themePreference = findPreference<ListPreference>("preference_theme_night_mode")
        // With no stored value, the default becomes entry index 2 on Android 10 (Q) and later, and
        // index 0 on older versions. The listener is attached only afterwards, so this default is
        // neither logged nor passed to ThemeHelper here.
        if (themePreference?.value == null) {
            themePreference?.setValueIndex(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 2 else 0)
        }
        themePreference
            ?.setOnPreferenceChangeListener(object : Preference.OnPreferenceChangeListener {
                override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
                    // "0" logs light_theme, "1" logs dark_theme, and any other value logs
                    // system_default_theme. For example, "1" logs dark_theme and then calls
                    // applyTheme(1), so the theme changes without waiting for a restart.
                    if (newValue == "0") firebaseManager.selectSettings("light_theme")
                    else if (newValue == "1") firebaseManager.selectSettings("dark_theme")
                    else firebaseManager.selectSettings("system_default_theme")
                    ThemeHelper.applyTheme((newValue as String).toInt())

                    // Returning true lets the preference persist the new value.
                    return true
                }
            })

        val disconnectPreference = findPreference<Preference>("preference_unplug_headphones")
        disconnectPreference
            ?.setOnPreferenceChangeListener(object : Preference.OnPreferenceChangeListener {
                override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
                    // The same event is logged whatever the new value is, so switching this on and
                    // switching it off are indistinguishable in analytics.
                    firebaseManager.selectSettings("unplugged_headphones")
                    return true
                }
            })

        val wifiPreference = findPreference<Preference>("preference_wifi")
        wifiPreference
            ?.setOnPreferenceChangeListener(object : Preference.OnPreferenceChangeListener {
                override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
                    firebaseManager.selectSettings("wifi_connection_only")
                    return true
                }
            })

        val streamQualityPreference = findPreference<Preference>("preference_stream_quality")
        streamQualityPreference
            ?.setOnPreferenceChangeListener(object : Preference.OnPreferenceChangeListener {
                override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
                    // Only "1", "2" and "3" log an event. Any other value is still accepted and
                    // saved, but nothing is logged for it.
                    if (newValue == "1") firebaseManager.selectSettings("stream_quality_low")
                    else if (newValue == "2") firebaseManager.selectSettings("stream_quality_automatic")
                    else if (newValue == "3") firebaseManager.selectSettings("stream_quality_high")

                    return true
                }
            })

        val quickPlayPreference = findPreference<Preference>("preference_quick_play")
        quickPlayPreference
            ?.setOnPreferenceChangeListener(object : Preference.OnPreferenceChangeListener {
                override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
                    firebaseManager.selectSettings("quick_play_mode")
                    return true
                }
            })

        val privacyPolicy = findPreference<Preference>("preference_privacy_policy")
        privacyPolicy
            ?.setOnPreferenceClickListener(object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    firebaseManager.selectSettings("privacy_policy")
                    // The URL comes from string resources. ACTION_VIEW hands it to whatever app
                    // handles that URI, and returning true marks the click as handled.
                    val url = getString(StringResourceIds.url_privacy_policy)
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                }
            })
        val termsAndConditions = findPreference<Preference>("preference_terms_and_conditions")
        termsAndConditions
            ?.setOnPreferenceClickListener(object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    // Follows the same pattern as the privacy policy: log the event, then open the
                    // URL from resources in an external viewer.
                    firebaseManager.selectSettings("terms_and_conditions")
                    val url = getString(StringResourceIds.url_terms_and_conditions)
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                }
            })
    }


    override fun setPreferenceScreen(preferenceScreen: PreferenceScreen?) {
        // Clears the gutter on the whole tree before the superclass displays it. A null screen is
        // passed through untouched.
        preferenceScreen?.let { clearIconSpace(it) }
        super.setPreferenceScreen(preferenceScreen)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Takes no arguments, so a plain constructor call is enough.
         */
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }

}
