/*
 * Hosts RecentRadiosFragment as the whole content view. The fragment is added only on a fresh
 * start, because after recreation the fragment manager restores the one already there, and adding
 * again would stack a second copy.
 */
package com.cylavel.coreradio.ui.recentradios

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cylavel.coreradio.App

class RecentRadiosActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as App).appComponent?.injectRecentRadiosActivity(this)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, RecentRadiosFragment.newInstance())
                .commit()
        }
    }
}
