/*
 * Runs four non-counter visits with the helpers of PlanVisitTestCase. Each test taps a named row
 * in user 101's beat plan, checks the screen header and that Check Out stays hidden before
 * check-in, checks in, checks the beatPlanCheckin request fields, then checks out. The cases
 * differ in row text, screen class, header, plan id, type and whether checkout ends by punching
 * out.
 */
package com.torrezo.Activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.torrezo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OfficeVisitTest extends PlanVisitTestCase {

    /** Taps the plan row, checks the header, checks in, then checks out through the Check Out button. */
    private void visit(String rowText, Class<? extends Activity> screenClass, String header, String planId, String type,
                       boolean punchOut) throws Exception {
        Activity screen = tapPlan(rowText, screenClass);
        assertEquals(header, ((TextView) screen.findViewById(R.id.tvHeaderTitle)).getText().toString());
        // Check Out is hidden until the check-in succeeds.
        assertEquals(View.GONE, screen.findViewById(R.id.tvCheckOut).getVisibility());
        checkIn(screen, R.id.switchCheckIn);
        Map<String, String> in = posted("beatPlanCheckin");
        // Joining user, plan and type into one string lets a single assertion show all three
        // fields on failure.
        assertEquals("101/" + planId + "/" + type, in.get("user_id") + "/" + in.get("feedback_id") + "/" + in.get("type"));
        screen.findViewById(R.id.tvCheckOut).performClick();
        // punchOut chooses between the "Punch out" path, which asks for confirmation, and "Next
        // visit".
        checkOut(screen, planId, type, punchOut);
    }

    @Test
    public void officeVisitChecksInAndOutToNextVisit() throws Exception {
        visit("Pune Branch Office Office", OfficeFeedbackActivity.class, "Office", "3", "Office", false);
    }

    @Test
    public void individualCustomerVisitIsTitledWithTheCustomerAndPunchesOut() throws Exception {
        visit("Arjun Mehta Individual Customer Visit", IndividualCustomerFeedbackActivity.class, "Arjun Mehta", "4",
                "Individual Customer Visit", true);
    }

    @Test
    public void exhibitionVisitIsTitledExhibition() throws Exception {
        visit("City Photo Expo Exhibition", ExhibitionFeedbackActivity.class, "Exhibition", "5", "Exhibition", false);
    }

    @Test
    public void otherVisitIsTitledWithItsName() throws Exception {
        // An "Other" plan also opens the exhibition screen, with the plan's own name as header.
        visit("Dealer Meet", ExhibitionFeedbackActivity.class, "Dealer Meet", "6", "Other", false);
    }
}
