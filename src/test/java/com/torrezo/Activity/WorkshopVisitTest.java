/*
 * Drives the workshop feedback screen against the local BackendStandIn server. checkedInAndFilled
 * opens the screen from the plan list, checks in and fills every required answer, choosing a
 * "Delay by 30 min" timing but leaving the delay reason and the photos to each test. One test
 * completes the form with photos, submits it and checks out. The other submits with one required
 * field empty at a time and checks the message shown and that nothing was posted.
 */
package com.torrezo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.torrezo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WorkshopVisitTest extends PlanVisitTestCase {

    /** Checks in from the plan tap and fills every required field; a "Delay" timing opens the reason box. */
    private WorkshopFeedbackActivity checkedInAndFilled() throws Exception {
        WorkshopFeedbackActivity screen = tapPlan("DSLR Basics Workshop Workshop", WorkshopFeedbackActivity.class);
        assertEquals("DSLR Basics Workshop", ((TextView) screen.findViewById(R.id.tvWorkshopName)).getText().toString());
        // Unlike the training screen, the whole workshop form stays hidden until check-in, then
        // opens at once.
        assertEquals(View.GONE, screen.findViewById(R.id.llMainView).getVisibility());
        checkIn(screen, R.id.switchCheckInWorkshop);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llMainView).getVisibility());
        // get(0) takes the first check-in request received, and throws if none arrived.
        Map<String, String> in = backend.received("beatPlanCheckin").get(0);
        // User 101, plan 2 as feedback_id, and the plan type "Workshop".
        assertEquals("101/2/Workshop", in.get("user_id") + "/" + in.get("feedback_id") + "/" + in.get("type"));

        type(screen, R.id.etWorkshopDemoPiece, "2 DSLR kits");
        select(screen, R.id.spnTimeSetupAgency, "Yes");
        select(screen, R.id.spnWorkshopTiming, "Delay by 30 min");
        // The delay timing opens the reason row, but the reason itself is left empty so the
        // missing-field test can rely on it.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llReasonForDelay).getVisibility());
        select(screen, R.id.spnMentorTiming, "On Time");
        select(screen, R.id.spnMarketingCollaterls, "Available");
        type(screen, R.id.etNoOfVideoWorkshop, "3");
        select(screen, R.id.spnSourceVideo, "Laptop");
        type(screen, R.id.etMantorName, "Vikram");
        type(screen, R.id.etNoOfParticipant, "25");
        select(screen, R.id.spnParticipantHappyContent, "Yes");
        select(screen, R.id.spnCertificateDistribute, "Yes");
        select(screen, R.id.spnPracticeDemonstration, "No");
        select(screen, R.id.spnProjectorQuality, "Good");
        select(screen, R.id.spnModelOnTime, "Late");
        select(screen, R.id.spnFoodQuality, "Average");
        select(screen, R.id.spnWorkshopLocation, "Easy to reach");
        select(screen, R.id.spnWorkshopCleanType, "Clean");
        select(screen, R.id.spnWorkshopHallSize, "Large");
        return screen;
    }

    @Test
    public void workshopVisitSubmitsFormWithPhotosAndChecksOutToNextVisit() throws Exception {
        WorkshopFeedbackActivity screen = checkedInAndFilled();
        // The reason is still empty after checkedInAndFilled, so it must be typed before this
        // submit can go through.
        type(screen, R.id.etWorkshopReasonForDelay, "Projector setup");
        takePhoto(screen, R.id.tvUploadWorkshopImage);
        takePhoto(screen, R.id.tvUploadShortComeImage2);
        screen.findViewById(R.id.tvSubmitWorkshopData).performClick();

        Map<String, String> form = posted("workshopFeedback");
        // Reads as user 101, plan 2, the demo pieces, the delay timing and its reason, Laptop,
        // mentor Vikram, 25 participants, "Late" from spnModelOnTime sent as model, the three
        // venue answers, No for practical demonstration and Yes for certificates.
        assertEquals("101/2/2 DSLR kits/Delay by 30 min/Projector setup/Laptop/Vikram/25/Late/Easy to reach/Clean/Large/No/Yes",
                form.get("user_id") + "/" + form.get("feedback_id") + "/" + form.get("detail_of_demo_pieces") + "/"
                        + form.get("workshop_timings") + "/" + form.get("delay_reason") + "/" + form.get("source_of_videos") + "/"
                        + form.get("mentor_name") + "/" + form.get("no_of_participants") + "/" + form.get("model") + "/"
                        + form.get("venue_location") + "/" + form.get("venue_cleaniness") + "/" + form.get("venue_hall_size") + "/"
                        + form.get("practical_demonstration") + "/" + form.get("certification"));
        assertNotNull(backend.upload(form.get("workshop_image")));
        // The second short-coming button fills shortcoming_image_2, while shortcoming_image is
        // still posted, as an empty string.
        assertEquals("", form.get("shortcoming_image"));
        assertNotNull(backend.upload(form.get("shortcoming_image_2")));

        checkOut(screen, "2", "Workshop", false);
    }

    @Test
    public void missingDemoPieceOrDelayReasonShowsMessageAndPostsNothing() throws Exception {
        WorkshopFeedbackActivity screen = checkedInAndFilled();
        screen.findViewById(R.id.tvSubmitWorkshopData).performClick();
        // On this first click the delay reason is the only empty required field.
        assertEquals("Enter Reason for Workshop Delay", popup());
        type(screen, R.id.etWorkshopReasonForDelay, "Projector setup");
        // Typing the reason and then clearing the demo piece leaves the demo piece as the only
        // empty field, so this second message can be traced to it alone.
        type(screen, R.id.etWorkshopDemoPiece, "");
        screen.findViewById(R.id.tvSubmitWorkshopData).performClick();
        assertEquals("Enter Details of Demo Piece", popup());
        // "On Time" hides the reason box again and needs no reason.
        select(screen, R.id.spnWorkshopTiming, "On Time");
        assertEquals(View.GONE, screen.findViewById(R.id.llReasonForDelay).getVisibility());
        // received() also records requests that BackendStandIn rejected, so an empty list proves
        // neither blocked click posted anything.
        assertTrue(backend.received("workshopFeedback").isEmpty());
    }
}
