/*
 * Runs a four-step counter visit form (training details, ISD/shop promoter placement, feedback
 * text, then competition remarks), submits it, and then offers a checkout. The intent extras
 * supply a JSON payload that setData turns into spinner lists and a promoter list. Spinner
 * listeners copy each choice into string fields. Each continue button validates its step, swaps
 * which step layout is visible and records the step in backPressType, which backMethod walks back
 * down. Picked photos go through onActivityResult, then UploadImage and postImage, and
 * mPhotoTypeClick decides which path TextView receives the server's reply. counterFeedbackPostData
 * reads all of that state, and on success a full-screen dialog's switch posts the checkout.
 */
package com.torrezo.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.android.volley.toolbox.StringRequest;
import com.torrezo.Adapter.CounterFeedbackShopPromoAdapter;
import com.torrezo.Database.MyPreference;
import com.torrezo.Model.ShopPromotorModel;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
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
 * Extends BaseDialogActivity, which supplies showCustomDialog and onButtonYesClick; the last
 * string passed to showCustomDialog is the tag that comes back to onButtonYesClick, as the
 * PUNCH_OUT_CONFIRAMATION confirmation shows.
 */
public class CounterRTFeedbackActivity extends BaseDialogActivity implements View.OnClickListener {

    //TextView
    private TextView tvHeaderTitle, tvStoreName,
            tvShopPromoBrandName, tvShopPromoBrandId, tvShopPromoIsdPlaced,
            tvImagePathTraining1, tvUploadTrainingImage1,
            tvImagePathTraining2, tvUploadTrainingImage2,
            tvFirstStepContinue, tvSecondStepContinue, tvThirdStepContinue, tvFourthStepContinue,
            tvFiveStepContinue, tvCounterFeedImagePathRemark1, tvCounterFeedImagePathRemark2,
            tvCounterFeedImagePathRemark3, tvUploadFeedImagePathRemark1, tvUploadFeedImagePathRemark2,
            tvUploadFeedImagePathRemark3;

    //ImageView
    private ImageView ivBack, imgShopPromoUnselect, imgShopPromoSelect,
            imgTypeNikonIsdAttendance, imgTypeNikonIsdUniform,
            imgTypeNikonMaintainingLog, imgTrainingCategory, imgTraineeProductCategory,
            imgTrainingProductSubCategory;

    //Image CircleView
    private CircleImageView ivUserProfile;
    //RecycleView
    private RecyclerView rvFiveShopPromotorBank;

    //EditText
    private EditText etTraineeName, etTrainingTopic, etFeedback, etCounterFeedRemark,etNikonIsdNotes;

    //Spineer
    private Spinner spnTrainingCategory, spnTraneeProductCategory,
            spnTrainingProductSubCategory, spnNikonIsdAttendence, spnNikonIsdUniform, spnNikonMaintainingLog;

    //LinearLayout
    private LinearLayout llFirstStepView, llSecondStepView, llThirdStepView, llFourthStepView,llProductSubCategory,
            llNikonIsdPlacedMain,llMaintainLogBook,llIsdUniformCheck,llNikonIsdNotes;

    //Adapter and ArrayList
    private CounterFeedbackShopPromoAdapter mCounterFeedbackShopPromoAdapter;
    private ArrayAdapter mTraineeCategoryAdapter, mProductCategoryAdapter, mSubProductCategoryAdapter,
            mArrayAdapterNikonAttendance, mArrayAdapterNikonUniform, mArrayAdapterNikonMaintainingLog;

    //layout Manager
    private LinearLayoutManager mLinearLayoutManager;
    private MyPreference mPreference;


    private ProgressDialog mProgressDialog;

    //internet Data
    private ConnectionDetector cd;
    /**
     * Re-read from the ConnectionDetector just before each network call or upload, so it reflects
     * the moment of the tap rather than the moment the activity was created.
     */
    private Boolean isInternetPresent = false;

    private CoordinatorLayout cordianteRTFeedback;
    private Dialog dialogPunchoutSuccess;


    /**
     * strFeedbackData is the raw JSON that setData parses. mFeedbackId, mStorename and
     * mStoreCounterType are sent to the server and also saved to preferences after a successful
     * submit.
     */
    String strFeedbackData = "", mFeedbackId = "", mStorename = "",mStoreCounterType="";

    /**
     * Takes only 0 or 1 and is toggled by the check image on the second step. A value of 1 means
     * the first product's brand has an ISD placed; it decides which second-step validation runs
     * and the Yes/No value of the first element of jsonArrayIsdPlacedShopPromo.
     */
    private int promoIsdSelectionType = 0;


    //Spinner seletion Data
    private String mTraineeCategory = "", mTraineeProductCategory = "", mTraineeProductSubCategory = "";
    /**
     * An empty string means the spinner still shows its hint row. The second-step checks treat an
     * empty value as "not chosen", and choosing "not placed" resets all three to empty.
     */
    private String mNikonIsdAttendance = "", mNikonIsdUniformCheck = "", mNikonMaintainingLog = "";

    /**
     * Records the step currently shown: 0 for the first step up to 3 for the fourth. The continue
     * handlers raise it and backMethod lowers it by one, or finishes the activity at 0.
     */
    private int backPressType = 0;


    /**
     * Every string list below is filled with a hint entry at index 0 followed by the server
     * values, so a spinner position can be used directly as a list index and position 0 always
     * means "nothing chosen".
     */
    private ArrayList<ShopPromotorModel> mShopPromotorModelArrayList = null;
    private ArrayList<String> mArrayListISDAttendance = null,
            mArrayListCheckUniform = null,
            mArrayListMaintainingLogBook = null,
            mArrayListTraineeCategory = null,
            mArrayListProductCategory = null,
            mArrayListSubProductCategory = null;

    /**
     * Sent as nikon_isd_placed. The second-step continue handler sets it to Yes or No according to
     * promoIsdSelectionType.
     */
    private String strNikonIsdPlaced = "No";
    /**
     * Today's date as yyyy-MM-dd, fixed in onCreate and sent as the date field.
     */
    private String mCurrentDate = "";

    /**
     * Selects which TextView receives the next uploaded image path: 1 and 2 for the training
     * images, 3 to 5 for the remark images. It is read when the upload completes, not when the
     * picker opens.
     */
    int mPhotoTypeClick = 0;

    /**
     * Written by postImage on the background thread and read in UploadImage.onPostExecute. It
     * stays null when the request or the JSON parse fails.
     */
    private JSONObject jsonObjectImageUpload = null;

    /**
     * Indexed by Calendar.MONTH, which counts from 0, so index 0 gives January and index 11 gives
     * December.
     */
    private String monthNames[] = {"January", "February", "March", "April", "May", "June", "July", "August",
            "September", "October", "November", "December"};

    /**
     * Rebuilt each time the second step is passed. The fourth step's submit can only be reached
     * through the second step, so this array exists before getParams calls toString on it.
     */
    private JSONArray jsonArrayIsdPlacedShopPromo = null;

    /**
     * The non-cancelable checkout dialog shown after a successful submit. punchOutSuccessDialog
     * and onButtonYesClick dismiss it when leaving the activity.
     */
    private Dialog mFullScreenDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rt_counter_feedback);

        // Must run first, because the intent block below writes into tvStoreName and every later
        // step uses the views and lists created there.
        Initialization();
        /*Intent Get*/
        try {
            // If the extras bundle is absent, getExtras returns null and the call throws. The
            // exception is caught, so the four fields keep their empty defaults and setData then
            // finds no usable JSON.
            strFeedbackData = getIntent().getExtras().getString("STORE_FEEDBACK_DATA");
            mFeedbackId = getIntent().getExtras().getString("FEEDBACK_ID");
            mStorename = getIntent().getExtras().getString("STORE_NAME");
            mStoreCounterType = getIntent().getExtras().getString("TYPE");
            tvStoreName.setText(mStorename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rvFiveShopPromotorBank.setLayoutManager(mLinearLayoutManager);

        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(false);

        tvHeaderTitle.setText("Training");
        Calendar calendar = Calendar.getInstance();
        // The date format has no time part, so a submission always carries the calendar day on
        // which the activity was opened.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mCurrentDate = simpleDateFormat.format(calendar.getTime());


        // setData fills the lists and adapters that the selection listeners set up next read by
        // position.
        setData();
        shopPromotorSetSpinnerData();


        // Starts on the training step with only its continue button visible; the other step
        // layouts and the model row stay hidden until they are needed.
        llFirstStepView.setVisibility(View.VISIBLE);
        tvFirstStepContinue.setVisibility(View.VISIBLE);

        llSecondStepView.setVisibility(View.GONE);
        tvSecondStepContinue.setVisibility(View.GONE);


        llThirdStepView.setVisibility(View.GONE);
        tvThirdStepContinue.setVisibility(View.GONE);

        llFourthStepView.setVisibility(View.GONE);
        tvFourthStepContinue.setVisibility(View.GONE);
        llProductSubCategory.setVisibility(View.GONE);

        ivBack.setOnClickListener(this);
        ivUserProfile.setOnClickListener(this);
        tvFirstStepContinue.setOnClickListener(this);
        tvSecondStepContinue.setOnClickListener(this);
        tvThirdStepContinue.setOnClickListener(this);
        imgShopPromoSelect.setOnClickListener(this);
        imgShopPromoUnselect.setOnClickListener(this);
        imgTypeNikonIsdAttendance.setOnClickListener(this);
        imgTypeNikonIsdUniform.setOnClickListener(this);
        imgTypeNikonMaintainingLog.setOnClickListener(this);
        tvUploadTrainingImage1.setOnClickListener(this);
        tvUploadTrainingImage2.setOnClickListener(this);
        tvFourthStepContinue.setOnClickListener(this);
        tvUploadFeedImagePathRemark1.setOnClickListener(this);
        tvUploadFeedImagePathRemark2.setOnClickListener(this);
        tvUploadFeedImagePathRemark3.setOnClickListener(this);
        imgTrainingCategory.setOnClickListener(this);
        imgTraineeProductCategory.setOnClickListener(this);
        imgTrainingProductSubCategory.setOnClickListener(this);

        // The model spinner is refilled by getModelData. Position 0 is the "Select Model" hint,
        // which clears the stored model and greys the shown text through the spinner's first child
        // view.
        spnTrainingProductSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mTraineeProductSubCategory = "";
                    ((TextView) spnTrainingProductSubCategory.getChildAt(0)).setTextColor(ContextCompat.getColor(CounterRTFeedbackActivity.this, R.color.spinner_hint_color));
                } else {
                    mTraineeProductSubCategory = mArrayListSubProductCategory.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /*Initialization*/
    private void Initialization() {

        ivBack = findViewById(R.id.ivBack);
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        ivUserProfile = findViewById(R.id.ivUserProfile);
        tvStoreName = findViewById(R.id.tvStoreName);
        tvShopPromoBrandName = findViewById(R.id.tvShopPromoBrandName);
        tvShopPromoBrandId = findViewById(R.id.tvShopPromoBrandId);
        tvShopPromoIsdPlaced = findViewById(R.id.tvShopPromoIsdPlaced);
        imgShopPromoUnselect = findViewById(R.id.imgShopPromoUnselect);
        imgShopPromoSelect = findViewById(R.id.imgShopPromoSelect);
        spnNikonIsdAttendence = findViewById(R.id.spnNikonIsdAttendence);
        spnNikonIsdUniform = findViewById(R.id.spnNikonIsdUniform);
        spnNikonMaintainingLog = findViewById(R.id.spnNikonMaintainingLog);

        imgTypeNikonIsdAttendance = findViewById(R.id.imgTypeNikonIsdAttendance);
        imgTypeNikonIsdUniform = findViewById(R.id.imgTypeNikonIsdUniform);
        imgTypeNikonMaintainingLog = findViewById(R.id.imgTypeNikonMaintainingLog);

        // The lists are created empty here. setData appends the hint and server values to them,
        // and the spinner adapters wrap these same list objects.
        mShopPromotorModelArrayList = new ArrayList<ShopPromotorModel>();
        mArrayListISDAttendance = new ArrayList<String>();
        mArrayListCheckUniform = new ArrayList<String>();
        mArrayListMaintainingLogBook = new ArrayList<String>();

        mArrayListTraineeCategory = new ArrayList<String>();
        mArrayListProductCategory = new ArrayList<String>();
        mArrayListSubProductCategory = new ArrayList<String>();


        rvFiveShopPromotorBank = findViewById(R.id.rvFiveShopPromotorBank);
        // A vertical LinearLayoutManager for the promoter brand list; onCreate attaches it before
        // setData sets the adapter.
        mLinearLayoutManager = new LinearLayoutManager(this);

        etTraineeName = findViewById(R.id.etTraineeName);
        etTrainingTopic = findViewById(R.id.etTrainingTopic);


        spnTrainingCategory = findViewById(R.id.spnTrainingCategory);
        spnTraneeProductCategory = findViewById(R.id.spnTraneeProductCategory);
        spnTrainingProductSubCategory = findViewById(R.id.spnTrainingProductSubCategory);


        imgTrainingCategory = findViewById(R.id.imgTrainingCategory);
        imgTraineeProductCategory = findViewById(R.id.imgTraineeProductCategory);
        imgTrainingProductSubCategory = findViewById(R.id.imgTrainingProductSubCategory);


        tvImagePathTraining1 = findViewById(R.id.tvImagePathTraining1);
        tvUploadTrainingImage1 = findViewById(R.id.tvUploadTrainingImage1);

        tvImagePathTraining2 = findViewById(R.id.tvImagePathTraining2);
        tvUploadTrainingImage2 = findViewById(R.id.tvUploadTrainingImage2);

        tvFirstStepContinue = findViewById(R.id.tvFirstStepContinue);
        tvSecondStepContinue = findViewById(R.id.tvSecondStepContinue);
        tvThirdStepContinue = findViewById(R.id.tvThirdStepContinue);
        tvFourthStepContinue = findViewById(R.id.tvFourthStepContinue);
        tvFiveStepContinue = findViewById(R.id.tvFiveStepContinue);

        llFirstStepView = findViewById(R.id.llFirstStepView);
        llSecondStepView = findViewById(R.id.llSecondStepView);
        llNikonIsdPlacedMain = findViewById(R.id.llNikonIsdPlacedMain);

        etFeedback = findViewById(R.id.etFeedback);
        llThirdStepView = findViewById(R.id.llThirdStepView);

        etCounterFeedRemark = findViewById(R.id.etCounterFeedRemark);

        tvCounterFeedImagePathRemark1 = findViewById(R.id.tvCounterFeedImagePathRemark1);
        tvUploadFeedImagePathRemark1 = findViewById(R.id.tvUploadFeedImagePathRemark1);

        tvCounterFeedImagePathRemark2 = findViewById(R.id.tvCounterFeedImagePathRemark2);
        tvUploadFeedImagePathRemark2 = findViewById(R.id.tvUploadFeedImagePathRemark2);

        tvCounterFeedImagePathRemark3 = findViewById(R.id.tvCounterFeedImagePathRemark3);
        tvUploadFeedImagePathRemark3 = findViewById(R.id.tvUploadFeedImagePathRemark3);

        llFourthStepView = findViewById(R.id.llFourthStepView);

        mProgressDialog = new ProgressDialog(this);
        mPreference= new MyPreference(this);

        llProductSubCategory = findViewById(R.id.llProductSubCategory);
        cordianteRTFeedback= findViewById(R.id.cordianteRTFeedback);
        // ConnectionDetector is only polled through isInternetAvailable right before requests.
        cd = new ConnectionDetector(this);
        etNikonIsdNotes= findViewById(R.id.etNikonIsdNotes);
        llMaintainLogBook= findViewById(R.id.llMaintainLogBook);
        llIsdUniformCheck= findViewById(R.id.llIsdUniformCheck);
        llNikonIsdNotes= findViewById(R.id.llNikonIsdNotes);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //Click on Back Button
            case R.id.ivBack:

                // Checks if a view is currently focused.
                View currentFocusedView = getCurrentFocus();
                // Hides the soft keyboard only when some view has focus, because a window token is
                // needed to hide it.
                if (currentFocusedView != null) {
                    // Hide keyboard using InputMethodManager
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
                }
                // Back goes through backMethod, so the arrow returns to the previous step and only
                // closes the activity from the first step.
                onBackPressed();
                break;

            // Click on User Profile
            case R.id.ivUserProfile:
                // The profile screen opens only while online; otherwise the snackbar is shown.
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {

                    Intent intent = new Intent(this, UserProfileActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else {
                    noInternetSnackbar();
                }
                break;

            case R.id.tvFirstStepContinue:
                // All first-step checks and the move to the second step happen in
                // firstsetDataValidation.
                firstsetDataValidation();
                break;

            // Spinner Button Click
            case R.id.imgTrainingCategory:
                // The arrow images open their spinner's dropdown as if the spinner itself had been
                // tapped.
                spnTrainingCategory.performClick();
                break;
            case R.id.imgTraineeProductCategory:
                spnTraneeProductCategory.performClick();
                break;
            case R.id.imgTrainingProductSubCategory:
                spnTrainingProductSubCategory.performClick();
                break;

            // Photo Select and Camera
            case R.id.tvUploadTrainingImage1:
                // The sheet does not block, so setting mPhotoTypeClick after show() still happens
                // before any picker result can arrive in onActivityResult.
                ShowBottomSheet();
                mPhotoTypeClick = 1;
                break;
            case R.id.tvUploadTrainingImage2:
                ShowBottomSheet();
                mPhotoTypeClick = 2;
                break;
            // -------Second Setp--------------------
            case R.id.imgShopPromoSelect:
                // Toggles the placed state for the first brand. The detail block with attendance,
                // uniform, log book and notes is shown only while the state is 1.
                if (promoIsdSelectionType == 0) {
                    imgShopPromoSelect.setBackgroundResource(R.drawable.ic_check_select);
                    promoIsdSelectionType = 1;
                    llNikonIsdPlacedMain.setVisibility(View.VISIBLE);
                } else {
                    imgShopPromoSelect.setBackgroundResource(R.drawable.ic_check_unselect);
                    promoIsdSelectionType = 0;
                    llNikonIsdPlacedMain.setVisibility(View.GONE);
                }
                break;

            case R.id.tvSecondStepContinue:

                // When an ISD is placed, attendance is required. The text Present additionally
                // requires uniform and log book, while any other attendance text requires notes
                // instead. For example, attendance Absent with empty notes stops with "Please
                // Enter Notes.".
                if (promoIsdSelectionType == 1) {

                    strNikonIsdPlaced = "Yes";
                    if (mNikonIsdAttendance.toString().equalsIgnoreCase("")) {
                        showCustomDialog(this, getResources().getString(R.string.dialog_alert),
                                "Select Nikon ISD Attendance.", "Ok", "", "ERROR");
                    } else if (mNikonIsdAttendance.toString().equalsIgnoreCase("Present")){
                        if (mNikonIsdUniformCheck.toString().equalsIgnoreCase("")) {
                            showCustomDialog(this, getResources().getString(R.string.dialog_alert),
                                    "Select Nikon Uniform Check.", "Ok", "", "ERROR");
                        } else if (mNikonMaintainingLog.toString().equalsIgnoreCase("")) {
                            showCustomDialog(this, getResources().getString(R.string.dialog_alert),
                                    "Select Nikon Maintaining Log Book.", "Ok", "", "ERROR");
                        } else {
                            // Leaving the second step shows the feedback step and rebuilds the
                            // placement array from the current check states.
                            tvHeaderTitle.setText("Feedback");
                            llFirstStepView.setVisibility(View.GONE);
                            tvFirstStepContinue.setVisibility(View.GONE);

                            llSecondStepView.setVisibility(View.GONE);
                            tvSecondStepContinue.setVisibility(View.GONE);

                            llThirdStepView.setVisibility(View.VISIBLE);
                            tvThirdStepContinue.setVisibility(View.VISIBLE);

                            llFourthStepView.setVisibility(View.GONE);
                            tvFourthStepContinue.setVisibility(View.GONE);
                            tvFiveStepContinue.setVisibility(View.GONE);

                            updateFiveStepIsdPlaceShopPromoData();
                            backPressType = 2;
                        }
                    }else{
                        if(etNikonIsdNotes.getText().toString().equalsIgnoreCase("")){
                            showCustomDialog(this, getResources().getString(R.string.dialog_alert),
                                    "Please Enter Notes.", "Ok", "", "ERROR");
                        }else{
                            tvHeaderTitle.setText("Feedback");
                            llFirstStepView.setVisibility(View.GONE);
                            tvFirstStepContinue.setVisibility(View.GONE);

                            llSecondStepView.setVisibility(View.GONE);
                            tvSecondStepContinue.setVisibility(View.GONE);

                            llThirdStepView.setVisibility(View.VISIBLE);
                            tvThirdStepContinue.setVisibility(View.VISIBLE);

                            llFourthStepView.setVisibility(View.GONE);
                            tvFourthStepContinue.setVisibility(View.GONE);
                            tvFiveStepContinue.setVisibility(View.GONE);

                            updateFiveStepIsdPlaceShopPromoData();
                            backPressType = 2;
                        }
                    }
                    // These prints run whether or not validation passed.
                    System.out.println("gggggggggg NkonNoites  " +  etNikonIsdNotes.getText().toString());
                    System.out.println("gggggggggg nikon_isd_attendance  " +  mNikonIsdAttendance);
                    System.out.println("gggggggggg isd_uniform_check  " +  mNikonIsdUniformCheck);
                    System.out.println("gggggggggg maintaining_log_book  " +  mNikonMaintainingLog);

                } else {
                    // Not placed: the stored attendance, uniform, log and notes are cleared, so
                    // the submit sends empty strings for them even if the user filled them in
                    // earlier.
                    tvHeaderTitle.setText("Feedback");
                    strNikonIsdPlaced = "No";
                    mNikonIsdAttendance="";
                    mNikonIsdUniformCheck="";
                    mNikonMaintainingLog="";
                    etNikonIsdNotes.setText("");
                    llFirstStepView.setVisibility(View.GONE);
                    tvFirstStepContinue.setVisibility(View.GONE);

                    llSecondStepView.setVisibility(View.GONE);
                    tvSecondStepContinue.setVisibility(View.GONE);

                    llThirdStepView.setVisibility(View.VISIBLE);
                    tvThirdStepContinue.setVisibility(View.VISIBLE);

                    llFourthStepView.setVisibility(View.GONE);
                    tvFourthStepContinue.setVisibility(View.GONE);
                    tvFiveStepContinue.setVisibility(View.GONE);

                    updateFiveStepIsdPlaceShopPromoData();
                    backPressType = 2;
                }
                break;
            case R.id.tvThirdStepContinue:
                // Feedback text is the only requirement of the third step. Passing it shows the
                // competition step and sets backPressType to 3.
                if (etFeedback.getText().toString().equalsIgnoreCase("")) {
                    showCustomDialog(this, getResources().getString(R.string.dialog_alert),
                            "Enter Feedback.", "Ok", "", "ERROR");
                } else {
                    tvHeaderTitle.setText("Competition Activity");
                    llFirstStepView.setVisibility(View.GONE);
                    tvFirstStepContinue.setVisibility(View.GONE);

                    llSecondStepView.setVisibility(View.GONE);
                    tvSecondStepContinue.setVisibility(View.GONE);

                    llThirdStepView.setVisibility(View.GONE);
                    tvThirdStepContinue.setVisibility(View.GONE);

                    llFourthStepView.setVisibility(View.VISIBLE);
                    tvFourthStepContinue.setVisibility(View.VISIBLE);
                    tvFiveStepContinue.setVisibility(View.GONE);

                    backPressType = 3;
                }
                break;

            case R.id.tvFourthStepContinue:
                // The final submit runs only while online; it sends every field collected over the
                // four steps in one request.
                isInternetPresent = cd.isInternetAvailable();
                if(isInternetPresent){
                    counterFeedbackPostData();
                }else{
                    noInternetSnackbar();
                }
                break;
            // The three remark images use photo types 3, 4 and 5; the upload result is written to
            // the matching remark path TextView.
            case R.id.tvUploadFeedImagePathRemark1:
                ShowBottomSheet();
                mPhotoTypeClick = 3;
                break;
            case R.id.tvUploadFeedImagePathRemark2:
                ShowBottomSheet();
                mPhotoTypeClick = 4;
                break;
            case R.id.tvUploadFeedImagePathRemark3:
                ShowBottomSheet();
                mPhotoTypeClick = 5;
                break;

                // Spinner dropdown buttons
            case R.id.imgTypeNikonIsdAttendance:
                spnNikonIsdAttendence.performClick();
                break;
            case R.id.imgTypeNikonIsdUniform:
                spnNikonIsdUniform.performClick();
                break;
            case R.id.imgTypeNikonMaintainingLog:
                spnNikonMaintainingLog.performClick();
                break;
        }
    }

    /*---------------------------------------------------------------------------------------------
   onActivityResult
  ---------------------------------------------------------------------------------------------*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request code 1 is the gallery pick started in ShowBottomSheet.
            case 1:
                // The gallery pick result is resolved through the MediaStore DATA column into a
                // file path, and that path is what gets uploaded.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Log.v("second", "second");
                        Uri uriImg = data.getData();
                        Cursor imgCursor = null;
                        int colIndex = 0;
                        Bitmap bm = null;
                        String[] orientationColumn = {
                                MediaStore.Images.Media.DATA
                        };
                        // managedQuery ties the cursor to the activity's lifecycle.
                        // getColumnIndexOrThrow throws if DATA is absent, and the surrounding
                        // catch then only logs.
                        imgCursor = managedQuery(uriImg, orientationColumn, null, null, null);

                        colIndex = imgCursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        imgCursor.moveToFirst();
                        bm = BitmapFactory.decodeFile(imgCursor.getString(colIndex),
                                null);
                        String imgPath = imgCursor.getString(colIndex);

                        System.out.println("ISD  image3  " + imgPath);
                        bm = BitmapFactory.decodeFile(imgPath);

                        isInternetPresent= cd.isInternetAvailable();
                        if(isInternetPresent){
                            // Only the first argument is read by UploadImage.doInBackground; the
                            // empty second argument is ignored.
                            new UploadImage().execute(imgPath,"");
                        }else{
                            noInternetSnackbar();
                        }

                    } catch (Exception e) {
                        Log.v("error", e.getMessage());
                    }
                }
                break;

            case 0:
                // The camera/chooser result comes back as a bitmap, is written to a timestamped
                // JPEG under the Nikon folder, and that file path is uploaded.
                if (resultCode == Activity.RESULT_OK) {
                    Bitmap photo = ImagePicker.getImageFromResult(
                            this, resultCode, data);

                    // When external storage is not mounted, nothing is written or uploaded and the
                    // result is dropped without a message.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        try {
                            File direct = Environment.getExternalStorageDirectory();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                            String timeStamp = simpleDateFormat.format(new Date());
                            File imgDevicePath = new File(direct.getAbsolutePath() + "/Nikon");

                            imgDevicePath.mkdirs();

                            File tempFile = new File(imgDevicePath, "temp" + timeStamp + ".jpg");
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            // Re-encodes the bitmap as JPEG at quality 80 into memory before
                            // writing the file.
                            photo.compress(Bitmap.CompressFormat.JPEG, 80, bytes);

                            FileOutputStream fileoutputstream = new FileOutputStream(
                                    tempFile);

                            fileoutputstream.write(bytes.toByteArray());
                            fileoutputstream.flush();
                            fileoutputstream.close();

                            // Rebuilds, from the same timeStamp, the path that tempFile was written
                            // to.
                            final String imgPath = Environment.getExternalStorageDirectory() + "/Nikon/temp" + timeStamp + ".jpg";
                            Bitmap tempBitmap = BitmapFactory.decodeFile(imgPath);

                            isInternetPresent = cd.isInternetAvailable();

                            if(isInternetPresent){
                                // postImage later passes this path through compressImage, so the
                                // uploaded file is a resized copy rather than this temp file
                                // itself.
                                new UploadImage().execute(imgPath, "");
                            }else{
                                noInternetSnackbar();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }


                }
                break;

        }
    }

    /*---------------------------------------------------------------------------------------------
    Counter Feedback RT data Post
   ---------------------------------------------------------------------------------------------*/
    private void counterFeedbackPostData() {

        // The progress dialog is non-cancelable and is dismissed in both the success and error
        // listeners.
        mProgressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonApi.apiMainUrl + "nikonapi/counterFeedbackRt"
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgressDialog.dismiss();
                try {
                    System.out.println("ggggggggggggggg Submit Final  " + response);

                    // Status 1 saves the counter type, feedback id and store name to preferences
                    // and opens the checkout dialog. postCheckOutCounterTraining blanks the same
                    // three keys after a successful checkout.
                    JSONObject jsonObject = new JSONObject(response);
                    /*if status is 1*/
                    if (jsonObject.getInt("status") == 1) {
                        mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_TYPE", mStoreCounterType);
                        mPreference.saveStringInPreference("FOR_CHECK_OUT_FEEDBACK_ID", mFeedbackId);
                        mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_NAME",mStorename);
                        mPreference.commitPreference();
                        ForCheckOutFullDialog();

                    } else {
                        // Any other status shows the server's msg text in an error dialog.
                        showCustomDialog(CounterRTFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                jsonObject.getString("msg"), "Ok", "", "LOGIN_ERROR");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;

                // A server error with a body is decoded and its message key is shown. Note that
                // the normal reply above uses the msg key instead.
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        // Uses the charset named in the response headers and falls back to utf-8
                        // when none is given.
                        String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject jsonObject = new JSONObject(res);

                        showCustomDialog(CounterRTFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                jsonObject.getString("message"), "Ok", "", "LOGIN_ERROR");

                        System.out.println("xxxxx ff " + jsonObject);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    } catch (Exception je) {
                        je.printStackTrace();
                    }
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    showCustomDialog(CounterRTFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                            getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                    System.out.println("xxxxx ff Time Outr");
                } else {
                    showCustomDialog(CounterRTFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                            getResources().getString(R.string.other_error), "Ok", "", "LOGIN_ERROR");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", CommonApi.apiMainUrlBasicAuth);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id",mPreference.getStringFromPreference("USER_ID", ""));
                params.put("feedback_id", mFeedbackId);
                params.put("nikon_isd_placed", strNikonIsdPlaced);
                params.put("nikon_isd_attendance", mNikonIsdAttendance);
                params.put("isd_uniform_check", mNikonIsdUniformCheck);
                params.put("maintaining_log_book", mNikonMaintainingLog);
                params.put("trainee_category",mTraineeCategory);
                params.put("trainee_name", etTraineeName.getText().toString());
                params.put("product_category", mTraineeProductCategory);
                params.put("model_name",mTraineeProductSubCategory);
                params.put("training_topic", etTrainingTopic.getText().toString());
                params.put("feedback", etFeedback.getText().toString());
                params.put("remark", etCounterFeedRemark.getText().toString());
                params.put("training_image_1", tvImagePathTraining1.getText().toString());
                params.put("training_image_2", tvImagePathTraining2.getText().toString());
                params.put("remark_image_1",tvCounterFeedImagePathRemark1.getText().toString());
                params.put("remark_image_2",tvCounterFeedImagePathRemark2.getText().toString());
                params.put("remark_image_3",tvCounterFeedImagePathRemark3.getText().toString());
                params.put("date",mCurrentDate);
                // Serialised as a JSON array of objects with brand_id and value, for example a
                // first element with value Yes followed by one element per promoter brand.
                params.put("isd_placed_detail",jsonArrayIsdPlacedShopPromo.toString());
                params.put("promoter_notes",etNikonIsdNotes.getText().toString());

                System.out.println("gggggggggg isdplace  " +  strNikonIsdPlaced);
                System.out.println("gggggggggg nikon_isd_attendance  " +  mNikonIsdAttendance);
                System.out.println("gggggggggg isd_uniform_check  " +  mNikonIsdUniformCheck);
                System.out.println("gggggggggg maintaining_log_book  " +  mNikonMaintainingLog);
                System.out.println("gggggggggg NkonNoites  " +  etNikonIsdNotes.getText().toString());


                System.out.println("gggggggggg  traincat " +  mTraineeCategory);
                System.out.println("gggggggggg  traname " +  etTraineeName.getText().toString());
                System.out.println("gggggggggg  product_category " +  mTraineeProductCategory.toString());
                System.out.println("gggggggggg  model name " +  mTraineeProductSubCategory.toString());
                System.out.println("gggggggggg  traintopic " +  etTrainingTopic.getText().toString());
                System.out.println("gggggggggg  tranaetFeedbackme " +  etFeedback.getText().toString());


                System.out.println("gggggggggg  etFeedback " +  etFeedback.getText().toString());
                System.out.println("gggggggggg  remark " +  etCounterFeedRemark.getText().toString());

                System.out.println("gggggggggg  image1 " +  tvImagePathTraining1.getText().toString());
                System.out.println("gggggggggg  image2 " +  tvCounterFeedImagePathRemark3.getText().toString());
                System.out.println("gggggggggg   array  " +  jsonArrayIsdPlacedShopPromo.toString());

                return params;
            }
        };

        // The initial timeout is 5000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued through the VollyRequest singleton; the response listeners run later and dismiss
        // the progress dialog.
        VollyRequest.getInstance(this).addToRequestque(stringRequest);


    }

    private void ForCheckOutFullDialog(){
        // The dialog is full screen and not cancelable, so after a successful submit the user can
        // only check out with the switch or open the information center from it.
        mFullScreenDialog = new Dialog(this, R.style.FullScreenDialogTheme);
        mFullScreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mFullScreenDialog.setContentView(R.layout.dialog_checkout_full);
        mFullScreenDialog.show();
        mFullScreenDialog.setCancelable(false);

        TextView tvInfoCenter,tvCurrentTime,tvCurrentDate;
        Switch mSwitch;

        tvInfoCenter = mFullScreenDialog.findViewById(R.id.tvInfoCenter);
        tvCurrentTime= mFullScreenDialog.findViewById(R.id.tvCurrentTime);
        tvCurrentDate = mFullScreenDialog.findViewById(R.id.tvCurrentDate);
        mSwitch= mFullScreenDialog.findViewById(R.id.switchCheckOut);

        tvInfoCenter.setVisibility(View.VISIBLE);
        // Html.fromHtml renders the u tag, so the link text appears underlined.
        tvInfoCenter.setText(Html.fromHtml("<u>Go to Information Center >></u>"));


        final Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        Date currentTime = calendar.getTime();
        // hh:mm aaa gives a 12-hour clock with an AM/PM marker.
        final String currentTimeString = new SimpleDateFormat("hh:mm aaa").format(currentTime);



        // Builds the date line from calendar parts. For example, day 5 of month index 2 prints as
        // "05 March", followed by the year and the English weekday name.
        int date = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        SimpleDateFormat simpledateformat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        String day = simpledateformat.format(currentTime.getTime());
        DecimalFormat formatter = new DecimalFormat("00");

        tvCurrentDate.setText(formatter.format(date) + " " + monthNames[month]+ " "+ year + ", " + day);
        tvCurrentTime.setText(currentTimeString);

        tvInfoCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CounterRTFeedbackActivity.this,InformationCenterActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        // Only turning the switch on posts the checkout, stamped with the current time as
        // yyyy-MM-dd HH:mm:ss. Turning it off does nothing, and when offline only the snackbar
        // appears while the switch stays on.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(b){
                    Calendar checkOutCalendar = Calendar.getInstance();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String strCheckOutTime = format.format(checkOutCalendar.getTime());
                    isInternetPresent= cd.isInternetAvailable();
                    if(isInternetPresent){
                        postCheckOutCounterTraining(strCheckOutTime);
                    }else{
                        noInternetSnackbar();
                    }

                    System.out.println("ISD CHeckUtDate  " + strCheckOutTime);

                }

            }
        });

    }

    private void postCheckOutCounterTraining(final String strCheckOutTime){
        // Posts the checkout for this feedback id and counter type; the progress dialog is
        // dismissed in both listeners.
        mProgressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonApi.apiMainUrl + "nikonapi/beatPlanCheckout"
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgressDialog.dismiss();
                try {
                    System.out.println("ISD CHeckOut  " + response);

                    JSONObject jsonObject = new JSONObject(response);
                    /*if status is 1*/
                    if (jsonObject.getInt("status") == 1) {


                        mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_TYPE", "");
                        mPreference.saveStringInPreference("FOR_CHECK_OUT_FEEDBACK_ID", "");
                        mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_NAME","");
                        mPreference.commitPreference();
                        punchOutSuccessDialog();

                    } else {
                        showCustomDialog(CounterRTFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                jsonObject.getString("msg"), "Ok", "", "LOGIN_ERROR");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;

                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject jsonObject = new JSONObject(res);

                        showCustomDialog(CounterRTFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                jsonObject.getString("message"), "Ok", "", "LOGIN_ERROR");

                        System.out.println("xxxxx ff " + jsonObject);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    } catch (Exception je) {
                        je.printStackTrace();
                    }
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    showCustomDialog(CounterRTFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                            getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                    System.out.println("xxxxx ff Time Outr");
                } else {
                    showCustomDialog(CounterRTFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                            getResources().getString(R.string.other_error), "Ok", "", "LOGIN_ERROR");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", CommonApi.apiMainUrlBasicAuth);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The checkout time comes from the switch handler, so it marks the moment the
                // switch was turned on rather than when the request is sent.
                params.put("user_id",mPreference.getStringFromPreference("USER_ID", ""));
                params.put("feedback_id", mFeedbackId);
                params.put("type", mStoreCounterType);
                params.put("checkout_time", strCheckOutTime);

                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VollyRequest.getInstance(this).addToRequestque(stringRequest);
    }

    /*---------------------------------------------------------------------------------------------
    Punch Out
   ---------------------------------------------------------------------------------------------*/
    private void punchOutSuccessDialog() {
        // Shown on top of the still-open full-screen checkout dialog; both of its actions lead
        // away from this activity.
        dialogPunchoutSuccess = new Dialog(this);
        dialogPunchoutSuccess.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPunchoutSuccess.setContentView(R.layout.dialog_checkout_success);
        dialogPunchoutSuccess.show();

        TextView tvMessage, tvNextVisit, tvPunchOut;

        tvMessage = dialogPunchoutSuccess.findViewById(R.id.tvMessage);
        tvNextVisit = dialogPunchoutSuccess.findViewById(R.id.tvNextVisit);
        tvPunchOut = dialogPunchoutSuccess.findViewById(R.id.tvPunchOut);

        tvNextVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next visit returns to MainActivity with TYPE set to 1. CLEAR_TOP removes the
                // activities above it, and both dialogs are dismissed before finish so that
                // neither is left attached to the finishing window.
                Intent intent = new Intent(CounterRTFeedbackActivity.this, MainActivity.class);
                intent.putExtra("TYPE", "1");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);
                dialogPunchoutSuccess.dismiss();
                mFullScreenDialog.dismiss();
                finish();
            }
        });

        tvPunchOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Punch out only asks for confirmation here. The Yes answer arrives in
                // onButtonYesClick under the PUNCH_OUT_CONFIRAMATION tag.
                showCustomDialog(CounterRTFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        "Are you sure Punch Out for the day", "Yes", "No", "PUNCH_OUT_CONFIRAMATION");

            }
        });
    }

    /*---------------------------------------------------------------------------------------------
    postImage
   ---------------------------------------------------------------------------------------------*/

    private void postImage(String imagePath) {

        // Blocking multipart upload run from UploadImage.doInBackground. Its only output is
        // jsonObjectImageUpload, since the method returns nothing.
        InputStream is = null;
        String result = "";
        // Reset first so that a failed request leaves null rather than the reply to an earlier
        // upload; onPostExecute then falls into its generic error branch.
        jsonObjectImageUpload = null;
        try {
            HttpParams httpParameters = new BasicHttpParams();
            // Allows 10 seconds to connect and 80 seconds of socket inactivity while waiting for
            // the reply.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
            int timeoutSocket = 80000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
            HttpPost httpPost = new HttpPost(CommonApi.apiMainUrl + "nikonapi/upload_counterimg");
            httpPost.addHeader("Authorization", CommonApi.apiMainUrlBasicAuth);

            MultipartEntity reqEntity = new MultipartEntity();

            // An empty path sends an empty text part named image; otherwise the file part is built
            // from compressImage's output.
            if (imagePath.toString().equalsIgnoreCase("")) {
                reqEntity.addPart("image", new StringBody(""));
            } else {
                // compressImage writes a new, smaller JPEG and returns its path; that copy is the
                // file uploaded with the image/jpeg type.
                FileBody fileBody = new FileBody(new File(compressImage(imagePath)), "image/jpeg");


                reqEntity.addPart("image", fileBody);

            }


            httpPost.setEntity(reqEntity);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity entity = httpResponse.getEntity();
            is = entity.getContent();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the request failed, is is still null and building the reader throws. The catch leaves
        // result empty, so the JSON parse below also fails and jsonObjectImageUpload stays null.
        try {
            // Reads the reply line by line in ISO-8859-1, adding a newline after each line before
            // the text is parsed as JSON.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }

            is.close();
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            jsonObjectImageUpload = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the model list for the chosen product category. Only the four categories tested in the
     * product spinner listener call it, passing the category text as model_type.
     */
    private void getModelData(String modelType) {
        mProgressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                CommonApi.apiMainUrl + "nikonapi/getModels?model_type=" + modelType,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgressDialog.dismiss();
                        try {
                            System.out.println("vvvvvModelData  " + response);


                            JSONObject jsonObject = new JSONObject(response);


                            // The list is cleared before the status check, so repeated category
                            // changes do not pile up models from earlier calls.
                            if (mArrayListSubProductCategory.size() > 0) {
                                mArrayListSubProductCategory.clear();

                            }
                            if (jsonObject.getInt("status") == 1) {
                                JSONArray jsonArrayModel = jsonObject.getJSONArray("models");
                                if (jsonArrayModel != null && jsonArrayModel.length() > 0) {

                                    // Starting at -1 puts the "Select Model" hint at index 0, so
                                    // spinner positions line up with list indices.
                                    for (int i = -1; i < jsonArrayModel.length(); i++) {
                                        if (i == -1) {
                                            mArrayListSubProductCategory.add("Select Model");
                                        } else {
                                            JSONObject jsonObjectItem = jsonArrayModel.getJSONObject(i);
                                            mArrayListSubProductCategory.add(jsonObjectItem.getString("model_name"));

                                        }
                                    }

                                    // A fresh adapter is set, which returns the model spinner to
                                    // its hint row.
                                    mSubProductCategoryAdapter = new ArrayAdapter(CounterRTFeedbackActivity.this, R.layout.adapter_spinner_item,
                                            mArrayListSubProductCategory);
                                    spnTrainingProductSubCategory.setAdapter(mSubProductCategoryAdapter);
                                }
                            } else {
                                // A non-1 status shows the server's msg text in an error dialog.
                                showCustomDialog(CounterRTFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                        jsonObject.getString("msg"), "Ok", "", "ERROR");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;

                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject jsonObject = new JSONObject(res);

                        showCustomDialog(CounterRTFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                jsonObject.getString("message"), "Ok", "", "LOGIN_ERROR");

                        System.out.println("xxxxx ff " + jsonObject);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    } catch (Exception je) {
                        je.printStackTrace();
                    }
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    showCustomDialog(CounterRTFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                            getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                    System.out.println("xxxxx ff Time Outr");
                } else {
                    showCustomDialog(CounterRTFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                            getResources().getString(R.string.other_error), "Ok", "", "LOGIN_ERROR");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", CommonApi.apiMainUrlBasicAuth);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VollyRequest.getInstance(this).addToRequestque(stringRequest);


    }

    /**
     * Attaches the selection listeners. Each listener maps position 0 to an empty value and greys
     * the hint text, and maps any other position to the list entry at that index.
     */
    private void shopPromotorSetSpinnerData() {

        spnTrainingCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mTraineeCategory = "";
                    ((TextView) spnTrainingCategory.getChildAt(0)).setTextColor(ContextCompat.getColor(CounterRTFeedbackActivity.this, R.color.spinner_hint_color));
                } else {
                    mTraineeCategory = mArrayListTraineeCategory.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnTraneeProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mTraineeProductCategory = "";
                    ((TextView) spnTraneeProductCategory.getChildAt(0)).setTextColor(ContextCompat.getColor(CounterRTFeedbackActivity.this, R.color.spinner_hint_color));
                } else {
                    mTraineeProductCategory = mArrayListProductCategory.get(position);

                    // FX, DX, CDSC and ML need a model: their models are fetched and the model row
                    // is shown. Any other category clears the model and hides the row; for example
                    // choosing a category other than these four sends an empty model_name.
                    if (!(mTraineeProductCategory.toString().equalsIgnoreCase("FX") ||
                            mTraineeProductCategory.toString().equalsIgnoreCase("DX") ||
                            mTraineeProductCategory.toString().equalsIgnoreCase("CDSC") ||
                            mTraineeProductCategory.toString().equalsIgnoreCase("ML"))) {
                        mTraineeProductSubCategory = "";
                        llProductSubCategory.setVisibility(View.GONE);
                    } else {
                        // The model list fills in asynchronously. Until the reply arrives, the row
                        // shows whatever adapter the spinner already holds.
                        getModelData(mTraineeProductCategory);
                        llProductSubCategory.setVisibility(View.VISIBLE);
                    }


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnNikonIsdAttendence.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The layout switch goes by position, where 1 is the first entry after the hint.
                // The second-step check, however, compares the stored text with Present.
                if (position == 0) {
                    mNikonIsdAttendance = "";
                    ((TextView) spnNikonIsdAttendence.getChildAt(0)).setTextColor(ContextCompat.getColor(CounterRTFeedbackActivity.this, R.color.spinner_hint_color));
                } else {
                    // The first attendance entry shows the uniform and log book rows and clears
                    // and hides the notes.
                    if(position == 1) {
                        mNikonIsdAttendance = mArrayListISDAttendance.get(position);
                        llIsdUniformCheck.setVisibility(View.VISIBLE);
                        llMaintainLogBook.setVisibility(View.VISIBLE);
                        llNikonIsdNotes.setVisibility(View.GONE);
                        etNikonIsdNotes.setText("");
                    }else{
                        // Any later entry hides the uniform and log book rows and shows the notes.
                        // Giving those two spinners new adapters returns them to their hint rows.
                        mNikonIsdAttendance = mArrayListISDAttendance.get(position);
                        llIsdUniformCheck.setVisibility(View.GONE);
                        llMaintainLogBook.setVisibility(View.GONE);
                        llNikonIsdNotes.setVisibility(View.VISIBLE);

                        mArrayAdapterNikonUniform = new ArrayAdapter(CounterRTFeedbackActivity.this, R.layout.adapter_spinner_item, mArrayListCheckUniform);
                        spnNikonIsdUniform.setAdapter(mArrayAdapterNikonUniform);

                        mArrayAdapterNikonMaintainingLog = new ArrayAdapter(CounterRTFeedbackActivity.this, R.layout.adapter_spinner_item, mArrayListMaintainingLogBook);
                        spnNikonMaintainingLog.setAdapter(mArrayAdapterNikonMaintainingLog);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnNikonIsdUniform.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select Uniform Type" hint, which the second-step check treats
                // as not chosen.
                if (position == 0) {
                    mNikonIsdUniformCheck = "";
                    ((TextView) spnNikonIsdUniform.getChildAt(0)).setTextColor(ContextCompat.getColor(CounterRTFeedbackActivity.this, R.color.spinner_hint_color));
                } else {
                    mNikonIsdUniformCheck = mArrayListCheckUniform.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnNikonMaintainingLog.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select Maintaining Log" hint, which the second-step check
                // treats as not chosen.
                if (position == 0) {
                    mNikonMaintainingLog = "";
                    ((TextView) spnNikonMaintainingLog.getChildAt(0)).setTextColor(ContextCompat.getColor(CounterRTFeedbackActivity.this, R.color.spinner_hint_color));
                } else {
                    mNikonMaintainingLog = mArrayListMaintainingLogBook.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Parses the intent JSON and fills the brand header, the promoter list and five spinner lists.
     */
    private void setData() {

        try {
            // All six arrays are read before any list is filled, so one missing key makes the
            // catch skip everything and leaves every spinner and the promoter list empty.
            JSONObject jsonObject = new JSONObject(strFeedbackData);

            JSONArray jsonArray = jsonObject.getJSONArray("product");
            JSONArray jsonAttendanceArray = jsonObject.getJSONArray("nikon_isd_attendance");
            JSONArray jsonCheckUniformArray = jsonObject.getJSONArray("isd_uniform_check");
            JSONArray jsonLogBookArray = jsonObject.getJSONArray("maintaining_log_book");

            JSONArray jsonTraineeCategoryArray = jsonObject.getJSONArray("trainee_category");
            JSONArray jsonProductCategoryArray = jsonObject.getJSONArray("product_category");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                ShopPromotorModel model = new ShopPromotorModel();

                // The first product becomes the header brand with its own ISD question. Every
                // later product becomes a promoter row that starts unselected (type 0).
                if (i == 0) {
                    tvShopPromoBrandName.setText(jsonObjectItem.getString("brand_name"));
                    tvShopPromoBrandId.setText(jsonObjectItem.getString("brand_id"));
                    tvShopPromoIsdPlaced.setText("Is " + jsonObjectItem.getString("brand_name")+ " ISD Placed");
                } else {

                    model.setmPromoteBrandId(jsonObjectItem.getString("brand_id"));
                    model.setmPromoteBrandName(jsonObjectItem.getString("brand_name"));
                    model.setmPromoteBrandSelecType(0);
                    mShopPromotorModelArrayList.add(model);
                }
            }

            // The adapter gets the same list object, so updateFiveStepIsdPlaceShopPromoData reads
            // the selection state stored in these models.
            mCounterFeedbackShopPromoAdapter = new CounterFeedbackShopPromoAdapter(this, mShopPromotorModelArrayList);
            rvFiveShopPromotorBank.setAdapter(mCounterFeedbackShopPromoAdapter);


            // Each spinner list is built the same way: i = -1 adds the hint and the following
            // indices add one server value per element, read from attendance, uniform, log_book,
            // tc and pc in turn.
            for (int i = -1; i < jsonAttendanceArray.length(); i++) {
                if (i == -1) {
                    mArrayListISDAttendance.add("Select ISD Attendance");
                } else {
                    JSONObject jsonObjectItem = jsonAttendanceArray.getJSONObject(i);
                    mArrayListISDAttendance.add(jsonObjectItem.getString("attendance"));
                }
            }

            mArrayAdapterNikonAttendance = new ArrayAdapter(this, R.layout.adapter_spinner_item, mArrayListISDAttendance);
            spnNikonIsdAttendence.setAdapter(mArrayAdapterNikonAttendance);

            for (int i = -1; i < jsonCheckUniformArray.length(); i++) {
                if (i == -1) {
                    mArrayListCheckUniform.add("Select Uniform Type");
                } else {
                    JSONObject jsonObjectItem = jsonCheckUniformArray.getJSONObject(i);
                    mArrayListCheckUniform.add(jsonObjectItem.getString("uniform"));
                }
            }

            mArrayAdapterNikonUniform = new ArrayAdapter(this, R.layout.adapter_spinner_item, mArrayListCheckUniform);
            spnNikonIsdUniform.setAdapter(mArrayAdapterNikonUniform);

            for (int i = -1; i < jsonLogBookArray.length(); i++) {
                if (i == -1) {
                    mArrayListMaintainingLogBook.add("Select Maintaining Log");
                } else {
                    JSONObject jsonObjectItem = jsonLogBookArray.getJSONObject(i);
                    mArrayListMaintainingLogBook.add(jsonObjectItem.getString("log_book"));
                }
            }

            mArrayAdapterNikonMaintainingLog = new ArrayAdapter(this, R.layout.adapter_spinner_item, mArrayListMaintainingLogBook);
            spnNikonMaintainingLog.setAdapter(mArrayAdapterNikonMaintainingLog);


            for (int i = -1; i < jsonTraineeCategoryArray.length(); i++) {
                if (i == -1) {
                    mArrayListTraineeCategory.add("Select Trainee Category");
                } else {
                    JSONObject jsonObjectItem = jsonTraineeCategoryArray.getJSONObject(i);
                   mArrayListTraineeCategory.add(jsonObjectItem.getString("tc"));
                }
            }

            mTraineeCategoryAdapter = new ArrayAdapter(this, R.layout.adapter_spinner_item, mArrayListTraineeCategory);
            spnTrainingCategory.setAdapter(mTraineeCategoryAdapter);


            for (int i = -1; i < jsonProductCategoryArray.length(); i++) {
                if (i == -1) {
                    mArrayListProductCategory.add("Select Product Category");
                } else {
                    JSONObject jsonObjectItem = jsonProductCategoryArray.getJSONObject(i);
                    mArrayListProductCategory.add(jsonObjectItem.getString("pc"));
                }
            }

            mProductCategoryAdapter = new ArrayAdapter(this, R.layout.adapter_spinner_item, mArrayListProductCategory);
            spnTraneeProductCategory.setAdapter(mProductCategoryAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the first step in order and stops at the first failure. Categories other than the
     * four named in the branch below skip the model check; every path requires a training topic.
     */
    private void firstsetDataValidation() {
        if (mTraineeCategory.toString().equalsIgnoreCase("")) {
            showCustomDialog(this, getResources().getString(R.string.dialog_alert), "Select Trainee Category.", "Ok", "", "ERROR");
        } else if (etTraineeName.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(this, getResources().getString(R.string.dialog_alert), "Enter Trainee Name .", "Ok", "", "ERROR");
        } else if (mTraineeProductCategory.toString().equalsIgnoreCase("")) {
            showCustomDialog(this, getResources().getString(R.string.dialog_alert), "Select Trainee Product Category.", "Ok", "", "ERROR");
        } else if (!(mTraineeProductCategory.toString().equalsIgnoreCase("FX") ||
                mTraineeProductCategory.toString().equalsIgnoreCase("DX") ||
                mTraineeProductCategory.toString().equalsIgnoreCase("CDSC") ||
                mTraineeProductCategory.toString().equalsIgnoreCase("ML"))) {
            if (etTrainingTopic.getText().toString().equalsIgnoreCase("")) {
                showCustomDialog(this, getResources().getString(R.string.dialog_alert), "Enter Training Topic.", "Ok", "", "ERROR");
            }else{
                // Passing the first step for a category without models shows the promoter step and
                // records step 1.
                tvHeaderTitle.setText("ISD/Shop Promoter");
                llFirstStepView.setVisibility(View.GONE);
                tvFirstStepContinue.setVisibility(View.GONE);

                llSecondStepView.setVisibility(View.VISIBLE);
                tvSecondStepContinue.setVisibility(View.VISIBLE);

                llThirdStepView.setVisibility(View.GONE);
                tvThirdStepContinue.setVisibility(View.GONE);

                llFourthStepView.setVisibility(View.GONE);
                tvFourthStepContinue.setVisibility(View.GONE);
                tvFiveStepContinue.setVisibility(View.GONE);
                backPressType = 1;
            }
        } else if (mTraineeProductSubCategory.toString().equalsIgnoreCase("")) {
            showCustomDialog(this, getResources().getString(R.string.dialog_alert), "Select Trainee Product Model.", "Ok", "", "ERROR");
        } else if (etTrainingTopic.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(this, getResources().getString(R.string.dialog_alert), "Enter Training Topic.", "Ok", "", "ERROR");
        } else {
            // The same transition as above, reached after a model has also been chosen for one of
            // the four categories.
            tvHeaderTitle.setText("ISD/Shop Promoter");
            llFirstStepView.setVisibility(View.GONE);
            tvFirstStepContinue.setVisibility(View.GONE);

            llSecondStepView.setVisibility(View.VISIBLE);
            tvSecondStepContinue.setVisibility(View.VISIBLE);

            llThirdStepView.setVisibility(View.GONE);
            tvThirdStepContinue.setVisibility(View.GONE);

            llFourthStepView.setVisibility(View.GONE);
            tvFourthStepContinue.setVisibility(View.GONE);
            tvFiveStepContinue.setVisibility(View.GONE);
            backPressType = 1;
        }
    }

    @Override
    public void onBackPressed() {
        backMethod();
    }

    /**
     * Moves one step back from backPressType and lowers it by one. Levels 4 and 5 only change
     * visibility and leave the header text as it is.
     */
    private void backMethod() {
        if (backPressType == 1) {
            tvHeaderTitle.setText("Training");
            llFirstStepView.setVisibility(View.VISIBLE);
            tvFirstStepContinue.setVisibility(View.VISIBLE);

            llSecondStepView.setVisibility(View.GONE);
            tvSecondStepContinue.setVisibility(View.GONE);

            llThirdStepView.setVisibility(View.GONE);
            tvThirdStepContinue.setVisibility(View.GONE);

            llFourthStepView.setVisibility(View.GONE);
            tvFourthStepContinue.setVisibility(View.GONE);
            tvFiveStepContinue.setVisibility(View.GONE);
            backPressType = 0;
        } else if (backPressType == 2) {
            tvHeaderTitle.setText("ISD/Shop Promoter");
            llFirstStepView.setVisibility(View.GONE);
            tvFirstStepContinue.setVisibility(View.GONE);

            llSecondStepView.setVisibility(View.VISIBLE);
            tvSecondStepContinue.setVisibility(View.VISIBLE);

            llThirdStepView.setVisibility(View.GONE);
            tvThirdStepContinue.setVisibility(View.GONE);

            llFourthStepView.setVisibility(View.GONE);
            tvFourthStepContinue.setVisibility(View.GONE);
            tvFiveStepContinue.setVisibility(View.GONE);
            backPressType = 1;

        } else if (backPressType == 3) {
            tvHeaderTitle.setText("Feedback");
            llFirstStepView.setVisibility(View.GONE);
            tvFirstStepContinue.setVisibility(View.GONE);

            llSecondStepView.setVisibility(View.GONE);
            tvSecondStepContinue.setVisibility(View.GONE);

            llThirdStepView.setVisibility(View.VISIBLE);
            tvThirdStepContinue.setVisibility(View.VISIBLE);

            llFourthStepView.setVisibility(View.GONE);
            tvFourthStepContinue.setVisibility(View.GONE);
            tvFiveStepContinue.setVisibility(View.GONE);
            backPressType = 2;

        } else if (backPressType == 4) {
            llFirstStepView.setVisibility(View.GONE);
            tvFirstStepContinue.setVisibility(View.GONE);

            llSecondStepView.setVisibility(View.GONE);
            tvSecondStepContinue.setVisibility(View.GONE);

            llThirdStepView.setVisibility(View.GONE);
            tvThirdStepContinue.setVisibility(View.GONE);

            llFourthStepView.setVisibility(View.VISIBLE);
            tvFourthStepContinue.setVisibility(View.VISIBLE);
            tvFiveStepContinue.setVisibility(View.GONE);
            backPressType = 3;
        } else if (backPressType == 5) {
            llFirstStepView.setVisibility(View.GONE);
            tvFirstStepContinue.setVisibility(View.GONE);

            llSecondStepView.setVisibility(View.GONE);
            tvSecondStepContinue.setVisibility(View.GONE);

            llThirdStepView.setVisibility(View.GONE);
            tvThirdStepContinue.setVisibility(View.GONE);

            llFourthStepView.setVisibility(View.GONE);
            tvFourthStepContinue.setVisibility(View.GONE);
            tvFiveStepContinue.setVisibility(View.VISIBLE);
            backPressType = 4;
        } else {
            // At level 0, or at any value not matched above, the activity closes.
            finish();
        }
    }

    private void ShowBottomSheet() {

        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(CounterRTFeedbackActivity.this);
        View view = getLayoutInflater().inflate(R.layout.bootom_sheet_dialog, null);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();

        LinearLayout llGallery, llCamera;

        llGallery = view.findViewById(R.id.llGallery);
        llCamera = view.findViewById(R.id.llCamera);

        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gallery picks come back under request code 1 and are resolved through
                // MediaStore.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1);

                mBottomSheetDialog.dismiss();

            }
        });

        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ImagePicker chooser result comes back under request code 0, where
                // ImagePicker.getImageFromResult turns it into a bitmap.
                Intent chooserIntent = ImagePicker.getPickImageIntent(CounterRTFeedbackActivity.this, 1);
                startActivityForResult(chooserIntent, 0);

                mBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Returns the decode divisor. Worked example: a 2448 by 3264 bounds decode with a requested
     * 612 by 816 gives both ratios as 4, and 7,990,272 pixels / 16 = 499,392, which is not above
     * the cap of 998,784, so the result stays 4.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Taking the smaller of the two ratios keeps both sampled sides at or above the requested
        // size, before the pixel cap below can raise it further.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = Math
                    .round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        final float totalPixels = width * height;

        // Anything more than 2x the requested pixels we'll sample down
        // further
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // Raises the divisor one step at a time until the sampled pixel count is at most twice the
        // requested area.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * Produces a JPEG no larger than 612 by 816, rotated upright from its EXIF orientation, and
     * written to a new file whose path is returned.
     */
    public String compressImage(String imageUri) {
        // The argument is a file path. When the resolver gives no cursor, the path parsed from the
        // string is used as it stands.
        String realPathFromURI = getRealPathFromURI(imageUri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image size into options; no pixels are loaded.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(realPathFromURI, options);
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        // Fits the image inside 612 by 816 while keeping its shape. A 3000 by 2000 image has ratio
        // 1.5, above 0.75, so the scale is 612/3000 = 0.204 and the target becomes 612 by 408. An
        // image with ratio exactly 0.75 becomes 612 by 816.
        float imgRatio = (float) actualWidth / actualHeight;
        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
        float maxRatio = maxWidth / maxHeight;
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else {
                if (imgRatio > maxRatio) {
                    imgRatio = maxWidth / actualWidth;
                    actualHeight = (int) (imgRatio * actualHeight);
                } else {
                    actualHeight = (int) maxHeight;
                }
                actualWidth = (int) maxWidth;
            }
        }
        // The divisor is worked out from the original bounds still held in options and the target
        // size found above.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Gives the decoder a 16 KB scratch buffer.
        options.inTempStorage = new byte[16384];
        try {
            bmp = BitmapFactory.decodeFile(realPathFromURI, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        }
        // Scales from the sampled bitmap's size to the target. In the 2448 by 3264 example, sample
        // 4 decodes to 612 by 816, so both ratios are 1.0.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;
        Matrix scaleMatrix = new Matrix();
        // Scaling around the centre, together with drawing the bitmap centred on that point, fills
        // the target canvas.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // Paint.FILTER_BITMAP_FLAG filters the bitmap while it is scaled.
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
        try {
            ExifInterface exif = new ExifInterface(realPathFromURI);
            // Standard EXIF orientation values 6, 3 and 8 mean the picture must be turned 90, 180
            // or 270 degrees. Any other value leaves the matrix as the identity.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90.0f);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                matrix.postRotate(180.0f);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                matrix.postRotate(270.0f);
                Log.d("EXIF", "Exif: " + orientation);
            }
            // Produces the rotated copy; for a 90 or 270 degree turn, width and height swap.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        // Writes the result as JPEG at quality 80 to a new file in the Nikon folder.
        String filename = getFilename();
        try {
            FileOutputStream out = new FileOutputStream(filename);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e4) {
            e4.printStackTrace();
        }

        return filename;
    }

    public String getFilename() {
        // Creates the Nikon folder under external storage if needed and names each file by the
        // current time in milliseconds.
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "Nikon/");
        if (!file.exists()) {
            file.mkdirs();
        }
        String uriSting = file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        return uriSting;
    }

    private String getRealPathFromURI(String contentURI) {
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            // Reads the DATA column of the first row, which is the file path on disk.
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(index);
        }
    }

    /**
     * Shows the progress dialog, runs postImage off the UI thread, and then applies the reply on
     * the UI thread. doInBackground returns null, so the reply travels through
     * jsonObjectImageUpload rather than through result.
     */
    private class UploadImage extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            postImage(strings[0]);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mProgressDialog.dismiss();
            try {
                System.out.println("ggggggg result-   " + result);
                System.out.println("ggggggg  " + jsonObjectImageUpload);
                // On status 1 the server's data value, the stored image path, goes into the
                // TextView chosen by mPhotoTypeClick; getParams later sends that text.
                if (jsonObjectImageUpload.getInt("status") == 1) {

                    if (mPhotoTypeClick == 1) {
                        tvImagePathTraining1.setText(jsonObjectImageUpload.getString("data"));
                    } else if(mPhotoTypeClick == 2) {
                        System.out.println("ggggggg  15  " + jsonObjectImageUpload.getString("data"));
                        tvImagePathTraining2.setText(jsonObjectImageUpload.getString("data"));
                    }else if(mPhotoTypeClick == 3){
                        System.out.println("ggggggg  16  " + jsonObjectImageUpload.getString("data"));

                        tvCounterFeedImagePathRemark1.setText(jsonObjectImageUpload.getString("data"));
                    }else if(mPhotoTypeClick == 4){
                        System.out.println("ggggggg  17  " + jsonObjectImageUpload.getString("data"));

                        tvCounterFeedImagePathRemark2.setText(jsonObjectImageUpload.getString("data"));
                    }else if(mPhotoTypeClick == 5){
                        System.out.println("ggggggg  17  " + jsonObjectImageUpload.getString("data"));

                        tvCounterFeedImagePathRemark3.setText(jsonObjectImageUpload.getString("data"));
                    }
                } else {

                    // Any other status shows the server's message text in an error dialog.
                    showCustomDialog(CounterRTFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                            jsonObjectImageUpload.getString("message"), "Ok", "", "FEEDBACK_ERROR");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // No reply was parsed (jsonObjectImageUpload is null): the upload failed.
                e.printStackTrace();
                showCustomDialog(CounterRTFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        getResources().getString(R.string.other_error), "Ok", "", "FEEDBACK_ERROR");
            }
        }
    }

    /**
     * Builds the placement array sent as isd_placed_detail: first the header brand, then one entry
     * per promoter row, each holding brand_id and Yes or No.
     */
    private void updateFiveStepIsdPlaceShopPromoData() {

        // A new array on every call, so passing the second step again replaces the earlier choices
        // rather than adding to them.
        jsonArrayIsdPlacedShopPromo = new JSONArray();

        // Index -1 adds the header brand, using its id TextView and promoIsdSelectionType. The
        // later indices use each model's selection type, where 0 gives No and any other value
        // gives Yes.
        for (int i = -1; i < mShopPromotorModelArrayList.size(); i++) {
            try {
                JSONObject jsonObjectItem = new JSONObject();
                if (i == -1) {
                    jsonObjectItem.put("brand_id", tvShopPromoBrandId.getText().toString());
                    if (promoIsdSelectionType == 0) {
                        jsonObjectItem.put("value", "No");
                    } else {
                        jsonObjectItem.put("value", "Yes");
                    }
                    jsonArrayIsdPlacedShopPromo.put(jsonObjectItem);
                } else {
                    ShopPromotorModel model = mShopPromotorModelArrayList.get(i);
                    jsonObjectItem.put("brand_id",model.getmPromoteBrandId());
                    if (model.getmPromoteBrandSelecType() == 0) {
                        jsonObjectItem.put("value", "No");
                    } else {
                        jsonObjectItem.put("value", "Yes");
                    }
                    jsonArrayIsdPlacedShopPromo.put(jsonObjectItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);

        // This tag is raised only from the punch-out button in the success dialog, and that dialog
        // is shown only while the full-screen checkout dialog is open, so both dialog fields are
        // set when this branch runs.
        if (from.toString().equalsIgnoreCase("PUNCH_OUT_CONFIRAMATION")) {
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
            if (dialogPunchoutSuccess.isShowing()) {
                dialogPunchoutSuccess.dismiss();
            }

            if(mFullScreenDialog.isShowing()){
                mFullScreenDialog.dismiss();
            }
            // Returns to MainActivity with PUNCH_OUT_FROM_FEEDBACK set to 1, clearing the
            // activities above it, then closes this screen.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("PUNCH_OUT_FROM_FEEDBACK", "1");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            overridePendingTransition(0, 0);
            finish();
        }
    }


    /*---------------------------------------------------------------------------------------------
    Internet Connection
   ---------------------------------------------------------------------------------------------*/
    private void noInternetSnackbar() {

        // Anchored to the coordinator layout, with the message text turned white before it is
        // shown.
        Snackbar snackbar = Snackbar.make(cordianteRTFeedback, R.string.no_internet, Snackbar.LENGTH_LONG);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        snackbar.show();

    }
}
