/*
 * Shows one store's details during a counter feedback visit, lets the user check in there, and
 * then opens the counter feedback form with the store data it loaded. On creation it reads the
 * feedback id, store id, address, type and check-in time from the launching intent and fetches the
 * store's counter data over HTTP. It fills the views from that data, while a background thread
 * geocodes the store address into the point used by the directions view. The check-in switch posts
 * the check-in time and the current position taken from preferences. A successful post, or a
 * check-in time passed in by the intent, locks the switch and swaps the directions view for the
 * counter sale view. The counter sale click only continues once the counter data has loaded, and
 * it forwards that data together with the previous feedback id from the same response.
 */
package com.torrezo.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.torrezo.Utills.VollyRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener itself, so onClick dispatches on view id for the back, profile,
 * counter sale and directions views. showCustomDialog is not defined here and comes from
 * BaseDialogActivity.
 */
public class StoreDataRSMCounterFeedback extends BaseDialogActivity implements View.OnClickListener {

    /**
     * Feedback type from the intent's TYPE extra; it is sent as the type parameter of the check-in
     * post and forwarded to the feedback form.
     */
    private String strFeedbackType = "";
    private ImageView ivBack;
    private CircleImageView ivUserProfile;
    private TextView tvHeaderTitle;
    private TextView tvStoreName, tvStoreAddress;
    private Switch switchCheckIn;
    private TextView tvCheckInTime;
    private CircleImageView imgStore;
    private TextView tvStoreTypeCounter;
    private TextView tvCounterZone;
    private TextView tvEmailId;
    private TextView tvState;
    private TextView tvCity;
    private TextView tvPhoneNo;
    private TextView tvMobileNo;
    private TextView tvAddress;
    private TextView tvStoreDirection, tvCounterSale;
    private ProgressDialog mProgressDialog;
    private ProgressBar progressBarStorePic;
    private MyPreference mPreference;
    /**
     * Geocoded store position, written by a background thread and read on the main thread by the
     * directions click; volatile makes that write visible there. It stays null until a geocode
     * succeeds.
     */
    private volatile LatLng mStoreLatLng;
    private ConnectionDetector cd;
    /**
     * mFeedbackId is sent with the check-in and forwarded to the feedback form; mStoreId selects
     * which store's counter data is fetched.
     */
    private String mFeedbackId = "", mStoreId = "";
    /**
     * Address from the intent; it also serves as the label of the directions destination.
     */
    private String strAddress = "";
    /**
     * Check-in timestamp in yyyy-MM-dd HH:mm:ss form, where empty means not checked in. It is set
     * when the switch turns on, cleared when it turns off, and read when the check-in parameters
     * are built.
     */
    private String mCheckinTime = "";
    private LinearLayout llEmail;
    private CoordinatorLayout cordianteStoreFeedback;
    /**
     * Position as text; onCreate replaces these with preference values whose default is empty, and
     * the check-in post sends an empty value as 0.0.
     */
    private String mCurrentLat = "0.0", mCurrentLong = "0.0";
    /**
     * Whole counter data response, kept only when its status is 1; the counter sale click refuses
     * to continue while this is null or has no keys.
     */
    private JSONObject jsonFeedbackData = null;
    /**
     * Comes from the top-level previous_feedback_id of the counter data and is forwarded to the
     * feedback form.
     */
    private String mPreviousFeedbackId = "";
    /**
     * Refreshed from the connection detector before each network action, so each check reflects
     * the connection at that moment.
     */
    private Boolean isInternetPresent = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_data);
        // Views, preferences, the progress dialog and the connection detector must exist before
        // the extras and network code below use them.
        Initialization();

        try {
            // If the intent has no extras bundle, the call throws and the catch below skips the
            // rest of this block, so the fields keep their defaults, including 0.0 for the
            // position.
            mFeedbackId = getIntent().getExtras().getString("FEEDBACK_ID");
            mStoreId = getIntent().getExtras().getString("STORE_ID");
            strAddress = getIntent().getExtras().getString("ADDRESS");
            strFeedbackType = getIntent().getExtras().getString("TYPE");
            mCheckinTime = getIntent().getExtras().getString("CHECK_IN_TIME");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getLocationFromAddress(StoreDataRSMCounterFeedback.this, strAddress);
                }
            }).start();
            // Coordinates stored under these keys; an empty result is replaced by 0.0 when the
            // check-in is posted.
            mCurrentLat = mPreference.getStringFromPreference("CURRENT_LATITUDE", "");
            mCurrentLong = mPreference.getStringFromPreference("CURRENT_LONGITUDE", "");
            System.out.println("gggggggggg " + mCheckinTime);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The store data loads only if a connection is present right now; otherwise only the
        // snackbar appears and nothing here retries the load.
        isInternetPresent = cd.isInternetAvailable();
        if (isInternetPresent) {
            getCounterSellData();
        } else {
            noInternetSnackbar();
        }
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(false);
        tvHeaderTitle.setText("Store");

        // load user profile picture
        ImageRequest imgprofile = new ImageRequest(mPreference.getStringFromPreference("USER_PIC_THUMB", ""), new Response.Listener<Bitmap>() {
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
        // Queued on the shared Volley queue, whose listeners run on the main thread, so they can
        // set views directly.
        VollyRequest.getInstance(StoreDataRSMCounterFeedback.this).addToRequestque(imgprofile);

        ivBack.setOnClickListener(this);
        ivUserProfile.setOnClickListener(this);
        tvCounterSale.setOnClickListener(this);
        tvStoreDirection.setOnClickListener(this);

        // An empty check-in time means no check-in yet, so the switch stays editable and the
        // listener is attached. Otherwise the stored time is shown and the switch is locked.
        // Because the listener is attached only in the first branch, setChecked(true) in the
        // second posts nothing.
        if (mCheckinTime.toString().equalsIgnoreCase("")) {
            switchCheckIn.setChecked(false);
            switchCheckIn.setEnabled(true);
            switchCheckIn.setFocusable(true);
            tvStoreDirection.setVisibility(View.VISIBLE);
            tvCounterSale.setVisibility(View.GONE);
            switchCheckIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Checking records the time twice: a 12-hour label for display and the full
                    // yyyy-MM-dd HH:mm:ss value that the post sends. For example, a check at
                    // 14:05:09 shows 02:05 PM and sends 14:05:09 with its date.
                    if (isChecked) {
                        tvCheckInTime.setText(getCurrentTime());
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        String currentDateTime = simpleDateFormat.format(calendar.getTime());
                        mCheckinTime = currentDateTime;
                        // Without a connection the switch stays on with mCheckinTime set, but
                        // nothing is posted and the counter sale view stays hidden.
                        isInternetPresent = cd.isInternetAvailable();
                        if (isInternetPresent) {
                            postCheckInRSMCounter();
                        } else {
                            noInternetSnackbar();
                        }

                    } else {
                        // Turning the switch off clears the time, so a later check-in records a
                        // fresh one.
                        mCheckinTime = "";
                        tvStoreDirection.setVisibility(View.VISIBLE);
                        tvCounterSale.setVisibility(View.GONE);
                    }
                }
            });
        } else {

            // Reformats the stored 24-hour value into a 12-hour label, so 14:05:00 becomes 02:05
            // PM; a value that won't parse leaves the label unchanged.
            SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = parseFormat.parse(mCheckinTime);
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa");
                String time = sdf.format(date.getTime());
                tvCheckInTime.setText(time);
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An existing check-in goes straight to the counter sale view, and the disabled switch
            // cannot be turned off.
            tvStoreDirection.setVisibility(View.GONE);
            tvCounterSale.setVisibility(View.VISIBLE);
            switchCheckIn.setChecked(true);
            switchCheckIn.setEnabled(false);
            switchCheckIn.setFocusable(false);
        }
    }


    /**
     * Looks up every view the screen uses and creates the helpers; onCreate calls this before
     * anything else touches these fields.
     */
    private void Initialization() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivUserProfile = (CircleImageView) findViewById(R.id.ivUserProfile);
        tvHeaderTitle = (TextView) findViewById(R.id.tvHeaderTitle);
        tvStoreName = (TextView) findViewById(R.id.tvStoreName);
        tvStoreAddress = (TextView) findViewById(R.id.tvStoreAddress);
        switchCheckIn = (Switch) findViewById(R.id.switchCheckIn);
        tvCheckInTime = (TextView) findViewById(R.id.tvCheckInTime);
        imgStore = (CircleImageView) findViewById(R.id.imgStore);
        tvStoreTypeCounter = (TextView) findViewById(R.id.tvStoreTypeCounter);
        tvCounterZone = (TextView) findViewById(R.id.tvCounterZone);
        tvEmailId = (TextView) findViewById(R.id.tvEmailId);
        tvState = (TextView) findViewById(R.id.tvState);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvPhoneNo = (TextView) findViewById(R.id.tvPhoneNo);
        tvMobileNo = (TextView) findViewById(R.id.tvMobileNo);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvStoreDirection = (TextView) findViewById(R.id.tvStoreDirection);
        tvCounterSale = (TextView) findViewById(R.id.tvCounterSale);
        mPreference = new MyPreference(StoreDataRSMCounterFeedback.this);
        mProgressDialog = new ProgressDialog(StoreDataRSMCounterFeedback.this);
        progressBarStorePic = (ProgressBar) findViewById(R.id.progressBarStorePic);
        llEmail = (LinearLayout) findViewById(R.id.llEmail);
        cordianteStoreFeedback = (CoordinatorLayout) findViewById(R.id.cordianteStoreFeedback);
        cd = new ConnectionDetector(StoreDataRSMCounterFeedback.this);
    }

    @Override
    public void onClick(View view) {
        Intent nextScreen;
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            // The profile screen opens only with a connection; overridePendingTransition(0, 0)
            // removes the transition animation.
            case R.id.ivUserProfile:
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    nextScreen = new Intent(StoreDataRSMCounterFeedback.this, UserProfileActivity.class);
                    startActivity(nextScreen);
                    overridePendingTransition(0, 0);
                } else {
                    noInternetSnackbar();
                }
                break;

            case R.id.tvCounterSale:
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    // Needs the counter data from a successful load. The feedback form receives it
                    // as a JSON string, along with the ids, the type and the store name shown on
                    // screen.
                    if (jsonFeedbackData != null && jsonFeedbackData.length() > 0) {
                        nextScreen = new Intent(StoreDataRSMCounterFeedback.this, CounterRSMFeedbackActivity.class);
                        nextScreen.putExtra("STORE_FEEDBACK_DATA", jsonFeedbackData.toString());
                        nextScreen.putExtra("FEEDBACK_ID", mFeedbackId);
                        nextScreen.putExtra("STORE_NAME", tvStoreName.getText().toString());
                        nextScreen.putExtra("TYPE", strFeedbackType);
                        nextScreen.putExtra("PREVIOUS_FEEDBACK_ID", mPreviousFeedbackId);
                        startActivity(nextScreen);
                        overridePendingTransition(0, 0);
                    } else {
                        showCustomDialog(StoreDataRSMCounterFeedback.this, getResources().getString(R.string.dialog_alert),
                                getResources().getString(R.string.other_error), "Ok", "", "ERROR");
                    }
                } else {
                    noInternetSnackbar();
                }
                break;

            case R.id.tvStoreDirection:
                try {
                    // Builds a Google Maps directions URI from the geocoded point, with the
                    // address as label. Latitude 12.5 and longitude 77.25 give a destination of
                    // 12.500000,77.250000 followed by the label in parentheses, and Locale.ENGLISH
                    // keeps the decimal point a dot. If the Maps app named by setPackage is not
                    // installed, startActivity throws and the catch below swallows it.
                    String label = strAddress;
                    String uriBegin = "http://maps.google.com/maps?daddr=%f,%f (%s)";
                    String query = String.format(Locale.ENGLISH, uriBegin, mStoreLatLng.latitude, mStoreLatLng.longitude, label);
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(query));
                    intent.setPackage("com.google.android.apps.maps");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    // get counter sell data
    private void getCounterSellData() {

        // Shows the progress dialog; both listeners dismiss it before they handle the result.
        mProgressDialog.show();
        System.out.println("gggggggggggg  " + CommonApi.apiMainUrl + "nikonapi/getCounterParameter?store_id=" + mStoreId);
        // GETs the counter parameters, passing mStoreId as the store_id query parameter.
        StringRequest getCounterSell = new StringRequest(Request.Method.GET, CommonApi.apiMainUrl + "nikonapi/getCounterParameter?store_id=" + mStoreId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgressDialog.dismiss();
                try {
                    System.out.println("vvvvv  " + response);
                    // The object is stored only on status 1, so a failed load leaves it null.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 1) {
                        jsonFeedbackData = jsonObject;
                        // The response is stored before the views are filled, so the counter sale
                        // click can still use it if setStoreData stops part way.
                        setStoreData(jsonFeedbackData);
                    } else {
                        // Any other status shows the server's message field; a body that won't
                        // parse, or a missing field, throws and is only logged.
                        showCustomDialog(StoreDataRSMCounterFeedback.this, getResources().getString(R.string.dialog_alert),
                                jsonObject.getString("message"), "Ok", "", "ERROR");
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
                // A body is decoded only for a ServerError that has a response. Its charset comes
                // from the response headers, falling back to UTF-8, and the body's message field
                // is shown.
                NetworkResponse networkResponse = error.networkResponse;
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        String responseEr = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject obj = new JSONObject(responseEr);
                        showCustomDialog(StoreDataRSMCounterFeedback.this, getResources().getString(R.string.dialog_alert),
                                obj.getString("message"), "Ok", "", "LOGIN_ERROR");
                        System.out.println("xxxxx ff " + obj);
                    } catch (UnsupportedEncodingException error1) {
                        error1.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    // Timeouts and missing connections share one message; every other failure
                    // falls through to the generic error text.
                    showCustomDialog(StoreDataRSMCounterFeedback.this, getResources().getString(R.string.dialog_alert),
                            getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                    System.out.println("xxxxx ff Time Outr");
                } else {
                    showCustomDialog(StoreDataRSMCounterFeedback.this, getResources().getString(R.string.dialog_alert),
                            getResources().getString(R.string.other_error), "Ok", "", "LOGIN_ERROR");
                }
            }
        }) {
            // Both requests on this screen send the basic auth value from CommonApi in the
            // Authorization header.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", CommonApi.apiMainUrlBasicAuth);
                return headers;
            }
        };

        // Each attempt times out after five seconds, with Volley's default retry count and backoff
        // multiplier.
        getCounterSell.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VollyRequest.getInstance(StoreDataRSMCounterFeedback.this).addToRequestque(getCounterSell);
    }

    // setting data
    private void setStoreData(JSONObject jsonObjectData) {
        try {
            // Each getString below throws if its key is absent, so one missing field skips every
            // later step, including the geocoding and the store image. The calls whose results are
            // discarded still act as presence checks.
            JSONObject jsonObjectStore = jsonObjectData.getJSONObject("store");
            jsonObjectStore.getString("store_id");
            String mStoreName = jsonObjectStore.getString("store_name");
            String mAdd = jsonObjectStore.getString("address");
            String mPinCode = jsonObjectStore.getString("pin_code");
            String mPhoneNo = jsonObjectStore.getString("store_phone");
            jsonObjectStore.getString("c_person");
            String mEmail = jsonObjectStore.getString("email");
            String mImgUrl = jsonObjectStore.getString("store_image");
            String mCity = jsonObjectStore.getString("city_name");
            String mState = jsonObjectStore.getString("state_name");
            String mZone = jsonObjectStore.getString("zone_name");
            jsonObjectStore.getString("division_name");
            String mPartnerName = jsonObjectStore.getString("partner_name");
            mPreviousFeedbackId = jsonObjectData.getString("previous_feedback_id");
            // Joins the parts with commas: address A, city B, state C and pin 400001 give A, B, C,
            // 400001. This string is both displayed and geocoded.
            String mAddress = mAdd + ", " + mCity + ", " + mState + ", " + mPinCode;

            tvStoreName.setText(mStoreName);
            tvAddress.setText(mAddress);
            tvStoreTypeCounter.setText(mPartnerName);
            tvCounterZone.setText(mZone);
            // An empty email hides its whole row instead of showing a blank value.
            if (mEmail.toString().equalsIgnoreCase("")) {
                llEmail.setVisibility(View.GONE);
            } else {
                llEmail.setVisibility(View.VISIBLE);
                tvEmailId.setText(mEmail);
            }
            tvState.setText(mState);
            tvCity.setText(mCity);
            // The same store_phone value fills both the phone and the mobile fields.
            tvPhoneNo.setText(mPhoneNo);
            tvMobileNo.setText(mPhoneNo);
            tvStoreAddress.setText(mAddress);
            tvAddress.setText(mAddress);

            // This is the only place mStoreLatLng is set. Until the counter data loads, the
            // directions button has no location. The lookup blocks until the geocoder answers, so
            // it runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mStoreLatLng = getLocationFromAddress(StoreDataRSMCounterFeedback.this, mAddress);
                }
            }).start();
            // Loads the store picture at its decoded size; the spinner is hidden either way, and a
            // default store icon is shown on failure.
            ImageRequest imageRequest = new ImageRequest(mImgUrl, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    progressBarStorePic.setVisibility(View.GONE);
                    imgStore.setImageBitmap(response);
                }
            }, 0, 0, ImageView.ScaleType.CENTER_CROP, null, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    progressBarStorePic.setVisibility(View.GONE);
                    imgStore.setImageResource(R.drawable.ic_store);
                }
            });

            VollyRequest.getInstance(StoreDataRSMCounterFeedback.this).addToRequestque(imageRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // post check in
    private void postCheckInRSMCounter() {
        // Posts the check-in as form parameters. Volley calls getParams when it builds the body,
        // so the values reflect mCheckinTime and the position fields at that moment.
        mProgressDialog.show();
        StringRequest checkInRequest = new StringRequest(Request.Method.POST, CommonApi.apiMainUrl + "nikonapi/beatPlanCheckin", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgressDialog.dismiss();
                try {
                    System.out.println("Store CheckInTime Responce  " + response);
                    JSONObject jsonObj = new JSONObject(response);
                    // Success locks the switch on and swaps the directions view for the counter
                    // sale view. The switch is already checked, so setChecked does not fire the
                    // listener again.
                    if (jsonObj.getInt("status") == 1) {
                        switchCheckIn.setChecked(true);
                        switchCheckIn.setEnabled(false);
                        switchCheckIn.setFocusable(false);
                        tvCounterSale.setVisibility(View.VISIBLE);
                        tvStoreDirection.setVisibility(View.GONE);
                    } else {
                        // This endpoint's failure text is read from msg, unlike the message field
                        // read from error bodies.
                        showCustomDialog(StoreDataRSMCounterFeedback.this, getResources().getString(R.string.dialog_alert),
                                jsonObj.getString("msg"), "Ok", "", "LOGIN_ERROR");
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
                // Same three-way split as the counter data load: the server's message for a
                // ServerError body, the timeout text for timeouts and lost connections, and the
                // generic error otherwise.
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        String responseEr = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject obj = new JSONObject(responseEr);
                        showCustomDialog(StoreDataRSMCounterFeedback.this, getResources().getString(R.string.dialog_alert),
                                obj.getString("message"), "Ok", "", "LOGIN_ERROR");
                        System.out.println("xxxxx ff " + obj);
                    } catch (UnsupportedEncodingException error1) {
                        error1.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    showCustomDialog(StoreDataRSMCounterFeedback.this, getResources().getString(R.string.dialog_alert),
                            getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                    System.out.println("xxxxx ff Time Outr");
                } else {
                    showCustomDialog(StoreDataRSMCounterFeedback.this, getResources().getString(R.string.dialog_alert),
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
                Map<String, String> param = new HashMap<String, String>();
                param.put("user_id", mPreference.getStringFromPreference("USER_ID", ""));
                param.put("feedback_id", mFeedbackId);
                param.put("type", strFeedbackType);
                param.put("checkin_time", mCheckinTime);
                // Empty coordinates are replaced by 0.0, so neither parameter is ever sent empty.
                if (mCurrentLat.toString().equalsIgnoreCase("")) {
                    param.put("latitude", "0.0");
                } else {
                    param.put("latitude", mCurrentLat);
                }
                if (mCurrentLong.toString().equalsIgnoreCase("")) {
                    param.put("longitude", "0.0");
                } else {
                    param.put("longitude", mCurrentLong);
                }
                System.out.println("vvvvvvvv  " + param);
                System.out.println("vvvvvvvv 1 " + param.toString());
                return param;
            }
        };

        // Same five-second timeout and default retry settings as the counter data load.
        checkInRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VollyRequest.getInstance(StoreDataRSMCounterFeedback.this).addToRequestque(checkInRequest);
    }

    /**
     * Formats the current time as a 12-hour label with an AM/PM marker in the default locale, such
     * as 02:05 PM; it is used only for display.
     */
    public String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aaa");
        String time = simpleDateFormat.format(calendar.getTime());
        return time;
    }


    /**
     * Blocking geocoder lookup that takes the first of at most five matches, which is why callers
     * run it off the main thread. A null list, an I/O failure or any other exception yields null,
     * and an empty list is retried once on a shortened address.
     */
    public LatLng getLocationFromAddress(Context context, String inputtedAddress) {
        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng resLatLng = null;
        try {
            address = coder.getFromLocationName(inputtedAddress, 5);
            if (address == null) {
                return null;
            } else if (address != null && address.size() > 0) {
                Address location = address.get(0);
                resLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                System.out.println("ffffffff 1  " +resLatLng);
            } else {
                // Drops the first word, so A B, C is retried as B, C. With no space, indexOf gives
                // -1 and the whole address is retried unchanged.
                String addressSplit = inputtedAddress.substring(inputtedAddress.indexOf(" ") + 1);
                System.out.println("ffffffff 2  " + addressSplit);
                resLatLng = getLocationFromAddressAgainGet(StoreDataRSMCounterFeedback.this, addressSplit);
                System.out.println("ffffffff 3  " +resLatLng);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resLatLng;
    }

    /**
     * Same lookup as getLocationFromAddress but with no further fallback, so a null list, an empty
     * list or an exception all give null.
     */
    public LatLng getLocationFromAddressAgainGet(Context context, String inputtedAddressAgain) {
        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng resLatLng = null;
        try {
            address = coder.getFromLocationName(inputtedAddressAgain, 5);
            if (address == null) {
                return null;
            } else if (address != null && address.size() > 0) {
                Address location = address.get(0);
                resLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                System.out.println("ffffffff 4  " +resLatLng);
            } else {
                // The second attempt also found nothing, so this returns null and the directions
                // link does nothing.
                resLatLng = null;
                System.out.println("ffffffff 5  " +resLatLng);
            }
        } catch (IOException E) {
            E.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resLatLng;
    }

    /**
     * Great-circle distance by the spherical law of cosines. acos gives the central angle; in
     * degrees, times 60 gives nautical miles, and times 1.1515 gives statute miles. Two points on
     * the equator one degree of longitude apart give cos 1°, an angle of 1°, 60 nautical miles and
     * about 69.09 miles.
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
     * Converts degrees to radians for Math's trigonometric functions; 180 gives π.
     */
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /**
     * Inverse of deg2rad, so π gives 180; distance uses it to turn the arc back into degrees
     * before scaling.
     */
    private double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }

    private void noInternetSnackbar() {
        // Shown for the long duration inside the coordinator layout; the text view lookup below
        // relies on the support library's snackbar_text id.
        Snackbar snackbar = Snackbar.make(cordianteStoreFeedback, R.string.no_internet, Snackbar.LENGTH_LONG);
        // Changing message text color
        TextView tvSnackBar = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        tvSnackBar.setTextColor(ContextCompat.getColor(StoreDataRSMCounterFeedback.this, R.color.white));
        snackbar.show();
    }
}
