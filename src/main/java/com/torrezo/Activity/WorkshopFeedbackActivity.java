package com.torrezo.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.model.LatLng;
import com.torrezo.Database.MyPreference;
import com.torrezo.R;
import com.torrezo.Utills.CommonApi;
import com.torrezo.Utills.ConnectionDetector;
import com.torrezo.Utills.ImagePicker;
import com.torrezo.Utills.VollyRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows alerts through showCustomDialog from BaseDialogActivity, whose last argument is a tag
 * string; onButtonYesClick here acts only on PUNCH_OUT_CONFIRAMATION, the tag given to the
 * punch-out question. Implementing View.OnClickListener lets one onClick switch serve the back
 * arrow, the profile picture, the fourteen spinner arrow icons, the three upload links and the
 * submit button, all registered in onCreate.
 */
public class WorkshopFeedbackActivity extends BaseDialogActivity implements View.OnClickListener {

    /**
     * Arrow icons beside the spinners; onClick makes each one open the dropdown of the spinner
     * next to it. ivBack is the toolbar back arrow, which hides the keyboard before going back.
     */
    private ImageView ivBack, imgTimeSetupAgency, imgWorkshopTiming, imgMentorTiming, imgMarketingCollaterls, imgSourceVideo,
            imgParticipantHappyContent, imgProjectorQuality, imgModelOnTime, imgFoodQuality, imgWorkshopLocation,
            imgWorkshopCleanType, imgWorkshopHallSize, imgCertificateDistribute, imgPracticeDemonstration;
    /**
     * Round profile picture in the toolbar. onCreate fills it from the USER_PIC_THUMB preference
     * URL, and tapping it opens the profile screen when a connection is present.
     */
    private CircleImageView ivUserProfile;
    /**
     * Check-in switch. While it is off and enabled the form is hidden; it is set on and disabled
     * once the server accepts a check-in or when an earlier check-in time arrives in the intent.
     */
    private Switch switchCheckInWorkshop;

    /**
     * The three image path labels show the file path chosen for each photo slot, and the matching
     * upload labels act as buttons that open the photo source sheet; tvSubmitWorkshopData starts
     * validation and upload.
     */
    private TextView tvHeaderTitle, tvCheckInTime, tvWorkshopName, tvImagePathWorkshop, tvUploadWorkshopImage, tvShortComeImagePath1,
            tvUploadShortComeImage1, tvShortComeImagePath2, tvUploadShortComeImage2, tvSubmitWorkshopData;
    /**
     * Free-text answers, read directly from the views by submitWorkshopData for validation and by
     * postWorkshopFeedbackDataImage for the upload; etWorkshopReasonForDelay sits inside
     * llReasonForDelay and is cleared whenever the first real timing option is picked.
     */
    private EditText etNoOfVideoWorkshop, etMantorName, etFeedbackGeneral, etNoOfParticipant, etFeedbackMentor, etWorkshopDemoPiece,
            etRemark, etWorkshopReasonForDelay, etFeedbackAboutMentor;
    /**
     * Fourteen option spinners; setSpinnerdata gives each one an adapter over its list, and
     * setSpinnerItemClick copies the picked text into the matching m* string field.
     */
    private Spinner spnTimeSetupAgency, spnWorkshopTiming, spnMentorTiming, spnMarketingCollaterls, spnSourceVideo,
            spnParticipantHappyContent, spnProjectorQuality, spnModelOnTime, spnFoodQuality, spnWorkshopLocation,
            spnWorkshopCleanType, spnWorkshopHallSize, spnCertificateDistribute, spnPracticeDemonstration;

    /**
     * llReasonForDelay holds the delay reason input and is shown or hidden by the workshop timing
     * selection; llMainView holds the whole form and stays hidden until a check-in time exists.
     */
    private LinearLayout llReasonForDelay, llMainView;

    /**
     * Current answer of each spinner, stored as the option text. An empty string means the prompt
     * row is selected or the spinner never got options, and submitWorkshopData treats empty as not
     * answered. The upload sends these strings unchanged as form parts.
     */
    private String mTimeSetUpAgency = "", mWorkshopTime = "", mMentorTiming = "", mMarketingCollaterals = "", mSourceVideo = "",
            mHappyParticipant = "", mFeedback = "", mProjectorQuality = "", mModel = "", mFoodQuality = "",
            mWorkshopLocationAccess = "", mWorkshopLocationClean = "", mWorkshopHallSize = "", mWorkshopCertificateDistribution = "",
            mWorkshopPracticalDemonstration = "";

    /**
     * Backing lists for the spinner adapters, created empty in Initialization. After
     * setSpinnerdata each one holds a prompt text at index 0 followed by the server options in
     * reply order, so a spinner position is also the list index used by the item listeners.
     */
    private ArrayList<String> mArrayListTimeSetup = null, mArrayListWorkshopTiming = null, mArrayListMentorTiming = null,
            mArrayListMarketingCollaterals = null, mArrayListSourceVideo = null, mArrayListParticipantHappy = null,
            mArrayListFeedback = null, mArrayListProjectorQuality = null, mArrayListModel = null, mArrayListFoodQuality = null,
            mArrayListVenueWorkshop = null, mArrayListCertificateDistribute = null, mArrayListPracticalDemonstration = null,
            mArrayListWorkshopLocationAccessType = null, mArrayListWorkshopLocationCleanType = null,
            mArrayListWorkshopLocationHallSizeType = null;
    /**
     * Adapters tying each list to its spinner; they wrap the same ArrayList objects the listeners
     * read, so the text shown and the text stored on selection come from one list.
     */
    private ArrayAdapter<String> mArrayAdapterTimeSetup, mArrayAdapterWorkshopTiming, mArrayAdapterMentorTiming,
            mArrayAdapterMarketingCollaterals, mArrayAdapterSourceVideo, mArrayAdapterParticipantHappy, mArrayAdapterFeedback,
            mArrayAdapterProjectorQuality, mArrayAdapterModel, mArrayAdapterFoodQuality, mArrayAdapterVenueWorkshop,
            mArrayAdapterCertificateDistribution, mArrayAdapterPracticalDemonstration, mAdapterWorkshopLocationAccess,
            mAdapterWorkshopClean, mAdapterWorkshopHallSize;

    /**
     * Request codes passed to startActivityForResult from ShowBottomSheet; onActivityResult uses
     * them to tell a camera result, which arrives as a bitmap, from a gallery result, which
     * arrives as a content URI.
     */
    private static final int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * Reply of the latest feedback upload. postWorkshopFeedbackDataImage writes it on the
     * AsyncTask worker thread and onPostExecute reads it on the main thread; null means no
     * parseable reply came back.
     */
    private JSONObject jsonObject = null;
    /**
     * Which photo slot the next picked image fills: 0 the workshop image, 1 the first shortcoming
     * image, 2 the second. onClick sets it when an upload link is tapped, and onActivityResult
     * reads it when the picker returns.
     */
    private int mPhotoTypeClick = 0;

    /**
     * Root layout used as the anchor view for the no-internet Snackbar.
     */
    private CoordinatorLayout cordianteWorkshop;
    /**
     * Checks connectivity before each network action; the answer is kept in isInternetPresent.
     */
    private ConnectionDetector cd;
    /**
     * One progress dialog shared by every request on this screen. Each request shows it before
     * starting and each success and error callback dismisses it; UploadWorkShopData does the same
     * in onPreExecute and onPostExecute.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Success dialog built by PunchOutSuccessDialog after a check-out; onButtonYesClick dismisses
     * it when the punch-out is confirmed.
     */
    Dialog dialogPunchoutSuccess;
    /**
     * Full-screen check-out dialog opened after a successful upload. It stays up under the success
     * dialog until the user leaves this screen.
     */
    private Dialog mFullScreenDialog;
    private MyPreference mPreference;
    /**
     * mWorkshopName is the label from the intent. The three paths are absolute file paths set in
     * onActivityResult, one per photo slot; an empty path means that slot has no photo and is sent
     * as an empty text part.
     */
    private String mWorkshopName = "", mWorkshopImagePath = "", mShortComingImagesPath1 = "", mShortComingImagesPath2 = "";

    /**
     * Values from the launching intent and preferences that go into the check-in, upload and
     * check-out requests. mCheckinTime holds yyyy-MM-dd HH:mm:ss or is empty before check-in; the
     * coordinates start as 0.0, but onCreate replaces them with the stored preference strings.
     */
    String strFeedbackType = "", mFeedbackId = "", mCheckinTime = "",
            mCurrentLat = "0.0", mCurrentLong = "0.0";

    /**
     * Indexed by Calendar.MONTH, which counts from 0, so index 0 is the first month name.
     */
    private String[] monthNames = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October",
            "November", "December"};

    /**
     * Storage permissions and their request code; onRequestPermissionsResult reads the grant
     * results by position in this order.
     */
    String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    int permsRequestCode = 200;
    /**
     * Last connectivity result; it is refreshed right before each network call instead of being
     * reused from onCreate.
     */
    private Boolean isInternetPresent = false;

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        // Only code 200, the value of permsRequestCode, is handled. grantResults index 0 is the
        // write permission and index 1 the read permission, matching the order of perms.
        switch (permsRequestCode) {
            case 200:

                boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                break;
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workshop_feedback);

        // Must run first: every view, the option lists, MyPreference, the progress dialog and the
        // ConnectionDetector used below are created there.
        Initialization();
        tvHeaderTitle.setText("Workshop");
        isInternetPresent = cd.isInternetAvailable();
        if (isInternetPresent) {
            // Fetches the spinner options once. setSpinnerdata appends to the lists, so a second
            // fetch on the same lists would add a second prompt row and repeat every option.
            getWorkshopSpinnerData();
        } else {
            // When offline the spinners get no adapters, their fields stay empty, and
            // submitWorkshopData stops at the first spinner check until the screen is opened again
            // with a connection.
            noInternetSnackbar();
        }

        // Listeners can be attached before any adapter exists; they only receive selections after
        // setSpinnerdata sets adapters.
        setSpinnerItemClick();


        // If the intent carries no extras, getExtras() returns null and the whole block is
        // skipped, which leaves the workshop name, ids and coordinates at their defaults. A single
        // missing key gives null from getString rather than an exception.
        try {
            mWorkshopName = getIntent().getExtras().getString("WORKSHOP_NAME");
            mFeedbackId = getIntent().getExtras().getString("FEEDBACK_ID");
            String mAddress = getIntent().getExtras().getString("ADDRESS");
            strFeedbackType = getIntent().getExtras().getString("TYPE");
            mCheckinTime = getIntent().getExtras().getString("CHECK_IN_TIME");

            // Geocoder lookups are blocking network calls, so the address is resolved on a plain
            // background thread instead of the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getLocationFromAddress(WorkshopFeedbackActivity.this, mAddress);
                }
            }).start();

            // Replaces the 0.0 defaults with the stored coordinates; an empty preference makes
            // them empty strings, and postCheckInWorkshop sends 0.0 in that case.
            mCurrentLat = mPreference.getStringFromPreference("CURRENT_LATITUDE", "");
            mCurrentLong = mPreference.getStringFromPreference("CURRENT_LONGITUDE", "");

            tvWorkshopName.setText(mWorkshopName);
            System.out.println("gggggggggg " + mAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The progress dialog may already be showing from getWorkshopSpinnerData; setMessage still
        // changes its text, and setCancelable(false) stops the back key from closing it while
        // requests run.
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(false);

        // Loads the profile thumbnail with Volley. Maximum width and height of 0 keep the image at
        // its decoded size, CENTER_CROP sets the scale type, and a failed load falls back to the
        // default user icon.
        ImageRequest avatarImageRequest = new ImageRequest(mPreference.getStringFromPreference("USER_PIC_THUMB", ""),
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        ivUserProfile.setImageBitmap(response);
                    }
                }, 0, 0, ImageView.ScaleType.CENTER_CROP, null,
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        ivUserProfile.setImageResource(R.drawable.ic_user);
                    }
                });
        // Queued on the shared Volley queue from VollyRequest, the same queue the form requests
        // use.
        VollyRequest.getInstance(this).addToRequestque(avatarImageRequest);


        // Every click target below is routed to onClick, which tells them apart by view id.
        ivBack.setOnClickListener(this);
        ivUserProfile.setOnClickListener(this);
        imgTimeSetupAgency.setOnClickListener(this);
        imgWorkshopTiming.setOnClickListener(this);
        imgMentorTiming.setOnClickListener(this);
        imgMarketingCollaterls.setOnClickListener(this);
        imgSourceVideo.setOnClickListener(this);
        imgParticipantHappyContent.setOnClickListener(this);
        imgProjectorQuality.setOnClickListener(this);
        imgModelOnTime.setOnClickListener(this);
        imgFoodQuality.setOnClickListener(this);
        imgWorkshopLocation.setOnClickListener(this);
        imgWorkshopCleanType.setOnClickListener(this);
        imgWorkshopHallSize.setOnClickListener(this);
        imgCertificateDistribute.setOnClickListener(this);
        imgPracticeDemonstration.setOnClickListener(this);
        tvSubmitWorkshopData.setOnClickListener(this);
        tvUploadWorkshopImage.setOnClickListener(this);
        tvUploadShortComeImage1.setOnClickListener(this);
        tvUploadShortComeImage2.setOnClickListener(this);


        // An empty CHECK_IN_TIME means the visit is not checked in yet: the form and submit button
        // stay hidden and the switch is the only control. Otherwise the earlier check-in time is
        // shown and the switch is locked on.
        if (mCheckinTime.toString().equalsIgnoreCase("")) {
            switchCheckInWorkshop.setChecked(false);
            switchCheckInWorkshop.setEnabled(true);
            switchCheckInWorkshop.setFocusable(true);

            llMainView.setVisibility(View.GONE);
            tvSubmitWorkshopData.setVisibility(View.GONE);

            // Attached only on this path, so the locked switch of an already checked-in visit
            // never starts a second check-in.
            switchCheckInWorkshop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        // The label shows the 12-hour clock from getCurrentTime, while the full
                        // timestamp below is what the server receives.
                        tvCheckInTime.setText(getCurrentTime());

                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // Builds the timestamp sent as checkin_time; it has the same pattern that
                        // the other branch parses when the screen reopens.
                        String formattedDate = sdf.format(c.getTime());
                        // postCheckInWorkshop sends this timestamp as checkin_time. The same
                        // pattern is parsed back when the screen reopens with CHECK_IN_TIME set.
                        mCheckinTime = formattedDate;

                        // Connectivity is checked at the moment of the toggle. When offline the
                        // switch stays on, the form stays hidden and mCheckinTime keeps the new
                        // time until the user turns the switch off.
                        isInternetPresent = cd.isInternetAvailable();
                        if (isInternetPresent) {
                            // The form is revealed only in the success handler of this request,
                            // not here.
                            postCheckInWorkshop();
                        } else {
                            noInternetSnackbar();
                        }

                    } else {
                        // Turning the switch off clears the stored time and hides the form again,
                        // so a later toggle creates a fresh timestamp.
                        mCheckinTime = "";
                        llMainView.setVisibility(View.GONE);
                        tvSubmitWorkshopData.setVisibility(View.GONE);
                    }
                }
            });
        } else {


            // Parses the stored check-in time with the pattern the switch listener writes.
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = null;
            try {
                d = f.parse(mCheckinTime);
                // Converts to a 12-hour label, so a stored time part of 14:05:00 shows as 02:05 PM
                // in an English locale.
                SimpleDateFormat formatter = new SimpleDateFormat("hh:mm aaa");
                String myTime = formatter.format(d.getTime());
                tvCheckInTime.setText(myTime);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // An existing check-in opens the form straight away, without another request.
            llMainView.setVisibility(View.VISIBLE);
            tvSubmitWorkshopData.setVisibility(View.VISIBLE);

            // No listener is attached in this branch, so setChecked(true) does not start a
            // check-in; disabling the switch keeps it on.
            switchCheckInWorkshop.setChecked(true);
            switchCheckInWorkshop.setEnabled(false);
            switchCheckInWorkshop.setFocusable(false);

        }

    }

    /**
     * Looks up every view and creates MyPreference, the progress dialog, the ConnectionDetector
     * and the sixteen empty option lists. The rest of onCreate depends on these fields.
     */
    private void Initialization() {
        /*Tool bar*/
        ivBack = findViewById(R.id.ivBack);
        ivUserProfile = findViewById(R.id.ivUserProfile);
        switchCheckInWorkshop = findViewById(R.id.switchCheckInWorkshop);
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        /*Others */
        tvCheckInTime = findViewById(R.id.tvCheckInTime);
        tvWorkshopName = findViewById(R.id.tvWorkshopName);
        etNoOfVideoWorkshop = findViewById(R.id.etNoOfVideoWorkshop);
        etMantorName = findViewById(R.id.etMantorName);
        etFeedbackGeneral = findViewById(R.id.etFeedbackGeneral);
        etNoOfParticipant = findViewById(R.id.etNoOfParticipant);
        etFeedbackMentor = findViewById(R.id.etFeedbackMentor);
        tvImagePathWorkshop = findViewById(R.id.tvImagePathWorkshop);
        tvUploadWorkshopImage = findViewById(R.id.tvUploadWorkshopImage);
        tvShortComeImagePath1 = findViewById(R.id.tvShortComeImagePath1);
        tvUploadShortComeImage1 = findViewById(R.id.tvUploadShortComeImage1);
        tvShortComeImagePath2 = findViewById(R.id.tvShortComeImagePath2);
        tvUploadShortComeImage2 = findViewById(R.id.tvUploadShortComeImage2);
        tvSubmitWorkshopData = findViewById(R.id.tvSubmitWorkshopData);
        etWorkshopDemoPiece = findViewById(R.id.etWorkshopDemoPiece);
        etRemark = findViewById(R.id.etRemark);
        etWorkshopReasonForDelay = findViewById(R.id.etWorkshopReasonForDelay);
        /*Spinners*/
        spnTimeSetupAgency = findViewById(R.id.spnTimeSetupAgency);
        spnWorkshopTiming = findViewById(R.id.spnWorkshopTiming);
        spnMentorTiming = findViewById(R.id.spnMentorTiming);
        spnMarketingCollaterls = findViewById(R.id.spnMarketingCollaterls);
        spnSourceVideo = findViewById(R.id.spnSourceVideo);
        spnParticipantHappyContent = findViewById(R.id.spnParticipantHappyContent);
        spnProjectorQuality = findViewById(R.id.spnProjectorQuality);
        spnModelOnTime = findViewById(R.id.spnModelOnTime);
        spnFoodQuality = findViewById(R.id.spnFoodQuality);
        spnCertificateDistribute = findViewById(R.id.spnCertificateDistribute);
        spnPracticeDemonstration = findViewById(R.id.spnPracticeDemonstration);

        /*Linear Layout*/
        llReasonForDelay = findViewById(R.id.llReasonForDelay);
        /*Image View*/
        imgTimeSetupAgency = findViewById(R.id.imgTimeSetupAgency);
        imgWorkshopTiming = findViewById(R.id.imgWorkshopTiming);
        imgMentorTiming = findViewById(R.id.imgMentorTiming);
        imgMarketingCollaterls = findViewById(R.id.imgMarketingCollaterls);
        imgSourceVideo = findViewById(R.id.imgSourceVideo);
        imgParticipantHappyContent = findViewById(R.id.imgParticipantHappyContent);
        imgProjectorQuality = findViewById(R.id.imgProjectorQuality);
        imgModelOnTime = findViewById(R.id.imgModelOnTime);
        imgFoodQuality = findViewById(R.id.imgFoodQuality);

        /*Spinner*/
        spnWorkshopLocation = findViewById(R.id.spnWorkshopLocation);
        imgWorkshopLocation = findViewById(R.id.imgWorkshopLocation);
        spnWorkshopCleanType = findViewById(R.id.spnWorkshopCleanType);
        imgWorkshopCleanType = findViewById(R.id.imgWorkshopCleanType);
        spnWorkshopHallSize = findViewById(R.id.spnWorkshopHallSize);
        imgWorkshopHallSize = findViewById(R.id.imgWorkshopHallSize);
        imgCertificateDistribute = findViewById(R.id.imgCertificateDistribute);
        imgPracticeDemonstration = findViewById(R.id.imgPracticeDemonstration);

        etFeedbackAboutMentor = findViewById(R.id.etFeedbackAboutMentor);

        llMainView = findViewById(R.id.llMainView);

        // MyPreference gives access to stored values such as USER_ID, USER_PIC_THUMB and the
        // current coordinates read later in onCreate and in the requests.
        mPreference = new MyPreference(this);
        mProgressDialog = new ProgressDialog(this);

        /*For Spinner ArrayList*/
        {
            // The lists must exist before the spinner reply arrives, since setSpinnerdata appends
            // to them and the item listeners read from them.
            mArrayListTimeSetup = new ArrayList<>();
            mArrayListMentorTiming = new ArrayList<>();
            mArrayListWorkshopTiming = new ArrayList<>();
            mArrayListMarketingCollaterals = new ArrayList<>();
            mArrayListSourceVideo = new ArrayList<>();
            mArrayListParticipantHappy = new ArrayList<>();
            mArrayListFeedback = new ArrayList<>();
            mArrayListProjectorQuality = new ArrayList<>();
            mArrayListModel = new ArrayList<>();
            mArrayListFoodQuality = new ArrayList<>();
            mArrayListVenueWorkshop = new ArrayList<>();
            mArrayListCertificateDistribute = new ArrayList<>();
            mArrayListPracticalDemonstration = new ArrayList<>();
            mArrayListWorkshopLocationAccessType = new ArrayList<>();
            mArrayListWorkshopLocationCleanType = new ArrayList<>();
            mArrayListWorkshopLocationHallSizeType = new ArrayList<>();
        }

        // Used only as the Snackbar anchor in noInternetSnackbar.
        cordianteWorkshop = (CoordinatorLayout) findViewById(R.id.cordianteWorkshop);
        cd = new ConnectionDetector(this);

    }

    @Override
    public void onClick(View v) {
        // The arrow icons call performClick on their spinner so the dropdown opens as if the
        // spinner itself had been tapped.
        switch (v.getId()) {
            case R.id.imgCertificateDistribute:
                spnCertificateDistribute.performClick();
                break;
            case R.id.imgFoodQuality:
                spnFoodQuality.performClick();
                break;
            case R.id.imgMarketingCollaterls:
                spnMarketingCollaterls.performClick();
                break;
            case R.id.imgMentorTiming:
                spnMentorTiming.performClick();
                break;
            case R.id.imgModelOnTime:
                spnModelOnTime.performClick();
                break;
            case R.id.imgParticipantHappyContent:
                spnParticipantHappyContent.performClick();
                break;
            case R.id.imgPracticeDemonstration:
                spnPracticeDemonstration.performClick();
                break;
            case R.id.imgProjectorQuality:
                spnProjectorQuality.performClick();
                break;
            case R.id.imgSourceVideo:
                spnSourceVideo.performClick();
                break;
            case R.id.imgTimeSetupAgency:
                spnTimeSetupAgency.performClick();
                break;
            case R.id.imgWorkshopCleanType:
                spnWorkshopCleanType.performClick();
                break;
            case R.id.imgWorkshopHallSize:
                spnWorkshopHallSize.performClick();
                break;
            case R.id.imgWorkshopLocation:
                spnWorkshopLocation.performClick();
                break;
            case R.id.imgWorkshopTiming:
                spnWorkshopTiming.performClick();
                break;

            case R.id.ivBack:
                // Hides the soft keyboard of the focused field before leaving, so it does not stay
                // open over the previous screen.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                onBackPressed();
                break;
            case R.id.ivUserProfile:
                // The profile screen is opened only when a connection is present; otherwise the
                // no-internet Snackbar appears.
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    Intent mProIntent = new Intent(WorkshopFeedbackActivity.this, UserProfileActivity.class);
                    startActivity(mProIntent);
                    overridePendingTransition(0, 0);
                } else {
                    noInternetSnackbar();
                }
                break;
            case R.id.tvSubmitWorkshopData:
                submitWorkshopData();
                break;

            case R.id.tvUploadShortComeImage1:
                // The bottom sheet only opens here; the photo choice comes back later through
                // onActivityResult, so setting mPhotoTypeClick right after ShowBottomSheet still
                // takes effect before the result is read.
                ShowBottomSheet();
                mPhotoTypeClick = 1;
                break;
            case R.id.tvUploadShortComeImage2:
                ShowBottomSheet();
                mPhotoTypeClick = 2;
                break;
            case R.id.tvUploadWorkshopImage:
                ShowBottomSheet();
                // Slot 0 is the workshop image, read later as mWorkshopImagePath.
                mPhotoTypeClick = 0;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches end with an absolute file path stored in the field and label chosen by
        // mPhotoTypeClick; compressImage reads that path again at upload time. A cancelled pick
        // leaves the slot unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                // ImagePicker turns the camera result into a bitmap, which is then written to a
                // file so that the upload can use a path like the gallery branch does.
                Bitmap bmp = ImagePicker.getImageFromResult(this, resultCode, data);

                // The file is written only while external storage is mounted; otherwise nothing is
                // recorded and the slot keeps any earlier path.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        File sdCardDirectory = Environment.getExternalStorageDirectory();
                        // The file name is temp followed by the date and time to the second and
                        // .jpg, all inside a fixed folder under the external storage root created
                        // by mkdirs.
                        SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                        String timestamp = timestampFormat.format(new Date());
                        File imageFolder = new File(sdCardDirectory.getAbsolutePath() + "/Nikon");
                        imageFolder.mkdirs();
                        File imageFile = new File(imageFolder, "temp" + timestamp + ".jpg");
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        // Compresses to JPEG at quality 80 in memory, then writes the bytes to the
                        // file in one call.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
                        FileOutputStream fo = new FileOutputStream(imageFile);
                        fo.write(bytes.toByteArray());
                        fo.flush();
                        fo.close();

                        // This is the same path as imageFile, built again as a string for the
                        // path fields.
                        String mAttachments = Environment.getExternalStorageDirectory() + "/" + "Nikon" + "/" + "temp" + timestamp + ".jpg";

                        BitmapFactory.decodeFile(mAttachments);
                        // Slot 0 fills the workshop image, slot 1 the first shortcoming image and
                        // slot 2 the second; the label shows the same path that is stored.
                        if (mPhotoTypeClick == 0) {
                            tvImagePathWorkshop.setText(mAttachments);
                            mWorkshopImagePath = mAttachments;
                        } else if (mPhotoTypeClick == 1) {
                            tvShortComeImagePath1.setText(mAttachments);
                            mShortComingImagesPath1 = mAttachments;
                        } else if (mPhotoTypeClick == 2) {
                            tvShortComeImagePath2.setText(mAttachments);
                            mShortComingImagesPath2 = mAttachments;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } else if (requestCode == SELECT_FILE) {
            if (resultCode == RESULT_OK) {
                try {
                    Log.v("second", "second");
                    // A gallery pick returns a content URI; the DATA column of its media row gives
                    // the file path on disk.
                    Uri selectedImageUri = data.getData();
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = managedQuery(selectedImageUri, projection, null, null,
                            null);
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst(); // if not added it will crash
                    BitmapFactory.decodeFile(cursor.getString(column_index), null);
                    // The string from the DATA column is stored as the slot path, the same as the
                    // camera branch stores its file path.
                    String mAttachments = (cursor.getString(column_index));
                    System.out.println("ggggg  image3  " + mAttachments);
                    if (mPhotoTypeClick == 0) {
                        tvImagePathWorkshop.setText(mAttachments);
                        mWorkshopImagePath = mAttachments;
                    } else if (mPhotoTypeClick == 1) {
                        tvShortComeImagePath1.setText(mAttachments);
                        mShortComingImagesPath1 = mAttachments;
                    } else if (mPhotoTypeClick == 2) {
                        tvShortComeImagePath2.setText(mAttachments);
                        mShortComingImagesPath2 = mAttachments;
                    }

                } catch (Exception e) {
                    // Any failure in the gallery branch is only logged, and the slot keeps its
                    // earlier path.
                    Log.v("error", e.getMessage());
                }
            }

        }
    }

    /**
     * Validates in a fixed order and shows only the first missing item in an alert; nothing is
     * sent until every check passes. The two long branches repeat the same checks, except that a
     * workshop timing containing Delay also requires a reason, checked right after the timing.
     * Example: a timing text Delay by 30 min with an empty reason stops at Enter Reason for
     * Workshop Delay, even when every later field is filled.
     */
    private void submitWorkshopData() {
        // The workshop name label comes from the intent, so this check fails only when
        // WORKSHOP_NAME was empty or missing.
        if (tvWorkshopName.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Enter Workshop Name", "Ok", "", "WORKSHOP_ERROR");
        } else if (etWorkshopDemoPiece.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Enter Details of Demo Piece", "Ok", "", "WORKSHOP_ERROR");
        } else if (mTimeSetUpAgency.toString().equalsIgnoreCase("")) {
            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Select on Time Set up by Agency", "Ok", "", "WORKSHOP_ERROR");
        } else if (mWorkshopTime.toString().equalsIgnoreCase("")) {
            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Select Workshop Time", "Ok", "", "WORKSHOP_ERROR");
        } else if (mWorkshopTime.toString().contains("Delay")) {
            // contains is case-sensitive, so only a timing text holding Delay with a capital D
            // reaches this branch and makes the reason mandatory.
            if (etWorkshopReasonForDelay.getText().toString().equalsIgnoreCase("")) {
                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        "Enter Reason for Workshop Delay", "Ok", "", "WORKSHOP_ERROR");
            } else if (mMentorTiming.toString().equalsIgnoreCase("")) {
                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        "Select Mentor Timing", "Ok", "", "WORKSHOP_ERROR");
            } else if (mMarketingCollaterals.toString().equalsIgnoreCase("")) {
                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        "Select Marketing Collaterals", "Ok", "", "WORKSHOP_ERROR");
            } else if (etNoOfVideoWorkshop.getText().toString().equalsIgnoreCase("")) {
                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        "Enter No. of Video Played during workshop", "Ok", "", "WORKSHOP_ERROR");
            } else if (mSourceVideo.toString().equalsIgnoreCase("")) {
                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        "Select Source of video type", "Ok", "", "WORKSHOP_ERROR");
            } else if (etMantorName.getText().toString().equalsIgnoreCase("")) {
                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        "Enter Mentor Name", "Ok", "", "WORKSHOP_ERROR");
            } else if (etNoOfParticipant.getText().toString().equalsIgnoreCase("")) {
                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        "Enter No. of participant ", "Ok", "", "WORKSHOP_ERROR");
            } else if (mHappyParticipant.toString().equalsIgnoreCase("")) {
                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        "Select Participant happy with content", "Ok", "", "WORKSHOP_ERROR");
            } else if (mWorkshopCertificateDistribution.toString().equalsIgnoreCase("")) {
                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        "Select Certificate Distribute Type", "Ok", "", "WORKSHOP_ERROR");
            } else if (mWorkshopPracticalDemonstration.toString().equalsIgnoreCase("")) {
                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        "Select Practical Demonstration Type", "Ok", "", "WORKSHOP_ERROR");
            } else if (mProjectorQuality.toString().equalsIgnoreCase("")) {
                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        "Select projector Quality", "Ok", "", "WORKSHOP_ERROR");
            } else if (mModel.toString().equalsIgnoreCase("")) {
                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        "Select model Type", "Ok", "", "WORKSHOP_ERROR");
            } else if (mFoodQuality.toString().equalsIgnoreCase("")) {
                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        "Select Food Quality type", "Ok", "", "WORKSHOP_ERROR");
            } else if (mWorkshopLocationAccess.toString().equalsIgnoreCase("")) {
                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        "Select Workshop Location Accessibility.", "Ok", "", "ERROR");
            } else if (mWorkshopLocationClean.toString().equalsIgnoreCase("")) {
                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        "Select Workshop Location Cleanliness.", "Ok", "", "ERROR");
            } else if (mWorkshopHallSize.toString().equalsIgnoreCase("")) {
                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        "Select Workshop Hall Size Type.", "Ok", "", "ERROR");
            } else if (mCheckinTime.toString().equalsIgnoreCase("")) {
                // The check-in test comes last, so a user who skipped check-in is told so only
                // after the form is complete.
                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        "Please CheckIn ", "Ok", "", "WORKSHOP_ERROR");
            } else {
                // Connectivity is checked again at submit time; the upload runs on an AsyncTask
                // because it uses a blocking HTTP client.
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    new UploadWorkShopData().execute();
                } else {
                    noInternetSnackbar();
                }
            }
        } else if (mMentorTiming.toString().equalsIgnoreCase("")) {
            // Path for any timing text without Delay: the same checks as above, minus the reason,
            // which is then sent as whatever the field holds.
            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Select Mentor Timing", "Ok", "", "WORKSHOP_ERROR");
        } else if (mMarketingCollaterals.toString().equalsIgnoreCase("")) {
            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Select Marketing Collaterals", "Ok", "", "WORKSHOP_ERROR");
        } else if (etNoOfVideoWorkshop.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Enter No. of Video Played during workshop", "Ok", "", "WORKSHOP_ERROR");
        } else if (mSourceVideo.toString().equalsIgnoreCase("")) {
            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Select Source of video type", "Ok", "", "WORKSHOP_ERROR");
        } else if (etMantorName.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Enter Mentor Name", "Ok", "", "WORKSHOP_ERROR");
        } else if (etNoOfParticipant.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Enter No. of participant ", "Ok", "", "WORKSHOP_ERROR");
        } else if (mHappyParticipant.toString().equalsIgnoreCase("")) {
            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Select Participant happy with content", "Ok", "", "WORKSHOP_ERROR");
        } else if (mWorkshopCertificateDistribution.toString().equalsIgnoreCase("")) {
            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Select Certificate Distribute Type", "Ok", "", "WORKSHOP_ERROR");
        } else if (mWorkshopPracticalDemonstration.toString().equalsIgnoreCase("")) {
            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Select Practical Demonstration Type", "Ok", "", "WORKSHOP_ERROR");
        } else if (mProjectorQuality.toString().equalsIgnoreCase("")) {
            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Select projector Quality", "Ok", "", "WORKSHOP_ERROR");
        } else if (mModel.toString().equalsIgnoreCase("")) {
            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Select model Type", "Ok", "", "WORKSHOP_ERROR");
        } else if (mFoodQuality.toString().equalsIgnoreCase("")) {
            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Select Food Quality type", "Ok", "", "WORKSHOP_ERROR");
        } else if (mWorkshopLocationAccess.toString().equalsIgnoreCase("")) {
            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Select Workshop Location Accessibility.", "Ok", "", "ERROR");
        } else if (mWorkshopLocationClean.toString().equalsIgnoreCase("")) {
            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Select Workshop Location Cleanliness.", "Ok", "", "ERROR");
        } else if (mWorkshopHallSize.toString().equalsIgnoreCase("")) {
            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Select Workshop Hall Size Type.", "Ok", "", "ERROR");
        } else if (mCheckinTime.toString().equalsIgnoreCase("")) {
            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Please CheckIn ", "Ok", "", "WORKSHOP_ERROR");
        } else {
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                new UploadWorkShopData().execute();
            } else {
                noInternetSnackbar();
            }
        }

    }

    /**
     * onPreExecute and onPostExecute run on the main thread around the blocking upload in
     * doInBackground. The result is not passed through the return value but through the jsonObject
     * field.
     */
    private class UploadWorkShopData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the worker thread starts, and dismissed first thing in onPostExecute on
            // both success and failure.
            mProgressDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            // Blocks until the multipart request finishes or fails; returning null is expected
            // since the reply goes into jsonObject.
            postWorkshopFeedbackDataImage();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mProgressDialog.dismiss();
            System.out.println("xxxxxxxxxxx1  " + jsonObject);

            // Status 1 means the server stored the feedback; any other status shows the server's
            // message field.
            try {
                // postWorkshopFeedbackDataImage sets jsonObject on the background thread. If the
                // request or parse failed, it is null, this call throws and the generic catch says
                // the upload failed.
                if (jsonObject.getInt("status") == 1) {
                    // These three keys record which visit is waiting for check-out;
                    // postCheckOutWorkshop clears them after a successful check-out.
                    mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_TYPE", strFeedbackType);
                    mPreference.saveStringInPreference("FOR_CHECK_OUT_FEEDBACK_ID", mFeedbackId);
                    mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_NAME", mWorkshopName);
                    mPreference.commitPreference();
                    // The check-out dialog is the next step, opened over this screen and not
                    // cancelable.
                    forPunchOutFullScreenDialog();
                } else {
                    showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                            jsonObject.getString("message"), "Ok", "", "FEEDBACK_ERROR");
                }
            } catch (JSONException e) {
                // A reply that parses but lacks status or message throws JSONException, which is
                // only logged without an alert.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        getResources().getString(R.string.other_error), "Ok", "", "FEEDBACK_ERROR");
            }
        }
    }

    /**
     * GET request with the shared Authorization header. A reply with status 1 fills every spinner
     * through setSpinnerdata, and any other status shows its msg field. Each attempt times out
     * after 5000 ms, with Volley's default retry count and backoff.
     */
    private void getWorkshopSpinnerData() {
        mProgressDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET,
                CommonApi.apiMainUrl + "nikonapi/getWorkshopParameter",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the progress dialog closes even when the
                        // reply cannot be parsed.
                        mProgressDialog.dismiss();
                        try {
                            System.out.println("vvvvv Workshop " + response);
                            JSONObject mObject = new JSONObject(response);
                            if (mObject.getInt("status") == 1) {
                                setSpinnerdata(mObject);
                            } else {
                                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                        mObject.getString("msg"), "Ok", "", "ERROR");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mProgressDialog.dismiss();
                        NetworkResponse networkResponse = error.networkResponse;
                        // A ServerError with a body is decoded in the charset named by its
                        // headers, falling back to utf-8, and its message field is shown; a body
                        // that is not JSON is only logged.
                        if (error instanceof ServerError && networkResponse != null) {
                            try {
                                String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                                JSONObject obj = new JSONObject(res);
                                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                        obj.getString("message"), "Ok", "", "LOGIN_ERROR");
                                System.out.println("xxxxx ff " + obj);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                e2.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            // Timeouts and lost connections share the time-out message; every
                            // other error gets the generic one.
                            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                    getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                            System.out.println("xxxxx ff Time Outr");
                        } else {
                            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                    getResources().getString(R.string.other_error), "Ok", "", "LOGIN_ERROR");
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", CommonApi.apiMainUrlBasicAuth);
                return headers;
            }
        };
        // 5000 ms per attempt, with Volley's default maximum retries and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VollyRequest.getInstance(this).addToRequestque(request);
    }

    /**
     * Posts the check-in time set by the switch listener, together with user, feedback id, type
     * and coordinates. On status 1 it locks the switch on and reveals the form; otherwise the form
     * stays hidden and the switch stays enabled, so the user can toggle it off and on to retry.
     */
    private void postCheckInWorkshop() {
        mProgressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST,
                CommonApi.apiMainUrl + "nikonapi/beatPlanCheckin",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgressDialog.dismiss();
                        try {
                            System.out.println("ISD CheckInTime Responce  " + response);
                            JSONObject mObject = new JSONObject(response);
                            if (mObject.getInt("status") == 1) {
                                // The switch is already on, so setChecked(true) causes no change
                                // and the listener does not run again; disabling it prevents a
                                // second check-in.
                                switchCheckInWorkshop.setChecked(true);
                                switchCheckInWorkshop.setEnabled(false);
                                switchCheckInWorkshop.setFocusable(false);

                                llMainView.setVisibility(View.VISIBLE);
                                tvSubmitWorkshopData.setVisibility(View.VISIBLE);

                            } else {
                                // On a rejected check-in the server's msg text is shown and the
                                // form stays hidden.
                                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                        mObject.getString("msg"), "Ok", "", "LOGIN_ERROR");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mProgressDialog.dismiss();
                        NetworkResponse networkResponse = error.networkResponse;
                        if (error instanceof ServerError && networkResponse != null) {
                            try {
                                String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                                JSONObject obj = new JSONObject(res);
                                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                        obj.getString("message"), "Ok", "", "LOGIN_ERROR");
                                System.out.println("xxxxx ff " + obj);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                e2.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                    getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                            System.out.println("xxxxx ff Time Outr");
                        } else {
                            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                    getResources().getString(R.string.other_error), "Ok", "", "LOGIN_ERROR");
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", CommonApi.apiMainUrlBasicAuth);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", mPreference.getStringFromPreference("USER_ID", ""));
                params.put("feedback_id", mFeedbackId);
                params.put("type", strFeedbackType);
                params.put("checkin_time", mCheckinTime);
                // An empty coordinate string is sent as 0.0, so a device with no stored location
                // still sends a numeric latitude and longitude.
                if (mCurrentLat.toString().equalsIgnoreCase("")) {
                    params.put("latitude", "0.0");
                } else {
                    params.put("latitude", mCurrentLat);
                }
                if (mCurrentLong.toString().equalsIgnoreCase("")) {
                    params.put("longitude", "0.0");
                } else {
                    params.put("longitude", mCurrentLong);
                }
                System.out.println("vvvvvvvv  " + params);
                System.out.println("vvvvvvvv 1 " + params.toString());
                return params;

            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VollyRequest.getInstance(this).addToRequestque(request);
    }

    /**
     * Runs on the AsyncTask's background thread. Any failure is logged and shows up as a null
     * jsonObject.
     */
    private void postWorkshopFeedbackDataImage() {
        // Starts empty so that a request that throws falls through to a JSON parse of an empty
        // string, which fails and leaves jsonObject null.
        String response = "";
        // Reset first so onPostExecute cannot show the reply of an earlier upload.
        jsonObject = null;
        try {
            HttpParams httpParam = new BasicHttpParams();
            // 10 s to connect and 80 s between data packets, the latter to leave time for the
            // photo parts.
            HttpConnectionParams.setConnectionTimeout(httpParam, 10 * 1000); //Timeout Limit
            HttpConnectionParams.setSoTimeout(httpParam, 80 * 1000);
            HttpClient httpClient = new DefaultHttpClient(httpParam);
            HttpPost httpPost = new HttpPost(CommonApi.apiMainUrl + "nikonapi/workshopFeedback");

            String header = CommonApi.apiMainUrlBasicAuth;
            httpPost.addHeader("Authorization", header);

            // Every answer goes as a text part under the field name the server expects; the
            // free-text parts read the EditText views directly.
            MultipartEntity entity = new MultipartEntity();
            // user_id comes from the stored login preference, empty if it was never saved.
            entity.addPart("user_id", new StringBody(mPreference.getStringFromPreference("USER_ID", "")));
            entity.addPart("feedback_id", new StringBody(mFeedbackId));
            entity.addPart("detail_of_demo_pieces", new StringBody(etWorkshopDemoPiece.getText().toString()));
            entity.addPart("on_time_set_up_by_agency", new StringBody(mTimeSetUpAgency));
            entity.addPart("workshop_timings", new StringBody(mWorkshopTime));
            entity.addPart("mentor_timings", new StringBody(mMentorTiming));
            entity.addPart("marketing_collaterals", new StringBody(mMarketingCollaterals));
            entity.addPart("no_of_videos_played", new StringBody(etNoOfVideoWorkshop.getText().toString()));
            entity.addPart("source_of_videos", new StringBody(mSourceVideo));
            entity.addPart("mentor_name", new StringBody(etMantorName.getText().toString()));
            entity.addPart("no_of_participants", new StringBody(etNoOfParticipant.getText().toString()));
            entity.addPart("participants_happy_with_content", new StringBody(mHappyParticipant));

            entity.addPart("practical_demonstration", new StringBody(mWorkshopPracticalDemonstration));
            entity.addPart("certification", new StringBody(mWorkshopCertificateDistribution));
            entity.addPart("feedback_about_mentor", new StringBody(etFeedbackAboutMentor.getText().toString()));
            entity.addPart("mentor_feedback", new StringBody(etFeedbackMentor.getText().toString()));
            entity.addPart("general_feedback", new StringBody(etFeedbackGeneral.getText().toString()));
            entity.addPart("projector_quality", new StringBody(mProjectorQuality));
            entity.addPart("model", new StringBody(mModel));
            entity.addPart("food_quality", new StringBody(mFoodQuality));
            entity.addPart("remarks", new StringBody(etRemark.getText().toString()));
            entity.addPart("venue_cleaniness", new StringBody(mWorkshopLocationClean));
            entity.addPart("venue_location", new StringBody(mWorkshopLocationAccess));
            entity.addPart("venue_hall_size", new StringBody(mWorkshopHallSize));
            // delay_reason is always sent; it is empty when the on-time timing option was picked,
            // since that selection clears the field.
            entity.addPart("delay_reason", new StringBody(etWorkshopReasonForDelay.getText().toString()));

            System.out.println("bbbbbbb   practical_demonstration " + mWorkshopPracticalDemonstration);
            System.out.println("bbbbbbb   certification  " + mWorkshopCertificateDistribution);
            System.out.println("bbbbbbb   feedabout mentor " + etFeedbackAboutMentor.getText().toString());
            System.out.println("bbbbbbb   feeda mentor " + etFeedbackMentor.getText().toString());
            System.out.println("bbbbbbb   feedabout general " + etFeedbackGeneral.getText().toString());
            System.out.println("bbbbbbb   feedabout locaaccess " + mWorkshopLocationClean);
            System.out.println("bbbbbbb   feedabout cleaness " + mWorkshopLocationAccess);
            System.out.println("bbbbbbb   feedabout hall " + mWorkshopHallSize);


            // Each photo slot becomes either a file part holding a freshly compressed JPEG or an
            // empty text part when no photo was picked, so the server always receives all three
            // field names.
            if (mWorkshopImagePath.toString().equalsIgnoreCase("")) {
                entity.addPart("workshop_image", new StringBody(""));

            } else {
                // compressImage writes a new, smaller JPEG and returns its path; the original
                // photo is left in place.
                entity.addPart("workshop_image", new FileBody(new File(compressImage(mWorkshopImagePath)), "image/jpeg"));

            }

            if (mShortComingImagesPath1.toString().equalsIgnoreCase("")) {
                entity.addPart("shortcoming_image", new StringBody(""));

            } else {
                entity.addPart("shortcoming_image", new FileBody(new File(compressImage(mShortComingImagesPath1)), "image/jpeg"));

            }
            if (mShortComingImagesPath2.toString().equalsIgnoreCase("")) {
                entity.addPart("shortcoming_image_2", new StringBody(""));

            } else {
                entity.addPart("shortcoming_image_2", new FileBody(new File(compressImage(mShortComingImagesPath2)), "image/jpeg"));
            }

            httpPost.setEntity(entity);
            // Blocks until the server answers or a timeout ends the request with an exception.
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();

            InputStream is = httpEntity.getContent();
            // Reads the body line by line as ISO-8859-1 and adds a newline after each line; the
            // trailing newline does not affect the JSON parse.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();
            // Shuts down the connection manager after the body has been read, releasing the
            // client's connections.
            httpClient.getConnectionManager().shutdown();
            response = sb.toString();
            System.out.println("yyyyyyy  " + response);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // When the request threw, response is still "" and this parse fails, so jsonObject
            // stays null.
            jsonObject = new JSONObject(response);
            System.out.println("yyyyyyy  " + jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mCheckOutTime comes from the dialog switch in yyyy-MM-dd HH:mm:ss form. On status 1 the
     * three check-out keys are cleared and the success dialog opens over the check-out dialog;
     * other statuses show the server's msg text.
     */
    private void postCheckOutWorkshop(final String mCheckOutTime) {
        mProgressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST,
                CommonApi.apiMainUrl + "nikonapi/beatPlanCheckout",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgressDialog.dismiss();
                        try {
                            System.out.println("ISD CHeckOut  " + response);
                            JSONObject mObject = new JSONObject(response);
                            if (mObject.getInt("status") == 1) {
                                // Clearing these keys undoes the record written in
                                // UploadWorkShopData once the check-out is accepted.
                                mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_TYPE", "");
                                mPreference.saveStringInPreference("FOR_CHECK_OUT_FEEDBACK_ID", "");
                                mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_NAME", "");
                                mPreference.commitPreference();
                                // Opened on top of mFullScreenDialog, which stays open underneath.
                                PunchOutSuccessDialog();

                            } else {
                                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                        mObject.getString("msg"), "Ok", "", "LOGIN_ERROR");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mProgressDialog.dismiss();
                        NetworkResponse networkResponse = error.networkResponse;
                        if (error instanceof ServerError && networkResponse != null) {
                            try {
                                String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                                JSONObject obj = new JSONObject(res);
                                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                        obj.getString("message"), "Ok", "", "LOGIN_ERROR");
                                System.out.println("xxxxx ff " + obj);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                e2.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                    getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                            System.out.println("xxxxx ff Time Outr");
                        } else {
                            showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                    getResources().getString(R.string.other_error), "Ok", "", "LOGIN_ERROR");
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", CommonApi.apiMainUrlBasicAuth);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", mPreference.getStringFromPreference("USER_ID", ""));
                params.put("feedback_id", mFeedbackId);
                params.put("type", strFeedbackType);
                params.put("checkout_time", mCheckOutTime);
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VollyRequest.getInstance(this).addToRequestque(request);
    }


    /**
     * Builds a full-screen dialog showing the current time and date at the moment it opens; the
     * labels are not updated afterwards. The switch inside sends the check-out, and the underlined
     * link opens the information center on top of this screen.
     */
    private void forPunchOutFullScreenDialog() {
        mFullScreenDialog = new Dialog(this, R.style.FullScreenDialogTheme);
        mFullScreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mFullScreenDialog.setContentView(R.layout.dialog_checkout_full);
        mFullScreenDialog.show();
        // With cancelable off the back key does not close it; the way forward is the check-out
        // switch or the information center link.
        mFullScreenDialog.setCancelable(false);
        TextView tvInfoCenter = (TextView) mFullScreenDialog.findViewById(R.id.tvInfoCenter);
        TextView tvCurrentTime = (TextView) mFullScreenDialog.findViewById(R.id.tvCurrentTime);
        TextView tvCurrentDate = (TextView) mFullScreenDialog.findViewById(R.id.tvCurrentDate);
        Switch switchCheckOut = (Switch) mFullScreenDialog.findViewById(R.id.switchCheckOut);

        tvInfoCenter.setVisibility(View.VISIBLE);
        // Html.fromHtml renders the u tag, so the link text appears underlined.
        tvInfoCenter.setText(Html.fromHtml("<u>Go to Information Center >></u>"));
        Calendar mCalendar = Calendar.getInstance(TimeZone.getDefault());
        Date date1 = mCalendar.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm aaa");
        String myTime = formatter.format(date1);
        // Calendar.MONTH counts from 0 and indexes monthNames directly.
        int mDate = mCalendar.get(Calendar.DAY_OF_MONTH);
        int mMonth = mCalendar.get(Calendar.MONTH);
        int mYear = mCalendar.get(Calendar.YEAR);
        SimpleDateFormat formats = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        String day = formats.format(date1.getTime());
        // DecimalFormat 00 pads the day, so day 5 becomes 05; it is followed by the month name,
        // the year and the English weekday name.
        tvCurrentDate.setText(new DecimalFormat("00").format(mDate) + " " + monthNames[mMonth] + " " + mYear + ", " + day);
        tvCurrentTime.setText(myTime);

        tvInfoCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(WorkshopFeedbackActivity.this, InformationCenterActivity.class);
                startActivity(mIntent);
                overridePendingTransition(0, 0);
            }
        });

        switchCheckOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only turning the switch on acts; turning it off does nothing, and when offline
                // the switch is left on after the Snackbar appears.
                if (b) {
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String formattedDate = sdf.format(c.getTime());
                    isInternetPresent = cd.isInternetAvailable();
                    if (isInternetPresent) {
                        postCheckOutWorkshop(formattedDate);
                    } else {
                        noInternetSnackbar();
                    }
                }
            }
        });
    }

    /**
     * Shown after a successful check-out with two choices: go to the next visit, or punch out for
     * the day after a confirmation.
     */
    private void PunchOutSuccessDialog() {
        dialogPunchoutSuccess = new Dialog(this);
        dialogPunchoutSuccess.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPunchoutSuccess.setContentView(R.layout.dialog_checkout_success);
        dialogPunchoutSuccess.show();

        TextView tvMessage = dialogPunchoutSuccess.findViewById(R.id.tvMessage);
        TextView tvNextVisit = dialogPunchoutSuccess.findViewById(R.id.tvNextVisit);
        TextView tvPunchOut = dialogPunchoutSuccess.findViewById(R.id.tvPunchOut);

        tvNextVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before finish() so the dialogs do not outlive their activity.
                dialogPunchoutSuccess.dismiss();
                // Both dialogs are closed before MainActivity starts.
                mFullScreenDialog.dismiss();
                Intent mNextVisitIntent = new Intent(WorkshopFeedbackActivity.this, MainActivity.class);
                mNextVisitIntent.putExtra("TYPE", "1");
                // CLEAR_TOP with NEW_TASK brings an existing MainActivity forward and removes the
                // activities above it; TYPE 1 is passed to it.
                mNextVisitIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mNextVisitIntent);
                overridePendingTransition(0, 0);
                finish();
            }
        });
        tvPunchOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only asks here; the Yes answer returns through onButtonYesClick with the
                // PUNCH_OUT_CONFIRAMATION tag.
                showCustomDialog(WorkshopFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        "Are you sure Punch Out for the day", "Yes", "No", "PUNCH_OUT_CONFIRAMATION");
            }
        });
    }

    /**
     * Lets the user pick the photo source. Gallery starts ACTION_PICK for any image type under
     * SELECT_FILE, and camera starts the ImagePicker intent under REQUEST_CAMERA; the sheet closes
     * once the picker has been launched.
     */
    private void ShowBottomSheet() {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(WorkshopFeedbackActivity.this);
        View sheetView = getLayoutInflater().inflate(R.layout.bootom_sheet_dialog, null);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();

        LinearLayout llGallery = (LinearLayout) sheetView.findViewById(R.id.llGallery);
        LinearLayout llCamera = (LinearLayout) sheetView.findViewById(R.id.llCamera);

        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("image/*");
                startActivityForResult(i, SELECT_FILE);
                mBottomSheetDialog.dismiss();
            }
        });

        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = ImagePicker.getPickImageIntent(WorkshopFeedbackActivity.this, 1);
                startActivityForResult(i, REQUEST_CAMERA);
                mBottomSheetDialog.dismiss();

            }
        });
    }

    /**
     * Requires all fifteen arrays named below, including feedback; a missing key throws
     * JSONException before any spinner is filled, because every getJSONArray runs before the first
     * loop. The caught exception is only logged.
     */
    private void setSpinnerdata(JSONObject jsonObject) {
        try {
            JSONArray mArrayTimeSetup = jsonObject.getJSONArray("on_time_set_up_by_agency");
            JSONArray mArrayWorkshopTiming = jsonObject.getJSONArray("workshop_timings");
            JSONArray mArrayMentorTiming = jsonObject.getJSONArray("mentor_timings");
            JSONArray mArrayMarketingCollaterals = jsonObject.getJSONArray("marketing_collaterals");
            JSONArray mArraySourceOfVideo = jsonObject.getJSONArray("source_of_videos");
            JSONArray mArrayParticipantHappy = jsonObject.getJSONArray("participants_happy_with_content");
            // the feedback list is required in the response but not shown in a spinner
            jsonObject.getJSONArray("feedback");
            // The remaining lists are read the same way; each option object carries its text under
            // its own key, named in the loops below.
            JSONArray mArrayProjectorQuality = jsonObject.getJSONArray("projector_quality");
            JSONArray mArrayModel = jsonObject.getJSONArray("model");
            JSONArray mArrayFoodQuality = jsonObject.getJSONArray("food_quality");
            JSONArray mArrayVenueLocation = jsonObject.getJSONArray("location");
            JSONArray mArrayVenueClean = jsonObject.getJSONArray("cleaniness");
            JSONArray mArrayVenueHallSize = jsonObject.getJSONArray("hall_size");
            JSONArray mArrayCertificateDistribute = jsonObject.getJSONArray("certificate_distribute");
            JSONArray mArrayPracticalDemonstrationDone = jsonObject.getJSONArray("practical_demonstration_done");

            {
                // The loop starts at -1 so the first pass adds the prompt row. For an array of 3
                // options the list ends as prompt, option 0, option 1, option 2, and spinner
                // position p shows list entry p. An empty array skips the block and leaves the
                // spinner without an adapter, so its field stays empty.
                if (mArrayTimeSetup != null && mArrayTimeSetup.length() > 0) {
                    for (int i = -1; i < mArrayTimeSetup.length(); i++) {
                        if (i == -1) {
                            mArrayListTimeSetup.add("Select Time Setup");
                        } else {
                            JSONObject mObjectSpinner = (JSONObject) mArrayTimeSetup.get(i);
                            // Each time-setup option object holds its text under the ontime key; a
                            // missing key throws and stops the remaining spinners.
                            mArrayListTimeSetup.add(mObjectSpinner.getString("ontime"));
                        }
                        // The adapter wraps the list itself, so the adapter set on the last pass
                        // shows every entry.
                        mArrayAdapterTimeSetup = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item, mArrayListTimeSetup);
                        spnTimeSetupAgency.setAdapter(mArrayAdapterTimeSetup);

                    }
                }
                // Order matters here: setSpinnerItemClick treats position 1, the first server
                // option, as the choice that hides and clears the delay reason, and every later
                // position shows it.
                if (mArrayWorkshopTiming != null && mArrayWorkshopTiming.length() > 0) {
                    for (int i = -1; i < mArrayWorkshopTiming.length(); i++) {
                        if (i == -1) {
                            mArrayListWorkshopTiming.add("Select Workshop Timing");
                        } else {
                            JSONObject mObjectSpinner = (JSONObject) mArrayWorkshopTiming.get(i);
                            mArrayListWorkshopTiming.add(mObjectSpinner.getString("work_timing"));
                        }
                        mArrayAdapterWorkshopTiming = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item, mArrayListWorkshopTiming);
                        spnWorkshopTiming.setAdapter(mArrayAdapterWorkshopTiming);

                    }
                }
                if (mArrayMentorTiming != null && mArrayMentorTiming.length() > 0) {
                    for (int i = -1; i < mArrayMentorTiming.length(); i++) {
                        if (i == -1) {
                            mArrayListMentorTiming.add("Select Mentor Time");
                        } else {
                            JSONObject mObjectSpinner = (JSONObject) mArrayMentorTiming.get(i);
                            mArrayListMentorTiming.add(mObjectSpinner.getString("mentor_timing"));
                        }
                        mArrayAdapterMentorTiming = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item, mArrayListMentorTiming);
                        spnMentorTiming.setAdapter(mArrayAdapterMentorTiming);

                    }
                }
                if (mArrayMarketingCollaterals != null && mArrayMarketingCollaterals.length() > 0) {
                    for (int i = -1; i < mArrayMarketingCollaterals.length(); i++) {
                        if (i == -1) {
                            mArrayListMarketingCollaterals.add("Select Market Collateral");
                        } else {
                            JSONObject mObjectSpinner = (JSONObject) mArrayMarketingCollaterals.get(i);
                            mArrayListMarketingCollaterals.add(mObjectSpinner.getString("marketing"));
                        }
                        mArrayAdapterMarketingCollaterals = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item, mArrayListMarketingCollaterals);
                        spnMarketingCollaterls.setAdapter(mArrayAdapterMarketingCollaterals);

                    }
                }
                if (mArraySourceOfVideo != null && mArraySourceOfVideo.length() > 0) {
                    for (int i = -1; i < mArraySourceOfVideo.length(); i++) {
                        if (i == -1) {
                            mArrayListSourceVideo.add("Select Source Video");
                        } else {
                            JSONObject mObjectSpinner = (JSONObject) mArraySourceOfVideo.get(i);
                            mArrayListSourceVideo.add(mObjectSpinner.getString("videos"));
                        }
                        mArrayAdapterSourceVideo = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item, mArrayListSourceVideo);
                        spnSourceVideo.setAdapter(mArrayAdapterSourceVideo);

                    }
                }
                if (mArrayParticipantHappy != null && mArrayParticipantHappy.length() > 0) {
                    for (int i = -1; i < mArrayParticipantHappy.length(); i++) {
                        if (i == -1) {
                            mArrayListParticipantHappy.add("Select Content");
                        } else {
                            JSONObject mObjectSpinner = (JSONObject) mArrayParticipantHappy.get(i);
                            mArrayListParticipantHappy.add(mObjectSpinner.getString("participant"));
                        }
                        mArrayAdapterParticipantHappy = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item, mArrayListParticipantHappy);
                        spnParticipantHappyContent.setAdapter(mArrayAdapterParticipantHappy);

                    }
                }
                if (mArrayProjectorQuality != null && mArrayProjectorQuality.length() > 0) {
                    for (int i = -1; i < mArrayProjectorQuality.length(); i++) {
                        if (i == -1) {
                            mArrayListProjectorQuality.add("Select Projector Quality");
                        } else {
                            JSONObject mObjectSpinner = (JSONObject) mArrayProjectorQuality.get(i);
                            mArrayListProjectorQuality.add(mObjectSpinner.getString("quality"));
                        }
                        mArrayAdapterProjectorQuality = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item, mArrayListProjectorQuality);
                        spnProjectorQuality.setAdapter(mArrayAdapterProjectorQuality);

                    }
                }
                if (mArrayModel != null && mArrayModel.length() > 0) {
                    for (int i = -1; i < mArrayModel.length(); i++) {
                        if (i == -1) {
                            mArrayListModel.add("Select Model Type");
                        } else {
                            JSONObject mObjectSpinner = (JSONObject) mArrayModel.get(i);
                            mArrayListModel.add(mObjectSpinner.getString("model"));
                        }
                        mArrayAdapterModel = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item, mArrayListModel);
                        spnModelOnTime.setAdapter(mArrayAdapterModel);

                    }
                }
                if (mArrayFoodQuality != null && mArrayFoodQuality.length() > 0) {
                    for (int i = -1; i < mArrayFoodQuality.length(); i++) {
                        if (i == -1) {
                            mArrayListFoodQuality.add("Select Food Quality Type");
                        } else {
                            JSONObject mObjectSpinner = (JSONObject) mArrayFoodQuality.get(i);
                            mArrayListFoodQuality.add(mObjectSpinner.getString("food"));
                        }
                        mArrayAdapterFoodQuality = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item, mArrayListFoodQuality);
                        spnFoodQuality.setAdapter(mArrayAdapterFoodQuality);

                    }
                }
                // Location accessibility options use the location key and fill
                // spnWorkshopLocation, whose selection is sent as venue_location.
                if (mArrayVenueLocation != null && mArrayVenueLocation.length() > 0) {
                    for (int i = -1; i < mArrayVenueLocation.length(); i++) {
                        if (i == -1) {
                            mArrayListWorkshopLocationAccessType.add("Select Location Accessibility");
                        } else {
                            JSONObject mObjectSpinner = (JSONObject) mArrayVenueLocation.get(i);
                            mArrayListWorkshopLocationAccessType.add(mObjectSpinner.getString("location"));
                        }
                        mAdapterWorkshopLocationAccess = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item, mArrayListWorkshopLocationAccessType);
                        spnWorkshopLocation.setAdapter(mAdapterWorkshopLocationAccess);

                    }
                }
                // Cleanliness options use the cleaniness key and are sent as venue_cleaniness.
                if (mArrayVenueClean != null && mArrayVenueClean.length() > 0) {
                    for (int i = -1; i < mArrayVenueClean.length(); i++) {
                        if (i == -1) {
                            mArrayListWorkshopLocationCleanType.add("Select Location Cleanliness");
                        } else {
                            JSONObject mObjectSpinner = (JSONObject) mArrayVenueClean.get(i);
                            mArrayListWorkshopLocationCleanType.add(mObjectSpinner.getString("cleaniness"));
                        }
                        mAdapterWorkshopClean = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item, mArrayListWorkshopLocationCleanType);
                        spnWorkshopCleanType.setAdapter(mAdapterWorkshopClean);

                    }
                }
                if (mArrayVenueHallSize != null && mArrayVenueHallSize.length() > 0) {
                    for (int i = -1; i < mArrayVenueHallSize.length(); i++) {
                        if (i == -1) {
                            mArrayListWorkshopLocationHallSizeType.add("Select Hall Size Type");
                        } else {
                            JSONObject mObjectSpinner = (JSONObject) mArrayVenueHallSize.get(i);
                            mArrayListWorkshopLocationHallSizeType.add(mObjectSpinner.getString("hall_size"));
                        }
                        mAdapterWorkshopHallSize = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item, mArrayListWorkshopLocationHallSizeType);
                        spnWorkshopHallSize.setAdapter(mAdapterWorkshopHallSize);

                    }
                }
                if (mArrayCertificateDistribute != null && mArrayCertificateDistribute.length() > 0) {
                    for (int i = -1; i < mArrayCertificateDistribute.length(); i++) {
                        if (i == -1) {
                            mArrayListCertificateDistribute.add("Select Certificate Distribute Type");
                        } else {
                            JSONObject mObjectSpinner = (JSONObject) mArrayCertificateDistribute.get(i);
                            mArrayListCertificateDistribute.add(mObjectSpinner.getString("cert_des"));
                        }
                        mArrayAdapterCertificateDistribution = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item, mArrayListCertificateDistribute);
                        spnCertificateDistribute.setAdapter(mArrayAdapterCertificateDistribution);

                    }
                }
                if (mArrayPracticalDemonstrationDone != null && mArrayPracticalDemonstrationDone.length() > 0) {
                    for (int i = -1; i < mArrayPracticalDemonstrationDone.length(); i++) {
                        if (i == -1) {
                            mArrayListPracticalDemonstration.add("Select Practical Demonstration Type");
                        } else {
                            JSONObject mObjectSpinner = (JSONObject) mArrayPracticalDemonstrationDone.get(i);
                            mArrayListPracticalDemonstration.add(mObjectSpinner.getString("practical"));
                        }
                        mArrayAdapterPracticalDemonstration = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item, mArrayListPracticalDemonstration);
                        spnPracticeDemonstration.setAdapter(mArrayAdapterPracticalDemonstration);

                    }
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every listener follows one pattern: position 0 is the prompt, so it empties the field and
     * greys the text in the closed spinner; any other position copies the list entry into the
     * field. onNothingSelected leaves the fields unchanged.
     */
    private void setSpinnerItemClick() {
        spnTimeSetupAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mTimeSetUpAgency = "";
                    // getChildAt(0) is the view currently shown in the closed spinner, here the
                    // prompt text being greyed.
                    TextView textView = (TextView) spnTimeSetupAgency.getChildAt(0);
                    textView.setTextColor(ContextCompat.getColor(WorkshopFeedbackActivity.this, R.color.spinner_hint_color));
                } else {
                    mTimeSetUpAgency = mArrayListTimeSetup.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnWorkshopTiming.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Workshop timing is the only spinner that also changes the layout: the selected
                // position decides whether the delay reason box is visible.
                if (position == 0) {
                    mWorkshopTime = "";
                    TextView textView = (TextView) spnWorkshopTiming.getChildAt(0);
                    textView.setTextColor(ContextCompat.getColor(WorkshopFeedbackActivity.this, R.color.spinner_hint_color));
                } else if (position == 1) {
                    // Position 1 hides the reason box and empties it, so no stale reason is sent
                    // with this timing.
                    llReasonForDelay.setVisibility(View.GONE);
                    etWorkshopReasonForDelay.setText("");
                    mWorkshopTime = mArrayListWorkshopTiming.get(position);

                } else {
                    // Any later position shows the reason box; whether a reason is required is
                    // decided separately in submitWorkshopData by the text containing Delay.
                    llReasonForDelay.setVisibility(View.VISIBLE);
                    mWorkshopTime = mArrayListWorkshopTiming.get(position);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnMentorTiming.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mMentorTiming = "";
                    TextView textView = (TextView) spnMentorTiming.getChildAt(0);
                    textView.setTextColor(ContextCompat.getColor(WorkshopFeedbackActivity.this, R.color.spinner_hint_color));
                } else {
                    mMentorTiming = mArrayListMentorTiming.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnMarketingCollaterls.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mMarketingCollaterals = "";
                    TextView textView = (TextView) spnMarketingCollaterls.getChildAt(0);
                    textView.setTextColor(ContextCompat.getColor(WorkshopFeedbackActivity.this, R.color.spinner_hint_color));
                } else {
                    mMarketingCollaterals = mArrayListMarketingCollaterals.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnSourceVideo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mSourceVideo = "";
                    TextView textView = (TextView) spnSourceVideo.getChildAt(0);
                    textView.setTextColor(ContextCompat.getColor(WorkshopFeedbackActivity.this, R.color.spinner_hint_color));
                } else {
                    mSourceVideo = mArrayListSourceVideo.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnParticipantHappyContent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mHappyParticipant = "";
                    TextView textView = (TextView) spnParticipantHappyContent.getChildAt(0);
                    textView.setTextColor(ContextCompat.getColor(WorkshopFeedbackActivity.this, R.color.spinner_hint_color));
                } else {
                    mHappyParticipant = mArrayListParticipantHappy.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnProjectorQuality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mProjectorQuality = "";
                    TextView textView = (TextView) spnProjectorQuality.getChildAt(0);
                    textView.setTextColor(ContextCompat.getColor(WorkshopFeedbackActivity.this, R.color.spinner_hint_color));
                } else {
                    mProjectorQuality = mArrayListProjectorQuality.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnModelOnTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mModel = "";
                    TextView textView = (TextView) spnModelOnTime.getChildAt(0);
                    textView.setTextColor(ContextCompat.getColor(WorkshopFeedbackActivity.this, R.color.spinner_hint_color));
                } else {
                    mModel = mArrayListModel.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnFoodQuality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mFoodQuality = "";
                    TextView textView = (TextView) spnFoodQuality.getChildAt(0);
                    textView.setTextColor(ContextCompat.getColor(WorkshopFeedbackActivity.this, R.color.spinner_hint_color));
                } else {
                    mFoodQuality = mArrayListFoodQuality.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnWorkshopLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mWorkshopLocationAccess = "";
                    TextView textView = (TextView) spnWorkshopLocation.getChildAt(0);
                    textView.setTextColor(ContextCompat.getColor(WorkshopFeedbackActivity.this, R.color.spinner_hint_color));
                } else {
                    mWorkshopLocationAccess = mArrayListWorkshopLocationAccessType.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnWorkshopCleanType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mWorkshopLocationClean = "";
                    TextView textView = (TextView) spnWorkshopCleanType.getChildAt(0);
                    textView.setTextColor(ContextCompat.getColor(WorkshopFeedbackActivity.this, R.color.spinner_hint_color));
                } else {
                    mWorkshopLocationClean = mArrayListWorkshopLocationCleanType.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnWorkshopHallSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mWorkshopHallSize = "";
                    TextView textView = (TextView) spnWorkshopHallSize.getChildAt(0);
                    textView.setTextColor(ContextCompat.getColor(WorkshopFeedbackActivity.this, R.color.spinner_hint_color));
                } else {
                    mWorkshopHallSize = mArrayListWorkshopLocationHallSizeType.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnCertificateDistribute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mWorkshopCertificateDistribution = "";
                    TextView textView = (TextView) spnCertificateDistribute.getChildAt(0);
                    textView.setTextColor(ContextCompat.getColor(WorkshopFeedbackActivity.this, R.color.spinner_hint_color));
                } else {
                    mWorkshopCertificateDistribution = mArrayListCertificateDistribute.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnPracticeDemonstration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mWorkshopPracticalDemonstration = "";
                    TextView textView = (TextView) spnPracticeDemonstration.getChildAt(0);
                    textView.setTextColor(ContextCompat.getColor(WorkshopFeedbackActivity.this, R.color.spinner_hint_color));
                } else {
                    mWorkshopPracticalDemonstration = mArrayListPracticalDemonstration.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Formats the current time on the 12-hour clock with an AM/PM marker, for example 02:05 PM at
     * 14:05 in an English locale.
     */
    public String getCurrentTime() {
        Calendar mCalendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm aaa");
        String myTime = formatter.format(mCalendar.getTime());
        return myTime;

    }

    /**
     * Asks Geocoder for up to 5 matches and uses the first one. With no match it drops the first
     * word and retries through getLocationFromAddressAgainGet. Example: 12 Main Road City is
     * retried as Main Road City. A string without a space is retried whole, because indexOf gives
     * -1 and the substring starts at 0. Any exception is logged, and the result is then null.
     */
    public LatLng getLocationFromAddress(Context context, String strAddress) {
        LatLng p1 = null;
        Geocoder coder = new Geocoder(context);
        List<Address> address;

        try {
            // May throw an IOException
            address = coder.getFromLocationName(strAddress, 5);
            // A null match list returns null at once without the retry.
            if (address == null) {
                return null;
            }

            if (address != null && address.size() > 0) {
                Address location = address.get(0);
                p1 = new LatLng(location.getLatitude(), location.getLongitude());
                System.out.println("ffffffff 1  " + p1);
            } else {
                // Cuts everything up to and including the first space.
                String restOfAddress = strAddress.substring(strAddress.indexOf(" ") + 1);
                System.out.println("ffffffff 2  " + restOfAddress);
                p1 = getLocationFromAddressAgainGet(WorkshopFeedbackActivity.this, restOfAddress);
                System.out.println("ffffffff 3  " + p1);
            }

        } catch (IOException ex) {

            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return p1;
    }

    /**
     * Same lookup as getLocationFromAddress without a further retry: the first of up to 5 matches,
     * 0.0,0.0 when there is none, and null when the list is null or an exception is logged.
     */
    public LatLng getLocationFromAddressAgainGet(Context context, String strAddress) {
        LatLng p1 = null;
        Geocoder coder = new Geocoder(context);
        List<Address> address;

        try {
            // May throw an IOException
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null) {
                return null;
            }

            if (address != null && address.size() > 0) {
                Address location = address.get(0);
                p1 = new LatLng(location.getLatitude(), location.getLongitude());
                System.out.println("ffffffff 4  " + p1);
            } else {
                p1 = new LatLng(0.0, 0.0);
                System.out.println("ffffffff 5  " + p1);
            }


        } catch (IOException ex) {

            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return p1;
    }

    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.toString().equalsIgnoreCase("PUNCH_OUT_CONFIRAMATION")) {
            // Each dialog is dismissed only if it is showing, so closing them in any order does
            // not fail on one already gone.
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
            // The confirmation is offered only from the success dialog, so dialogPunchoutSuccess
            // and mFullScreenDialog both exist by the time this runs.
            if (dialogPunchoutSuccess.isShowing()) {
                dialogPunchoutSuccess.dismiss();
            }
            if (mFullScreenDialog.isShowing()) {
                mFullScreenDialog.dismiss();
            }
            Intent mHomeIntent = new Intent(WorkshopFeedbackActivity.this, MainActivity.class);
            // MainActivity gets PUNCH_OUT_FROM_FEEDBACK set to 1 and, through CLEAR_TOP with
            // NEW_TASK, comes forward with the activities above it removed; this screen then
            // finishes.
            mHomeIntent.putExtra("PUNCH_OUT_FROM_FEEDBACK", "1");
            mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mHomeIntent);
            overridePendingTransition(0, 0);
            finish();

        }
    }

    /**
     * Spherical law of cosines: the central angle comes from the sines and cosines of both
     * latitudes and the longitude difference, is converted to degrees, then multiplied by 60 and
     * 1.1515. Example: two points one degree of latitude apart on the same meridian give theta 0,
     * an angle of 1 degree and a result of 69.09.
     */
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        return (dist);
    }

    private double deg2rad(double deg) {
        // Degrees to radians, as Math.sin and Math.cos expect radians; 180 becomes PI.
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        // Radians back to degrees, applied to the Math.acos result.
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Long Snackbar with R.string.no_internet on the coordinator layout; the text view inside is
     * recoloured white through the design library's snackbar_text id.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(cordianteWorkshop, R.string.no_internet, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(WorkshopFeedbackActivity.this, R.color.white));
        snackbar.show();
    }


    /**
     * Shrinks a photo to fit within 612 by 816 while keeping its aspect ratio, applies the EXIF
     * rotation, and writes it as a JPEG at quality 80 to a new file from getFilename, returning
     * that new path. Images already within the limits keep their size.
     */
    public String compressImage(String filePath) {

        Bitmap scaledBitmap = null;
        // Accepts either a content URI string or a plain file path; both come out as a file path
        // for BitmapFactory and ExifInterface.
        filePath = getRealPathFromURI(filePath);
        BitmapFactory.Options options = new BitmapFactory.Options();

//      by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//      you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set only outWidth and outHeight are filled, so the real size is
        // known without loading pixels.
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        // Width over height; the target box has a ratio of 612/816 = 0.75.
        float imgRatio = (float) actualWidth / actualHeight;
        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
        float maxRatio = maxWidth / maxHeight;

//      width and height values are set maintaining the aspect ratio of the image

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            // Only images beyond either limit are resized. A narrower ratio is fitted by height: a
            // 1000 by 2000 image has ratio 0.5 < 0.75, so the scale is 816/2000 = 0.408, giving
            // 408 by 816.
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                // A wider ratio is fitted by width: a 4000 by 3000 image has ratio 1.33 > 0.75, so
                // the scale is 612/4000 = 0.153, giving 612 by 459.
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                // An image with exactly the 0.75 ratio is set straight to 612 by 816.
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }

//      setting inSampleSize value allows to load a scaled down version of the original image

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

//      inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

//      this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A 16 KB scratch buffer for the decoder, used by the second decode below together with
        // the inSampleSize computed from the target size.
        options.inTempStorage = new byte[16 * 1024];

        // This second decode loads the pixels, shrunk by inSampleSize; afterwards options.outWidth
        // and outHeight hold the size of the decoded bitmap rather than the original.
        try {
            //          load the bitmap from its path
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Blank ARGB_8888 bitmap at the exact target size, which the decoded image is drawn
            // onto.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Scale factors from the decoded size to the target size; a decoded width of 1000 with a
        // target of 612 gives ratioX 0.612.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // Scaling about the centre, combined with drawing the bitmap centred on that point, makes
        // the scaled image fill the canvas from edge to edge.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // FILTER_BITMAP_FLAG smooths the downscaled pixels.
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

//      check the rotation of the image and display it properly

        ExifInterface exif;
        // Reads the orientation tag of the source file. The code rotates by 90 degrees for tag 6,
        // by 180 for 3 and by 270 for 8; any other value leaves the identity matrix, and
        // createBitmap then copies the image unchanged. A read failure skips the rotation.
        try {
            exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            // Rotating swaps width and height for 90 and 270, so a 612 by 459 bitmap comes out 459
            // by 612.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                    true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream out = null;
        // Each call writes to a new file, so the uploaded JPEG never replaces the picked original.
        String filename = getFilename();
        try {
            out = new FileOutputStream(filename);

//          write the compressed bitmap at the destination specified by filename.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filename;

    }

    /**
     * Creates the fixed folder under the external storage root if needed and names the file after
     * the current time in milliseconds, for example 12345.jpg inside that folder.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "Nikon/");
        if (!file.exists()) {
            file.mkdirs();
        }
        String uriSting = (file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
        return uriSting;

    }

    /**
     * Queries the content resolver for the string as a URI and returns the DATA column of the
     * first row. When the query gives no cursor, the path part of the parsed string is returned,
     * which for a plain file path is the path itself.
     */
    private String getRealPathFromURI(String contentURI) {
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(index);
        }
    }

    /**
     * Picks a decode subsample factor. It starts from the smaller of the rounded height and width
     * ratios, then raises the factor until the subsampled pixel count is at most twice the target
     * area. Example: 4000 by 3000 for a 612 by 459 target gives round(6.54) = 7 for both ratios;
     * 12,000,000 / 49 is about 244,898, below the cap of 561,816, so 7 is returned.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images within the requested size keep factor 1; a 612 by 816 source for a 612 by 816
        // target stays at 1, since its pixel count is half the cap.
        if (height > reqHeight || width > reqWidth) {

//          calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

//          choose the smallest ratio as inSampleSize valueForm, this will guarantee a final image with both dimensions larger than or
            // equal to the requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

//      total pixel count of the source image
        final float totalPixels = width * height;

//      ancor value is the maximum number of pixels allowed to be fit in the memory
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

//      keep on incrementing inSampleSize until the pixel will be below anchor
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            // Each step divides the pixel count by the square of the factor: 12,000,000 pixels
            // against a cap of 561,816 at factor 4 leave 750,000, still above the cap, so the
            // factor rises to 5, leaving 480,000, which stops the loop.
            inSampleSize++;
        }

        return inSampleSize;

    }
}
