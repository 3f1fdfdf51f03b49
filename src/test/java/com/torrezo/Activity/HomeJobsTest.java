/*
 * Runs the home jobs end to end under Robolectric: most tests sign a user in, start MainActivity,
 * tap a bottom navigation item and work on the fragment view that home returns, while others build
 * a screen directly from the Intent the app started. The helpers read list rows and popup text,
 * answer date pickers and choose spinner entries. They also wait until no loading dialog shows.
 * Expected dates are derived from today, so the assertions follow the current calendar. What the
 * screens show is checked against the requests the backend object recorded for each endpoint.
 */
package com.torrezo.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.torrezo.R;
import com.torrezo.StandInTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** J3-J7, J17, J18: the home jobs through MainActivity (or the screen its caller starts) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends StandInTestCase {

    /**
     * Read once per test instance, so every date a test derives agrees with the others.
     */
    private final LocalDate today = LocalDate.now();
    /**
     * Only home sets this; the tests that read started Intents or drive the lifecycle through it
     * call home first.
     */
    private ActivityController<MainActivity> controller;

    /** Signs the user in, starts MainActivity and taps a bottom navigation item; returns the fragment's view. */
    private View home(String user, int item) throws Exception {
        // Signing in comes before building the activity, so the activity finds the signed-in user
        // during setup.
        signIn(user);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(item).performClick();
        // Waits until no ProgressDialog is showing, so the fragment's loads have been answered
        // before its view is returned.
        MainActivityTest.settle();
        // The tapped item's fragment lives in flContainer; its view lets the tests look up the
        // fragment's own ids.
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.flContainer).getView();
    }

    /**
     * Idles the main looper so the adapter has laid out its rows, then collects each child's
     * tvBeatType text in on-screen order; a list that is not visible gives an empty result.
     */
    private static List<String> rows(View plan) {
        shadowOf(getMainLooper()).idle();
        RecyclerView list = plan.findViewById(R.id.rvBeatType);
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), R.id.tvBeatType));
        }
        return texts;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Assumes the latest dialog is the app's message popup; any other dialog has no tvMessagePopup
     * and fails here.
     */
    private static String popup() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessagePopup)).getText().toString();
    }

    /** Answers the date picker a tap opens with the given date, as its OK does. */
    private static void pickDate(View field, LocalDate date) {
        // The tap opens the dialog; the OnDateSet callback is then called directly, without the
        // dialog's own picker or buttons.
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // LocalDate months run 1-12 and the picker's run 0-11, so March 5 is passed as month 2,
        // day 5.
        shadowOf(dialog).getOnDateSetListenerCallback().onDateSet(dialog.getDatePicker(), date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
    }

    /**
     * Unlike the base class's select, this one takes any parent view, so fragment views work too.
     */
    private static void select(View parent, int spinnerId, String item) throws Exception {
        Spinner spinner = parent.findViewById(spinnerId);
        // The spinner's adapter arrives only after a load, so the search waits for it first.
        waitFor(() -> spinner.getAdapter() != null);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).equals(item)) {
                spinner.setSelection(i);
                // Settles after selecting, because a selection can start another load that must
                // finish before the next assertion.
                MainActivityTest.settle();
                return;
            }
        }
        // Items are matched with equals against the given string; if none matches, the test fails
        // with this message.
        throw new AssertionError(item + " is not offered");
    }

    @Test
    public void beatPlanShowsTodayAndUpcomingPlansWithVisitCounts() throws Exception {
        // Today's plans for user 101 come first in the list; each row reads name, then type.
        View plan = home("101", R.id.navigation_beat_plan);
        assertEquals(Arrays.asList("Camera World Counter", "DSLR Basics Workshop Workshop", "Pune Branch Office Office",
                "Arjun Mehta Individual Customer Visit", "City Photo Expo Exhibition", "Dealer Meet", "ISD Batch A Training ISD Training",
                "Western Imaging Distributors Distributor"), rows(plan));

        // User 101 checked out visits yesterday and 32 days ago (data.json).
        int current = 0, previous = 0;
        // Sorts each checkout day into this month or last month by comparing first-of-month dates.
        // On March 10, yesterday (Mar 9) counts as current and 32 days ago (Feb 6) as previous,
        // giving 1 and 1. On March 1, yesterday (Feb 28) is previous and Jan 28 is neither, giving
        // 0 and 1.
        for (LocalDate day : new LocalDate[]{today.minusDays(1), today.minusDays(32)}) {
            current += day.withDayOfMonth(1).equals(today.withDayOfMonth(1)) ? 1 : 0;
            previous += day.withDayOfMonth(1).equals(today.withDayOfMonth(1).minusMonths(1)) ? 1 : 0;
        }
        // The count and its label are separated by a newline and a leading space.
        assertEquals(current + "\n Store Visit", text(plan, R.id.tvTodayVisitStore));
        assertEquals(previous + "\n Store Visit", text(plan, R.id.tvLastMonthVisitStore));
        // Last month is shown as its full English name, such as "February".
        assertEquals(today.minusMonths(1).getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH), text(plan, R.id.tvLastMonth));
        // Advances the main looper clock by 1.1 seconds before the progress bars are read; their
        // values are checked only after that delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        // getProgress returns a float, so the counts are compared with a 0.01 tolerance.
        assertEquals(current, ((CircularProgressBar) plan.findViewById(R.id.progressCurrentVisit)).getProgress(), 0.01);
        assertEquals(previous, ((CircularProgressBar) plan.findViewById(R.id.progressLastMonthVisit)).getProgress(), 0.01);

        // The upcoming tab refills the same RecyclerView, so rows reads the same list again.
        plan.findViewById(R.id.tvUpComingBeatPlan).performClick();
        assertEquals(Arrays.asList("Photo Hub Counter", "Mirrorless Workshop Workshop"), rows(plan));
        View first = ((RecyclerView) plan.findViewById(R.id.rvBeatType)).getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.llDate).getVisibility());
        // Upcoming rows also show a day of month padded to two digits. A plan two days ahead on
        // the 5th shows "07".
        assertEquals(String.format("%02d", today.plusDays(2).getDayOfMonth()), text(first, R.id.tvDate));
    }

    @Test
    public void addedPlansOfEachKindAppearInTheUpcomingList() throws Exception {
        View plan = home("101", R.id.navigation_beat_plan);
        plan.findViewById(R.id.fabAddBeatPlan).performClick();
        // The add screen's Intent is captured once and reused to build a fresh AddBeatPlanActivity
        // for each kind.
        Intent add = shadowOf(controller.get()).getNextStartedActivity();
        LocalDate day = today.plusDays(1);
        // type, the view that names the place, what is chosen or typed there
        Object[][] kinds = {{"Counter", R.id.spnStore, "Photo Hub"}, {"Distributor", R.id.spnDistributor, "Southern Optics Supply"},
                {"Office", R.id.spnOffice, "Bengaluru Regional Office"}, {"Workshop", R.id.etName, "Lens Care"}};
        for (Object[] kind : kinds) {
            AddBeatPlanActivity screen = Robolectric.buildActivity(AddBeatPlanActivity.class, add).setup().get();
            select(screen.getWindow().getDecorView(), R.id.spnBeatType, (String) kind[0]);
            // A workshop names its place in free text, so it is typed, while the other kinds are
            // picked from spinners.
            if ((int) kind[1] == R.id.etName) {
                ((TextView) screen.findViewById(R.id.etName)).setText((String) kind[2]);
            } else {
                select(screen.getWindow().getDecorView(), (int) kind[1], (String) kind[2]);
            }
            // Unlike pickDate, this goes through the dialog's own picker and its positive button,
            // as a user would; the month is again zero-based.
            screen.findViewById(R.id.tvBeatDate).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idles so the date-set callback runs before submitting.
            shadowOf(getMainLooper()).idle();
            screen.findViewById(R.id.tvSubmitBeatPlan).performClick();
            MainActivityTest.settle();
            // The screen finishing is taken as the sign that the plan was saved.
            assertTrue(kind[0] + " plan not saved", screen.isFinishing());
        }
        // Kinds are submitted in array order, so the first addBeatPlan request is the Counter one;
        // Photo Hub is expected as store 2.
        Map<String, String> counter = backend.received("addBeatPlan").get(0);
        assertEquals("101/Counter/" + day + "/2", counter.get("user_id") + "/" + counter.get("type") + "/" + counter.get("beat_date") + "/" + counter.get("store_id"));

        // Back on the beat plan, which reloads when it resumes.
        controller.pause().stop().restart().start().resume();
        // Settles after the full pause-to-resume cycle, so the reload that resume triggers has
        // been answered before the tab is opened.
        MainActivityTest.settle();
        plan.findViewById(R.id.tvUpComingBeatPlan).performClick();
        // containsAll rather than equals, because the upcoming list also holds plans that existed
        // before.
        assertTrue(rows(plan).containsAll(Arrays.asList("Photo Hub Counter", "Southern Optics Supply Distributor",
                "Bengaluru Regional Office Office", "Lens Care Workshop")));
    }

    @Test
    public void deletedPlanLeavesTheListAndNoPlanShows() throws Exception {
        View plan = home("104", R.id.navigation_beat_plan);
        // This local list of row texts hides the today field for the rest of the test.
        List<String> today = rows(plan);
        assertEquals(Arrays.asList("ISD Batch A Training ISD Training", "Photo Hub Counter"), today);
        // Each pass deletes the first row; once a row is removed the next one moves up to position
        // 0, and the names saved beforehand are checked one by one.
        for (String gone : today) {
            ((RecyclerView) plan.findViewById(R.id.rvBeatType)).getChildAt(0).findViewById(R.id.imgDeleteBeatPlan).performClick();
            assertEquals("Are you sure you want to delete this Beat Plan.", popup());
            ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
            MainActivityTest.settle();
            assertTrue(gone + " still listed", !rows(plan).contains(gone));
        }
        // The second deleteBeatPlan request is for the second row, Photo Hub Counter, expected as
        // beat 11.
        Map<String, String> deleted = backend.received("deleteBeatPlan").get(1);
        assertEquals("11/Counter", deleted.get("beat_id") + "/" + deleted.get("type"));
        // With both plans gone, the empty-list message must be visible.
        assertEquals(View.VISIBLE, plan.findViewById(R.id.tvNoBeatPlan).getVisibility());
    }

    @Test
    public void leaveIsAppliedAndOneEndingBeforeItStartsIsRefused() throws Exception {
        View leave = home("101", R.id.navigation_leave);
        select(leave, R.id.spnLeaveType, "On Leave");
        ((TextView) leave.findViewById(R.id.etComment)).setText("Family function");

        // A start five days ahead with an end four days ahead is the refused case.
        pickDate(leave.findViewById(R.id.tvDateFrom), today.plusDays(5));
        pickDate(leave.findViewById(R.id.tvDateTo), today.plusDays(4));
        leave.findViewById(R.id.tvSubmit).performClick();
        MainActivityTest.settle();
        assertEquals("End date can't be before start date.", popup());

        // a server that keeps the leave but answers after the five-second timeout (the stand-in waits while the test holds it) gets it once
        pickDate(leave.findViewById(R.id.tvDateFrom), today.plusDays(6));
        pickDate(leave.findViewById(R.id.tvDateTo), today.plusDays(7));
        // The sleep runs six seconds, one second past the five-second timeout, while the backend's
        // lock is held; the late answer is only given after the block exits.
        synchronized (backend) {
            leave.findViewById(R.id.tvSubmit).performClick();
            Thread.sleep(6000);
        }
        // Waits for the request to reach the backend before reading the popup.
        waitFor(() -> backend.received("apply_leave").size() > 1);
        MainActivityTest.settle();
        assertEquals("The server did not answer in time. Please try again.", popup());
        // Two apply_leave requests are recorded by now, so the successful submission below is the
        // third, at index 2.
        assertEquals(2, backend.received("apply_leave").size());

        pickDate(leave.findViewById(R.id.tvDateFrom), today.plusDays(1));
        pickDate(leave.findViewById(R.id.tvDateTo), today.plusDays(3));
        leave.findViewById(R.id.tvSubmit).performClick();
        MainActivityTest.settle();
        assertEquals("Leave applied successfully.", popup());
        // Index 2 is the third request, the one that succeeded.
        Map<String, String> applied = backend.received("apply_leave").get(2);
        assertEquals("101/On Leave/" + today.plusDays(1) + "/" + today.plusDays(3) + "/Family function", applied.get("user_id") + "/"
                + applied.get("leave_type") + "/" + applied.get("start_date") + "/" + applied.get("end_date") + "/" + applied.get("comment"));

        // Yes on the success popup restarts MainActivity and finishes the current one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    /** The chart's bars: labels, then each data set's label and values. */
    private static String bars(View report) {
        BarData data = ((BarChart) report.findViewById(R.id.barcharts)).getData();
        StringBuilder b = new StringBuilder(String.valueOf(data.getXVals()));
        for (IBarDataSet set : data.getDataSets()) {
            b.append(" ").append(set.getLabel());
            for (int i = 0; i < set.getEntryCount(); i++) {
                b.append(i == 0 ? "[" : ",").append((int) set.getEntryForIndex(i).getVal()).append("@").append(set.getEntryForIndex(i).getXIndex());
            }
            b.append("]");
        }
        return b.toString();
    }

    @Test
    public void reportDrawsTheHeldSalesForAllStoresAndForOneStoreBetweenTwoDates() throws Exception {
        View report = home("101", R.id.navigation_report);
        // Last month's feedback: store 1 by user 101, store 2 by user 104; both stores are user 101's.
        pickDate(report.findViewById(R.id.tvDateFrom), today.withDayOfMonth(1).minusMonths(1));
        pickDate(report.findViewById(R.id.tvDateTo), today.withDayOfMonth(1).minusDays(1));
        // Settles after the second date, because picking dates can start the report load.
        MainActivityTest.settle();
        String cameras = "[Entry DSLR, Advanced DSLR, Full-frame Mirrorless, Compact Zoom]";
        assertEquals(View.GONE, report.findViewById(R.id.tvNoChartData).getVisibility());
        // Every brand has one value for each of the four camera labels, at x indexes 0 to 3.
        assertEquals(cameras + " Nikon[9@0,6@1,3@2,5@3] Sony[5@0,3@1,2@2,3@3] Canon[6@0,4@1,2@2,2@3]", bars(report));

        select(report, R.id.spnStoreName, "Camera World");
        // The last reportCounterSales request is read, because earlier date picks may have sent
        // requests as well.
        Map<String, String> asked = backend.received("reportCounterSales").get(backend.received("reportCounterSales").size() - 1);
        // Camera World is expected as store 1; LocalDate prints ISO dates, such as 2024-02-01.
        assertEquals("1/" + today.withDayOfMonth(1).minusMonths(1) + "/" + today.withDayOfMonth(1).minusDays(1),
                asked.get("store_id") + "/" + asked.get("from_date") + "/" + asked.get("to_date"));
        assertEquals(cameras + " Nikon[6@0,4@1,2@2,3@3] Sony[3@0,2@1,2@2,1@3] Canon[4@0,3@1,1@2,2@3]", bars(report));
    }

    @Test
    public void informationCenterListOpensAPage() throws Exception {
        signIn("101");
        // The checkout screens' link starts it without extras.
        InformationCenterActivity info = Robolectric.buildActivity(InformationCenterActivity.class).setup().get();
        MainActivityTest.settle();
        // The tap is made on the row's tvInfoType view, which carries the click handler.
        View row = ((RecyclerView) info.findViewById(R.id.rvInfoCenter)).getChildAt(0).findViewById(R.id.tvInfoType);
        assertEquals("Product Catalogue", ((TextView) row).getText().toString());
        row.performClick();

        Intent page = shadowOf(info).getNextStartedActivity();
        // The page URL is built from the backend's base URL plus the page path and the first
        // entry's id.
        assertEquals(backend.url() + "nikonapi/infoPage?id=1", page.getStringExtra("URL"));
        InfoCenterWebViewDetailsActivity details = Robolectric.buildActivity(InfoCenterWebViewDetailsActivity.class, page).setup().get();
        // getLastLoadedUrl shows the WebView loaded exactly the URL passed in the extra.
        assertEquals(page.getStringExtra("URL"), shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void planTappedBeforePunchingInAsksToPunchInAndGoesHome() throws Exception {
        // No punchIn here, so tapping a plan must only show the prompt.
        View plan = home("101", R.id.navigation_beat_plan);
        ((RecyclerView) plan.findViewById(R.id.rvBeatType)).getChildAt(0).performClick();
        assertEquals("Please Punch In for Proceed", popup());
        // No screen is started while not punched in.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.llHome).getVisibility());
        // navigation is a static field on MainActivity; item 0 checked means home is selected.
        assertTrue(MainActivity.navigation.getMenu().getItem(0).isChecked());
    }

    @Test
    public void rowTappedOnceTakesTapsAgainWhenBoundToAnotherPlan() throws Exception {
        View plan = home("102", R.id.navigation_beat_plan);
        // User 102 punches in so that the rows open screens.
        punchIn();
        assertEquals(Arrays.asList("Camera World Counter", "Lens Corner Counter"), rows(plan));
        RecyclerView list = plan.findViewById(R.id.rvBeatType);
        // User 106 is checked in at Lens Corner, so its tap only says so.
        list.getChildAt(1).performClick();
        assertEquals("Someone is Already CheckIn for this Counter.", popup());
        // The same row, bound to Camera World as a scrolled list reuses it, takes a tap and opens that plan.
        ShadowView.clickOn(rebind(list, 1, 0));
        // For user 102, the Camera World counter plan opens StoreDataRSMCounterFeedback.
        assertEquals(StoreDataRSMCounterFeedback.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileShowsTheSignedInUsersPictureIdAndRole() throws Exception {
        signIn("104");
        // The screens' header avatar starts it without extras.
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        ImageView picture = profile.findViewById(R.id.ivUserPic);
        // Waits until the picture request has reached the backend and the ImageView holds a bitmap
        // 16 pixels wide, the width this test expects of the served picture.
        waitFor(() -> !backend.received("images/user_104.png").isEmpty() && picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 16);
        // With no extras given, the id and role shown come from the signed-in user.
        assertEquals("User Id: 104", text(profile.getWindow().getDecorView(), R.id.tvUserId));
        assertEquals("Role Id: 4", text(profile.getWindow().getDecorView(), R.id.tvRoleId));
    }
}
