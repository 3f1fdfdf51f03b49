/*
 * Drives counter visits end to end under Robolectric. Each test signs in as one role's user, taps
 * a row on today's beat plan, checks in on the store card and walks the feedback form the card
 * opens. It then checks the fields the backend received and the check-out that returns to
 * MainActivity. The helpers must run in order: tapPlan, then checkInAndOpen, then the form steps,
 * then submitted and checkOut, because each screen is built from the Intent the one before it
 * started. Photos reach the form as camera or gallery results passed in through receiveResult, and
 * the last tests bind adapters directly to check that recycled rows read and write only their own
 * model.
 */
package com.torrezo.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.torrezo.Adapter.CounterFeedbackFinancialbankAdapter;
import com.torrezo.Adapter.ExpandableListAdapter;
import com.torrezo.Adapter.NikonSellCurrentDataAdapter;
import com.torrezo.Adapter.NikonSellPreviousMonthDataAdapter;
import com.torrezo.Adapter.RTTLCounterFeedbackFinancialBankAdapter;
import com.torrezo.Model.BankModel;
import com.torrezo.Model.CounterFeedbackFinanceBrandModel;
import com.torrezo.Model.SaleDataShowModel;
import com.torrezo.OfflineGeocoderShadow;
import com.torrezo.R;
import com.torrezo.StandInTestCase;
import com.torrezo.Utills.CommonApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Counter visits for roles 1, 2, 4 and 6: plan tap, store card, check-in, feedback form with photos, check-out, last visit's page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OfflineGeocoderShadow.class)
public class CounterVisitTest extends StandInTestCase {

    /** Signs in, opens today's beat plan (MainActivity with TYPE "1"), taps the row and starts the screen the tap asks for. */
    private Activity tapPlan(String userId, String rowText) throws Exception {
        signIn(userId);
        punchIn();
        Intent home = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("TYPE", "1");
        Activity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Plan rows arrive asynchronously, and row returns null until one with this exact text is
        // laid out, so the click waits for it.
        waitFor(() -> row(main, rowText) != null);
        row(main, rowText).performClick();
        // The click must have started exactly the screen under test; next builds it from that
        // Intent, so the caller receives the store card with the plan's extras.
        return next(main);
    }

    /**
     * Scans only the RecyclerView children currently attached, not the adapter's data, so a row
     * scrolled out of view is not found. Returns null when the list is missing or no row's
     * tvBeatType equals the text exactly.
     */
    private static View row(Activity main, String text) {
        RecyclerView list = main.findViewById(R.id.rvBeatType);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (text.equals(((TextView) list.getChildAt(i).findViewById(R.id.tvBeatType)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Starts the activity the screen started last, with its Intent. */
    private static Activity next(Activity screen) throws Exception {
        // getNextStartedActivity removes the Intent it returns, so each started screen can be
        // built once. The class is loaded by the component name, so the new screen gets the same
        // extras the caller sent.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Waits for the store card, checks in and taps the button that opens the feedback form. */
    private Activity checkInAndOpen(Activity card, String storeName, String button) throws Exception {
        // The card is only tapped after its store data has loaded, which the store name appearing
        // signals.
        waitFor(() -> storeName.equals(text(card, R.id.tvStoreName)));
        // Before check-in the button into the form is hidden. Checking in must show it with the
        // role's label, e.g. "Counter Sale" for counter roles and "Training" for role 4.
        assertEquals(View.GONE, card.findViewById(R.id.tvCounterSale).getVisibility());
        View checkIn = card.findViewById(R.id.switchCheckIn);
        checkIn.performClick();
        // The test treats the switch disabling itself as the end of the check-in round trip; the
        // visibility checks below depend on it.
        waitFor(() -> !checkIn.isEnabled());
        assertEquals(View.VISIBLE, card.findViewById(R.id.tvCounterSale).getVisibility());
        assertEquals(button, text(card, R.id.tvCounterSale));
        // Only the first recorded beatPlanCheckin request is read, and its type is "Counter" for
        // every role these tests use.
        assertEquals("Counter", backend.received("beatPlanCheckin").get(0).get("type"));
        click(card, R.id.tvCounterSale);
        return next(card);
    }

    /** Turns the check-out switch on, then taps "Next visit" or "Punch out" (confirmed); returns the Intent for MainActivity. */
    private Intent checkOut(Activity form, boolean punchOut) throws Exception {
        // The check-out switch lives in a dialog shown after the form is submitted, and dialogWith
        // stays null until that dialog is the latest one and is showing.
        waitFor(() -> dialogWith(R.id.switchCheckOut) != null);
        dialogWith(R.id.switchCheckOut).findViewById(R.id.switchCheckOut).performClick();
        waitFor(() -> dialogWith(R.id.tvNextVisit) != null);
        // The Next visit dialog appears only after check-out, and by then exactly one
        // beatPlanCheckout request must have been recorded.
        assertEquals(1, backend.received("beatPlanCheckout").size());
        // Both choices are looked up in the dialog holding tvNextVisit, so Punch out is expected
        // in that same dialog.
        dialogWith(R.id.tvNextVisit).findViewById(punchOut ? R.id.tvPunchOut : R.id.tvNextVisit).performClick();
        // Punch out asks for confirmation first; MainActivity only starts after the popup's Yes
        // button is pressed.
        if (punchOut) {
            assertEquals("Are you sure Punch Out for the day", popup());
            ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        }
        // Either choice must start MainActivity and finish the form. Callers read TYPE or
        // PUNCH_OUT_FROM_FEEDBACK from the returned Intent to tell the two apart.
        Intent main = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(form.isFinishing());
        return main;
    }

    /**
     * Only the latest dialog is inspected, so an older dialog still showing under a newer one is
     * never found.
     */
    private static Dialog dialogWith(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null ? dialog : null;
    }

    /**
     * Waits for a message popup and returns its text, leaving the popup open; callers that need it
     * gone press its button themselves.
     */
    private static String popup() throws Exception {
        waitFor(() -> dialogWith(R.id.tvMessagePopup) != null);
        return ((TextView) dialogWith(R.id.tvMessagePopup).findViewById(R.id.tvMessagePopup)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * The condition is already true. The call is there for the processing waitFor does before it
     * checks, so that work queued by the click runs before the caller asserts.
     */
    private static void click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        waitFor(() -> true);
    }

    private static void select(Activity screen, int spinnerId, int position) throws Exception {
        ((Spinner) screen.findViewById(spinnerId)).setSelection(position);
        // Same single waitFor pass as click, so that selection listeners and anything they start
        // have run before the next step.
        waitFor(() -> true);
    }

    /** Taps an upload link, picks Camera in the bottom sheet and returns a picture as the camera app does. */
    private static void camera(Activity form, int uploadId) throws Exception {
        // The camera branch is exercised with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(form, uploadId);
        ShadowDialog.getLatestDialog().findViewById(R.id.llCamera).performClick();
        // The form must have started an image-capture Intent for a result. The reply carries a
        // 40x30 bitmap in the "data" extra, where a camera app puts its thumbnail when no output
        // Uri is given.
        Intent capture = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
    }

    /** Taps an upload link, picks Gallery and returns a JPEG the gallery's content Uri points at. */
    private static void gallery(Activity form, int uploadId) throws Exception {
        // A real JPEG is written to a temp file, so the form can open the path the provider
        // reports as an image.
        File jpeg = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(form, uploadId);
        ShadowDialog.getLatestDialog().findViewById(R.id.llGallery).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // path is static, so the provider instance Robolectric creates reads this file. It must be
        // set before the result is delivered.
        Gallery.path = jpeg.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }

    /** The gallery's media provider: any picture's DATA column is the file last put in path. */
    public static class Gallery extends ContentProvider {
        /**
         * Shared by every Gallery instance. It stays null until gallery() sets it, and until then
         * each query returns a null DATA value.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query gets one row holding only the DATA column, whatever the Uri, projection,
            // selection or sort order.
            MatrixCursor row = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            row.addRow(new Object[]{path});
            return row;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets Robolectric load the provider.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * The form only reads from this provider: insert returns null, and delete and update
         * report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Waits until the upload's progress dialog is gone and returns the slot's text. */
    private static String uploaded(Activity form, int slotId) throws Exception {
        // This assumes the latest dialog is the upload's progress dialog. The slot then holds the
        // stored file name, which tests look up with backend.upload.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return text(form, slotId);
    }

    /** CounterFeedbackActivity: current-month sales, then the ISD step with the header brand's ISD present, to Merchandise Report. */
    private static void salesAndIsd(Activity form) throws Exception {
        assertEquals("Counter Sales", text(form, R.id.tvHeaderTitle));
        RecyclerView rows = form.findViewById(R.id.rvCurrentMonthSellData);
        // Sales rows load asynchronously. The first row's count is set to 7, which the role-1 test
        // later finds as stock_value "7" in product_stock.
        waitFor(() -> rows.getChildCount() > 0);
        ((TextView) rows.getChildAt(0).findViewById(R.id.etNikonValue)).setText("7");
        click(form, R.id.tvFirstStepContinue);
        assertEquals("ISD/Shop Promoter", text(form, R.id.tvHeaderTitle));
        // Selecting the header brand's ISD comes first, then position 1 in each of the three
        // spinners. These give the Yes/Present/Yes answers the role-1 post carries.
        click(form, R.id.imgShopPromoSelect);
        select(form, R.id.spnNikonIsdAttendence, 1);
        select(form, R.id.spnNikonIsdUniform, 1);
        select(form, R.id.spnNikonMaintainingLog, 1);
        click(form, R.id.tvFiveStepContinue);
        assertEquals("Merchandise Report", text(form, R.id.tvHeaderTitle));
    }

    /** CounterFeedbackActivity: answers the Merchandise Report and types the feedback, to Competition Activity. */
    private static void merchandiseAndFeedback(Activity form) throws Exception {
        // Interactive Display and Finance Issue take position 2 and the other six spinners take
        // position 1. Leaving Interactive Display unanswered stops the step with a popup.
        select(form, R.id.spnInteractiveDisplay, 2);
        select(form, R.id.spnFinanceIssue, 2);
        for (int spinner : new int[]{R.id.spnSoftPop, R.id.spnBranding, R.id.spnGSB, R.id.spnLatestVideoRequired, R.id.spnDisplayCounterMaintained, R.id.spnLCD}) {
            select(form, spinner, 1);
        }
        click(form, R.id.tvSixStepContinue);
        assertEquals("Feedback", text(form, R.id.tvHeaderTitle));
        type(form, R.id.etFeedback, "Demo unit fixed");
        // The feedback text typed here is what the role-1 post and the last-visit page are
        // expected to show.
        click(form, R.id.tvSevenStepContinue);
        assertEquals("Competition Activity", text(form, R.id.tvHeaderTitle));
    }

    /**
     * The wait ends only once exactly one request to the endpoint is recorded, and that request's
     * form fields are returned.
     */
    private Map<String, String> submitted(Activity form, int submitId, String endpoint) throws Exception {
        click(form, submitId);
        waitFor(() -> backend.received(endpoint).size() == 1);
        return backend.received(endpoint).get(0);
    }

    @Test
    public void role1CounterVisitUploadsPhotosPostsFeedbackAndGoesToNextVisit() throws Exception {
        // User 101's row opens StoreDataCounterFeedbackActivity, which in turn opens
        // CounterFeedbackActivity.
        Activity card = tapPlan("101", "Camera World Counter");
        assertTrue(card instanceof StoreDataCounterFeedbackActivity);
        Activity form = checkInAndOpen(card, "Camera World", "Counter Sale");
        assertTrue(form instanceof CounterFeedbackActivity);
        assertEquals("Camera World", text(form, R.id.tvStoreName));
        salesAndIsd(form);

        // A camera photo for the merchandise slot opens a caption dialog. Its text is posted as
        // merchandise_caption_1 and also shown under the slot.
        camera(form, R.id.tvUploadMerchendiseReport1);
        Dialog caption = ShadowDialog.getLatestDialog();
        ((TextView) caption.findViewById(R.id.etBabyBumpRemark)).setText("New standee");
        caption.findViewById(R.id.tvUploadOk).performClick();
        // The slot's file name must exist among the backend's uploads and is reused in the
        // expected post below.
        String merchandise = uploaded(form, R.id.tvImagePathMerchendiseReport1);
        assertNotNull(backend.upload(merchandise));
        assertEquals("New standee", text(form, R.id.tvMerchandiseImageCaption1));
        merchandiseAndFeedback(form);

        gallery(form, R.id.tvUploadFeedImagePathRemark1);
        String remark = uploaded(form, R.id.tvCounterFeedImagePathRemark1);
        assertNotNull(backend.upload(remark));
        // an upload that fails (the server can't be reached) says so and leaves its slot empty, not the previous photo's name
        CommonApi.apiMainUrl = "http://127.0.0.1:1/";
        gallery(form, R.id.tvUploadFeedImagePathRemark2);
        assertEquals("Something went wrong. Please try again.", popup());
        assertEquals("", text(form, R.id.tvCounterFeedImagePathRemark2));
        CommonApi.apiMainUrl = backend.url();

        // Expected fields joined with slashes: user 101, feedback_id 1, the typed feedback, then
        // the three ISD answers from salesAndIsd. remark_image_2 is empty because its upload
        // failed.
        Map<String, String> posted = submitted(form, R.id.tvEightStepContinue, "counterFeedback");
        assertEquals("101/1/Demo unit fixed/Yes/Present/Yes", posted.get("user_id") + "/" + posted.get("feedback_id") + "/" + posted.get("feedback")
                + "/" + posted.get("nikon_isd_placed") + "/" + posted.get("nikon_isd_attendance") + "/" + posted.get("isd_uniform_check"));
        assertTrue(posted.get("product_stock").contains("{\"camera_name\":\"Entry DSLR\",\"camera_id\":\"1\",\"brand_id\":\"1\",\"stock_value\":\"7\"}"));
        assertEquals(merchandise + "/New standee/" + remark + "/", posted.get("merchandise_image_1") + "/" + posted.get("merchandise_caption_1")
                + "/" + posted.get("remark_image_1") + "/" + posted.get("remark_image_2"));
        // Next visit reopens MainActivity with TYPE "1", the same extra tapPlan used to open the
        // plan.
        assertEquals("1", checkOut(form, false).getStringExtra("TYPE"));
    }

    @Test
    public void counterFormBackGoesOneStepAndRequiredAnswersStopIt() throws Exception {
        Activity form = checkInAndOpen(tapPlan("101", "Camera World Counter"), "Camera World", "Counter Sale");
        salesAndIsd(form);
        // Back from Merchandise Report goes one step, to the ISD step with its view shown, not out
        // of the form.
        click(form, R.id.ivBack);
        assertEquals("ISD/Shop Promoter", text(form, R.id.tvHeaderTitle));
        assertEquals(View.VISIBLE, form.findViewById(R.id.llFiveStepView).getVisibility());
        // Continuing again without answering the Merchandise Report must stop at the Interactive
        // Display popup.
        click(form, R.id.tvFiveStepContinue);
        click(form, R.id.tvSixStepContinue);
        assertEquals("Select Interactive Display Status.", popup());
        merchandiseAndFeedback(form);
        // Back from Competition Activity returns to Feedback. Clearing the text there then blocks
        // that step, and nothing is posted.
        click(form, R.id.ivBack);
        type(form, R.id.etFeedback, "");
        click(form, R.id.tvSevenStepContinue);
        assertEquals("Please Enter Feedback", popup());
        assertEquals("Feedback", text(form, R.id.tvHeaderTitle));
        assertTrue(backend.received("counterFeedback").isEmpty());
    }

    @Test
    public void role2RsmVisitNeedsEveryFieldPostsShortFormAndPunchesOut() throws Exception {
        // User 102 gets the RSM card and the short form, which is submitted in one step.
        Activity card = tapPlan("102", "Camera World Counter");
        assertTrue(card instanceof StoreDataRSMCounterFeedback);
        Activity form = checkInAndOpen(card, "Camera World", "Counter Sale");
        assertTrue(form instanceof CounterRSMFeedbackActivity);
        type(form, R.id.etNikonShare, "40");
        type(form, R.id.etCanonShare, "35");
        type(form, R.id.etDiccussPointwithDealer, "Festive offers");
        type(form, R.id.etSupportForDealer, "Demo stock");
        type(form, R.id.etFeedback, "Good counter");
        // The third share field is still empty here, so the submit is refused with a popup and no
        // request is sent.
        click(form, R.id.tvSubmitAsmFeedbackData);
        assertEquals("Enter Sony Share.", popup());
        assertTrue(backend.received("counterFeedback").isEmpty());

        type(form, R.id.etSonyShare, "25");
        Map<String, String> posted = submitted(form, R.id.tvSubmitAsmFeedbackData, "counterFeedback");
        // Expected order: user 102, feedback_id 9, the three shares, discussion point, dealer
        // request, then feedback.
        assertEquals("102/9/40/35/25/Festive offers/Demo stock/Good counter", posted.get("user_id") + "/" + posted.get("feedback_id") + "/"
                + posted.get("nikon_share") + "/" + posted.get("canon_share") + "/" + posted.get("sony_share") + "/"
                + posted.get("discussion_point") + "/" + posted.get("dealer_request") + "/" + posted.get("feedback"));
        // Punch out returns PUNCH_OUT_FROM_FEEDBACK "1" in the MainActivity Intent, where Next
        // visit returns TYPE.
        assertEquals("1", checkOut(form, true).getStringExtra("PUNCH_OUT_FROM_FEEDBACK"));
    }

    @Test
    public void role4TrainingVisitLoadsModelsUploadsPhotoPostsAndGoesToNextVisit() throws Exception {
        // User 104's row opens the training card and form, whose button reads "Training" after
        // check-in.
        Activity card = tapPlan("104", "Photo Hub Counter");
        assertTrue(card instanceof StoreDataRTCounterFeedbackActivity);
        Activity form = checkInAndOpen(card, "Photo Hub", "Training");
        assertTrue(form instanceof CounterRTFeedbackActivity);
        // Trainee category position 1 is posted as trainee_category "ISD".
        select(form, R.id.spnTrainingCategory, 1);
        type(form, R.id.etTraineeName, "Kiran");
        Spinner models = form.findViewById(R.id.spnTrainingProductSubCategory);
        // CDSC shows the model spinner too, so it needs a model
        select(form, R.id.spnTraneeProductCategory, 3);
        // The model spinner's count changing is the sign that the model list for the chosen
        // category has arrived: two entries for position 3, three for position 1.
        waitFor(() -> models.getCount() == 2);
        type(form, R.id.etTrainingTopic, "Autofocus modes");
        click(form, R.id.tvFirstStepContinue);
        // With a model-bearing category and no model picked, the step is refused.
        assertEquals("Select Trainee Product Model.", popup());
        select(form, R.id.spnTraneeProductCategory, 1);
        waitFor(() -> models.getCount() == 3);
        assertEquals(View.VISIBLE, form.findViewById(R.id.llProductSubCategory).getVisibility());
        // Position 2 under category 1 is posted as the model_name and product_category in the
        // expected string below.
        select(form, R.id.spnTrainingProductSubCategory, 2);
        camera(form, R.id.tvUploadTrainingImage1);
        String photo = uploaded(form, R.id.tvImagePathTraining1);
        assertNotNull(backend.upload(photo));
        // a failed upload says so and leaves its slot empty, not the previous photo's name
        CommonApi.apiMainUrl = "http://127.0.0.1:1/";
        camera(form, R.id.tvUploadTrainingImage2);
        assertEquals("Something went wrong. Please try again.", popup());
        assertEquals("", text(form, R.id.tvImagePathTraining2));
        // Restored so that the step continues and the submit reaches the backend.
        CommonApi.apiMainUrl = backend.url();

        click(form, R.id.tvFirstStepContinue);
        assertEquals("ISD/Shop Promoter", text(form, R.id.tvHeaderTitle));
        // The ISD step is passed without selecting anything, so the ISD-placed field is posted as
        // "No".
        click(form, R.id.tvSecondStepContinue);
        click(form, R.id.tvThirdStepContinue);
        // Continuing with an empty feedback field is refused by the third step's own check.
        assertEquals("Enter Feedback.", popup());
        type(form, R.id.etFeedback, "Staff trained");
        click(form, R.id.tvThirdStepContinue);
        assertEquals("Competition Activity", text(form, R.id.tvHeaderTitle));
        // This form posts to counterFeedbackRt with feedback_id 11. training_image_2 is empty
        // after the failed upload.
        Map<String, String> posted = submitted(form, R.id.tvFourthStepContinue, "counterFeedbackRt");
        assertEquals("104/11/ISD/Kiran/FX/FX Body 45MP/Autofocus modes/Staff trained/No/" + photo + "/", posted.get("user_id") + "/"
                + posted.get("feedback_id") + "/" + posted.get("trainee_category") + "/" + posted.get("trainee_name") + "/"
                + posted.get("product_category") + "/" + posted.get("model_name") + "/" + posted.get("training_topic") + "/"
                + posted.get("feedback") + "/" + posted.get("nikon_isd_placed") + "/" + posted.get("training_image_1") + "/" + posted.get("training_image_2"));
        assertEquals("1", checkOut(form, false).getStringExtra("TYPE"));
    }

    @Test
    public void role6VisitUsesCounterFormAndLastVisitPageShowsWhatWasPosted() throws Exception {
        // User 106's row opens a different card class but the same CounterFeedbackActivity form,
        // posting feedback_id 12.
        Activity card = tapPlan("106", "Camera World Counter");
        assertTrue(card instanceof StoreDataRtTLCounterFeedbackActivity);
        Activity form = checkInAndOpen(card, "Camera World", "Counter Sale");
        assertTrue(form instanceof CounterFeedbackActivity);
        salesAndIsd(form);
        merchandiseAndFeedback(form);
        Map<String, String> posted = submitted(form, R.id.tvEightStepContinue, "counterFeedback");
        assertEquals("106/12", posted.get("user_id") + "/" + posted.get("feedback_id"));
        assertEquals("1", checkOut(form, true).getStringExtra("PUNCH_OUT_FROM_FEEDBACK"));

        // After check-out the original card is still live, and for this store it shows the
        // last-visit link.
        assertEquals(View.VISIBLE, card.findViewById(R.id.tvPreviousMonthData).getVisibility());
        click(card, R.id.tvPreviousMonthData);
        Activity page = next(card);
        assertTrue(page instanceof PreviousMonthFeedbackActivity);
        // The page loads previousFeedback for store_id 1 into a WebView. The test fetches the same
        // URL itself, because the shadow WebView does not render it.
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(backend.url() + "nikonapi/previousFeedback?store_id=1", url);
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), "UTF-8");
            // The page must include the visitor's name and the feedback text posted in role 1's
            // flow.
            assertTrue(html.contains("Meera Iyer") && html.contains("Demo unit fixed"));
        }
    }

    @Test
    public void checkedInPlanOpensOnCounterSaleAndStoreWithoutFeedbackHidesLastVisitLink() throws Exception {
        // This row's plan is already checked in, so the card opens with the switch on and the form
        // button shown, and no check-in request is sent.
        Activity card = tapPlan("106", "Lens Corner Counter");
        waitFor(() -> "Lens Corner".equals(text(card, R.id.tvStoreName)));
        assertEquals("8 Brigade Road, Bengaluru, Karnataka, 560001", text(card, R.id.tvAddress));
        assertEquals(View.VISIBLE, card.findViewById(R.id.tvCounterSale).getVisibility());
        assertTrue(((Switch) card.findViewById(R.id.switchCheckIn)).isChecked());
        // This store has no posted feedback, so the last-visit link stays hidden.
        assertEquals(View.GONE, card.findViewById(R.id.tvPreviousMonthData).getVisibility());
        click(card, R.id.tvCounterSale);
        assertTrue(next(card) instanceof CounterFeedbackActivity);
        assertTrue(backend.received("beatPlanCheckin").isEmpty());
    }

    @Test
    public void storeCardLooksUpTheStoreAddressOffTheMainThread() throws Exception {
        // threads is static and records every thread the geocoder shadow is called on, so it is
        // cleared before the card starts.
        OfflineGeocoderShadow.threads.clear();
        Activity card = tapPlan("106", "Camera World Counter");
        waitFor(() -> "Camera World".equals(text(card, R.id.tvStoreName)) && OfflineGeocoderShadow.threads.size() >= 2);
        // No recorded lookup may have run on the main looper's thread.
        assertFalse(OfflineGeocoderShadow.threads.contains(Looper.getMainLooper().getThread()));
    }

    @Test
    public void failedStoreDataIsNotKeptSoCounterSaleShowsTheError() throws Exception {
        signIn("106");
        // The card is built directly with extras instead of through the plan. STORE_ID 9 makes the
        // store lookup fail with "Unknown store.".
        Intent unknownStore = new Intent(RuntimeEnvironment.getApplication(), StoreDataRtTLCounterFeedbackActivity.class).putExtra("STORE_ID", "9")
                .putExtra("FEEDBACK_ID", "12").putExtra("TYPE", "Counter").putExtra("ADDRESS", "").putExtra("CHECK_IN_TIME", "2024-01-05 10:00:00");
        Activity card = Robolectric.buildActivity(StoreDataRtTLCounterFeedbackActivity.class, unknownStore).setup().get();
        assertEquals("Unknown store.", popup());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        // After the popup is dismissed, the form button must show the generic error and start
        // nothing, since no store data was kept.
        click(card, R.id.tvCounterSale);
        assertEquals("Something went wrong. Please try again.", popup());
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void reusedSalesRowShowsItsOwnCountsAndTypesIntoItsOwnModel() throws Exception {
        // The same check runs on the current-month adapter and then on the previous-month adapter.
        for (boolean current : new boolean[]{true, false}) {
            List<SaleDataShowModel> sales = Arrays.asList(new SaleDataShowModel("Camera A", "1", "5", "4", "3"),
                    new SaleDataShowModel("Camera B", "2", "0", "0", "0"));
            RecyclerView list = shown(current ? new NikonSellCurrentDataAdapter(RuntimeEnvironment.getApplication(), sales)
                    : new NikonSellPreviousMonthDataAdapter(RuntimeEnvironment.getApplication(), sales));
            // The view first bound to row 0 (count 5) is bound again to row 1. It must show row
            // 1's empty count, not 5, and typing 2 must reach only row 1's model.
            TextView count = rebind(list, 0, 1).findViewById(R.id.etNikonValue);
            assertEquals("", count.getText().toString());
            count.setText("2");
            // Row 0 keeps 5 and row 1 now holds 2.
            assertEquals("5/2", sales.get(0).getmNikonValue() + "/" + sales.get(1).getmNikonValue());
        }
    }

    @Test
    public void financePartnerChecksStayWithTheirOwnBrandAndBank() throws Exception {
        for (boolean rt : new boolean[]{false, true}) {
            List<CounterFeedbackFinanceBrandModel> brands = Arrays.asList(new CounterFeedbackFinanceBrandModel(), new CounterFeedbackFinanceBrandModel());
            // Only brand 0 has a partner set, and rebinding its view to brand 1 must leave brand
            // 0's value unchanged, for both adapters.
            brands.get(0).setmHdfc("HDFC");
            rebind(shown(rt ? new RTTLCounterFeedbackFinancialBankAdapter(RuntimeEnvironment.getApplication(), brands)
                    : new CounterFeedbackFinancialbankAdapter(RuntimeEnvironment.getApplication(), brands)), 0, 1);
            assertEquals("HDFC", brands.get(0).getmHdfc());
        }

        // A brand chosen with a partner, then dropped and chosen again, shows the partner unchecked, as its model holds it.
        List<CounterFeedbackFinanceBrandModel> brand = Collections.singletonList(new CounterFeedbackFinanceBrandModel());
        RecyclerView list = shown(new RTTLCounterFeedbackFinancialBankAdapter(RuntimeEnvironment.getApplication(), brand));
        // Select the brand, check the partner, drop the brand, then select it again. The main
        // looper is idled after each tap so that the adapter's updates apply before the next
        // lookup.
        for (int view : new int[]{R.id.imgSelect, R.id.checkHdfc, R.id.imgSelect, R.id.imgSelect}) {
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(view).performClick();
            shadowOf(getMainLooper()).idle();
        }
        assertFalse(((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkHdfc)).isChecked());
        // Dropping the brand clears the partner in the model, and the reselected row's box
        // reflects that.
        assertEquals("", brand.get(0).getmHdfc());

        // A bank's check is kept in its model, and a check box reused for another bank leaves it be.
        BankModel first = new BankModel();
        HashMap<String, List<BankModel>> banks = new HashMap<>();
        banks.put("Brand@@@1", Arrays.asList(first, new BankModel()));
        ExpandableListAdapter adapter = new ExpandableListAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList("Brand@@@1"), banks);
        // The first bank's box is clicked, then the same view is reused for the second bank. The
        // first bank must keep selection 1, and the click shows exactly one toast.
        View box = adapter.getChildView(0, 0, false, null, null);
        box.performClick();
        adapter.getChildView(0, 1, false, box, null);
        assertEquals(1, first.getmIsSelection());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
