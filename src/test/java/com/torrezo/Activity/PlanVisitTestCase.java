package com.torrezo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.torrezo.OfflineGeocoderShadow;
import com.torrezo.R;
import com.torrezo.StandInTestCase;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;
import java.util.Map;

/** Helpers shared by the visit tests: the plan tap, check-in, camera, dialogs and the check-out. */
@Config(shadows = OfflineGeocoderShadow.class)
abstract class PlanVisitTestCase extends StandInTestCase {

    /** Signs in user 101, punches in, opens today's beat plan, taps the row showing rowText and starts the screen it asks for. */
    protected <T extends Activity> T tapPlan(String rowText, Class<T> screen) throws Exception {
        signIn("101");
        punchIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.navigation.setSelectedItemId(R.id.navigation_beat_plan);
        waitFor(() -> row(main, rowText) != null);
        row(main, rowText).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View row(MainActivity main, String text) {
        RecyclerView list = main.findViewById(R.id.rvBeatType);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView type = list.getChildAt(i).findViewById(R.id.tvBeatType);
            if (type.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Turns the check-in switch on and waits until the screen locks it (the server said status 1). */
    protected void checkIn(Activity screen, int switchId) throws Exception {
        View checkIn = screen.findViewById(switchId);
        checkIn.performClick();
        waitFor(() -> !checkIn.isEnabled());
    }

    protected static void select(Activity screen, int spinnerId, String item) throws Exception {
        Spinner spinner = screen.findViewById(spinnerId);
        waitFor(() -> spinner.getAdapter() != null);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).equals(item)) {
                spinner.setSelection(i);
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    protected static void type(Activity screen, int editTextId, String text) {
        ((TextView) screen.findViewById(editTextId)).setText(text);
    }

    /** Taps an upload link, picks Camera in the bottom sheet and returns a picture from the camera. */
    protected static void takePhoto(Activity screen, int uploadId) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        screen.findViewById(uploadId).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llCamera).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
    }

    /** The text of the latest popup. */
    protected static String popup() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessagePopup) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessagePopup)).getText().toString();
    }

    /** The one request the stand-in received at the endpoint. */
    protected Map<String, String> posted(String endpoint) throws Exception {
        waitFor(() -> !backend.received(endpoint).isEmpty());
        List<Map<String, String>> requests = backend.received(endpoint);
        assertEquals(1, requests.size());
        return requests.get(0);
    }

    /**
     * Waits for the full-screen checkout dialog, turns its switch on, checks what the stand-in got and taps
     * "Next visit" or "Punch out" (confirmed) in the success dialog; returns the Intent the screen starts.
     */
    protected Intent checkOut(Activity screen, String feedbackId, String type, boolean punchOut) throws Exception {
        waitFor(() -> dialogWith(R.id.switchCheckOut) != null);
        dialogWith(R.id.switchCheckOut).findViewById(R.id.switchCheckOut).performClick();
        waitFor(() -> dialogWith(R.id.tvNextVisit) != null);
        Map<String, String> out = posted("beatPlanCheckout");
        assertEquals("101/" + feedbackId + "/" + type, out.get("user_id") + "/" + out.get("feedback_id") + "/" + out.get("type"));
        if (punchOut) {
            dialogWith(R.id.tvNextVisit).findViewById(R.id.tvPunchOut).performClick();
            assertEquals("Are you sure Punch Out for the day", popup());
            ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        } else {
            dialogWith(R.id.tvNextVisit).findViewById(R.id.tvNextVisit).performClick();
        }
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra(punchOut ? "PUNCH_OUT_FROM_FEEDBACK" : "TYPE"));
        return next;
    }

    private static Dialog dialogWith(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null ? dialog : null;
    }
}
