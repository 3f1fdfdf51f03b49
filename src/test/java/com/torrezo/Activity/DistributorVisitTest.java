/*
 * Tests distributor visits with the plan helpers PlanVisitTestCase provides. checkedIn opens the
 * distributor row as user 101, checks in, verifies the check-in post and the main view appearing,
 * and fills the two inventory fields both form tests share. The form tests answer three Yes/No
 * questions and read the distributorFeedbackNew post, where a description is sent only for Yes.
 * The last test binds DistributorSaleAdapter directly to check that a reused row shows and edits
 * its own model.
 */
package com.torrezo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torrezo.Adapter.DistributorSaleAdapter;
import com.torrezo.Model.DistributorSaleModel;
import com.torrezo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DistributorVisitTest extends PlanVisitTestCase {

    private DistributorFeedbackActivity checkedIn() throws Exception {
        DistributorFeedbackActivity screen = tapPlan("Western Imaging Distributors Distributor", DistributorFeedbackActivity.class);
        assertEquals("Distributor Visit", ((TextView) screen.findViewById(R.id.tvHeaderTitle)).getText().toString());
        // The main view stays hidden until check-in. The check-in post must carry user 101,
        // feedback_id 8 and type Distributor.
        assertEquals(View.GONE, screen.findViewById(R.id.llMainView).getVisibility());
        checkIn(screen, R.id.switchCheckIn);
        Map<String, String> in = posted("beatPlanCheckin");
        assertEquals("101/8/Distributor", in.get("user_id") + "/" + in.get("feedback_id") + "/" + in.get("type"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llMainView).getVisibility());
        type(screen, R.id.etModelName, "Z50 kit");
        type(screen, R.id.etModelReason, "Low stock");
        return screen;
    }

    @Test
    public void distributorVisitSubmitsAnswersAndChecksOutToNextVisit() throws Exception {
        DistributorFeedbackActivity screen = checkedIn();
        select(screen, R.id.spnDistributorIssue, "Yes");
        type(screen, R.id.etDistributorIssue, "Late payments");
        select(screen, R.id.spnSupportRequired, "No");
        select(screen, R.id.spnDistributorActivity, "Yes");
        type(screen, R.id.etDistributorActivity, "Dealer meet");
        screen.findViewById(R.id.tvSubmitDistributorData).performClick();

        Map<String, String> form = posted("distributorFeedbackNew");
        // Expected fields joined with slashes. support_required_desc is empty because support was
        // answered No.
        assertEquals("101/8/Z50 kit/Low stock/Yes/Late payments/No//Yes/Dealer meet",
                form.get("user_id") + "/" + form.get("feedback_id") + "/" + form.get("inventry_model_name") + "/"
                        + form.get("inventry_reason") + "/" + form.get("distributor_facing_issue") + "/"
                        + form.get("distributor_facing_issue_desc") + "/" + form.get("support_required") + "/"
                        + form.get("support_required_desc") + "/" + form.get("distributor_side_activity") + "/"
                        + form.get("distributor_side_activity_desc"));
        // Checks out with the same feedback_id and type the check-in used.
        checkOut(screen, "8", "Distributor", false);
    }

    @Test
    public void descriptionIsRequiredOnlyForYes() throws Exception {
        DistributorFeedbackActivity screen = checkedIn();
        select(screen, R.id.spnDistributorIssue, "Yes");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.etDistributorIssue).getVisibility());
        screen.findViewById(R.id.tvSubmitDistributorData).performClick();
        // The expected popup text ends with a space, and the comparison keeps it.
        assertEquals("Enter Distributor Facing Issue Description ", popup());
        assertTrue(backend.received("distributorFeedbackNew").isEmpty());

        // "No" hides and empties the description, and the form goes through without one.
        type(screen, R.id.etDistributorIssue, "typed before");
        select(screen, R.id.spnDistributorIssue, "No");
        assertEquals(View.GONE, screen.findViewById(R.id.etDistributorIssue).getVisibility());
        select(screen, R.id.spnSupportRequired, "No");
        select(screen, R.id.spnDistributorActivity, "No");
        screen.findViewById(R.id.tvSubmitDistributorData).performClick();
        Map<String, String> form = posted("distributorFeedbackNew");
        // Each No posts an empty description, including the issue description typed before No hid
        // the field.
        assertEquals("No//No//No/", form.get("distributor_facing_issue") + "/" + form.get("distributor_facing_issue_desc") + "/"
                + form.get("support_required") + "/" + form.get("support_required_desc") + "/"
                + form.get("distributor_side_activity") + "/" + form.get("distributor_side_activity_desc"));
    }

    @Test
    public void saleRowsKeepTheirFeedbackAndAReusedRowShowsAndTakesItsOwnCounts() throws Exception {
        List<DistributorSaleModel> sales = Arrays.asList(new DistributorSaleModel("1", "Kit A", "5", "4", "3", "Good"),
                new DistributorSaleModel("2", "Kit B", "0", "0", "0", ""));
        // The first string is the spinner's list of feedback choices. Row 0's "Good" must survive
        // binding.
        RecyclerView list = shown(new DistributorSaleAdapter(RuntimeEnvironment.getApplication(), Arrays.asList("Select Feedback", "Good", "Slow"), sales));
        assertEquals("Good", sales.get(0).getmModelFeedback());
        // The view bound to row 0 is rebound to row 1. It must show row 1's empty count, not 5,
        // and typing 2 must update only row 1's model.
        TextView count = rebind(list, 0, 1).findViewById(R.id.etLastMonthSale);
        assertEquals("", count.getText().toString());
        count.setText("2");
        assertEquals("5/2", sales.get(0).getmModelLastMonthSale() + "/" + sales.get(1).getmModelLastMonthSale());
    }
}
