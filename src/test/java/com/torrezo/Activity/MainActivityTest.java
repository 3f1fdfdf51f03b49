/*
 * Checks the app-level journeys: the launcher starts MainActivity on home, and bottom navigation
 * swaps fragments into flContainer. Punching in stores a flag and the last known location in
 * MyPreference, and an Intent with PUNCH_OUT_FROM_FEEDBACK resets that flag. It also checks that
 * every manifest activity can be opened. open builds an activity from an Intent, waits with settle
 * and records the class name in opened; the last test compares that set with the manifest's
 * activity list. settle is static and also used by HomeJobsTest.
 */
package com.torrezo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torrezo.Database.MyPreference;
import com.torrezo.Fragment.BeatPlanFragment;
import com.torrezo.Fragment.MarkLeaveFragment;
import com.torrezo.Fragment.ReportFragment;
import com.torrezo.R;
import com.torrezo.OfflineGeocoderShadow;
import com.torrezo.StandInTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

/** J1/J2: the program starts at the launcher, switches fragments, punches in and out; every screen opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OfflineGeocoderShadow.class)
public class MainActivityTest extends StandInTestCase {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds fully qualified class names, the same form as ActivityInfo.name, so the two can be
     * compared directly.
     */
    private final Set<String> opened = new HashSet<>();

    /** Opens the screen an Intent names (as the system would) and waits until its loads are answered. */
    private Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The Intent is passed to buildActivity, so the screen sees its caller's extras.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        // A screen that finishes during setup fails here instead of passing unseen.
        assertFalse(type.getSimpleName() + " closed on open", activity.isFinishing());
        opened.add(type.getName());
        return activity;
    }

    /** Idles until no "Loading..." dialog is showing. */
    static void settle() throws Exception {
        // Checks every shown dialog, not only the latest, since several may be open; a dismissed
        // ProgressDialog stays in the shown list but is skipped by its isShowing check.
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ProgressDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    private Intent started(Activity from) {
        // Each call removes one Intent from the queue, so calls must follow the order the screens
        // were started.
        return shadowOf(from).getNextStartedActivity();
    }

    private Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    @Test
    public void launcherShowsHomeAndNavigationSwitchesFragments() throws Exception {
        signIn("101");
        // The Intent comes from the manifest's launcher entry, so the cast to MainActivity also
        // checks which screen launches.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = (MainActivity) open(launch);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llHome).getVisibility());

        // Navigation items and the fragments they should show are paired by index.
        int[] items = {R.id.navigation_beat_plan, R.id.navigation_leave, R.id.navigation_report};
        Class<?>[] fragments = {BeatPlanFragment.class, MarkLeaveFragment.class, ReportFragment.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            settle();
            assertEquals(fragments[i], shown(main).getClass());
            assertEquals(View.GONE, main.findViewById(R.id.llHome).getVisibility());
        }
        main.findViewById(R.id.navigation_home).performClick();
        settle();
        // The home item leaves flContainer empty and shows llHome again.
        assertEquals(null, shown(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.llHome).getVisibility());
    }

    @Test
    public void punchInSavesLocationAndPunchOutFromFeedbackShowsHome() throws Exception {
        signIn("101");
        // The permission and the last known location are set before MainActivity is built, so the
        // punch-in tap can read them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.5204);
        here.setLongitude(73.8567);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.switchPunchInOut).performClick();
        MyPreference preference = new MyPreference(app);
        // A value of 1 means punched in; the coordinates are stored as strings.
        assertEquals(1, preference.getIntFromPreference("PUNCH_IN_OUT_TYPE", 0));
        assertEquals("18.5204", preference.getStringFromPreference("CURRENT_LATITUDE", ""));
        assertEquals("73.8567", preference.getStringFromPreference("CURRENT_LONGITUDE", ""));
        assertEquals("You are Punched In", ((TextView) main.findViewById(R.id.tvPunchStatus)).getText().toString());

        // As the visit screens' "Punch out" does.
        Intent intent = new Intent(main, MainActivity.class);
        intent.putExtra("PUNCH_OUT_FROM_FEEDBACK", "1");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MainActivity again = (MainActivity) open(intent);
        // The default here is 1, so reading 0 proves punch-out wrote it.
        assertEquals(0, new MyPreference(app).getIntFromPreference("PUNCH_IN_OUT_TYPE", 1));
        assertEquals(View.VISIBLE, again.findViewById(R.id.llHome).getVisibility());
        assertEquals("You are Punched Out", ((TextView) again.findViewById(R.id.tvPunchStatus)).getText().toString());
    }

    @Test
    public void everyManifestActivityOpensWithItsCallersExtras() throws Exception {
        signIn("101");
        punchIn();
        // "Next visit" of the visit screens opens the beat plan.
        MainActivity main = (MainActivity) open(new Intent(app, MainActivity.class).putExtra("TYPE", "1"));
        View plan = shown(main).getView();
        RecyclerView rows = plan.findViewById(R.id.rvBeatType);
        // User 101 has eight plans today, one row each.
        assertEquals(8, rows.getChildCount());
        plan.findViewById(R.id.fabAddBeatPlan).performClick();
        open(started(main));

        // Today's plans of user 101, one of each type, as BeatPlanListAdapter starts them.
        Activity counter = null;
        // Each row opens its own type's screen; the first, the counter screen, is kept for the
        // links tested below.
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).performClick();
            Activity screen = open(started(main));
            counter = i == 0 ? screen : counter;
        }
        counter.findViewById(R.id.tvPreviousMonthData).performClick();
        open(started(counter));
        counter.findViewById(R.id.ivUserProfile).performClick();
        open(started(counter));

        // The counter plan for each role's store-data screen, then its feedback screen.
        for (String user : new String[]{"101", "102", "104", "106"}) {
            signIn(user);
            rows.getChildAt(0).performClick();
            Activity storeData = open(started(main));
            storeData.findViewById(R.id.tvCounterSale).performClick();
            open(started(storeData));
        }

        // The checkout screens' information center link passes no extras; its rows open a page.
        Activity info = open(new Intent(app, InformationCenterActivity.class));
        ((RecyclerView) info.findViewById(R.id.rvInfoCenter)).getChildAt(0).findViewById(R.id.tvInfoType).performClick();
        open(started(info));

        // GET_ACTIVITIES lists every activity declared in the manifest, and each one must appear
        // in opened.
        ActivityInfo[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo activity : declared) {
            assertTrue(activity.name + " not opened", opened.contains(activity.name));
        }
    }
}
