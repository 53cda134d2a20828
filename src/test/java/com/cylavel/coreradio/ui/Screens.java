/*
 * Static helpers that act on a launched screen's views as a user would and read back what the app
 * started. Lists are measured and laid out at fixed sizes before rows are looked up, because a
 * RecyclerView has no children otherwise. Popup, started-activity and tab lookups go through
 * Robolectric's shadows and the fragment managers. The database read for a player intent runs on a
 * separate executor thread.
 */
package com.cylavel.coreradio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.cylavel.coreradio.R;
import com.cylavel.coreradio.TestSupport;
import com.cylavel.coreradio.data.database.entity.extended.RadioExtended;
import com.cylavel.coreradio.mapping.RadioMapper;
import com.cylavel.coreradio.ui.common.nativead.NativeAdAdapter;
import com.cylavel.coreradio.ui.home.HomeActivity;
import com.cylavel.coreradio.util.IntentFactory;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import org.robolectric.Robolectric;

/** Test helpers for the screens: list rows, search, popup menus, started screens. */
public final class Screens {

    private Screens() {
    }

    /** The radio names of a radio list's content rows, in adapter order. */
    public static List<String> names(RecyclerView list) {
        // Assumes the adapter is a NativeAdAdapter; with a null adapter the loop never runs and
        // the list comes back empty.
        NativeAdAdapter adapter = (NativeAdAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // View type 1 marks rows whose item is a RadioExtended; rows of any other view type
            // are skipped.
            if (adapter.getItemViewType(i) == 1) {
                names.add(((RadioExtended) adapter.getItem(i)).getRadio().getName());
            }
        }
        return names;
    }

    /** Lays the list out and returns the row showing this text. */
    public static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, so a row that falls outside the 480x2000 area is
        // not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // found stays empty until a child matches, so the first child that adds a view is the
            // one returned.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    public static void search(Activity activity, String query) {
        // The search field is the action view of the action_search item on the appcompat action
        // bar; setQuery with submit false only changes the text.
        Toolbar toolbar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
    }

    /** Taps the button that opens a popup menu and chooses the item at this position. */
    public static void choose(View button, int position) {
        button.performClick();
        // The popup's content is taken to be a ListView; an item view is built from its adapter so
        // performItemClick has a view, and the position also serves as the item id.
        ListView items = (ListView) shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView();
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    /** The next screen the activity started, which must be of this class. */
    public static Intent started(Activity activity, Class<?> screen) {
        // getNextStartedActivity consumes the intent, so repeated calls return successive starts;
        // with nothing started the result is null and getComponent fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The player intent for a catalogue radio, as the lists build it. */
    public static Intent playerIntent(long radioId) throws Exception {
        // The DAO call runs off the test's main thread; get() blocks until it returns and rethrows
        // any failure wrapped.
        RadioExtended radio = Executors.newSingleThreadExecutor()
                .submit(() -> TestSupport.database().radioExtendedDao().getById(radioId)).get();
        return IntentFactory.INSTANCE.radioPlayerIntent(TestSupport.app(), RadioMapper.INSTANCE.toRadio(radio));
    }

    /** Launches home and selects the favourites tab. */
    public static Fragment favorites() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_favorites);
        // Selecting a tab does not add its fragment at once, so the favorites tag is polled until
        // the fragment is added.
        TestSupport.await(() -> home.getSupportFragmentManager().findFragmentByTag("favorites") != null);
        return home.getSupportFragmentManager().findFragmentByTag("favorites");
    }

    public static Fragment page(Fragment tabs, Class<?> type) {
        // Searches only the tab fragment's child fragments and returns the first instance of the
        // class.
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page;
            }
        }
        throw new AssertionError("no page " + type);
    }
}
