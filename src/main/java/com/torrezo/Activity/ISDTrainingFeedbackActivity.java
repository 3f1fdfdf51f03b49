/*
 * Runs the ISD training feedback screen. The user checks in, marks the trainer Present or Absent,
 * fills a form whose required questions depend on whether the training is Indoor or Outdoor,
 * attaches up to two photos, submits, and then checks out from a full-screen dialog. onCreate
 * reads the visit from intent extras, loads the spinner choices from the server through Volley and
 * wires listeners that copy each selection into a String field. validateData checks those fields,
 * then UploadIsdTrainingData posts them as multipart on a worker thread and leaves the parsed
 * reply in jsonObject for onPostExecute. A successful upload opens the check-out dialog, whose
 * switch leads to postCheckOutISDTraining, the punch-out dialog and onButtonYesClick.
 */
package com.torrezo.Activity;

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
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Spinner answers flow one way: each spinner listener writes its chosen label into a matching
 * String field, and validateData and postISDDataImage read those fields together with the EditText
 * contents. A single onClick implementation serves every clickable view registered in onCreate,
 * telling them apart by view id.
 */
public class ISDTrainingFeedbackActivity extends BaseDialogActivity implements View.OnClickListener {
    // widgets declreaion
    private ImageView ivBack,imgTypeIsdTraining,imgTimeSetupAgency,imgTrainingTiming,imgIDSHappyContent,imgIDSHappyTraining,imgProjectorQuality,imgTravelArrangement,
            imgFoodQuality,imgVanueWorkshop,imgWorkshopLocation,imgWorkshopCleanType,imgWorkshopHallSize,imgPracticeDemonstration,imgISDTrainerType;
    /**
     * tvImagePathTraining and tvShortComeImagePath1 show the file paths picked for the workshop
     * and shortcoming photos. tvIsdTrainingData acts as the submit control, because its click runs
     * validateData. tvCheckInTime shows the check-in clock time.
     */
    private TextView tvHeaderTitle,tvImagePathTraining,tvUploadTrainingImage,tvShortComeImagePath1,tvUploadShortComeImage1,tvShortComeImagePath2,tvUploadShortComeImage2,
            tvIsdTrainingData,tvCheckInTime;
    private CircleImageView ivUserProfile;
    /**
     * llMainView wraps the feedback form, and the Present choice in the trainer spinner is what
     * makes it visible. Rows such as llTimeSetupAgency and llTravelArrangement are switched on and
     * off by the training-type spinner.
     */
    private LinearLayout llTimeSetupAgency,llMainView,llTrainingTiming,llMantorName,llNoOfIds,llIDSHappyWithContent,llIDSHappyWithTraining,llProjectorQuality,
            llTravelArrangement,llFoodQuality,llVenueOfWorkshop,llISDTrainerType;
    /**
     * Each spinner has an ImageView with a similar name whose click calls performClick on the
     * spinner, so tapping the arrow opens the same dropdown as tapping the spinner.
     */
    private Spinner spnTypeIsdTraining,spnTimeSetupAgency,spnTrainingTiming,spnIDSHappyContent,spnIDSHappyTraining,spnProjectorQuality,spnTravelArrangement,spnFoodQuality,
            spnVanueWorkshop,spnWorkshopLocation,spnWorkshopCleanType,spnWorkshopHallSize,spnPracticeDemonstration,spnISDTainerType;
    /**
     * These EditText values are not copied into fields; validateData and postISDDataImage read
     * getText directly at the moment they run.
     */
    private EditText etCameraDetails,etMentorName,etNoOfIDS,etFeedbackAboutMentor,etFeedbackMentor,etFeedbackGeneral;
    private CoordinatorLayout cordianteISDTraining;
    // define array adapter
    private ArrayAdapter<String>mAdapterTypeISDTraining,mAdapterTimeSetUpAgency,mAdapterTimeTraining,mAdapterISDHappyWithContent,
            mAdapterTypeISDHappyWithTraining,mAdapterISDFeedback,mAdapterProjectorQuality,mAdapterTravelArrangement,mAdapterFoodQuality,
            mAdapterVenueOfWorkshop,mArrayAdapterPracticalDemonstration,mAdapterWorkshopLocationAccess,mAdapterWorkshopClean,mAdapterWorkshopHallSize,
            mAdapterISDTrainerType;

    /**
     * Checked means the visit is checked in. Once the server accepts the check-in, or the intent
     * already carries a check-in time, the switch is disabled so it cannot be turned back off.
     */
    private Switch switchCheckIn;
    // define preference
    private MyPreference mPreference;
    /**
     * Shared by the spinner-data load, check-in, check-out and the upload task; each one shows it
     * before its request and dismisses it in both its success and error paths.
     */
    private ProgressDialog mProgressDialog;
    // define objects string values
    private String mISDTrainerType="",mTrainingType = "", mTrainingTimeSetUpAgency = "", mTrainingTiming = "",mIDSHappyContent="",mPracticalDemonstration="",
            mIDSHappyTraining="", mProjectorQuality="",mTravelArrangement="",mFoodQuality="",mVanueWorkshop="",mWorkshopImagePath="",mShortComingImagesPath="",
            mWorkshopLocationAccess="",mWorkshopLocationClean="",mWorkshopHallSize="",mCheckInTiming="";
    // define objects array list
    private ArrayList<String> mArrayListTypeISDTraining=null,mArrayListTimeSetUpAgency=null,mArrayListTimeTraining=null,mArrayListISDHappyWithContent=null,
            mArrayListISDHappyWithTraining=null,mArrayListISDFeedback=null,mArrayListProjectorQuality=null,mArrayListTravelArrangement=null,mArrayListFoodQuality=null,
            mArrayListVenueOfWorkshop=null,mArrayListPracticalDemonstration=null,mArrayListWorkshopLocationAccessType=null,mArrayListWorkshopLocationCleanType=null,
            mArrayListWorkshopLocationHallSizeType=null;
    /**
     * Written by postISDDataImage on the worker thread and read by onPostExecute on the UI thread.
     * It is reset to null at the start of each upload so that a reply from an earlier attempt is
     * never read as the new result.
     */
    private JSONObject jsonObject = null;
    /**
     * Selects which photo slot the next picked image fills: 0 for the workshop image and 1 for the
     * shortcoming image. The upload taps set it, and onActivityResult reads it.
     */
    private int mPhotoTypeClick=0;

    /**
     * Index 0 is a hint, not a value. The spinner listener maps index 1 to Present and every other
     * non-zero index to Absent, and validateData compares against the literal Present.
     */
    private String[]mListTrainerType = new String[]{"Select Trainer", "Present", "Absent"};

    /**
     * strFeedbackType and mFeedbackId come from the intent and are sent with check-in and
     * check-out; the upload sends mFeedbackId and saves both for check-out. The coordinates start
     * as 0.0 and are replaced in onCreate with preference values, which may be empty strings.
     */
    String strFeedbackType="",mFeedbackId="",mCurrentLat="0.0",mCurrentLong="0.0";

    /**
     * Indexed by Calendar.MONTH, which counts from 0, so index 0 is January and index 11 is
     * December.
     */
    private String[] monthNames = {"January", "February",
            "March", "April", "May", "June", "July",
            "August", "September", "October", "November",
            "December" };
    // local variable declation
    private Dialog dialogPunchoutSuccess,mFullScreenDialog;
    /**
     * Queried again right before most server calls, not once at start, so a connection lost after
     * onCreate is caught at the moment of the request.
     */
    private ConnectionDetector cd;
    private Boolean isInternetPresent = false;
    /**
     * grantResults follows the order of perms, so index 0 holds the write-storage result and index
     * 1 the read-storage result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permsRequestCode) {
            int writeResult = grantResults[0];
            int readResult = grantResults[1];
        }
    }
    // define permssion for access images from other io and sd cards
    String perms[] = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The request code matched in onRequestPermissionsResult to recognise the reply for perms.
     */
    int permsRequestCode = 200;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Initialization must run before anything else here, since every following line uses the
        // views, preference and connection objects it creates.
        super.onCreate(savedInstanceState);
        // The layout has to be set before Initialization, because every findViewById there looks
        // up views inside this layout.
        setContentView(R.layout.activity_isd_training);

        Initialization();
        // Every extra is read inside this try, so a missing extras bundle skips the rest of the
        // block, including the preference reads, and leaves those fields at their declared
        // defaults.
        try {
            mFeedbackId =getIntent().getExtras().getString("FEEDBACK_ID");
            // The Runnable below captures strAddress, so it must stay effectively final for the
            // anonymous class to read it.
            String strAddress = getIntent().getExtras().getString("ADDRESS");
            strFeedbackType =getIntent().getExtras().getString("TYPE");
            mCheckInTiming=getIntent().getExtras().getString("CHECK_IN_TIME");
            // get lat lang
            new Thread(new Runnable() {
                // Geocoder lookups block on network or disk work, so this one runs on its own
                // thread rather than the UI thread.
                @Override
                public void run() {
                    getLocationFromAddress(ISDTrainingFeedbackActivity.this,strAddress);
                }
            }).start();
            // pre value of lat & lang
            mCurrentLat = mPreference.getStringFromPreference("CURRENT_LATITUDE","");
            // Both values default to an empty string when no location was saved. getParams in
            // postCheckInISDTraining turns an empty value into 0.0 before sending.
            mCurrentLong = mPreference.getStringFromPreference("CURRENT_LONGITUDE","");
        }catch (Exception e){
            e.printStackTrace();
        }

        // Set once here. The same dialog object is reused by every later show call in this class,
        // so these settings carry over to all of them.
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(false);
        // set values to widgets
        tvHeaderTitle.setText("ISD Training");
        // The trainer-type row stays hidden until the check-in state is known. Either the
        // already-checked-in branch at the end of onCreate or a successful check-in response
        // reveals it.
        llISDTrainerType.setVisibility(View.GONE);
        // set user image in view
        ImageRequest imageRequest = new ImageRequest(mPreference.getStringFromPreference("USER_PIC_THUMB",""), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                // Volley delivers responses on the main thread, so the view can be updated
                // directly here.
                ivUserProfile.setImageBitmap(response);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A failed download falls back to the bundled placeholder image, so the avatar is
                // never left blank after an error.
                ivUserProfile.setImageResource(R.drawable.ic_user);
            }
        });
        // The request built above passes 0 for maximum width and height, which tells Volley not to
        // downscale while decoding. The view then crops the picture with CENTER_CROP.
        VollyRequest.getInstance(this).addToRequestque(imageRequest);
        // This spinner is backed by the fixed mListTrainerType array, so it is usable at once,
        // unlike the other spinners, which wait for the server's lists.
        mAdapterISDTrainerType = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item,mListTrainerType);
        spnISDTainerType.setAdapter(mAdapterISDTrainerType);
        spnISDTainerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 is the hint. Clearing mISDTrainerType and hiding the submit text
                // prevents submitting without an attendance choice. The hint text is greyed
                // through the spinner's first child view, which displays the current selection.
                if (i==0){
                    mISDTrainerType="";
                    tvIsdTrainingData.setVisibility(View.GONE);
                    ((TextView)spnISDTainerType.getChildAt(0)).setTextColor(ContextCompat.getColor(ISDTrainingFeedbackActivity.this, R.color.spinner_hint_color));
                }else if (i==1){
                    // Present opens the whole form along with the submit text, and validateData
                    // then checks every required field for the chosen training type before
                    // uploading.
                    mISDTrainerType=mListTrainerType[i];
                    llMainView.setVisibility(View.VISIBLE);
                    tvIsdTrainingData.setVisibility(View.VISIBLE);

                }else{
                    // Absent hides the form but still shows the submit text, because validateData
                    // uploads an Absent record without checking any form field.
                    mISDTrainerType=mListTrainerType[i];
                    llMainView.setVisibility(View.GONE);
                    tvIsdTrainingData.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Spinner choices and their listeners are set up only when a connection exists at start.
        // setSpinnerItemClick attaches the listeners right after the request is queued, before the
        // reply fills the adapters, so they are already in place when each spinner first reports a
        // selection. Without a connection, no later call loads the lists again on this screen.
        isInternetPresent = cd.isInternetAvailable();
        if (isInternetPresent) {
            // network available
            getISDTrainingSpinnerData();
            // set spinner value lisetener
            setSpinnerItemClick();
        }else{
            noInternetSnackbar();
        }
        // click listener
        ivBack.setOnClickListener(this);
        // All of these views share this activity's onClick, which switches on the view id.
        ivUserProfile.setOnClickListener(this);
        imgTypeIsdTraining.setOnClickListener(this);
        imgTimeSetupAgency.setOnClickListener(this);
        imgTrainingTiming.setOnClickListener(this);
        imgIDSHappyContent.setOnClickListener(this);
        imgIDSHappyTraining.setOnClickListener(this);
        imgProjectorQuality.setOnClickListener(this);
        imgTravelArrangement.setOnClickListener(this);
        imgFoodQuality.setOnClickListener(this);
        imgVanueWorkshop.setOnClickListener(this);
        imgWorkshopLocation.setOnClickListener(this);
        imgWorkshopCleanType.setOnClickListener(this);
        imgWorkshopHallSize.setOnClickListener(this);
        imgPracticeDemonstration.setOnClickListener(this);
        tvIsdTrainingData.setOnClickListener(this);
        tvUploadTrainingImage.setOnClickListener(this);
        tvUploadShortComeImage1.setOnClickListener(this);
        imgISDTrainerType.setOnClickListener(this);

        // An empty check-in time means the visit is not checked in yet. The switch is left usable
        // and the form stays hidden until the user checks in. A non-empty time resumes the visit
        // as already checked in.
        if (mCheckInTiming.toString().equalsIgnoreCase("")){
            switchCheckIn.setChecked(false);
            switchCheckIn.setEnabled(true);
            switchCheckIn.setFocusable(true);
            llMainView.setVisibility(View.GONE);
            llISDTrainerType.setVisibility(View.GONE);
            tvIsdTrainingData.setVisibility(View.GONE);

            // The listener is attached only in this not-yet-checked-in branch. In the other branch
            // the switch is disabled and needs no listener.
            switchCheckIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        // The label shows the 12-hour clock time from getCurrentTime.
                        // mCheckInTiming keeps the full yyyy-MM-dd HH:mm:ss stamp that the server
                        // receives.
                        tvCheckInTime.setText(getCurrentTime());
                        // current date
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String checkInTime = simpleDateFormat.format(calendar.getTime());
                        // The stamp is stored before the request is queued because Volley calls
                        // getParams in postCheckInISDTraining later, and getParams reads the field
                        // at that moment.
                        mCheckInTiming=checkInTime;
                        // network check
                        isInternetPresent = cd.isInternetAvailable();
                        if (isInternetPresent) {
                            // network available
                            postCheckInISDTraining();
                        }else{
                            noInternetSnackbar();
                        }

                    }else{
                        // Turning the switch off clears the stored time and hides every part of
                        // the form, returning to the not-checked-in state. This is possible only
                        // until a successful check-in response disables the switch.
                        mCheckInTiming="";
                        llMainView.setVisibility(View.GONE);
                        llISDTrainerType.setVisibility(View.GONE);
                        tvIsdTrainingData.setVisibility(View.GONE);
                    }
                }
            });

        }else{
            // check in for directly got to main viewe
            SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The intent's time uses the same yyyy-MM-dd HH:mm:ss pattern that the switch writes.
            // It is re-printed as hh:mm aaa, so 14:05:00 shows as 02:05 PM with an English AM/PM
            // marker. If parsing fails, the label keeps its layout text, but the visibility steps
            // after this try still run.
            Date date = null;
            try {
                date = formatter.parse(mCheckInTiming);
                // set check in time start Time
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa");
                long timeInMilliseconds = date.getTime();
                String checkInTime = sdf.format(timeInMilliseconds);
                tvCheckInTime.setText(checkInTime);

            } catch (ParseException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
            // set main view gona
            llISDTrainerType.setVisibility(View.VISIBLE);
            // Matches the state after a successful check-in response: the trainer-type row is
            // visible, while the form and submit text stay hidden until a trainer choice is made.
            tvIsdTrainingData.setVisibility(View.GONE);
            llMainView.setVisibility(View.GONE);
            switchCheckIn.setChecked(true);
            // Disabling the switch stops a visit that arrived already checked in from being
            // toggled off or checked in again.
            switchCheckIn.setEnabled(false);
            switchCheckIn.setFocusable(false);
        }
    }
    /**
     * Looks up every view by id and creates the preference wrapper, progress dialog, connection
     * checker and the empty lists that setSpinnerdata fills. It must run before any listener or
     * request in onCreate touches these objects.
     */
    private void Initialization() {
        // back press
        ivBack = (ImageView)findViewById(R.id.ivBack);
        tvHeaderTitle = (TextView)findViewById(R.id.tvHeaderTitle);
        ivUserProfile = (CircleImageView)findViewById(R.id.ivUserProfile);
        switchCheckIn=(Switch)findViewById(R.id.switchCheckIn);
        tvCheckInTime=(TextView)findViewById(R.id.tvCheckInTime);

        spnTypeIsdTraining=(Spinner)findViewById(R.id.spnTypeIsdTraining);
        imgTypeIsdTraining=(ImageView)findViewById(R.id.imgTypeIsdTraining);
        spnTimeSetupAgency=(Spinner)findViewById(R.id.spnTimeSetupAgency);
        imgTimeSetupAgency=(ImageView)findViewById(R.id.imgTimeSetupAgency);
        etCameraDetails=(EditText)findViewById(R.id.etCameraDetails);
        spnTrainingTiming=(Spinner)findViewById(R.id.spnTrainingTiming);
        imgTrainingTiming=(ImageView)findViewById(R.id.imgTrainingTiming);
        etMentorName=(EditText)findViewById(R.id.etMentorName);
        spnIDSHappyContent=(Spinner)findViewById(R.id.spnIDSHappyContent);
        imgIDSHappyContent=(ImageView)findViewById(R.id.imgIDSHappyContent);
        spnIDSHappyTraining=(Spinner)findViewById(R.id.spnIDSHappyTraining);
        imgIDSHappyTraining=(ImageView)findViewById(R.id.imgIDSHappyTraining);
        spnTravelArrangement=(Spinner)findViewById(R.id.spnTravelArrangement);
        imgTravelArrangement=(ImageView)findViewById(R.id.imgTravelArrangement);
        spnFoodQuality=(Spinner)findViewById(R.id.spnFoodQuality);
        imgFoodQuality=(ImageView)findViewById(R.id.imgFoodQuality);
        spnProjectorQuality=(Spinner)findViewById(R.id.spnProjectorQuality);
        imgProjectorQuality=(ImageView)findViewById(R.id.imgProjectorQuality);
        spnVanueWorkshop=(Spinner)findViewById(R.id.spnVanueWorkshop);
        imgVanueWorkshop=(ImageView)findViewById(R.id.imgVanueWorkshop);
        spnWorkshopLocation=(Spinner)findViewById(R.id.spnWorkshopLocation);
        imgWorkshopLocation=(ImageView)findViewById(R.id.imgWorkshopLocation);
        spnWorkshopCleanType=(Spinner)findViewById(R.id.spnWorkshopCleanType);
        imgWorkshopCleanType=(ImageView)findViewById(R.id.imgWorkshopCleanType);
        spnWorkshopHallSize=(Spinner)findViewById(R.id.spnWorkshopHallSize);
        imgWorkshopHallSize=(ImageView)findViewById(R.id.imgWorkshopHallSize);
        spnPracticeDemonstration=(Spinner)findViewById(R.id.spnPracticeDemonstration);
        imgPracticeDemonstration=(ImageView)findViewById(R.id.imgPracticeDemonstration);
        tvImagePathTraining=(TextView)findViewById(R.id.tvImagePathTraining);
        tvUploadTrainingImage=(TextView)findViewById(R.id.tvUploadTrainingImage);
        tvShortComeImagePath1=(TextView)findViewById(R.id.tvShortComeImagePath1);
        tvUploadShortComeImage1=(TextView)findViewById(R.id.tvUploadShortComeImage1);
        tvShortComeImagePath2=(TextView)findViewById(R.id.tvShortComeImagePath2);
        tvUploadShortComeImage2=(TextView)findViewById(R.id.tvUploadShortComeImage2);

        tvIsdTrainingData = (TextView)findViewById(R.id.tvIsdTrainingData);

        llTimeSetupAgency=(LinearLayout)findViewById(R.id.llTimeSetupAgency);
        llMainView = (LinearLayout)findViewById(R.id.llMainView);
        llTrainingTiming=(LinearLayout)findViewById(R.id.llTrainingTiming);
        llMantorName=(LinearLayout)findViewById(R.id.llMantorName);
        llNoOfIds =(LinearLayout)findViewById(R.id.llNoOfIds);
        llIDSHappyWithContent =(LinearLayout)findViewById(R.id.llIDSHappyWithContent);
        llIDSHappyWithTraining =(LinearLayout)findViewById(R.id.llIDSHappyWithTraining);
        llProjectorQuality =(LinearLayout)findViewById(R.id.llProjectorQuality);
        llTravelArrangement =(LinearLayout)findViewById(R.id.llTravelArrangement);
        llFoodQuality =(LinearLayout)findViewById(R.id.llFoodQuality);
        llVenueOfWorkshop =(LinearLayout)findViewById(R.id.llVenueOfWorkshop);
        etNoOfIDS=(EditText)findViewById(R.id.etNoOfIDS);
        // define preference
        mPreference = new MyPreference(this);
        mProgressDialog = new ProgressDialog(this);
        // define array list
        mArrayListTypeISDTraining = new ArrayList<String>();
        mArrayListTimeSetUpAgency = new ArrayList<String>();
        mArrayListTimeTraining = new ArrayList<String>();
        mArrayListISDHappyWithContent = new ArrayList<String>();
        mArrayListISDHappyWithTraining = new ArrayList<String>();
        mArrayListISDFeedback = new ArrayList<String>();
        mArrayListProjectorQuality = new ArrayList<String>();
        mArrayListTravelArrangement = new ArrayList<String>();
        mArrayListFoodQuality = new ArrayList<String>();
        mArrayListVenueOfWorkshop = new ArrayList<String>();
        mArrayListPracticalDemonstration = new ArrayList<String>();
        mArrayListWorkshopLocationAccessType = new ArrayList<String>();
        mArrayListWorkshopLocationCleanType = new ArrayList<String>();
        mArrayListWorkshopLocationHallSizeType = new ArrayList<String>();
        // editittext
        etFeedbackAboutMentor=(EditText)findViewById(R.id.etFeedbackAboutMentor);
        etFeedbackMentor=(EditText)findViewById(R.id.etFeedbackMentor);
        etFeedbackGeneral=(EditText)findViewById(R.id.etFeedbackGeneral);
        // noInternetSnackbar anchors its snackbar to this layout.
        cordianteISDTraining=(CoordinatorLayout)findViewById(R.id.cordianteISDTraining);
        // define object
        cd=new ConnectionDetector(this);
        // spnISDTainertype
        llISDTrainerType=(LinearLayout) findViewById(R.id.llISDTrainerType);
        spnISDTainerType = (Spinner)findViewById(R.id.spnISDTainerType);
        imgISDTrainerType=(ImageView) findViewById(R.id.imgISDTrainerType);

    }

    /**
     * One handler serves all registered views. Arrow icons forward to their spinner's
     * performClick, and the photo links open the picker sheet.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivBack:
                // hide keyboard
                View v = getCurrentFocus();
                // getCurrentFocus returns null when no view has focus, and then there is no
                // keyboard to hide.
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                onBackPressed();
                break;
            case R.id.ivUserProfile:
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    // network available
                    Intent intent = new Intent(this,UserProfileActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }else{
                    noInternetSnackbar();
                }

                break;
            // The submit text. validateData decides whether to start the upload or to show the
            // first missing field.
            case R.id.tvIsdTrainingData:
                validateData();
                break;
            // The sheet only offers the pickers. mPhotoTypeClick is set right after the sheet is
            // shown, and the picked image arrives later in onActivityResult, so the flag is
            // already set when that method reads it.
            case R.id.tvUploadTrainingImage:
                // show bottom sheet
                ShowBottomSheet();
                mPhotoTypeClick=0;
                break;
            case R.id.tvUploadShortComeImage1:
                // show bottom sheet
                ShowBottomSheet();
                mPhotoTypeClick=1;
                break;
            // Arrow icons: performClick opens the paired spinner's dropdown just as tapping the
            // spinner itself would.
            case R.id.imgTypeIsdTraining:
                spnTypeIsdTraining.performClick();
                break;
            case R.id.imgTimeSetupAgency:
                spnTimeSetupAgency.performClick();
                break;
            case R.id.imgTrainingTiming:
                spnTrainingTiming.performClick();
                break;
            case R.id.imgIDSHappyContent:
                spnIDSHappyContent.performClick();
                break;
            case R.id.imgIDSHappyTraining:
                spnIDSHappyTraining.performClick();
                break;
            case R.id.imgProjectorQuality:
                spnProjectorQuality.performClick();
                break;
            case R.id.imgTravelArrangement:
                spnTravelArrangement.performClick();
                break;
            case R.id.imgFoodQuality:
                spnFoodQuality.performClick();
                break;
            case R.id.imgVanueWorkshop:
                spnVanueWorkshop.performClick();
                break;
            case R.id.imgWorkshopLocation:
                spnWorkshopLocation.performClick();
                break;
            case R.id.imgWorkshopCleanType:
                spnWorkshopCleanType.performClick();
                break;
            case R.id.imgWorkshopHallSize:
                spnWorkshopHallSize.performClick();
                break;
            case R.id.imgPracticeDemonstration:
                spnPracticeDemonstration.performClick();
                break;
            case R.id.imgISDTrainerType:
                spnISDTainerType.performClick();
                break;
        }
    }
    // for image get
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the ImagePicker intent started by the camera option, and 1 is the
        // gallery ACTION_PICK intent. ShowBottomSheet starts both.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {

                    // ImagePicker turns the camera result into a Bitmap. The picture is then
                    // re-encoded and written to a file, because the upload attaches photos by
                    // path.
                    Bitmap image = ImagePicker.getImageFromResult(this, resultCode, data);

                    // Runs only when external storage is mounted. Otherwise the result is dropped
                    // and neither photo path changes.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        try {
                            File sd = Environment.getExternalStorageDirectory();
                            // The timestamp is to the second, so captures made in different
                            // seconds get distinct file names.
                            String currentDateTime = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());
                            File dest = new File(sd.getAbsolutePath() + "/Nikon");
                            dest.mkdirs();
                            // The file is named temp followed by the timestamp and .jpg, inside a
                            // fixed folder under the external storage root that mkdirs creates
                            // when it is missing.
                            File file = new File(dest, "temp" + currentDateTime.toString() + ".jpg");
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            // The bitmap is encoded as JPEG at quality 80 into memory first, and
                            // the bytes are then written to the file in one call.
                            image.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
                            FileOutputStream out = new FileOutputStream(file);
                            out.write(bytes.toByteArray());
                            out.flush();
                            out.close();
                            // The path is rebuilt from the same storage root, folder and
                            // timestamp, so it names the file that was just written.
                            String filepath = Environment.getExternalStorageDirectory() + "/Nikon/temp" + currentDateTime.toString() + ".jpg";

                            BitmapFactory.decodeFile(filepath);

                            // A mPhotoTypeClick of 0 fills the workshop slot; any other value
                            // fills the shortcoming slot. The chosen slot's label and field both
                            // receive the path.
                            if (mPhotoTypeClick==0){
                                tvImagePathTraining.setText(filepath);
                                // set workshop path
                                mWorkshopImagePath=filepath;
                            }else{
                                tvShortComeImagePath1.setText(filepath);
                                mShortComingImagesPath=filepath;
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    try {

                        Log.v("second", "second");
                        // The gallery returns a content Uri. Querying its DATA column yields a
                        // file path, which is the form the upload and compressImage work with.
                        Uri uri = data.getData();
                        String[] projection = {MediaStore.Images.Media.DATA};

                        // managedQuery ties the cursor to the activity's lifecycle, so this code
                        // does not close it.
                        Cursor cursor = managedQuery(uri, projection, null, null, null);
                        int column_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        // The pick returns a single item, so the first row holds its path.
                        cursor.moveToFirst();
                        BitmapFactory.decodeFile(cursor.getString(column_index), null);
                        String selectedImagePath = cursor.getString(column_index);
                        System.out.println("ISD  image3  "+selectedImagePath);

                        // Same slot rule as the camera case: 0 selects the workshop photo,
                        // anything else the shortcoming photo.
                        if (mPhotoTypeClick==0){
                            tvImagePathTraining.setText(selectedImagePath);
                            // set workshop path
                            mWorkshopImagePath=selectedImagePath;
                        }else{
                            // set shortcoming image path
                            tvShortComeImagePath1.setText(selectedImagePath);
                            // set shortcoming path
                            mShortComingImagesPath=selectedImagePath;
                        }
                    }catch (Exception e){
                        Log.v("error",e.getMessage());
                    }

                }
                break;

        }

    }

    /**
     * Runs postISDDataImage off the UI thread because it uses a blocking HTTP client and
     * compresses images. The progress dialog covers the screen from onPreExecute to onPostExecute.
     */
    private class UploadIsdTrainingData extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The result travels through the jsonObject field rather than the task's return value,
            // which is why null is returned.
            postISDDataImage();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mProgressDialog.dismiss();
            System.out.println("ISD post data responce  "+jsonObject);

            // When no reply was parsed, jsonObject is null and getInt throws. The catch then says
            // the upload failed.
            try {
                int result=jsonObject.getInt("status");
                // A status of 1 means the server stored the feedback.
                if (result==1){
                    // save these data for save for check out
                    mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_TYPE",strFeedbackType);
                    // The three FOR_CHECK_OUT keys record which visit is waiting for check-out.
                    // postCheckOutISDTraining blanks them once the server confirms the check-out.
                    mPreference.saveStringInPreference("FOR_CHECK_OUT_FEEDBACK_ID",mFeedbackId);
                    mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_NAME", "ISD Training");
                    mPreference.commitPreference();
                    // go to check full dialog
                    ForCheckOutFullDialog();
                }else {
                    // For any other status, the server's own message text from the reply is shown.
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),jsonObject.getString("message"),"Ok","","FEEDBACK_ERROR");
                }
            } catch (JSONException e) {
                // A missing status or message key raises JSONException, which is only logged here,
                // so no dialog appears and the screen stays as it was.
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
                showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),getResources().getString(R.string.other_error),"Ok","","FEEDBACK_ERROR");
            }

        }
    }
    /**
     * Checks the fields in a fixed order and stops at the first empty one, showing a single dialog
     * for it. The upload starts only when every required field for the chosen training type has a
     * value and a connection is present.
     */
    private void validateData() {
        // Only a Present trainer needs the form. Any other value, which from the trainer spinner
        // means Absent, skips straight to the upload in the last branch.
        if (mISDTrainerType.toString().equalsIgnoreCase("Present")){
            // ISd type
            if (mTrainingType.toString().equalsIgnoreCase("Indoor")){

                // Indoor requires the agency setup time, happy-with-content and projector quality,
                // which are the rows the Indoor selection shows. Venue of workshop is shown but is
                // not among the checked fields.
                if (mCheckInTiming.toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Select Select CheckIn.","Ok","","ERROR");
                }else if (etCameraDetails.getText().toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Enter Demo Training Details.","Ok","","ERROR");
                }else if (mTrainingTimeSetUpAgency.toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Select On time Setup by Agency.","Ok","","ERROR");
                }else if (mTrainingTiming.toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Select Training Timing.","Ok","","ERROR");
                }else if (etMentorName.getText().toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Enter Mentor Name.","Ok","","ERROR");
                }else if (etNoOfIDS.getText().toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Enter No. of ISDs.","Ok","","ERROR");
                }else if (mIDSHappyContent.toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Select ISDs Happy Content.","Ok","","ERROR");
                }else if (mPracticalDemonstration.toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Select Practical Demonstration Type","Ok","","WORKSHOP_ERROR");
                }else if (mProjectorQuality.toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Select Projector Quality.","Ok","","ERROR");
                }else if (mFoodQuality.toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Select Food Quality.","Ok","","ERROR");
                }else if (mWorkshopLocationAccess.toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Select Workshop Location Accessibility.","Ok","","ERROR");
                }else if (mWorkshopLocationClean.toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Select Workshop Location Cleanliness.","Ok","","ERROR");
                }else if (mWorkshopHallSize.toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Select Workshop Hall Size Type.","Ok","","ERROR");
                }else{
                    // network check
                    isInternetPresent = cd.isInternetAvailable();
                    if (isInternetPresent) {
                        // network available
                        new UploadIsdTrainingData().execute();
                    }else{
                        noInternetSnackbar();
                    }
                }
                // ISd outdoor
            }else if (mTrainingType.toString().equalsIgnoreCase("Outdoor")){
                // Outdoor replaces the agency setup, happy-with-content and projector checks with
                // happy-with-training and travel arrangement, matching the rows that the Outdoor
                // selection makes visible.
                if (mCheckInTiming.toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Select Select CheckIn.","Ok","","ERROR");
                }else if (etCameraDetails.getText().toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Enter Demo Training Details.","Ok","","ERROR");
                }else if (mTrainingTiming.toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Select Training Timing.","Ok","","ERROR");
                }else if (etMentorName.getText().toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Enter Mentor Name.","Ok","","ERROR");
                }else if (etNoOfIDS.getText().toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Enter No. of ISDs.","Ok","","ERROR");
                }else if (mIDSHappyTraining.toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Select ISDs Happy Training.","Ok","","ERROR");
                }else if (mPracticalDemonstration.toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Select Practical Demonstration Type","Ok","","WORKSHOP_ERROR");
                }else if (mTravelArrangement.toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Select Travel Arrangement.","Ok","","ERROR");
                }else if (mFoodQuality.toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Select Food Quality.","Ok","","ERROR");
                }else if (mWorkshopLocationAccess.toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Select Workshop Location Accessibility.","Ok","","ERROR");
                }else if (mWorkshopLocationClean.toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Select Workshop Location Cleanliness.","Ok","","ERROR");
                }else if (mWorkshopHallSize.toString().equalsIgnoreCase("")){
                    showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Select Workshop Hall Size Type.","Ok","","ERROR");
                }else{
                    // network check
                    isInternetPresent = cd.isInternetAvailable();
                    if (isInternetPresent) {
                        // network available
                        new UploadIsdTrainingData().execute();
                    }else{
                        noInternetSnackbar();
                    }

                }
            }else {
                // Reached when the training-type spinner is still on its hint or has never been
                // set to Indoor or Outdoor.
                showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Select ISD Training Type.","Ok","","ERROR");
            }
            // is present
        }else{
            // network check
            isInternetPresent = cd.isInternetAvailable();
            // An Absent record is posted with whatever the form fields hold at that moment, which
            // may be empty strings throughout.
            if (isInternetPresent) {
                // network available
                new UploadIsdTrainingData().execute();
            }else{
                noInternetSnackbar();
            }
        }

    }
    // post ISD training feedback with images
    private void postISDDataImage() {

        // Runs on the AsyncTask worker thread. It builds one multipart POST from the String
        // fields, the EditText contents and up to two compressed images, and stores the parsed
        // reply in jsonObject. Any failure along the way leaves jsonObject null for onPostExecute.
        String responseText = "";
        jsonObject = null;
        try {
            BasicHttpParams httpParameters = new BasicHttpParams();
            // The client waits 10 seconds for the connection to open and 80 seconds for data on
            // the socket.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 1000 * 10);
            HttpConnectionParams.setSoTimeout(httpParameters, 1000 * 80);
            DefaultHttpClient client = new DefaultHttpClient(httpParameters);
            String url = CommonApi.apiMainUrl + "nikonapi/trainingFeedback";
            HttpPost httppost = new HttpPost(url);
            // The same Authorization value from CommonApi is sent here as in the Volley requests
            // of this class.
            httppost.addHeader("Authorization", CommonApi.apiMainUrlBasicAuth);

            MultipartEntity reqEntity = new MultipartEntity();

            // add text parameters
            reqEntity.addPart("user_attendance", new StringBody(mISDTrainerType));
            // Text parts are added whether or not they were validated, so an Absent record still
            // carries every key, mostly with empty values.
            reqEntity.addPart("user_id", new StringBody(mPreference.getStringFromPreference("USER_ID","")));
            reqEntity.addPart("feedback_id", new StringBody(mFeedbackId));
            reqEntity.addPart("type_of_isd_training", new StringBody(mTrainingType));
            reqEntity.addPart("details_of_demo_cameras_used_for_training",new StringBody(etCameraDetails.getText().toString()));
            reqEntity.addPart("training_timings", new StringBody(mTrainingTiming));
            reqEntity.addPart("mentor_name", new StringBody(etMentorName.getText().toString()));
            reqEntity.addPart("no_of_isd", new StringBody(etNoOfIDS.getText().toString()));
            reqEntity.addPart("practical_demonstration", new StringBody(mPracticalDemonstration));
            reqEntity.addPart("food_quality", new StringBody(mFoodQuality));
            reqEntity.addPart("venue_of_workshop", new StringBody(mVanueWorkshop));
            reqEntity.addPart("feedback_about_mentor", new StringBody(etFeedbackAboutMentor.getText().toString()));
            reqEntity.addPart("mentor_feedback", new StringBody(etFeedbackMentor.getText().toString()));
            reqEntity.addPart("general_feedback", new StringBody(etFeedbackGeneral.getText().toString()));
            reqEntity.addPart("venue_cleaniness", new StringBody(mWorkshopLocationClean));
            reqEntity.addPart("venue_location", new StringBody(mWorkshopLocationAccess));
            reqEntity.addPart("venue_hall_size", new StringBody(mWorkshopHallSize));
            System.out.println("mmmmmm   practical_demonstration "+mPracticalDemonstration);
            System.out.println("mmmmmm feedabputMentor  "+etFeedbackAboutMentor.getText().toString());
            System.out.println("mmmmmm mentor feedback  "+etFeedbackMentor.getText().toString());
            System.out.println("mmmmmm general feed  "+etFeedbackGeneral.getText().toString());
            System.out.println("mmmmmm Cleans  "+mWorkshopLocationClean);
            System.out.println("mmmmmm Access  "+mWorkshopLocationAccess);
            System.out.println("mmmmmm HallSize  "+mWorkshopHallSize);

            // Indoor adds its three extra fields. Every other type, including the empty type of an
            // Absent record, takes the Outdoor branch. Both branches send the happiness answer
            // under the same isd_happy_with_content key, taken from the content spinner for Indoor
            // and from the training spinner otherwise.
            if (mTrainingType.toString().equalsIgnoreCase("Indoor")){
                reqEntity.addPart("on_time_set_up_by_agency", new StringBody(mTrainingTimeSetUpAgency));
                reqEntity.addPart("projector_quality", new StringBody(mProjectorQuality));
                reqEntity.addPart("isd_happy_with_content", new StringBody(mIDSHappyContent));
            }
            // for outdoor
            else{
                reqEntity.addPart("travel_arrangement", new StringBody(mTravelArrangement));
                reqEntity.addPart("isd_happy_with_content", new StringBody(mIDSHappyTraining));
            }
            // for image
            if (mWorkshopImagePath.toString().equalsIgnoreCase("")){
                // send blank string
                reqEntity.addPart("workshop_image", new StringBody(""));
            }else{
                // compressed image
                reqEntity.addPart("workshop_image", new FileBody(new File(compressImage(mWorkshopImagePath)), "image/jpeg"));
            }
            // As with the workshop photo above, an unset image is sent as an empty text part so
            // the key is always present. A set image is first shrunk by compressImage, and the
            // file of that resized copy is attached.
            if (mShortComingImagesPath.toString().equalsIgnoreCase("")){
                // send blank string
                reqEntity.addPart("shortcoming_image", new StringBody(""));
            }else{
                // compressed image
                reqEntity.addPart("shortcoming_image", new FileBody(new File(compressImage(mShortComingImagesPath)), "image/jpeg"));
            }

            //added entity content to post data
            httppost.setEntity(reqEntity);

            // Blocks until the server answers or a timeout fires. An exception here jumps to the
            // outer catches and leaves jsonObject null.
            HttpResponse response = client.execute(httppost);

            InputStream is = null;
            HttpEntity entity = response.getEntity();

            try {
                is = entity.getContent();
                // The body is decoded as ISO-8859-1 through an 8-character buffer and joined line
                // by line with newlines, which the JSON parser treats as whitespace.
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        is, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                is.close();
                responseText = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Releases the client's connections once the body has been read. A new client is built
            // for each upload.
            client.getConnectionManager().shutdown();
            try {
                // A failed read leaves responseText empty, and parsing an empty string throws, so
                // jsonObject stays null.
                jsonObject = new JSONObject(responseText);
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the check-in time, visit ids and coordinates with Volley. On success it locks the
     * switch and reveals the trainer-type row, which is what opens up the rest of the screen.
     */
    private void postCheckInISDTraining() {
        mProgressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonApi.apiMainUrl + "nikonapi/beatPlanCheckin", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgressDialog.dismiss();

                try {
                    System.out.println("ISD CheckInTime Responce  " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    // Success and failure replies are told apart by status. This path reads the
                    // msg key for its failure text, while the server-error path below reads
                    // message.
                    if (jsonObject.getInt("status") == 1) {
                        switchCheckIn.setChecked(true);
                        switchCheckIn.setEnabled(false);
                        switchCheckIn.setFocusable(false);
                        // set main view gona
                        llISDTrainerType.setVisibility(View.VISIBLE);
                        tvIsdTrainingData.setVisibility(View.GONE);
                    } else {
                        showCustomDialog(ISDTrainingFeedbackActivity.this, getResources().getString(R.string.dialog_alert), jsonObject.getString("msg"), "Ok", "", "LOGIN_ERROR");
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
                // networkResponse is null when no reply arrived, so only a ServerError that
                // carries a body is parsed for the server's message. Timeouts and lost connections
                // get the time-out text, and every other error gets the generic text.
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        // Now you can use any deserializer to make sense of data
                        JSONObject jsonObject = new JSONObject(res);
                        showCustomDialog(ISDTrainingFeedbackActivity.this, getResources().getString(R.string.dialog_alert), jsonObject.getString("message"), "Ok", "", "LOGIN_ERROR");
                        System.out.println("xxxxx ff " + jsonObject);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    showCustomDialog(ISDTrainingFeedbackActivity.this, getResources().getString(R.string.dialog_alert), getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                    System.out.println("xxxxx ff Time Outr");
                } else {
                    showCustomDialog(ISDTrainingFeedbackActivity.this, getResources().getString(R.string.dialog_alert), getResources().getString(R.string.other_error), "Ok", "", "LOGIN_ERROR");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // This override replaces Volley's default empty header map with one holding the
                // Authorization value.
                params.put("Authorization", CommonApi.apiMainUrlBasicAuth);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the body, so these fields are read at send
                // time, not when the request object is created.
                Map<String, String> map = new HashMap<String, String>();
                map.put("user_id", mPreference.getStringFromPreference("USER_ID", ""));
                map.put("feedback_id", mFeedbackId);
                map.put("type", strFeedbackType);
                map.put("checkin_time", mCheckInTiming);
                // An empty coordinate is sent as 0.0. For example, with no saved CURRENT_LATITUDE,
                // mCurrentLat is empty and latitude=0.0 is posted.
                if (mCurrentLat.toString().equalsIgnoreCase("")){
                    map.put("latitude", "0.0");
                }else{
                    map.put("latitude", mCurrentLat);
                }
                if (mCurrentLong.toString().equalsIgnoreCase("")){
                    map.put("longitude", "0.0");
                }else{
                    map.put("longitude", mCurrentLong);
                }


                System.out.println("ffffffffff 1 "+mCurrentLat);
                System.out.println("ffffffffff 2 "+mCurrentLong);
                return map;
            }
        };
        // 5000 ms is the initial timeout per attempt. The retry count and backoff multiplier are
        // Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VollyRequest.getInstance(this).addToRequestque(stringRequest);
    }

    /**
     * Posts the given check-out time. On success it blanks the check-out keys saved after the
     * upload and opens the punch-out dialog. The switch in ForCheckOutFullDialog calls it.
     */
    private void postCheckOutISDTraining(final String strCheckOutTime) {
        mProgressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonApi.apiMainUrl + "nikonapi/beatPlanCheckout", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgressDialog.dismiss();

                try {
                    System.out.println("ISD CHeckOut  " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 1) {

                        // remove these key for check out
                        mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_TYPE","");
                        // Blank values mark that no visit is waiting for check-out any more;
                        // commitPreference below writes all three together.
                        mPreference.saveStringInPreference("FOR_CHECK_OUT_FEEDBACK_ID","");
                        mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_NAME", "");
                        mPreference.commitPreference();
                        punchOutSuccessDialog();
                    } else {
                        showCustomDialog(ISDTrainingFeedbackActivity.this, getResources().getString(R.string.dialog_alert), jsonObject.getString("msg"), "Ok", "", "LOGIN_ERROR");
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
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        // Now you can use any deserializer to make sense of data
                        JSONObject jsonObject = new JSONObject(res);
                        showCustomDialog(ISDTrainingFeedbackActivity.this, getResources().getString(R.string.dialog_alert), jsonObject.getString("message"), "Ok", "", "LOGIN_ERROR");
                        System.out.println("xxxxx ff " + jsonObject);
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
                    showCustomDialog(ISDTrainingFeedbackActivity.this, getResources().getString(R.string.dialog_alert), getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                    System.out.println("xxxxx ff Time Outr");
                } else {
                    showCustomDialog(ISDTrainingFeedbackActivity.this, getResources().getString(R.string.dialog_alert), getResources().getString(R.string.other_error), "Ok", "", "LOGIN_ERROR");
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
                Map<String, String> map = new HashMap<String, String>();
                map.put("user_id", mPreference.getStringFromPreference("USER_ID", ""));
                map.put("feedback_id", mFeedbackId);
                map.put("type", strFeedbackType);
                // strCheckOutTime is captured when the switch is turned on, in the same yyyy-MM-dd
                // HH:mm:ss form as the check-in time.
                map.put("checkout_time", strCheckOutTime);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VollyRequest.getInstance(this).addToRequestque(stringRequest);
    }
    // for check out dilaogues
    private void ForCheckOutFullDialog() {
        // Builds a full-screen dialog showing the current time and date, a link to the information
        // centre and a check-out switch. It is kept in mFullScreenDialog so that
        // punchOutSuccessDialog and onButtonYesClick can dismiss it later.
        mFullScreenDialog = new Dialog(this, R.style.FullScreenDialogTheme);
        mFullScreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mFullScreenDialog.setContentView(R.layout.dialog_checkout_full);
        mFullScreenDialog.show();
        // Non-cancelable, so the back key and outside taps do not close it. In this class it is
        // closed only by the dismiss calls in punchOutSuccessDialog and onButtonYesClick.
        mFullScreenDialog.setCancelable(false);

        TextView tvInfoCenter = (TextView)mFullScreenDialog.findViewById(R.id.tvInfoCenter);
        TextView tvCurrentTime = (TextView)mFullScreenDialog.findViewById(R.id.tvCurrentTime);
        TextView tvCurrentDate = (TextView)mFullScreenDialog.findViewById(R.id.tvCurrentDate);
        Switch switchCheckOut = (Switch)mFullScreenDialog.findViewById(R.id.switchCheckOut);

        tvInfoCenter.setVisibility(View.VISIBLE);
        // Html.fromHtml turns the u tag into underline styling. The >> after the text is plain
        // text, not markup.
        tvInfoCenter.setText(Html.fromHtml("<u>Go to Information Center >></u>"));
        // set current time in textview
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        Date currentDate = calendar.getTime();
        String currentTime = new SimpleDateFormat("hh:mm aaa").format(currentDate);
        // Day, month and year come from the same Calendar instant as the time and weekday, so all
        // parts of the header describe the same moment.
        int currentDayNumber = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        // Locale.ENGLISH keeps weekday names in English whatever the device language, while the
        // time above uses the default locale for its AM/PM marker.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE",Locale.ENGLISH);
        long timeInMilliseconds = currentDate.getTime();
        String dayName = sdf.format(timeInMilliseconds);
        // The 00 pattern pads single-digit days, so day 5 prints as 05 and day 23 stays 23. With
        // month index 2 the line reads 05 March, then the year and the weekday name.
        DecimalFormat formatter = new DecimalFormat("00");
        String dayText = formatter.format((double)currentDayNumber);
        tvCurrentDate.setText(dayText + " " + monthNames[month] + " " + year + ", " + dayName);
        tvCurrentTime.setText(currentTime);

        tvInfoCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the information screen on top. The non-cancelable dialog stays behind it.
                Intent intent = new Intent(ISDTrainingFeedbackActivity.this, InformationCenterActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        // Only turning the switch on sends a request; turning it off does nothing.
        switchCheckOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    // current date
                    Calendar calendar = Calendar.getInstance();
                    // The same timestamp pattern as the check-in, so the server receives both
                    // times in one format.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String currentDate = simpleDateFormat.format(calendar.getTime());
                    // network check
                    isInternetPresent = cd.isInternetAvailable();
                    if (isInternetPresent) {
                        // network available
                        postCheckOutISDTraining(currentDate);
                    }else{
                        noInternetSnackbar();
                    }
                    System.out.println("ISD CHeckUtDate  "+currentDate);
                }
            }
        });
    }

    /**
     * Shown after a confirmed check-out. Next visit returns to the main screen with TYPE 1. Punch
     * Out asks for confirmation, and the Yes answer is handled in onButtonYesClick under the
     * PUNCH_OUT_CONFIRAMATION tag.
     */
    private void punchOutSuccessDialog() {
        dialogPunchoutSuccess = new Dialog(this);
        dialogPunchoutSuccess.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPunchoutSuccess.setContentView(R.layout.dialog_checkout_success);
        dialogPunchoutSuccess.show();
        TextView tvMessage = (TextView)dialogPunchoutSuccess.findViewById(R.id.tvMessage);
        TextView tvNextVisit = (TextView)dialogPunchoutSuccess.findViewById(R.id.tvNextVisit);
        TextView tvPunchOut = (TextView)dialogPunchoutSuccess.findViewById(R.id.tvPunchOut);

        tvNextVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ISDTrainingFeedbackActivity.this, MainActivity.class);
                intent.putExtra("TYPE", "1");
                // CLEAR_TOP closes the activities above an existing main screen, and NEW_TASK lets
                // it start as a task root. Both dialogs are dismissed before finish so that
                // neither is left on the finishing activity's window.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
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
                // The last argument is the tag that onButtonYesClick matches when the user answers
                // Yes.
                showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),"Are you sure Punch Out for the day","Yes","No","PUNCH_OUT_CONFIRAMATION");
            }
        });
    }

    /**
     * GETs the choice lists for every server-backed spinner and passes a status-1 reply to
     * setSpinnerdata. The error handling follows the same three cases as the check-in request.
     */
    private void getISDTrainingSpinnerData() {
        mProgressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, CommonApi.apiMainUrl+ "nikonapi/getTrainingParameter",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgressDialog.dismiss();

                        try {
                            System.out.println("ISD Training "+response);
                            JSONObject jsonObject = new JSONObject(response);
                            // Any other status shows the server's msg text, and the spinners stay
                            // without adapters.
                            if (jsonObject.getInt("status")==1){
                                setSpinnerdata(jsonObject);
                            }else{
                                showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),jsonObject.getString("msg"),"Ok","","ERROR");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mProgressDialog.dismiss();

                        NetworkResponse response = error.networkResponse;
                        if(error instanceof ServerError && response!=null){
                            try {
                                String res = new String(response.data,HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                // Now you can use any deserializer to make sense of data
                                JSONObject jsonObject = new JSONObject(res);
                                showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),jsonObject.getString("message"),"Ok","","LOGIN_ERROR");
                                System.out.println("xxxxx ff "+jsonObject);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                e2.printStackTrace();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else if(error instanceof TimeoutError || error instanceof NoConnectionError){
                            showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),getResources().getString(R.string.time_out_error),"Ok","","ERROR");
                            System.out.println("xxxxx ff Time Outr");
                        }
                        else {
                            showCustomDialog(ISDTrainingFeedbackActivity.this,getResources().getString(R.string.dialog_alert),getResources().getString(R.string.other_error),"Ok","","LOGIN_ERROR");
                        }
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", CommonApi.apiMainUrlBasicAuth);
                return params;
            }
        };
        // 5000 ms initial timeout with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy( 5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT ));
        VollyRequest.getInstance(this).addToRequestque(stringRequest);
    }

    /**
     * Fills each spinner from one array in the reply: a hint label first, then one named field per
     * entry. Every getJSONArray call comes before any spinner is filled, so a single missing key
     * throws before any adapter is set. The lists are appended to without clearing, so the method
     * expects one call per screen.
     */
    private void setSpinnerdata(JSONObject jsonObject) {
        try {
            JSONArray jsonArrayTrainingType = jsonObject.getJSONArray("types_of_isd_training");
            JSONArray jsonArrayTimeSetUpAgency = jsonObject.getJSONArray("on_time_set_up_by_agency");
            JSONArray jsonArrayTrainingTiming = jsonObject.getJSONArray("training_timings");
            JSONArray jsonArrayHappyContent = jsonObject.getJSONArray("are_isds_happy_with_content");
            // The happy-training list is read from the same are_isds_happy_with_content array as
            // the happy-content list, so both spinners offer the same choices.
            JSONArray jsonArrayHappyTraining = jsonObject.getJSONArray("are_isds_happy_with_content");
            jsonObject.getJSONArray("feedback");
            JSONArray jsonArrayProjectorQuality = jsonObject.getJSONArray("projector_quality");
            JSONArray jsonArrayFoodQuality = jsonObject.getJSONArray("food_quality");
            JSONArray jsonArrayVenueOfWorkshop = jsonObject.getJSONArray("venue_of_workshop");
            JSONArray jsonArrayTravelArrangement = jsonObject.getJSONArray("travel_arrangements");
            // new added
            JSONArray jsonArrayWorkshopLocation=jsonObject.getJSONArray("location");
            JSONArray jsonArrayCleanLiness=jsonObject.getJSONArray("cleaniness");
            JSONArray jsonArrayHallSize=jsonObject.getJSONArray("hall_size");
            JSONArray jsonArrayPracticalDemonstration=jsonObject.getJSONArray("practical_demonstration_done");

            // An empty array skips the block, so that spinner gets no adapter and not even its
            // hint.
            if (jsonArrayTrainingType!=null && jsonArrayTrainingType.length()>0){

                // Starting at -1 puts the hint at list index 0, so a spinner position equals its
                // list index and the listeners treat position 0 as no answer. For example, entries
                // Indoor and Outdoor give the list Select Training Type, Indoor, Outdoor, and
                // position 2 reads Outdoor.
                for (int i=-1 ;i < jsonArrayTrainingType.length();i++){

                    if (i==-1){
                        mArrayListTypeISDTraining.add("Select Training Type");
                    }else {
                        JSONObject  jsonChildTrainingType = jsonArrayTrainingType.getJSONObject(i);
                        mArrayListTypeISDTraining.add(jsonChildTrainingType.getString("training_type"));
                    }
                    // The adapter is rebuilt and reattached on each pass over the same list
                    // object. The adapter left after the last pass shows the hint plus every
                    // entry.
                    mAdapterTypeISDTraining = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item,mArrayListTypeISDTraining);
                    spnTypeIsdTraining.setAdapter(mAdapterTypeISDTraining);
                }
            }
            // time set up by
            if (jsonArrayTimeSetUpAgency!=null && jsonArrayTimeSetUpAgency.length()>0){
                // The same pattern follows for each list below: hint at index 0, then one field
                // per entry, here ontime.
                for (int i=-1 ;i < jsonArrayTimeSetUpAgency.length();i++){
                    if (i==-1){
                        mArrayListTimeSetUpAgency.add("Select Time Setup by Agency");
                    }else {
                        JSONObject  jsonChildTimeSetUpAgency = jsonArrayTimeSetUpAgency.getJSONObject(i);
                        mArrayListTimeSetUpAgency.add(jsonChildTimeSetUpAgency.getString("ontime"));
                    }
                    mAdapterTimeSetUpAgency = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item,mArrayListTimeSetUpAgency);
                    spnTimeSetupAgency.setAdapter(mAdapterTimeSetUpAgency);
                }
            }
            // training timing
            if (jsonArrayTrainingTiming!=null && jsonArrayTrainingTiming.length()>0){
                // Training timing labels come from each entry's work_timing field.
                for (int i=-1 ;i < jsonArrayTrainingTiming.length();i++){
                    if (i==-1){
                        mArrayListTimeTraining.add("Select Training Timing");
                    }else {
                        JSONObject  jsonChildTrainingTiming = jsonArrayTrainingTiming.getJSONObject(i);
                        mArrayListTimeTraining.add(jsonChildTrainingTiming.getString("work_timing"));
                    }

                    mAdapterTimeTraining = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item,mArrayListTimeTraining);
                    spnTrainingTiming.setAdapter(mAdapterTimeTraining);
                }
            }
            // isd happy
            if (jsonArrayHappyContent!=null && jsonArrayHappyContent.length()>0){
                for (int i=-1 ;i < jsonArrayHappyContent.length();i++){
                    if (i==-1){
                        mArrayListISDHappyWithContent.add("Select Happy Content");
                    }else {
                        JSONObject  jsonChildHappyContent = jsonArrayHappyContent.getJSONObject(i);
                        mArrayListISDHappyWithContent.add(jsonChildHappyContent.getString("happy"));
                    }
                    mAdapterISDHappyWithContent = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item,mArrayListISDHappyWithContent);
                    spnIDSHappyContent.setAdapter(mAdapterISDHappyWithContent);
                }
            }
            // isd happy traing
            if (jsonArrayHappyTraining!=null && jsonArrayHappyTraining.length()>0){
                for (int i=-1 ;i < jsonArrayHappyTraining.length();i++){
                    if (i==-1){
                        mArrayListISDHappyWithTraining.add("Select Happy Training");
                    }else {
                        JSONObject  jsonChildHappyTraining = jsonArrayHappyTraining.getJSONObject(i);
                        mArrayListISDHappyWithTraining.add(jsonChildHappyTraining.getString("happy"));
                    }

                    mAdapterTypeISDHappyWithTraining = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item,mArrayListISDHappyWithTraining);
                    spnIDSHappyTraining.setAdapter(mAdapterTypeISDHappyWithTraining);
                }
            }

            // projector quality
            if (jsonArrayProjectorQuality!=null && jsonArrayProjectorQuality.length()>0){
                // Projector labels come from each entry's quality field.
                for (int i=-1 ;i < jsonArrayProjectorQuality.length();i++){
                    if (i==-1){
                        mArrayListProjectorQuality.add("Select Projector Quality");
                    }else {
                        JSONObject  jsonChildProjectorQuality = jsonArrayProjectorQuality.getJSONObject(i);
                        mArrayListProjectorQuality.add(jsonChildProjectorQuality.getString("quality"));
                    }
                    mAdapterProjectorQuality = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item,mArrayListProjectorQuality);
                    spnProjectorQuality.setAdapter(mAdapterProjectorQuality);
                }
            }
            // food quality
            if (jsonArrayFoodQuality!=null && jsonArrayFoodQuality.length()>0){
                for (int i=-1 ;i < jsonArrayFoodQuality.length();i++){
                    if (i==-1){
                        mArrayListFoodQuality.add("Select Food Quality Type");
                    }else {
                        JSONObject  jsonChildFoodQuality = jsonArrayFoodQuality.getJSONObject(i);
                        mArrayListFoodQuality.add(jsonChildFoodQuality.getString("food"));
                    }

                    mAdapterFoodQuality = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item,mArrayListFoodQuality);
                    spnFoodQuality.setAdapter(mAdapterFoodQuality);
                }
            }
            // venue of worskhop
            if (jsonArrayVenueOfWorkshop!=null && jsonArrayVenueOfWorkshop.length()>0){
                for (int i=-1 ;i < jsonArrayVenueOfWorkshop.length();i++){
                    if (i==-1){
                        mArrayListVenueOfWorkshop.add("Select Venue of Workshop");
                    }else {
                        JSONObject  jsonChildVenueOfWorkshop = jsonArrayVenueOfWorkshop.getJSONObject(i);
                        mArrayListVenueOfWorkshop.add(jsonChildVenueOfWorkshop.getString("venue"));
                    }

                    mAdapterVenueOfWorkshop = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item,mArrayListVenueOfWorkshop);
                    spnVanueWorkshop.setAdapter(mAdapterVenueOfWorkshop);
                }
            }
            // travel arrangement
            if (jsonArrayTravelArrangement!=null && jsonArrayTravelArrangement.length()>0){
                // Travel labels come from the travel field. This list is filled after the venue
                // list, but each spinner has its own list, so the order has no effect.
                for (int i=-1 ;i < jsonArrayTravelArrangement.length();i++){
                    if (i==-1){
                        mArrayListTravelArrangement.add("Select Travel Arrangement");
                    }else {
                        JSONObject  jsonChildTravelArrangement = jsonArrayTravelArrangement.getJSONObject(i);
                        mArrayListTravelArrangement.add(jsonChildTravelArrangement.getString("travel"));
                    }
                    mAdapterTravelArrangement = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item,mArrayListTravelArrangement);
                    spnTravelArrangement.setAdapter(mAdapterTravelArrangement);
                }
            }
            // workshop location access type
            if (jsonArrayWorkshopLocation!=null && jsonArrayWorkshopLocation.length()>0){
                // The location, cleaniness, hall_size and practical keys below each supply their
                // own spinner in the same way.
                for (int i=-1 ;i < jsonArrayWorkshopLocation.length();i++){
                    if (i==-1){
                        mArrayListWorkshopLocationAccessType.add("Select Location Accessibility");
                    }else {
                        JSONObject  jsonChildWorkshopLocation = jsonArrayWorkshopLocation.getJSONObject(i);
                        mArrayListWorkshopLocationAccessType.add(jsonChildWorkshopLocation.getString("location"));
                    }

                    mAdapterWorkshopLocationAccess = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item,mArrayListWorkshopLocationAccessType);
                    spnWorkshopLocation.setAdapter(mAdapterWorkshopLocationAccess);
                }
            }
            // work shop clean type
            if (jsonArrayCleanLiness!=null && jsonArrayCleanLiness.length()>0){
                for (int i=-1 ;i < jsonArrayCleanLiness.length();i++){
                    if (i==-1){
                        mArrayListWorkshopLocationCleanType.add("Select Location Cleanliness");
                    }else {
                        JSONObject  jsonChildCleanLiness = jsonArrayCleanLiness.getJSONObject(i);
                        mArrayListWorkshopLocationCleanType.add(jsonChildCleanLiness.getString("cleaniness"));
                    }

                    mAdapterWorkshopClean = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item,mArrayListWorkshopLocationCleanType);
                    spnWorkshopCleanType.setAdapter(mAdapterWorkshopClean);
                }
            }
            // work shop hall size
            if (jsonArrayHallSize!=null && jsonArrayHallSize.length()>0){
                for (int i=-1 ;i < jsonArrayHallSize.length();i++){
                    if (i==-1){
                        mArrayListWorkshopLocationHallSizeType.add("Select Hall Size Type");
                    }else {
                        JSONObject  jsonChildHallSize = jsonArrayHallSize.getJSONObject(i);
                        mArrayListWorkshopLocationHallSizeType.add(jsonChildHallSize.getString("hall_size"));
                    }

                    mAdapterWorkshopHallSize = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item,mArrayListWorkshopLocationHallSizeType);
                    spnWorkshopHallSize.setAdapter(mAdapterWorkshopHallSize);
                }
            }
            // practical demonstration
            if (jsonArrayPracticalDemonstration!=null && jsonArrayPracticalDemonstration.length()>0){
                for (int i=-1 ;i < jsonArrayPracticalDemonstration.length();i++){
                    if (i==-1){
                        mArrayListPracticalDemonstration.add("Select Practical Demonstration Type");
                    }else {
                        JSONObject  jsonChildPracticalDemonstration = jsonArrayPracticalDemonstration.getJSONObject(i);
                        mArrayListPracticalDemonstration.add(jsonChildPracticalDemonstration.getString("practical"));
                    }
                    mArrayAdapterPracticalDemonstration = new ArrayAdapter<String>(this, R.layout.adapter_spinner_item,mArrayListPracticalDemonstration);
                    spnPracticeDemonstration.setAdapter(mArrayAdapterPracticalDemonstration);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Attaches one listener per server-backed spinner. Each maps position 0, the hint, to an empty
     * string that validateData treats as unanswered, and any other position to the label at the
     * same list index. The training-type listener also switches which question rows are visible.
     */
    private void setSpinnerItemClick(){
        // type of isd training
        spnTypeIsdTraining.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // getChildAt(0) is the view that displays the current selection; greying it marks
                // the hint as a placeholder.
                if (i==0){
                    mTrainingType="";
                    ((TextView)spnTypeIsdTraining.getChildAt(0)).setTextColor(ContextCompat.getColor(ISDTrainingFeedbackActivity.this, R.color.spinner_hint_color));
                }else {
                    // Only the labels Indoor and Outdoor, ignoring case, change the form. Any
                    // other label leaves mTrainingType at its previous value and the rows
                    // unchanged.
                    if (mArrayListTypeISDTraining.get(i).toString().equalsIgnoreCase("Indoor")){
                        mTrainingType = mArrayListTypeISDTraining.get(i);
                        // indoor hide some fields
                        llTimeSetupAgency.setVisibility(View.VISIBLE);
                        // Indoor shows the agency setup, happy-with-content and projector rows and
                        // hides happy-with-training and travel. Timing, food and venue stay
                        // visible for both types.
                        llTrainingTiming.setVisibility(View.VISIBLE);
                        llIDSHappyWithContent.setVisibility(View.VISIBLE);
                        llIDSHappyWithTraining.setVisibility(View.GONE);
                        llProjectorQuality.setVisibility(View.VISIBLE);
                        llTravelArrangement.setVisibility(View.GONE);
                        llFoodQuality.setVisibility(View.VISIBLE);
                        llVenueOfWorkshop.setVisibility(View.VISIBLE);
                    }
                    // outdoor
                    else if (mArrayListTypeISDTraining.get(i).toString().equalsIgnoreCase("Outdoor")){
                        // Outdoor mirrors Indoor: it hides the agency setup, happy-with-content
                        // and projector rows and shows happy-with-training and travel. Answers
                        // left in hidden rows stay in their fields, but validateData and the
                        // upload ignore them for this type.
                        mTrainingType = mArrayListTypeISDTraining.get(i);
                        // outdoor hide some fields
                        llTimeSetupAgency.setVisibility(View.GONE);
                        llTrainingTiming.setVisibility(View.VISIBLE);
                        llIDSHappyWithContent.setVisibility(View.GONE);
                        llIDSHappyWithTraining.setVisibility(View.VISIBLE);
                        llProjectorQuality.setVisibility(View.GONE);
                        llTravelArrangement.setVisibility(View.VISIBLE);
                        llFoodQuality.setVisibility(View.VISIBLE);
                        llVenueOfWorkshop.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // on time setup by agency
        spnTimeSetupAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 clears mTrainingTimeSetUpAgency; any other position takes the label
                // at the same index of its list. The remaining listeners follow this rule for
                // their own field.
                if (i==0){
                    mTrainingTimeSetUpAgency ="";
                    ((TextView)spnTimeSetupAgency.getChildAt(0)).setTextColor(ContextCompat.getColor(ISDTrainingFeedbackActivity.this, R.color.spinner_hint_color));
                }else {
                    mTrainingTimeSetUpAgency = mArrayListTimeSetUpAgency.get(i);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // training timing
        spnTrainingTiming.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i==0){
                    mTrainingTiming="";
                    ((TextView)spnTrainingTiming.getChildAt(0)).setTextColor(ContextCompat.getColor(ISDTrainingFeedbackActivity.this, R.color.spinner_hint_color));
                }else {
                    mTrainingTiming = mArrayListTimeTraining.get(i);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // ids happy content
        spnIDSHappyContent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i==0){
                    mIDSHappyContent="";
                    ((TextView)spnIDSHappyContent.getChildAt(0)).setTextColor(ContextCompat.getColor(ISDTrainingFeedbackActivity.this, R.color.spinner_hint_color));

                }else {
                    mIDSHappyContent = mArrayListISDHappyWithContent.get(i);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // ids happy training
        spnIDSHappyTraining.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i==0){
                    mIDSHappyTraining="";
                    ((TextView)spnIDSHappyTraining.getChildAt(0)).setTextColor(ContextCompat.getColor(ISDTrainingFeedbackActivity.this, R.color.spinner_hint_color));

                }else {
                    mIDSHappyTraining = mArrayListISDHappyWithTraining.get(i);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // projector quality
        spnProjectorQuality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i==0){
                    mProjectorQuality="";
                    ((TextView)spnProjectorQuality.getChildAt(0)).setTextColor(ContextCompat.getColor(ISDTrainingFeedbackActivity.this, R.color.spinner_hint_color));

                }else {
                    mProjectorQuality = mArrayListProjectorQuality.get(i);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnTravelArrangement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i==0){
                    mTravelArrangement="";
                    ((TextView)spnTravelArrangement.getChildAt(0)).setTextColor(ContextCompat.getColor(ISDTrainingFeedbackActivity.this, R.color.spinner_hint_color));

                }else {
                    mTravelArrangement = mArrayListTravelArrangement.get(i);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnFoodQuality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i==0){
                    mFoodQuality="";
                    ((TextView)spnFoodQuality.getChildAt(0)).setTextColor(ContextCompat.getColor(ISDTrainingFeedbackActivity.this, R.color.spinner_hint_color));

                }else {
                    mFoodQuality = mArrayListFoodQuality.get(i);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnVanueWorkshop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i==0){
                    mVanueWorkshop="";
                    ((TextView)spnVanueWorkshop.getChildAt(0)).setTextColor(ContextCompat.getColor(ISDTrainingFeedbackActivity.this, R.color.spinner_hint_color));

                }else {
                    mVanueWorkshop = mArrayListVenueOfWorkshop.get(i);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // workshop locaiton access type
        spnWorkshopLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i==0){
                    mWorkshopLocationAccess="";
                    ((TextView)spnWorkshopLocation.getChildAt(0)).setTextColor(ContextCompat.getColor(ISDTrainingFeedbackActivity.this, R.color.spinner_hint_color));
                }else {
                    mWorkshopLocationAccess = mArrayListWorkshopLocationAccessType.get(i);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // clean type
        spnWorkshopCleanType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i==0){
                    mWorkshopLocationClean="";
                    ((TextView)spnWorkshopCleanType.getChildAt(0)).setTextColor(ContextCompat.getColor(ISDTrainingFeedbackActivity.this, R.color.spinner_hint_color));

                }else {
                    mWorkshopLocationClean = mArrayListWorkshopLocationCleanType.get(i);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnWorkshopHallSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i==0){
                    mWorkshopHallSize="";
                    ((TextView)spnWorkshopHallSize.getChildAt(0)).setTextColor(ContextCompat.getColor(ISDTrainingFeedbackActivity.this, R.color.spinner_hint_color));

                }else {
                    mWorkshopHallSize = mArrayListWorkshopLocationHallSizeType.get(i);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // work shop practical demonstration
        spnPracticeDemonstration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i==0){
                    mPracticalDemonstration="";
                    ((TextView)spnPracticeDemonstration.getChildAt(0)).setTextColor(ContextCompat.getColor(ISDTrainingFeedbackActivity.this, R.color.spinner_hint_color));

                }else {
                    mPracticalDemonstration = mArrayListPracticalDemonstration.get(i);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    // method for bottom sheet
    private void ShowBottomSheet() {
        // Offers the gallery or the camera. The request codes here, 1 for the gallery and 0 for
        // the camera, are the cases that onActivityResult switches on. The sheet is dismissed
        // right after either picker starts.
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        final View sheetView = getLayoutInflater().inflate(R.layout.bootom_sheet_dialog,null);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();

        LinearLayout llGallery = (LinearLayout)sheetView.findViewById(R.id.llGallery);
        LinearLayout llCamera = (LinearLayout)sheetView.findViewById(R.id.llCamera);
        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                galleryIntent.setType("image/*");
                startActivityForResult(galleryIntent, 1);
                mBottomSheetDialog.dismiss();
            }
        });
        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent chooseImageIntent = ImagePicker.getPickImageIntent(ISDTrainingFeedbackActivity.this, 1);
                startActivityForResult(chooseImageIntent, 0);
                mBottomSheetDialog.dismiss();
            }
        });
    }
    // current time for check in
    public String getCurrentTime(){
        // Formats the time on a 12-hour clock with an AM/PM marker in the default locale, for
        // example 09:30 AM. Only the check-in label uses it.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("hh:mm aaa");
        String date=df.format(calendar.getTime());
        return date;
    }
    // get lat lang from address
    public LatLng getLocationFromAddress(Context context,String strAddress) {

        // Asks the geocoder for up to five matches and returns the first match's coordinates. When
        // the list is empty, it drops the text up to and including the first space and retries
        // once through getLocationFromAddressAgainGet. For example, an unmatched 12 Park Street,
        // Town is retried as Park Street, Town.
        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng p1 = null;

        try {
            address = coder.getFromLocationName(strAddress, 5);
            // A null list returns null at once, without a retry. Lookup failures are logged and
            // give null as well.
            if (address==null) {
                return null;
            }
            if(address != null && address.size() > 0){
                Address location = address.get(0);
                p1 = new LatLng(location.getLatitude(), location.getLongitude() );
                System.out.println("ffffffff 1  "+p1);
            }else {
                // With no space in the address, indexOf gives -1 and substring(0) returns the
                // whole text, so the retry repeats the same query.
                int indexOfSpace = strAddress.indexOf(" ");
                String restOfAddress = strAddress.substring(indexOfSpace+1);
                System.out.println("ffffffff 2  "+restOfAddress);
                p1 = getLocationFromAddressAgainGet(this,restOfAddress);
                System.out.println("ffffffff 3  "+p1);
            }

        }catch (IOException ex) {

            ex.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

        return p1;
    }
    /**
     * Second attempt. It returns the first match's coordinates, 0.0, 0.0 when there is still no
     * match, and null on a null list or an exception.
     */
    public LatLng getLocationFromAddressAgainGet(Context context,String strAddress) {

        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng p1 = null;

        try {
            address = coder.getFromLocationName(strAddress, 5);
            if (address==null) {
                return null;
            }
            if(address != null && address.size() > 0){
                Address location = address.get(0);
                p1 = new LatLng(location.getLatitude(), location.getLongitude() );
                System.out.println("ffffffff 4  "+p1);
            }else{
                p1 = new LatLng(0.0, 0.0 );
                System.out.println("ffffffff 5  "+p1);
            }
        }catch (IOException ex) {
            ex.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return p1;
    }
    /**
     * Great-circle distance by the spherical law of cosines. The cosine of the central angle is
     * built from both latitudes and the longitude difference, acos gives the angle, and the angle
     * is converted to degrees and multiplied by 60 and 1.1515. For example, points at latitude 0,
     * longitude 0 and latitude 0, longitude 1 give an angle of 1 degree, so the result is 60 ×
     * 1.1515 = 69.09.
     */
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        return (dist);
    }

    /**
     * Converts degrees to radians, so 180 becomes π.
     */
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /**
     * Converts radians to degrees, the inverse of deg2rad.
     */
    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }
    /**
     * Handles the Yes answer of the custom dialogs by tag, after the base class's own handling. In
     * this class, PUNCH_OUT_CONFIRAMATION is raised only by punchOutSuccessDialog, which runs
     * after ForCheckOutFullDialog, so both dialog fields are set when that branch reads them.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.toString().equalsIgnoreCase("ISD_TRAINING_SUCCESS")){
            // NEW_TASK combined with CLEAR_TASK empties the current task before MainActivity
            // starts, so the user cannot navigate back into this screen.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(0,0);
            finish();
        }
        if (from.toString().equalsIgnoreCase("PUNCH_OUT_CONFIRAMATION")) {
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
            if (dialogPunchoutSuccess.isShowing()){
                dialogPunchoutSuccess.dismiss();
            }
            if (mFullScreenDialog.isShowing()){
                mFullScreenDialog.dismiss();
            }
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("PUNCH_OUT_FROM_FEEDBACK", "1");
            // The PUNCH_OUT_FROM_FEEDBACK extra set to 1 goes to the main screen on this path.
            // CLEAR_TOP closes the activities above an existing main screen instead of stacking a
            // new one on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
    }
    /**
     * Shows the no_internet text for a long duration on cordianteISDTraining.
     */
    private void noInternetSnackbar(){
        Snackbar snackbar = Snackbar.make(cordianteISDTraining, R.string.no_internet, Snackbar.LENGTH_LONG);
        // Changing message text color
        TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        // The snackbar_text id belongs to the design library's snackbar layout; its text is
        // recoloured white.
        tv.setTextColor(ContextCompat.getColor(this,R.color.white));
        snackbar.show();
    }

    /**
     * Produces a JPEG copy that fits within 612 wide by 816 tall before rotation, keeps the aspect
     * ratio and applies the EXIF rotation, then returns the new file's path for the multipart
     * upload. It reads the bounds first, picks a sample size, decodes, draws onto a bitmap of the
     * exact target size, rotates and writes at quality 80.
     */
    public String compressImage(String imageUri) {

        // The stored paths are plain file paths. getRealPathFromURI either passes them through or
        // resolves a content Uri to its DATA column.
        String filePath = getRealPathFromURI(imageUri);
        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

        // by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
        // you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        // max Height and width values of the compressed image is taken as 816x612

        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
        // imgRatio is width over height, and maxRatio is 612/816 = 0.75.
        float imgRatio = (float) actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

        // width and height values are set maintaining the aspect ratio of the image
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            // A ratio below 0.75 means the image is relatively taller than the box, so the height
            // is pinned to 816. A ratio above 0.75 means it is relatively wider, so the width is
            // pinned to 612. Equal ratios pin both.
            if (imgRatio < maxRatio) {
                // Example: a photo 1632 tall and 816 wide has ratio 0.5, so imgRatio becomes
                // 816/1632 = 0.5, the width becomes 408 and the height 816.
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                // Example: a photo 816 tall and 1632 wide has ratio 2, so imgRatio becomes
                // 612/1632 = 0.375, the height becomes 306 and the width 612.
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                // Equal ratios, for example 1632 tall by 1224 wide, fit the box exactly at 816 by
                // 612.
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

        // setting inSampleSize value allows to load a scaled down version of the original image
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

        // inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

        // this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A 16 KB scratch buffer that the decoder uses while reading the file.
        options.inTempStorage = new byte[16 * 1024];

        try {
            // load the bitmap from its path
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            // The target bitmap is exactly actualWidth by actualHeight, so the output size is
            // fixed here whatever size the decoder produced.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // After the full decode, outWidth and outHeight hold the sampled size, so these ratios
        // scale the decoded bitmap the rest of the way. In the 1632-wide example,
        // calculateInSampleSize gives 3, BitmapFactory rounds that down to a power of two, 2, the
        // decode is 816 by 408, and both ratios come out as 0.75.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // Scaling about the target's centre, together with drawing the decoded bitmap centred on
        // that same point, makes the scaled image cover the target bitmap exactly.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // In the 816 by 408 example, middleX is 306, so the left edge is drawn at -102. Scaling by
        // 0.75 about x=306 maps -102 to 0 and 714 to 612. FILTER_BITMAP_FLAG smooths the scaled
        // pixels.
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        // check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);

            // A missing orientation tag reads as 0 and leaves the matrix as the identity.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            // EXIF values 6, 3 and 8 are rotated by 90, 180 and 270 degrees; every other value
            // gets no rotation.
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
            // createBitmap with the rotation matrix returns a new bitmap. For 90 or 270 degrees
            // the width and height swap, so 612 by 306 becomes 306 by 612.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        FileOutputStream out = null;
        // Each call writes to a new file named by the current millisecond count, and the picked
        // image file is left in place.
        String filename = getFilename();
        try {
            out = new FileOutputStream(filename);
            // Quality 80 matches the camera path in onActivityResult.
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
     * Creates the fixed folder under the external storage root when it is missing, and returns a
     * path in it named by System.currentTimeMillis plus .jpg.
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
     * When the resolver returns no cursor, the path part of the parsed string is returned; for a
     * plain path such as /dir/pic.jpg, that is the same text.
     */
    private String getRealPathFromURI(String contentURI) {
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            // Otherwise the first row's DATA column gives the file path.
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(index);
        }
    }

    /**
     * Picks the decode divisor. It starts from the rounded ratio of actual to requested size on
     * the less-shrunk axis, then raises the divisor until the sampled pixel count is at most twice
     * the requested area.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image already within the requested size keeps 1, since its pixel count is then no
        // more than the requested area and the loop below never runs.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller ratio is taken. In the 816-tall by 1632-wide example requested at 612 by
            // 306, both ratios are round(2.667) = 3.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        final float totalpixels = width * height;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // Example where the loop matters: a 1000 by 1000 image requested at 500 wide by 100 tall
        // starts at min(10, 2) = 2. The cap is 100,000 pixels. 1,000,000/4 = 250,000 exceeds it,
        // 1,000,000/9 = 111,111 still exceeds it, and 1,000,000/16 = 62,500 fits, so the method
        // returns 4.
        while (totalpixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

}
