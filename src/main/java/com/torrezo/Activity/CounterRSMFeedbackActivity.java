/*
 * Collects a store-visit feedback form (three brand share values and three text answers), posts it
 * to the counter feedback endpoint, and then leads the user through checkout. onCreate reads the
 * store extras and loads the profile thumbnail. A submit tap goes through validateData, then
 * postASMCounterFeedbackData. On success that request saves the counter type, feedback id and
 * store name under FOR_CHECK_OUT_* preference keys and opens a full-screen checkout dialog;
 * turning its switch on calls postCheckOutDistributor. When the checkout post succeeds it clears
 * those keys and shows a success dialog whose buttons route back to MainActivity, either directly
 * or after a punch-out confirmation handled in onButtonYesClick.
 */
package com.torrezo.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.torrezo.Database.MyPreference;
import com.torrezo.R;
import com.torrezo.Utills.CommonApi;
import com.torrezo.Utills.ConnectionDetector;
import com.torrezo.Utills.VollyRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseDialogActivity, whose showCustomDialog and onButtonYesClick carry every alert and
 * confirmation here; the last argument of showCustomDialog is a tag that comes back to
 * onButtonYesClick.
 */
public class CounterRSMFeedbackActivity  extends BaseDialogActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvHeaderTitle;
    private CircleImageView ivUserProfile;
    private ProgressDialog mProgressDialog;
    private TextView tvSubmitAsmFeedbackData,tvStoreName;
    private ConnectionDetector cd;
    private MyPreference mPreference;
    private EditText etDiccussPointwithDealer, etSupportForDealer, etFeedback;
    private EditText etNikonShare, etCanonShare, etSonyShare;
    /**
     * Filled from the STORE_FEEDBACK_DATA extra; stays empty when the intent has no extras,
     * because onCreate catches the failure.
     */
    String strFeedbackData = "";
    /**
     * Server-side id of this feedback record; it is sent as feedback_id by both POST requests and
     * saved for checkout after a successful submit.
     */
    String mFeedbackId = "";
    String mStorename="";
    /**
     * Counter type from the TYPE extra; it is saved with the feedback id on submit and sent as the
     * checkout type parameter.
     */
    String mStoreCounterType="";
    private CoordinatorLayout cordianteAsmFeedback;
    /**
     * Created only by PunchOutSuccessDialog, after a successful checkout; onButtonYesClick depends
     * on that order.
     */
    private Dialog dialogPunchoutSuccess;
    /**
     * Full-screen checkout dialog, created only after the feedback post succeeds; both
     * MainActivity exits dismiss it.
     */
    private Dialog mFullScreenDialog;
    /**
     * Set to the yyyy-MM-dd date in onCreate; postCheckOutDistributor has a parameter of the same
     * name that hides this field, so checkout sends the timestamp passed in, not this value.
     */
    private String mCurrentDate = "";
    /**
     * Indexed by Calendar.MONTH, which is zero-based, so index 0 is January and index 11 is
     * December.
     */
    private String[] monthNames = {"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};


    /**
     * Refreshed from ConnectionDetector right before each network action, so a stale value is
     * never used for a decision.
     */
    private Boolean isInternetPresent = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Initialization must run after setContentView, because it looks views up in this layout;
        // every later step assumes those fields are set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counter_asm_feedback);
        Initialization();
        // If getExtras() returns null, the exception is caught here, the string fields keep their
        // empty defaults and the store name label is not set.
        try {
            strFeedbackData = getIntent().getExtras().getString("STORE_FEEDBACK_DATA");
            mFeedbackId = getIntent().getExtras().getString("FEEDBACK_ID");
            mStorename  = getIntent().getExtras().getString("STORE_NAME");
            mStoreCounterType = getIntent().getExtras().getString("TYPE");
            tvStoreName.setText(mStorename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress dialog is not cancelable, so the user cannot dismiss it while a request
        // runs; each response and error listener closes it.
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(false);

        ivBack.setOnClickListener(this);
        ivUserProfile.setOnClickListener(this);
        tvSubmitAsmFeedbackData.setOnClickListener(this);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        mCurrentDate = df.format(c.getTime());
        System.out.println("gggggg  " + mCurrentDate);
        // Loads the thumbnail URL saved under USER_PIC_THUMB; a max width and height of 0 tell
        // Volley not to scale the bitmap. A missing URL or any load error falls back to the
        // ic_user drawable.
        ImageRequest profileImage = new ImageRequest(mPreference.getStringFromPreference(
                "USER_PIC_THUMB", ""), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                ivUserProfile.setImageBitmap(response);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                ivUserProfile.setImageResource(R.drawable.ic_user);
            }
        });
        VollyRequest.getInstance(this).addToRequestque(profileImage);
    }


    /**
     * Binds every view field and creates the progress dialog, preference wrapper and connection
     * detector. All other methods assume this has run.
     */
    private void Initialization() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvHeaderTitle = (TextView) findViewById(R.id.tvHeaderTitle);
        ivUserProfile = (CircleImageView) findViewById(R.id.ivUserProfile);
        tvStoreName = (TextView)findViewById(R.id.tvStoreName);

        etDiccussPointwithDealer = (EditText) findViewById(R.id.etDiccussPointwithDealer);
        etSupportForDealer = (EditText) findViewById(R.id.etSupportForDealer);
        etFeedback = (EditText) findViewById(R.id.etFeedback);

        mProgressDialog = new ProgressDialog(this);

        mPreference = new MyPreference(this);
        tvSubmitAsmFeedbackData = (TextView) findViewById(R.id.tvSubmitAsmFeedbackData);

        etNikonShare = (EditText) findViewById(R.id.etNikonShare);
        etCanonShare = (EditText) findViewById(R.id.etCanonShare);
        etSonyShare = (EditText) findViewById(R.id.etSonyShare);
        etDiccussPointwithDealer = (EditText) findViewById(R.id.etDiccussPointwithDealer);
        etSupportForDealer = (EditText) findViewById(R.id.etSupportForDealer);
        etFeedback = (EditText) findViewById(R.id.etFeedback);

        cordianteAsmFeedback = (CoordinatorLayout) findViewById(R.id.cordianteAsmFeedback);
        cd = new ConnectionDetector(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the three registered views; any other id falls through and does nothing.
        switch (v.getId()) {

            case R.id.ivBack:

                // Hides the soft keyboard through the focused view's window token before leaving,
                // so it does not stay open over the previous screen; with no focused view this
                // step is skipped.
                View view = this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                onBackPressed();
                break;

            case R.id.ivUserProfile:
                // The profile screen opens only when connectivity is reported; otherwise the
                // snackbar is shown and nothing starts.
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    Intent mIntentUserProfile = new Intent(CounterRSMFeedbackActivity.this, UserProfileActivity.class);
                    startActivity(mIntentUserProfile);
                    overridePendingTransition(0, 0);
                } else {
                    noInternetSnackbar();
                }

                break;
            case R.id.tvSubmitAsmFeedbackData:
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    validateData();
                } else {
                    noInternetSnackbar();
                }
                break;

        }

    }

    /**
     * Checks the fields in order: Nikon, Canon and Sony share, then discussion point, dealer
     * request and feedback. Only the first empty one raises an error dialog, so one tap shows at
     * most one message. Whitespace-only input counts as filled, because only an exact empty string
     * matches.
     */
    private void validateData() {
        if (etNikonShare.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(CounterRSMFeedbackActivity.this, getResources().
                            getString(R.string.dialog_alert),
                    "Enter Nikon Share.", "Ok", "", "ERROR");
        } else if (etCanonShare.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(CounterRSMFeedbackActivity.this, getResources().
                            getString(R.string.dialog_alert),
                    "Enter Canon Share.", "Ok", "", "ERROR");
        } else if (etSonyShare.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(CounterRSMFeedbackActivity.this, getResources().
                            getString(R.string.dialog_alert),
                    "Enter Sony Share.", "Ok", "", "ERROR");
        } else if (etDiccussPointwithDealer.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(CounterRSMFeedbackActivity.this, getResources().
                            getString(R.string.dialog_alert),
                    "Enter Discussion point with dealer.", "Ok", "", "ERROR");
        } else if (etSupportForDealer.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(CounterRSMFeedbackActivity.this, getResources().
                            getString(R.string.dialog_alert),
                    "Enter Any support request by dealer.", "Ok", "", "ERROR");
        } else if (etFeedback.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(CounterRSMFeedbackActivity.this, getResources().
                            getString(R.string.dialog_alert),
                    "Enter Feedback/Suggestions.", "Ok", "", "ERROR");
        } else {
            // Connectivity is checked again just before posting, even though onClick already
            // checked it.
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                postASMCounterFeedbackData();
            } else {
                noInternetSnackbar();
            }
        }
    }


    /**
     * Sends the form as a form-encoded POST. Success is status == 1 in the JSON reply; any other
     * status shows the server's message field. Parsing failures are only logged, and by then the
     * progress dialog is already closed.
     */
    private void postASMCounterFeedbackData() {
        mProgressDialog.show();
        StringRequest strRequest = new StringRequest(Request.Method.POST,
                CommonApi.apiMainUrl + "nikonapi/counterFeedback",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed first, so the spinner closes even if the JSON below fails to
                        // parse.
                        mProgressDialog.dismiss();
                        try {
                            System.out.println("ggggggg  " + response);
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("status") == 1) {
                                // These keys are committed together, and postCheckOutDistributor
                                // clears all three to empty strings once checkout succeeds.
                                mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_TYPE",mStoreCounterType);
                                mPreference.saveStringInPreference("FOR_CHECK_OUT_FEEDBACK_ID",mFeedbackId);
                                mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_NAME",mStorename);
                                mPreference.commitPreference();
                                // Checkout can only be reached this way, so a feedback_id is
                                // always posted before the checkout request that reuses it.
                                forPunchOutFullScreenDialog();
                            } else {
                                showCustomDialog(CounterRSMFeedbackActivity.this, getResources().
                                                getString(R.string.app_name),
                                        json.getString("message"), "Ok", "", "ERROR");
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
                // Only a ServerError that carries a body is parsed, using the charset from the
                // response headers (utf-8 if none) and reading its message field. Timeouts and
                // lost connections get the time-out text, and every other error gets the generic
                // text.
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject obj = new JSONObject(res);
                        showCustomDialog(CounterRSMFeedbackActivity.this,
                                getResources().
                                        getString(R.string.dialog_alert), obj.getString("message"),
                                "Ok", "", "LOGIN_ERROR");
                        System.out.println("xxxxx ff " + obj);
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    showCustomDialog(CounterRSMFeedbackActivity.this,
                            getResources().
                                    getString(R.string.dialog_alert),
                            getResources().getString(R.string.time_out_error), "Ok",
                            "", "ERROR");
                    System.out.println("xxxxx ff Time Outr");
                } else {
                    showCustomDialog(CounterRSMFeedbackActivity.this,
                            getResources().
                                    getString(R.string.dialog_alert),
                            getResources().getString(R.string.other_error), "Ok",
                            "", "LOGIN_ERROR");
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

                String user_id = mPreference.getStringFromPreference("USER_ID", "");
                String feedbackId = mFeedbackId;
                String discussPointWithDealer = etDiccussPointwithDealer.getText().toString();
                String supportForDealer = etSupportForDealer.getText().toString();
                String mFeedback = etFeedback.getText().toString();

                String mNikonShare = etNikonShare.getText().toString();
                String mCanonShare = etCanonShare.getText().toString();
                String mSonyShare = etSonyShare.getText().toString();

                // Keys are the form field names the endpoint receives; share values go as typed
                // strings, with no numeric conversion.
                Map<String, String> params = new HashMap<String, String>();

                params.put("user_id", user_id);
                params.put("feedback_id", feedbackId);
                params.put("nikon_share", mNikonShare);
                params.put("canon_share", mCanonShare);
                params.put("sony_share", mSonyShare);
                params.put("discussion_point", discussPointWithDealer);
                params.put("dealer_request", supportForDealer);
                params.put("feedback", mFeedback);
                System.out.println("bbbbbbb   " + params.toString());
                return params;
            }
        };
        // Uses a 5000 ms initial timeout with Volley's default retry count and backoff multiplier;
        // a timeout that exhausts its retries reaches the TimeoutError branch.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VollyRequest.getInstance(this).addToRequestque(strRequest);

    }

    /**
     * Posts the checkout for the current feedback record; the timestamp comes from the switch
     * listener as yyyy-MM-dd HH:mm:ss. On status == 1 it clears the saved checkout keys and opens
     * the success dialog; otherwise it shows the reply's msg field, a different key from the
     * message field the feedback reply uses.
     */
    private void postCheckOutDistributor(final String mCurrentDate) {
        mProgressDialog.show();
        StringRequest strRequest = new StringRequest(Request.Method.POST,
                CommonApi.apiMainUrl + "nikonapi/beatPlanCheckout",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgressDialog.dismiss();
                        try {
                            System.out.println("ISD CHeckOut  " + response);
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("status") == 1) {
                                // Empty strings undo the values stored when the feedback was
                                // posted.
                                mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_TYPE","");
                                mPreference.saveStringInPreference("FOR_CHECK_OUT_FEEDBACK_ID","");
                                mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_NAME","");
                                mPreference.commitPreference();
                                PunchOutSuccessDialog();
                            } else {
                                showCustomDialog(CounterRSMFeedbackActivity.this, getResources().
                                                getString(R.string.dialog_alert),
                                        json.getString("msg"), "Ok", "", "LOGIN_ERROR");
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
                // Same error routing as the feedback request: a server body gives its message
                // field, a timeout or no connection gives the time-out text, and anything else
                // gives the generic text.
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject obj = new JSONObject(res);
                        showCustomDialog(CounterRSMFeedbackActivity.this,
                                getResources().
                                        getString(R.string.dialog_alert), obj.getString("message"),
                                "Ok", "", "LOGIN_ERROR");
                        System.out.println("xxxxx ff " + obj);
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    showCustomDialog(CounterRSMFeedbackActivity.this,
                            getResources().
                                    getString(R.string.dialog_alert),
                            getResources().getString(R.string.time_out_error), "Ok",
                            "", "ERROR");
                    System.out.println("xxxxx ff Time Outr");
                } else {
                    showCustomDialog(CounterRSMFeedbackActivity.this,
                            getResources().
                                    getString(R.string.dialog_alert),
                            getResources().getString(R.string.other_error), "Ok",
                            "", "LOGIN_ERROR");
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
                // Inside this anonymous class, mCurrentDate resolves to the method parameter, not
                // the field.
                String postUser_id = mPreference.getStringFromPreference(
                        "USER_ID", "");
                Map<String, String> params = new HashMap<String, String>();

                params.put("user_id", postUser_id);
                params.put("feedback_id", mFeedbackId);
                params.put("type",mStoreCounterType);
                params.put("checkout_time", mCurrentDate);

                return params;
            }
        };
        strRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VollyRequest.getInstance(this).addToRequestque(strRequest);

    }

    /**
     * Builds the non-cancelable full-screen checkout screen, with the current time and date, a
     * link to the information center and a checkout switch. It is only called after a successful
     * feedback post.
     */
    private void forPunchOutFullScreenDialog() {
        mFullScreenDialog = new Dialog(this, R.style.FullScreenDialogTheme);
        // The no-title feature has to be requested before setContentView,
        // because the platform refuses feature requests once content is added.
        mFullScreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mFullScreenDialog.setContentView(R.layout.dialog_checkout_full);
        mFullScreenDialog.show();
        // With the dialog not cancelable, back presses and outside taps cannot close it; only the
        // MainActivity exits dismiss it.
        mFullScreenDialog.setCancelable(false);

        TextView tvInfoCenter = (TextView) mFullScreenDialog.findViewById(R.id.tvInfoCenter);
        TextView tvCurrentTime = (TextView) mFullScreenDialog.findViewById(R.id.tvCurrentTime);
        TextView tvCurrentDate = (TextView) mFullScreenDialog.findViewById(R.id.tvCurrentDate);
        Switch switchCheckOut = (Switch) mFullScreenDialog.findViewById(R.id.switchCheckOut);


        tvInfoCenter.setVisibility(View.VISIBLE);
        String underline = "<u>Go to Information Center >></u>";
        // Html.fromHtml renders the u tag as underlined link-style text.
        tvInfoCenter.setText(Html.fromHtml(underline));

        final Calendar c = Calendar.getInstance(TimeZone.getDefault());
        // The hh pattern with aaa gives a 12-hour clock with an AM/PM marker: 14:05 shows as
        // "02:05 PM".
        SimpleDateFormat df = new SimpleDateFormat("hh:mm aaa");
        Date todayDate = c.getTime();
        String formattedDate = df.format(todayDate);

        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int year = c.get(Calendar.YEAR);
        // English weekday names match the English monthNames array, whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        Date d = new Date(todayDate.getTime());
        String dayOfTheWeek = sdf.format(d);
        // DecimalFormat("00") pads the day to two digits, so day 5 becomes "05". It is joined with
        // the month name from monthNames, the year and the weekday.
        tvCurrentDate.setText(new DecimalFormat("00").format(day) + " " + monthNames[month] + " " + year + ", " + dayOfTheWeek);
        tvCurrentTime.setText(formattedDate);

        tvInfoCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mInformationIntent = new Intent(CounterRSMFeedbackActivity.this,
                        InformationCenterActivity.class);
                startActivity(mInformationIntent);
                overridePendingTransition(0, 0);
            }
        });

        // Only turning the switch on triggers checkout; turning it off does nothing. Each time it
        // is turned on while online, a new checkout request is sent.
        switchCheckOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    Calendar c = Calendar.getInstance();
                    // Uses the 24-hour HH pattern, unlike the on-screen time, because this string
                    // is the checkout_time posted to the server.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String currentDateandTime = df.format(c.getTime());
                    isInternetPresent = cd.isInternetAvailable();
                    if (isInternetPresent) {
                        postCheckOutDistributor(currentDateandTime);
                    } else {
                        noInternetSnackbar();
                    }
                }

            }
        });

    }

    /**
     * Shows the post-checkout choice. Next visit returns to MainActivity with TYPE set to 1. Punch
     * out first asks for confirmation, and onButtonYesClick finishes that path.
     */
    private void PunchOutSuccessDialog() {

        dialogPunchoutSuccess = new Dialog(this);
        dialogPunchoutSuccess.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPunchoutSuccess.setContentView(R.layout.dialog_checkout_success);
        dialogPunchoutSuccess.show();
        TextView tvMessage = (TextView) dialogPunchoutSuccess.findViewById(R.id.tvMessage);
        TextView tvNextVisit = (TextView) dialogPunchoutSuccess.findViewById(R.id.tvNextVisit);
        TextView tvPunchOut = (TextView) dialogPunchoutSuccess.findViewById(R.id.tvPunchOut);

        tvNextVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntentMain = new Intent(CounterRSMFeedbackActivity.this, MainActivity.class);
                mIntentMain.putExtra("TYPE", "1");
                // CLEAR_TOP returns to an existing MainActivity and removes the activities above
                // it. finish() then closes this one, so back does not come back to the form.
                mIntentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntentMain);
                overridePendingTransition(0, 0);
                // Both dialogs are dismissed before finishing, so neither is left attached to the
                // closing activity's window.
                dialogPunchoutSuccess.dismiss();
                mFullScreenDialog.dismiss();
                finish();
            }
        });

        tvPunchOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The PUNCH_OUT_CONFIRAMATION tag is how onButtonYesClick recognises this
                // confirmation; the Yes and No labels are passed in.
                showCustomDialog(CounterRSMFeedbackActivity.this, getResources().
                                getString(R.string.dialog_alert),
                        "Are you sure Punch Out for the day", "Yes", "No",
                        "PUNCH_OUT_CONFIRAMATION");
            }
        });

    }




    @Override
    public void onButtonYesClick(String from) {
        // The base class handles Yes first; only the punch-out tag adds behaviour here.
        super.onButtonYesClick(from);

        // In this class the tag is raised only from the success dialog, which exists only after
        // the full-screen dialog, so both dialog fields are set when this runs.
        if (from.toString().equalsIgnoreCase("PUNCH_OUT_CONFIRAMATION")) {
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
            if (dialogPunchoutSuccess.isShowing()) {
                dialogPunchoutSuccess.dismiss();
            }
            if (mFullScreenDialog.isShowing()) {
                mFullScreenDialog.dismiss();
            }

            Intent mIntentMain = new Intent(this, MainActivity.class);
            // PUNCH_OUT_FROM_FEEDBACK tells MainActivity it was reached through punch-out, not
            // through the next-visit path, which sends TYPE instead.
            mIntentMain.putExtra("PUNCH_OUT_FROM_FEEDBACK", "1");
            mIntentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntentMain);
            overridePendingTransition(0, 0);
            finish();
        }
    }


    /**
     * Returns the current time on a 12-hour clock with an AM/PM marker, for example "09:30 AM".
     */
    public String getCurrentTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("hh:mm aaa");
        String formattedDate = df.format(c.getTime());
        return formattedDate;
    }

    /**
     * Shows the no-internet message for a long duration, anchored to the coordinator layout.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(cordianteAsmFeedback,
                R.string.no_internet, Snackbar.LENGTH_LONG);
        // Finds the message view by the design library's snackbar_text id to make its text white.
        TextView textView = (TextView) snackbar.getView().findViewById(
                R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        snackbar.show();
    }

}
