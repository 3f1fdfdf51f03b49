/*
 * Drives the shared popup of BaseDialogActivity through a small host that records the tag its Yes
 * hook receives. One case checks the message text, the No button hidden for an empty label, and
 * the tag reaching the hook. The other checks that passing a click listener makes Yes run it and
 * skip the hook.
 */
package com.torrezo.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.torrezo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogActivityTest {
    public static class Host extends BaseDialogActivity {
        String yes;

        @Override
        public void onButtonYesClick(String from) {
            yes = from;
        }
    }

    @Test
    public void popupShowsMessageHidesEmptyNoAndYesCallsHook() {
        Host host = Robolectric.setupActivity(Host.class);
        host.showCustomDialog(host, "Title", "Visit saved", "OK", "", "SAVED");
        // Flushes anything posted to the main looper, so the dialog exists before it is looked up.
        shadowOf(getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Visit saved", ((TextView) dialog.findViewById(R.id.tvMessagePopup)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnNoPopup).getVisibility());
        dialog.findViewById(R.id.btnYesPopup).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("SAVED", host.yes);
    }

    @Test
    public void yesRunsTheCallersListenerInPlaceOfTheHook() {
        Host host = Robolectric.setupActivity(Host.class);
        // A one-element array lets the lambda record the click, since lambdas may only capture
        // effectively final locals.
        String[] clicked = {null};
        host.showCustomDialog(host, "Title", "Delete plan?", "Yes", "No", "DELETE", v -> clicked[0] = "listener");
        shadowOf(getMainLooper()).idle();

        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        assertEquals("listener", clicked[0]);
        // The yes field staying null shows that the hook never ran.
        assertNull(host.yes);
    }
}
