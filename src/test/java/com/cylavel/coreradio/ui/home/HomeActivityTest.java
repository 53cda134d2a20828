package com.cylavel.coreradio.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.test.core.app.ApplicationProvider;
import com.cylavel.coreradio.App;
import com.cylavel.coreradio.BehindCheckRunner;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(BehindCheckRunner.class)
public class HomeActivityTest {

    @Test
    public void homeShowsFourTabs() {
        assertNotNull(((App) ApplicationProvider.getApplicationContext()).getAppComponent());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomNavigationView navigation = activity.findViewById(com.cylavel.coreradio.R.id.bottom_navigation);
        assertEquals(4, navigation.getMenu().size());
    }
}
