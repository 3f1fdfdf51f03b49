/*
 * Runs one distributor visit in four steps: check in, fill in a feedback form, submit it, then
 * check out from a full-screen dialog. Intent extras supply the feedback id, visit type, address
 * and any earlier check-in time. An empty check-in time leaves the switch free and the form
 * hidden, while a stored one locks the switch on and shows the form. Each step posts form fields
 * with a Basic Authorization header through Volley, and only a status 1 reply unlocks the next
 * step. Feedback success stores pending check-out details in preferences and check-out success
 * clears them. Spinner listeners write "Yes"/"No" choices into fields that the validator and the
 * feedback request read, and the punch-out confirmation returns through onButtonYesClick to the
 * main screen.
 */
package com.torrezo.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.Html;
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
import com.torrezo.Adapter.DistributorSaleAdapter;
import com.torrezo.Database.MyPreference;
import com.torrezo.R;
import com.torrezo.Utills.CommonApi;
import com.torrezo.Utills.ConnectionDetector;
import com.torrezo.Utills.VollyRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits showCustomDialog, the customDialog field and the onButtonYesClick callback from
 * BaseDialogActivity. Every alert here goes through showCustomDialog with a tag string, and only
 * the punch-out tag gets extra handling in this class.
 */
public class DistributorFeedbackActivity extends BaseDialogActivity {

    private ImageView ivBack, imgspnDistributorIssue, imgspnSupportRequired, imgspnDistributorActivity;
    private CircleImageView ivUserProfile;
    private TextView tvHeaderTitle, tvCheckInTime, tvSubmitDistributorData;
    /**
     * mCheckinTime doubles as the check-in state: empty means the visit is not checked in,
     * otherwise it holds a "yyyy-MM-dd HH:mm:ss" stamp. mFeedbackId goes with every request and
     * ties check-in, feedback and check-out to the same visit.
     */
    private String mCheckinTime = "", mFeedbackId ="", mDistributorId= "";
    private EditText etFeedback, etModelName, etModelReason, etDistributorIssue, etSupportRequired, etDistributorActivity;
    private Spinner spnDistributorIssue, spnSupportRequired, spnDistributorActivity;
    private Switch switchCheckIn;
    private ProgressDialog mProgressDialog;
    private MyPreference mPreference;
    private LinearLayout llMainView;
    private ArrayList<String> mInventryFeedbackArrayList = null;
    private ArrayAdapter<String> mAdapterDistributorIssue, mAdapterSupportRequired, mAdapterDistributorActivity;
    /**
     * mFeedbackType comes from the TYPE extra and goes into check-in, check-out and preferences.
     * The three name fields hold the spinner choice, "Yes" or "No", or "" while the hint row is
     * selected; setInventorySaleData treats "" as not chosen.
     */
    private String mFeedbackType = "", mDistributorIssueName = "",mDistributorSupportRequiredName ="",mDistributorActivityName="";
    private CoordinatorLayout cordianteDistributorFeedback;
    private ConnectionDetector cd;
    private DistributorSaleAdapter mDistributorSaleAdapter;
    private Dialog dialogPunchoutSuccess, mFullScreenDialog;
    /**
     * Coordinates are kept as strings because they are read from preferences and put straight into
     * request params. "0.0" is also sent whenever a stored value is empty.
     */
    private String mCurrentLat = "0.0", mCurrentLong ="0.0";

    /**
     * Indexed directly by Calendar.MONTH, which is zero-based, so index 0 is January.
     */
    private String[] monthNames = {"January", "February", "March", "April", "May", "June","July", "August", "September", "October", "November", "December"};
    /**
     * Options shared by all three spinners. After the hint row they sit at positions 1 ("Yes") and
     * 2 ("No"), and the selection listeners rely on those positions.
     */
    private String[] mListData = {"Yes", "No"};
    private Boolean isInternetPresent = false;
    /**
     * Backing lists for the three spinner adapters, each filled by setSpinnerData as hint, "Yes",
     * "No".
     */
    ArrayList<String> mArrayListDistributorIssue =null, mArrayListSupportRequired =null, mArrayListDistributorActivity =null;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_visit_feedback);
        // Must run first because it creates mProgressDialog and mPreference, which the next lines
        // and the extras block use.
        Initialization();

        // Set once here, so every later show() of this dialog shows "Loading..." and cannot be
        // dismissed by the user; only the request callbacks close it.
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(false);
        tvHeaderTitle.setText("Distributor Visit");

        String mDistributorAddress ="";
        try {
            // If getExtras() returns null this throws, and the catch below swallows it. The ids,
            // type and check-in time then keep their "" defaults and the coordinates stay "0.0".
            mFeedbackId = getIntent().getExtras().getString("FEEDBACK_ID");
            mDistributorId = getIntent().getExtras().getString("DISTRIBUTOR_ID");
            mDistributorAddress = getIntent().getExtras().getString("ADDRESS");
            mFeedbackType = getIntent().getExtras().getString("TYPE");
            mCheckinTime = getIntent().getExtras().getString("CHECK_IN_TIME");

            final String address = mDistributorAddress;
            // Geocoder lookups block on network I/O, so the address lookup runs on a separate
            // thread instead of the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getLocationFromAddress(DistributorFeedbackActivity.this, address);
                }
            }).start();
            // The position sent with check-in comes from the last values stored in preferences,
            // falling back to "0.0" when none are stored.
            mCurrentLat = mPreference.getStringFromPreference("CURRENT_LATITUDE", "0.0");
            mCurrentLong = mPreference.getStringFromPreference("CURRENT_LONGITUDE", "0.0");
            System.out.println("gggggggggg "+ mDistributorAddress);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Loads the thumbnail URL stored in preferences. A max width and height of 0 tell Volley
        // not to downscale, and on any error the default user icon is shown instead.
        ImageRequest mImageReq = new ImageRequest(mPreference.getStringFromPreference("USER_PIC_THUMB",""),
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {

                        ivUserProfile.setImageBitmap(bitmap);
                    }
                }, 0, 0, ImageView.ScaleType.CENTER_CROP, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                ivUserProfile.setImageResource(R.drawable.ic_user);
            }
        });

        // Queued through VollyRequest.getInstance, the same call used for the three POST requests
        // below.
        VollyRequest.getInstance(DistributorFeedbackActivity.this).addToRequestque(mImageReq);

        // setSpinnerData fills the lists that the listeners in setSpinnerItemClick read by
        // position.
        setSpinnerData();
        setSpinnerItemClick();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard for whichever view has focus before going back.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View v = getCurrentFocus();
                if (v != null)
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                onBackPressed();
            }
        });

        ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile screen opens only with a connection; otherwise the snackbar is shown
                // and nothing navigates.
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    Intent mIntent = new Intent(DistributorFeedbackActivity.this, UserProfileActivity.class);
                    startActivity(mIntent);
                    overridePendingTransition(0, 0);
                }else {
                    noInternetSnackbar();
                }
            }
        });

        // Not yet checked in: the switch is unchecked and editable, and the form and submit button
        // are hidden. setChecked(false) runs before the listener is attached, so it cannot trigger
        // a check-in post.
        if(mCheckinTime.toString().equalsIgnoreCase("")){
            switchCheckIn.setChecked(false);
            switchCheckIn.setEnabled(true);
            switchCheckIn.setFocusable(true);
            llMainView.setVisibility(View.GONE);
            tvSubmitDistributorData.setVisibility(View.GONE);
            switchCheckIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b){
                        // Two formats of the same moment: the label shows 12-hour time, while
                        // mCheckinTime keeps the 24-hour stamp the server receives. A check-in at
                        // 14:05:09 shows "02:05 PM" and sends a stamp ending in "14:05:09".
                        tvCheckInTime.setText(getCurrentTime());
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String strCheckInTime = sd.format(calendar.getTime());
                        mCheckinTime = strCheckInTime;
                        // mCheckinTime is set before the connection check. With no connection it
                        // keeps the new stamp and the switch stays checked, but the form stays
                        // hidden, because only a status 1 reply in postCheckInDistributorFeedback
                        // reveals it.
                        isInternetPresent = cd.isInternetAvailable();
                        if (isInternetPresent) {
                            postCheckInDistributorFeedback();
                        }else {
                            noInternetSnackbar();
                        }
                    } else {
                        // Unchecking returns to the not-checked-in state and hides the form again.
                        mCheckinTime = "";
                        llMainView.setVisibility(View.GONE);
                        tvSubmitDistributorData.setVisibility(View.GONE);
                    }
                }
            });
        } else {

            /* Time Convert to 12Hr Format */
            SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Parses the stored 24-hour stamp with the first format and prints it in 12-hour form
            // with the second; a stamp ending 21:30:00 shows "09:30 PM". If parsing fails, the
            // label keeps its layout text but the form is still shown.
            SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm aaa");

            Date date = null;
            try {
                date = displayFormat.parse(mCheckinTime);
                String checkInTime = parseFormat.format(date.getTime());
                tvCheckInTime.setText(checkInTime);
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            llMainView.setVisibility(View.VISIBLE);
            tvSubmitDistributorData.setVisibility(View.VISIBLE);
            // No listener is attached in this branch, so setChecked(true) posts nothing. The
            // switch is then locked so the existing check-in cannot be undone from this screen.
            switchCheckIn.setChecked(true);
            switchCheckIn.setEnabled(false);
            switchCheckIn.setFocusable(false);
        }

        tvSubmitDistributorData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit validates and posts only with a connection; otherwise only the snackbar
                // appears.
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    setInventorySaleData();
                }else {
                    noInternetSnackbar();
                }

            }
        });

    }

    /**
     * Binds every view and creates the helpers and the empty spinner lists. onCreate and every
     * later method depend on these fields being set.
     */
    private void Initialization() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivUserProfile = (CircleImageView) findViewById(R.id.ivUserProfile);
        tvHeaderTitle = (TextView) findViewById(R.id.tvHeaderTitle);
        tvCheckInTime = (TextView) findViewById(R.id.tvCheckInTime);
        etFeedback = (EditText) findViewById(R.id.etFeedback);
        tvSubmitDistributorData = (TextView) findViewById(R.id.tvSubmitDistributorData);
        switchCheckIn = (Switch) findViewById(R.id.switchCheckIn);
        mProgressDialog = new ProgressDialog(DistributorFeedbackActivity.this);
        mPreference = new MyPreference(DistributorFeedbackActivity.this);
        llMainView = (LinearLayout) findViewById(R.id.llMainView);
        mInventryFeedbackArrayList = new ArrayList<>();
        cordianteDistributorFeedback = (CoordinatorLayout) findViewById(R.id.cordianteDistributorFeedback);
        cd = new ConnectionDetector(DistributorFeedbackActivity.this);
        etModelName = (EditText) findViewById(R.id.etModelName);
        etModelReason = (EditText) findViewById(R.id.etModelReason);
        etDistributorIssue = (EditText) findViewById(R.id.etDistributorIssue);
        etSupportRequired = (EditText) findViewById(R.id.etSupportRequired);
        etDistributorActivity = (EditText) findViewById(R.id.etDistributorActivity);
        spnDistributorIssue = (Spinner) findViewById(R.id.spnDistributorIssue);
        spnSupportRequired = (Spinner) findViewById(R.id.spnSupportRequired);
        spnDistributorActivity = (Spinner) findViewById(R.id.spnDistributorActivity);
        imgspnDistributorIssue = (ImageView) findViewById(R.id.imgspnDistributorIssue);
        imgspnSupportRequired = (ImageView) findViewById(R.id.imgspnSupportRequired);
        imgspnDistributorActivity = (ImageView) findViewById(R.id.imgspnDistributorActivity);
        mArrayListDistributorIssue = new ArrayList<>();
        mArrayListSupportRequired = new ArrayList<>();
        mArrayListDistributorActivity = new ArrayList<>();

    }

    /*Post CheckIn for Distributor*/
    private void postCheckInDistributorFeedback() {

        // The dialog was made non-cancelable in onCreate, so the screen stays blocked until one of
        // the callbacks below dismisses it.
        mProgressDialog.show();

        // POST to the check-in endpoint. Volley sends the map from getParams as form fields and
        // the map from getHeaders as HTTP headers.
        StringRequest mCheckInRequest = new StringRequest(Request.Method.POST, CommonApi.apiMainUrl + "nikonapi/beatPlanCheckin",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgressDialog.dismiss();
                        try {
                            System.out.println("Distributor CheckInTime Responce  " + response);

                            JSONObject jsonObject = new JSONObject(response);

                            int status = jsonObject.getInt("status");
                            // Only status 1 counts as success: the switch is locked on and the
                            // form and submit button appear. Any other status shows the reply's
                            // "msg" text. If the body is not valid JSON or lacks a key, the
                            // exception is printed and no dialog appears.
                            if (status == 1) {
                                switchCheckIn.setChecked(true);
                                switchCheckIn.setEnabled(false);
                                switchCheckIn.setFocusable(false);
                                llMainView.setVisibility(View.VISIBLE);
                                tvSubmitDistributorData.setVisibility(View.VISIBLE);

                            } else {
                                String msg = jsonObject.getString("msg");
                                // The LOGIN_ERROR and ERROR tags only label the alert;
                                // onButtonYesClick in this class does nothing extra for them.
                                showCustomDialog(DistributorFeedbackActivity.this,getResources().getString(R.string.dialog_alert), msg, "Ok", "", "LOGIN_ERROR");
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
                // Three error paths, repeated in all three posts. A server error with a body shows
                // that body's "message". A timeout or missing connection shows the time_out_error
                // text. Anything else, including a server error with no response, shows
                // other_error.
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject jsonObject = new JSONObject(res);

                        showCustomDialog(DistributorFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                jsonObject.getString("message"), "Ok", "", "LOGIN_ERROR");
                        System.out.println("xxxxx ff " + jsonObject);

                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    showCustomDialog(DistributorFeedbackActivity.this, getResources().getString(R.string.dialog_alert), getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                    System.out.println("xxxxx ff Time Outr");
                } else {
                    showCustomDialog(DistributorFeedbackActivity.this, getResources().getString(R.string.dialog_alert), getResources().getString(R.string.other_error), "Ok", "", "LOGIN_ERROR");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Each request sends the same Authorization value from CommonApi.
                params.put("Authorization", CommonApi.apiMainUrlBasicAuth);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the request body, so the current values of
                // mCheckinTime and the coordinates are read then, not when the request object was
                // created.
                params.put("user_id", mPreference.getStringFromPreference("USER_ID",""));
                params.put("feedback_id", mFeedbackId);
                params.put("type", mFeedbackType);
                params.put("checkin_time", mCheckinTime);
                // Empty coordinate strings become "0.0" so these fields are never sent empty;
                // non-empty values pass through unchanged.
                if(mCurrentLat.toString().equalsIgnoreCase("")){
                    params.put("latitude", "0.0");
                }else {
                    params.put("latitude", mCurrentLat);

                }
                if(mCurrentLong.toString().equalsIgnoreCase("")){
                    params.put("longitude", "0.0");
                }else {
                    params.put("longitude", mCurrentLong);

                }
                System.out.println("bbbbbbbbbb 1  " +mCurrentLat);
                System.out.println("bbbbbbbbbb 2  " +mCurrentLong);
                return params;
            }
        };
        // 5000 ms timeout with Volley's default retry count and backoff multiplier; the same
        // policy is set on all three posts.
        mCheckInRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VollyRequest.getInstance(DistributorFeedbackActivity.this).addToRequestque(mCheckInRequest);
    }

    /*POST Distributor Feeback All Information*/
    private void postDistributorFeedbackData() {

        mProgressDialog.show();

        // POST of the full feedback form. Its failure branch reads "message", unlike the "msg" key
        // read by check-in and check-out.
        StringRequest mDistributorFeedbackRequest = new StringRequest(Request.Method.POST, CommonApi.apiMainUrl + "nikonapi/distributorFeedbackNew",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgressDialog.dismiss();
                        try {
                            System.out.println("ggggggg  " + response);

                            JSONObject jsonObject = new JSONObject(response);

                            int status = jsonObject.getInt("status");
                            // On success, the visit's type and feedback id, plus the counter name
                            // "Distributor", are saved and committed as pending check-out details
                            // before the check-out dialog opens. postCheckOutDistributor clears
                            // the same three keys once check-out succeeds.
                            if (status == 1) {
                                mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_TYPE", mFeedbackType);
                                mPreference.saveStringInPreference("FOR_CHECK_OUT_FEEDBACK_ID", mFeedbackId);
                                mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_NAME", "Distributor");
                                mPreference.commitPreference();
                                forPunchOutFullScreenDialog();

                            } else {
                                String msg = jsonObject.getString("message");
                                // A refused submission is titled with the app name instead of the
                                // alert title used elsewhere.
                                showCustomDialog(DistributorFeedbackActivity.this,getResources().getString(R.string.app_name), msg, "Ok", "", "ERROR");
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
                        JSONObject jsonObject = new JSONObject(res);

                        showCustomDialog(DistributorFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                jsonObject.getString("message"), "Ok", "", "LOGIN_ERROR");
                        System.out.println("xxxxx ff " + jsonObject);

                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    showCustomDialog(DistributorFeedbackActivity.this, getResources().getString(R.string.dialog_alert), getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                    System.out.println("xxxxx ff Time Outr");
                } else {
                    showCustomDialog(DistributorFeedbackActivity.this, getResources().getString(R.string.dialog_alert), getResources().getString(R.string.other_error), "Ok", "", "LOGIN_ERROR");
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
                params.put("user_id", mPreference.getStringFromPreference("USER_ID",""));
                params.put("feedback_id", mFeedbackId);
                // Text fields are read at send time. When a spinner is "No", its description was
                // cleared by the selection listener, so an empty description is sent; when it is
                // "Yes", setInventorySaleData has already required text.
                params.put("inventry_model_name", etModelName.getText().toString());
                params.put("inventry_reason", etModelReason.getText().toString());
                params.put("distributor_facing_issue", mDistributorIssueName);
                params.put("distributor_facing_issue_desc", etDistributorIssue.getText().toString());
                params.put("support_required", mDistributorSupportRequiredName);
                params.put("support_required_desc",etSupportRequired.getText().toString());
                params.put("distributor_side_activity", mDistributorActivityName);
                params.put("distributor_side_activity_desc", etDistributorActivity.getText().toString());

                System.out.println("ffffffff  222  " + params.toString());
                return params;
            }
        };
        mDistributorFeedbackRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VollyRequest.getInstance(DistributorFeedbackActivity.this).addToRequestque(mDistributorFeedbackRequest);
    }

    /*Post CheckOut Distributor*/
    private void postCheckOutDistributor(final String strCheckOutTime) {

        // strCheckOutTime is final so the anonymous getParams can capture it. It is the
        // "yyyy-MM-dd HH:mm:ss" stamp built when the check-out switch was turned on.
        mProgressDialog.show();
        StringRequest mCheckoutRequest = new StringRequest(Request.Method.POST, CommonApi.apiMainUrl + "nikonapi/beatPlanCheckout",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgressDialog.dismiss();
                        try {
                            System.out.println("ISD CHeckOut  " + response);

                            JSONObject jsonObject = new JSONObject(response);

                            int status = jsonObject.getInt("status");
                            // Success clears the three pending check-out keys saved after feedback
                            // submission, commits them, then opens the success dialog.
                            if (status == 1) {
                                mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_TYPE", "");
                                mPreference.saveStringInPreference("FOR_CHECK_OUT_FEEDBACK_ID", "");
                                mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_NAME", "");
                                mPreference.commitPreference();
                                PunchOutSuccessDialog();

                            } else {
                                String msg = jsonObject.getString("msg");
                                showCustomDialog(DistributorFeedbackActivity.this,getResources().getString(R.string.dialog_alert), msg, "Ok", "", "LOGIN_ERROR");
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
                        JSONObject jsonObject = new JSONObject(res);

                        showCustomDialog(DistributorFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                jsonObject.getString("message"), "Ok", "", "LOGIN_ERROR");
                        System.out.println("xxxxx ff " + jsonObject);

                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    showCustomDialog(DistributorFeedbackActivity.this, getResources().getString(R.string.dialog_alert), getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                    System.out.println("xxxxx ff Time Outr");
                } else {
                    showCustomDialog(DistributorFeedbackActivity.this, getResources().getString(R.string.dialog_alert), getResources().getString(R.string.other_error), "Ok", "", "LOGIN_ERROR");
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
                params.put("user_id", mPreference.getStringFromPreference("USER_ID",""));
                params.put("feedback_id", mFeedbackId);
                params.put("type", mFeedbackType);
                // Differs from the check-in params only in the time field name; no coordinates are
                // sent with check-out.
                params.put("checkout_time", strCheckOutTime);
                return params;
            }
        };
        mCheckoutRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VollyRequest.getInstance(DistributorFeedbackActivity.this).addToRequestque(mCheckoutRequest);
    }

    /**
     * Full-screen check-out dialog shown after feedback succeeds. It is non-cancelable, so back
     * presses and outside taps cannot close it. It is dismissed by the next-visit button or by
     * onButtonYesClick.
     */
    private void forPunchOutFullScreenDialog() {
        mFullScreenDialog = new Dialog(DistributorFeedbackActivity.this, R.style.FullScreenDialogTheme);
        mFullScreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mFullScreenDialog.setContentView(R.layout.dialog_checkout_full);
        mFullScreenDialog.show();
        mFullScreenDialog.setCancelable(false);
        TextView tvInfoCenter = (TextView) mFullScreenDialog.findViewById(R.id.tvInfoCenter);
        TextView tvCurrentTime = (TextView) mFullScreenDialog.findViewById(R.id.tvCurrentTime);
        TextView tvCurrentDate = (TextView) mFullScreenDialog.findViewById(R.id.tvCurrentDate);
        Switch switchCheckOut = (Switch) mFullScreenDialog.findViewById(R.id.switchCheckOut);

        tvInfoCenter.setVisibility(View.VISIBLE);
        tvInfoCenter.setText(Html.fromHtml("<u>Go to Information Center >></u>"));

        // Date and time are read once when the dialog opens and are not refreshed while it stays
        // open.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        Date currentDate = calendar.getTime();
        /* Time Format for 12 hrs */
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa");
        String currentTime = sdf.format(currentDate);

        /*Get Date, Month, Year from Calendar*/
        int currentDay = calendar.get(Calendar.DATE);
        // Calendar.MONTH is zero-based, matching the indexes of monthNames.
        int currentMonth = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        /*For get Curent Day Name from Date*/
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        // The weekday name uses the English locale to match the English month names.
        String day = simpleDateformat.format(currentDate.getTime());

        // The "00" pattern pads single-digit days, so day 5 with month index 2 gives "05 March",
        // followed by the year and, after a comma, the weekday.
        DecimalFormat formatter = new DecimalFormat("00");
        String dayText = formatter.format(Double.valueOf(currentDay));

        tvCurrentDate.setText(dayText + " " + monthNames[currentMonth] + " " + year + ", " + day);
        tvCurrentTime.setText(currentTime);

        // The information center opens on top of this screen; the check-out dialog stays open
        // underneath.
        tvInfoCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent mInfoIntent = new Intent(DistributorFeedbackActivity.this, InformationCenterActivity.class);
                startActivity(mInfoIntent);
                overridePendingTransition(0, 0);
            }
        });
        // Only turning the switch on acts: it stamps the current 24-hour time and posts check-out.
        // Turning it off does nothing, and turning it on again posts again.
        switchCheckOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String strCheckInOutTime = sd.format(calendar.getTime());
                    isInternetPresent = cd.isInternetAvailable();
                    if (isInternetPresent) {
                        postCheckOutDistributor(strCheckInOutTime);
                    }else {
                        noInternetSnackbar();
                    }

                }
            }
        });

    }

    /**
     * Shown after check-out succeeds, on top of the still-open full-screen dialog. Next visit
     * returns to MainActivity with TYPE "1"; punch out asks for confirmation first.
     */
    private void PunchOutSuccessDialog() {
        dialogPunchoutSuccess = new Dialog(DistributorFeedbackActivity.this);
        dialogPunchoutSuccess.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPunchoutSuccess.setContentView(R.layout.dialog_checkout_success);
        dialogPunchoutSuccess.show();
        TextView tvMessage = (TextView) dialogPunchoutSuccess.findViewById(R.id.tvMessage);
        TextView tvNextVisit = (TextView) dialogPunchoutSuccess.findViewById(R.id.tvNextVisit);
        TextView tvPunchOut = (TextView) dialogPunchoutSuccess.findViewById(R.id.tvPunchOut);

        tvNextVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(DistributorFeedbackActivity.this, MainActivity.class);
                mIntent.putExtra("TYPE","1");
                // CLEAR_TOP removes the activities above an existing MainActivity, and finish()
                // closes this screen as well.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                overridePendingTransition(0, 0);
                // Both dialogs are dismissed before finish() so neither stays attached to the
                // finishing activity.
                dialogPunchoutSuccess.dismiss();
                mFullScreenDialog.dismiss();
                finish();

            }
        });

        tvPunchOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The PUNCH_OUT_CONFIRAMATION tag routes the Yes answer to onButtonYesClick below.
                showCustomDialog(DistributorFeedbackActivity.this, getResources().getString(R.string.dialog_alert), "Are you sure Punch Out for the day", "Yes", "No", "PUNCH_OUT_CONFIRAMATION");
            }
        });
    }


    /**
     * Checks the fields in a fixed order and stops at the first gap, showing one alert per
     * failure; only when every check passes does it post. A description is required only when its
     * spinner is "Yes". For example, with the issue spinner on "No" and an empty issue
     * description, that step passes.
     */
    public void setInventorySaleData() {
        if (etModelName.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(DistributorFeedbackActivity.this,getResources().getString(R.string.dialog_alert), "Enter Model Name",  "Ok","", "ERROR");

        } else if(etModelReason.getText().toString().equalsIgnoreCase("")){
            showCustomDialog(DistributorFeedbackActivity.this,getResources().getString(R.string.dialog_alert), "Enter Reason",  "Ok","", "ERROR");

        } else if(mDistributorIssueName.equalsIgnoreCase("")){
            showCustomDialog(DistributorFeedbackActivity.this,getResources().getString(R.string.dialog_alert), "Select Distributor Facing Issue ",  "Ok","", "ERROR");

        } else if(mDistributorIssueName.equalsIgnoreCase("Yes") &&  etDistributorIssue.getText().toString().equalsIgnoreCase("")){
            showCustomDialog(DistributorFeedbackActivity.this,getResources().getString(R.string.dialog_alert), "Enter Distributor Facing Issue Description ",  "Ok","", "ERROR");

        } else if(mDistributorSupportRequiredName.equalsIgnoreCase("")){
            showCustomDialog(DistributorFeedbackActivity.this,getResources().getString(R.string.dialog_alert), "Select Support Required ",  "Ok","", "ERROR");

        } else if(mDistributorSupportRequiredName.equalsIgnoreCase("Yes") &&  etSupportRequired.getText().toString().equalsIgnoreCase("")){
            showCustomDialog(DistributorFeedbackActivity.this,getResources().getString(R.string.dialog_alert), "Enter Support Required Description",  "Ok","", "ERROR");

        } else if(mDistributorActivityName.equalsIgnoreCase("")){
            showCustomDialog(DistributorFeedbackActivity.this,getResources().getString(R.string.dialog_alert), "Select Distributor side activity ",  "Ok","", "ERROR");

        } else if(mDistributorActivityName.equalsIgnoreCase("Yes") &&  etDistributorActivity.getText().toString().equalsIgnoreCase("")){
            showCustomDialog(DistributorFeedbackActivity.this,getResources().getString(R.string.dialog_alert), "Enter Distributor side activity Description",  "Ok","", "ERROR");

        } else{
            postDistributorFeedbackData();
        }
    }


    /*--------------- Set Data to Spinner ---------------*/
    private void setSpinnerData() {

        /*Spinner Distributor Issue*/
        for (int i = -1; i < mListData.length; i++) {
            // Starting at -1 puts the hint at position 0 ahead of "Yes" and "No", so each list
            // becomes [hint, "Yes", "No"] and the listeners map positions 0, 1 and 2 onto it.
            if (i == -1) {
                mArrayListDistributorIssue.add("Select Distributor facing issue");
            } else{
                mArrayListDistributorIssue.add(mListData[i]);
            }
        }
        mAdapterDistributorIssue = new ArrayAdapter<String>(DistributorFeedbackActivity.this, R.layout.adapter_spinner_item, mArrayListDistributorIssue);
        spnDistributorIssue.setAdapter(mAdapterDistributorIssue);

        /*Spinner Support Required*/
        for (int i = -1; i < mListData.length; i++) {
            if (i == -1) {
                mArrayListSupportRequired.add("Select Support required");
            } else{
                mArrayListSupportRequired.add(mListData[i]);
            }
        }
        mAdapterSupportRequired = new ArrayAdapter<String>(DistributorFeedbackActivity.this, R.layout.adapter_spinner_item, mArrayListSupportRequired);
        spnSupportRequired.setAdapter(mAdapterSupportRequired);

        /*Spinner Distributor Activity*/
        for (int i = -1; i < mListData.length; i++) {
            if (i == -1) {
                mArrayListDistributorActivity.add("Select activity");
            } else{
                mArrayListDistributorActivity.add(mListData[i]);
            }
        }
        mAdapterDistributorActivity = new ArrayAdapter<String>(DistributorFeedbackActivity.this, R.layout.adapter_spinner_item,    mArrayListDistributorActivity);
        spnDistributorActivity.setAdapter(mAdapterDistributorActivity);

    }
/*--------------- Spinner Distributor Issue  ---------------*/
    private void setSpinnerItemClick() {

        spnDistributorIssue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the hint. The name is cleared so validation treats it as
                // unselected, and the displayed text is tinted with the hint colour; the
                // description field's visibility is left as it was.
                if (position == 0) {
                    mDistributorIssueName = "";
                    ((TextView) spnDistributorIssue.getChildAt(0)).setTextColor(ContextCompat.getColor(DistributorFeedbackActivity.this,R.color.spinner_hint_color));
                } else  if (position == 1) {
                    // "Yes" reveals the description field and keeps any text already typed in it.
                    etDistributorIssue.setVisibility(View.VISIBLE);
                    mDistributorIssueName = mArrayListDistributorIssue.get(position);
                }else  {
                    // "No" clears and hides the description so earlier text is not posted with the
                    // feedback.
                    etDistributorIssue.setText("");
                    etDistributorIssue.setVisibility(View.GONE);
                    mDistributorIssueName = mArrayListDistributorIssue.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        /*--------------- Spinner Support Required  ---------------*/
        spnSupportRequired.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position == 0) {
                    // Same hint handling as the issue spinner: "" marks support as not chosen.
                    mDistributorSupportRequiredName = "";
                    ((TextView) spnSupportRequired.getChildAt(0)).setTextColor(ContextCompat.getColor(DistributorFeedbackActivity.this,R.color.spinner_hint_color));
                } else  if (position == 1) {
                    etSupportRequired.setVisibility(View.VISIBLE);
                    mDistributorSupportRequiredName = mArrayListSupportRequired.get(position);
                }else  {
                    // Hiding and clearing here keeps the posted support description empty whenever
                    // "No" is chosen.
                    etSupportRequired.setVisibility(View.GONE);
                    etSupportRequired.setText("");
                    mDistributorSupportRequiredName = mArrayListSupportRequired.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        /*--------------- Spinner Distributor activity  ---------------*/
        spnDistributorActivity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position == 0) {
                    // Same hint handling: "" marks the activity choice as not chosen.
                    mDistributorActivityName = "";
                    ((TextView) spnDistributorActivity.getChildAt(0)).setTextColor(ContextCompat.getColor(DistributorFeedbackActivity.this,R.color.spinner_hint_color));
                } else  if (position == 1) {
                    etDistributorActivity.setVisibility(View.VISIBLE);
                    mDistributorActivityName = mArrayListDistributorActivity.get(position);
                }else  {
                    // Choosing "No" hides and clears the activity description.
                    etDistributorActivity.setVisibility(View.GONE);
                    etDistributorActivity.setText("");
                    mDistributorActivityName = mArrayListDistributorActivity.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /*Get Current Time*/
    public String getCurrentTime() {
        // Returns the wall-clock time in 12-hour form for the check-in label; 14:05 becomes "02:05
        // PM".
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa");
        String currentTime = sdf.format(calendar.getTime());
        return currentTime;
    }


    /*------------------- Get Lat Long from Address -------------------*/
    public LatLng getLocationFromAddress(Context context, String strAddress) {

        // Geocodes an address and takes the first of up to five matches. A null list returns null,
        // an empty list retries with the text after the first space, and an exception leaves p1
        // null.
        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng p1 = null;

        try {
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null) {
                return null;
            }
            if (address != null && address.size() > 0) {
                Address location = address.get(0);
                p1 = new LatLng(location.getLatitude(), location.getLongitude());
                System.out.println("ffffffff 1  "+p1);
            } else {
                String address1 = strAddress;
                // Drops everything up to and including the first space, so "12 Main Road" becomes
                // "Main Road". With no space, indexOf gives -1, the substring starts at 0 and the
                // same text is tried again.
                address1 = strAddress.substring(strAddress.indexOf(" ") + 1);
                System.out.println("ffffffff 2  "+address1);
                p1 =  getLocationFromAddressAgainGet(DistributorFeedbackActivity.this,address1);
                System.out.println("ffffffff 3  "+p1);

            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return p1;
    }

    /**
     * Second attempt with the same lookup, but an empty result gives (0.0, 0.0) instead of another
     * retry, so the chain geocodes at most twice. A null list or an exception returns null.
     */
    public LatLng getLocationFromAddressAgainGet(Context context, String strAddress) {

        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng p1 = null;

        try {

            address = coder.getFromLocationName(strAddress, 5);
            if (address == null) {
                return null;
            }
            if (address != null && address.size() > 0) {
                Address location = address.get(0);
                p1 = new LatLng(location.getLatitude(), location.getLongitude());
                System.out.println("ffffffff 4  "+p1);
            } else {
                p1 = new LatLng(0.0, 0.0);
                System.out.println("ffffffff 5  "+p1);

            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return p1;
    }
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        return (dist);
    }

    /*	::	This function converts decimal degrees to radians						:*/
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /*	::	This function converts radians to decimal degrees						:*/
    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    @Override
    public void onButtonYesClick(String from) {
        // Base handling runs first for every tag; only the punch-out confirmation does more here.
        super.onButtonYesClick(from);

        if (from.toString().equalsIgnoreCase("PUNCH_OUT_CONFIRAMATION")) {
            // Dismisses the confirmation, success and full-screen dialogs in turn. This relies on
            // dialogPunchoutSuccess and mFullScreenDialog already existing, which holds because
            // the confirmation is opened only from the success dialog, and that dialog only after
            // the full-screen one.
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
            if (dialogPunchoutSuccess.isShowing()) {
                dialogPunchoutSuccess.dismiss();
            }
            if (mFullScreenDialog.isShowing()) {
                mFullScreenDialog.dismiss();
            }

           Intent mIntent = new Intent(DistributorFeedbackActivity.this, MainActivity.class);
            // MainActivity receives PUNCH_OUT_FROM_FEEDBACK "1" on this path, unlike the TYPE "1"
            // extra sent by the next-visit button.
            mIntent.putExtra("PUNCH_OUT_FROM_FEEDBACK","1");
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
            overridePendingTransition(0, 0);
            finish();

        }
    }

    /*Show Snackbar When No internet Available*/
    private void noInternetSnackbar() {
        // Anchored to the coordinator layout. The text view found through the design library's
        // snackbar_text id is recoloured white before the snackbar is shown.
        Snackbar snackbar = Snackbar
                .make(cordianteDistributorFeedback, R.string.no_internet, Snackbar.LENGTH_LONG);
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this,R.color.white));
        snackbar.show();
    }
}
