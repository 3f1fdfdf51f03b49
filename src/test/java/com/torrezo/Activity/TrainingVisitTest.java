/*
 * Drives the ISD training feedback screen under Robolectric against the local BackendStandIn
 * server, covering a present trainer with indoor and with outdoor training, and an absent trainer.
 * Each test starts from checkedIn, which opens the screen from the plan list and turns check-in
 * on. For a present trainer, presentWithCommonFields then picks the training type and fills the
 * answers both types share. Posted forms are checked by joining several fields with "/" into one
 * string, so one assertion covers many keys, and a key that was never sent shows up as "null" in
 * the joined text.
 */
package com.torrezo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class TrainingVisitTest extends PlanVisitTestCase {

    /** Taps the training plan and checks in: only the trainer attendance row shows. */
    private ISDTrainingFeedbackActivity checkedIn() throws Exception {
        ISDTrainingFeedbackActivity screen = tapPlan("ISD Batch A Training ISD Training", ISDTrainingFeedbackActivity.class);
        assertEquals("ISD Training", ((TextView) screen.findViewById(R.id.tvHeaderTitle)).getText().toString());
        checkIn(screen, R.id.switchCheckIn);
        Map<String, String> in = posted("beatPlanCheckin");
        // Expects user 101, plan 7 as feedback_id and the plan type "ISD Training", so the
        // check-in is tied to this one plan.
        assertEquals("101/7/ISD Training", in.get("user_id") + "/" + in.get("feedback_id") + "/" + in.get("type"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llISDTrainerType).getVisibility());
        // The rest of the form stays hidden until attendance is chosen, which
        // presentWithCommonFields and the absent test then exercise.
        assertEquals(View.GONE, screen.findViewById(R.id.llMainView).getVisibility());
        return screen;
    }

    /** Present trainer: the form opens; fills what both training types ask for. */
    private ISDTrainingFeedbackActivity presentWithCommonFields(String trainingType) throws Exception {
        ISDTrainingFeedbackActivity screen = checkedIn();
        select(screen, R.id.spnISDTainerType, "Present");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llMainView).getVisibility());
        // The training type decides which type-specific rows appear: the projector row for Indoor,
        // the travel row for Outdoor.
        select(screen, R.id.spnTypeIsdTraining, trainingType);
        type(screen, R.id.etCameraDetails, "D7500 and Z50");
        select(screen, R.id.spnTrainingTiming, "On Time");
        type(screen, R.id.etMentorName, "Vikram");
        type(screen, R.id.etNoOfIDS, "12");
        select(screen, R.id.spnPracticeDemonstration, "Yes");
        select(screen, R.id.spnFoodQuality, "Good");
        select(screen, R.id.spnVanueWorkshop, "Hotel");
        select(screen, R.id.spnWorkshopLocation, "Easy to reach");
        select(screen, R.id.spnWorkshopCleanType, "Clean");
        select(screen, R.id.spnWorkshopHallSize, "Small");
        return screen;
    }

    @Test
    public void indoorTrainingWithPhotosSubmitsAndPunchesOut() throws Exception {
        ISDTrainingFeedbackActivity screen = presentWithCommonFields("Indoor");
        // Indoor shows the projector question and hides the travel one; the outdoor test checks
        // the opposite pair.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llProjectorQuality).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.llTravelArrangement).getVisibility());
        select(screen, R.id.spnTimeSetupAgency, "No");
        select(screen, R.id.spnIDSHappyContent, "Yes");
        select(screen, R.id.spnProjectorQuality, "Poor");
        takePhoto(screen, R.id.tvUploadTrainingImage);
        takePhoto(screen, R.id.tvUploadShortComeImage1);
        screen.findViewById(R.id.tvIsdTrainingData).performClick();

        Map<String, String> form = posted("trainingFeedback");
        // Reads as Present, user 101, plan 7, Indoor, the demo cameras, On Time, mentor Vikram, 12
        // ISDs, No for agency set-up, Poor projector, Yes for happy with content, Hotel venue and
        // Small hall; practice, food, location and cleanliness answers are filled but not part of
        // this check.
        assertEquals("Present/101/7/Indoor/D7500 and Z50/On Time/Vikram/12/No/Poor/Yes/Hotel/Small",
                form.get("user_attendance") + "/" + form.get("user_id") + "/" + form.get("feedback_id") + "/"
                        + form.get("type_of_isd_training") + "/" + form.get("details_of_demo_cameras_used_for_training") + "/"
                        + form.get("training_timings") + "/" + form.get("mentor_name") + "/" + form.get("no_of_isd") + "/"
                        + form.get("on_time_set_up_by_agency") + "/" + form.get("projector_quality") + "/"
                        + form.get("isd_happy_with_content") + "/" + form.get("venue_of_workshop") + "/" + form.get("venue_hall_size"));
        // The hidden travel question is left out of the form entirely rather than sent empty.
        assertFalse(form.containsKey("travel_arrangement"));
        // The image fields hold the names BackendStandIn gave the stored file parts, and upload()
        // returns bytes only for a name it stored, so non-null proves the photo data itself was
        // posted.
        assertNotNull(backend.upload(form.get("workshop_image")));
        assertNotNull(backend.upload(form.get("shortcoming_image")));

        checkOut(screen, "7", "ISD Training", true);
    }

    @Test
    public void outdoorTrainingAsksForTravelAndSendsTrainingAnswer() throws Exception {
        ISDTrainingFeedbackActivity screen = presentWithCommonFields("Outdoor");
        assertEquals(View.GONE, screen.findViewById(R.id.llProjectorQuality).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llTravelArrangement).getVisibility());
        select(screen, R.id.spnIDSHappyTraining, "No");
        screen.findViewById(R.id.tvIsdTrainingData).performClick();
        // The first submit leaves travel arrangement unset, so the screen answers with this
        // message instead of posting.
        assertEquals("Select Travel Arrangement.", popup());
        // received() lists every request that reached BackendStandIn, rejected ones included, so
        // an empty list means the screen sent nothing at all.
        assertTrue(backend.received("trainingFeedback").isEmpty());

        select(screen, R.id.spnTravelArrangement, "Average");
        screen.findViewById(R.id.tvIsdTrainingData).performClick();
        Map<String, String> form = posted("trainingFeedback");
        // The answer picked in spnIDSHappyTraining ("No") is sent under isd_happy_with_content,
        // and the empty last segment shows workshop_image was sent as an empty string because no
        // photo was taken.
        assertEquals("Outdoor/Average/No/", form.get("type_of_isd_training") + "/" + form.get("travel_arrangement") + "/"
                + form.get("isd_happy_with_content") + "/" + form.get("workshop_image"));
        assertFalse(form.containsKey("projector_quality"));
    }

    @Test
    public void absentTrainerHidesFormAndSendsAttendanceOnly() throws Exception {
        ISDTrainingFeedbackActivity screen = checkedIn();
        select(screen, R.id.spnISDTainerType, "Absent");
        assertEquals(View.GONE, screen.findViewById(R.id.llMainView).getVisibility());
        screen.findViewById(R.id.tvIsdTrainingData).performClick();

        Map<String, String> form = posted("trainingFeedback");
        // "Absent/7//" means type_of_isd_training and mentor_name are posted as empty strings; an
        // unsent key would appear as "null" in the joined text.
        assertEquals("Absent/7//", form.get("user_attendance") + "/" + form.get("feedback_id") + "/"
                + form.get("type_of_isd_training") + "/" + form.get("mentor_name"));
        checkOut(screen, "7", "ISD Training", false);
    }
}
