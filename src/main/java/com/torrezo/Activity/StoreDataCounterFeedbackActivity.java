/*
 * Shows one store's details fetched from the server, lets the user check in there, and then opens
 * the counter feedback screen with the fetched data. onCreate reads the intent extras and, when
 * online, calls getCounterSellData. On status 1 that stores the whole response in jsonFeedbackData
 * and passes it to setStoreData, which fills the views, loads the store image and geocodes the
 * store address on a worker thread into mStoreLatLng. The check-in switch posts through
 * postCheckInCounter only while no check-in time was passed in. The Counter Sale button needs a
 * non-empty jsonFeedbackData, and the Direction button needs mStoreLatLng from the geocoding
 * thread.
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
import android.text.Html;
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

public class StoreDataCounterFeedbackActivity extends BaseDialogActivity implements View.OnClickListener {

    private ImageView ivBack;
    private CircleImageView ivUserProfile;
    /**
     * Labels filled by setStoreData from the "store" object of the fetch response; until that
     * succeeds they keep whatever the layout gives them.
     */
    private TextView tvHeaderTitle, tvStoreName, tvCheckInTime, tvStoreTypeCounter, tvCounterZone,
            tvEmailId, tvState, tvCity, tvPhoneNo, tvMobileNo, tvStoreAddress, tvAddress,tvPreviousMonthData;
    private Switch switchCheckIn;
    private CircleImageView imgStore;
    private MyPreference mPreference;
    private ProgressDialog mProgressDialog;
    /**
     * Taken from the intent extras in onCreate. mStoreId goes into the fetch URL and to the
     * previous-feedback screen, while mFeedbackId and strFeedbackType go into the check-in POST
     * and to CounterFeedbackActivity.
     */
    private String strFeedbackType = "", mFeedbackId = "", mStoreId = "";
    private LinearLayout llEmail;
    private ProgressBar progressBarStorePic;
    private TextView tvStoreDirection, tvCounterSale;
    private String strAddress = "";
    /**
     * Written by a worker thread and read on the main thread when Direction is tapped; volatile
     * makes the worker's write visible to the main thread.
     */
    private volatile LatLng mStoreLatLng;
    /**
     * An empty mCheckinTime means not checked in; otherwise it holds "yyyy-MM-dd HH:mm:ss". The
     * coordinates are replaced in onCreate by preference values whose default is "", and getParams
     * sends "0.0" for an empty value.
     */
    private String mCheckinTime = "", mCurrentLat = "0.0", mCurrentLong = "0.0";
    /**
     * Holds the entire fetch response, and only when its status was 1. The Counter Sale click
     * serialises it into an extra for the next screen.
     */
    private JSONObject jsonFeedbackData = null;
    private CoordinatorLayout cordianteStoreFeedback;
    private ConnectionDetector cd;
    private Boolean isInternetPresent = false;
    /**
     * Read from the top level of the fetch response in setStoreData and forwarded to
     * CounterFeedbackActivity.
     */
    private String mPreviousFeedbackId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_data);

        // Binds the views and creates mPreference, the progress dialog and the connection
        // detector, so it must run before any code below that uses them.
        Initialization();

        // A failure while reading the extras is only logged, and each field not yet assigned keeps
        // its default.
        try {
            mFeedbackId = getIntent().getExtras().getString("FEEDBACK_ID");
            mStoreId = getIntent().getExtras().getString("STORE_ID");
            strAddress = getIntent().getExtras().getString("ADDRESS");
            strFeedbackType = getIntent().getExtras().getString("TYPE");
            mCheckinTime = getIntent().getExtras().getString("CHECK_IN_TIME");

            new Thread(new Runnable() {
                @Override
                public void run() {
                    getLocationFromAddress(StoreDataCounterFeedbackActivity.this, strAddress);
                }
            }).start();
            mCurrentLat = mPreference.getStringFromPreference("CURRENT_LATITUDE", "");
            mCurrentLong = mPreference.getStringFromPreference("CURRENT_LONGITUDE", "");
            System.out.println("gggggggggg "+mCheckinTime);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // When offline nothing is fetched, so jsonFeedbackData stays null and a later Counter Sale
        // tap shows the generic error dialog instead of opening the next screen.
        isInternetPresent = cd.isInternetAvailable();
        if (isInternetPresent)//check internet availbility
        {
            getCounterSellData();
        } else {
            noInternetSnackbar();
        }

        // Not cancelable, so the user cannot dismiss it while a request runs; every response and
        // error handler of both requests dismisses it.
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(false);
        tvHeaderTitle.setText("Store");

        //Get image of users
        ImageRequest imageRequest = new ImageRequest(mPreference.getStringFromPreference("USER_PIC_THUMB", ""), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                ivUserProfile.setImageBitmap(response);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A failed download of the user's thumbnail falls back to the bundled user icon,
                // so the header never stays blank.
                ivUserProfile.setImageResource(R.drawable.ic_user);
            }
        });

        // The 0, 0 size limits passed above make Volley decode the thumbnail at full size before
        // the view scales it with CENTER_CROP.
        VollyRequest.getInstance(this).addToRequestque(imageRequest);


        // fromHtml turns the u tag into underlined text. Whether this link is visible is decided
        // later by the "web_view" flag in the fetch response.
        tvPreviousMonthData.setText(Html.fromHtml("<u>Tap to see last visit Feedback >></u>"));

        ivBack.setOnClickListener(this);
        ivUserProfile.setOnClickListener(this);
        tvCounterSale.setOnClickListener(this);
        tvStoreDirection.setOnClickListener(this);


        if (mCheckinTime.toString().equalsIgnoreCase(""))//not checked in yet: allow Check In and show the Direction button, otherwise show Counter Sale
        {
            // Unchecked and enabled. setChecked runs before the listener below is attached, so it
            // cannot trigger a check-in post.
            switchCheckIn.setChecked(false);
            switchCheckIn.setEnabled(true);
            switchCheckIn.setFocusable(true);
            tvStoreDirection.setVisibility(View.VISIBLE);
            tvCounterSale.setVisibility(View.GONE);

            // The listener is attached only in this not-checked-in branch, so a screen opened with
            // a check-in time never posts again.
            switchCheckIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        // The label shows 12-hour time while the server gets a 24-hour stamp in
                        // the English locale: a check-in at 14:05 shows "02:05 PM" and sends the
                        // date followed by "14:05:00".
                        tvCheckInTime.setText(getCurrentTime());
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        String strDateTime = simpleDateFormat.format(calendar.getTime());
                        mCheckinTime = strDateTime;

                        // When offline only the snackbar appears; the switch stays on and enabled,
                        // so the user can switch it off and on again to retry.
                        isInternetPresent = cd.isInternetAvailable();
                        if (isInternetPresent)//check internet availability
                        {
                            postCheckInCounter();//post check in time
                        } else {
                            noInternetSnackbar();
                        }
                    } else {
                        // Switching off clears the stamp, so a later switch-on builds a new time,
                        // and the Direction button comes back.
                        mCheckinTime = "";
                        tvStoreDirection.setVisibility(View.VISIBLE);
                        tvCounterSale.setVisibility(View.GONE);
                    }
                }
            });
        } else {

            //Time format in 12 hours(01:00 PM)
            String inputPattern = "yyyy-MM-dd HH:mm:ss";
            // The passed-in stamp is parsed as 24-hour and shown as 12-hour, so "… 13:30:00" shows
            // "01:30 PM". If parsing fails, the label is left unchanged but the switch below is
            // still locked on.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(inputPattern);
            try {
                Date date = simpleDateFormat.parse(mCheckinTime);
                SimpleDateFormat formatCheckInTime = new SimpleDateFormat("hh:mm aaa");
                String formattedTime = formatCheckInTime.format(date.getTime());
                tvCheckInTime.setText(formattedTime);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Already checked in: Counter Sale replaces Direction and the switch is locked on. No
            // listener is attached in this branch, so setChecked(true) posts nothing.
            tvStoreDirection.setVisibility(View.GONE);
            tvCounterSale.setVisibility(View.VISIBLE);
            switchCheckIn.setChecked(true);
            switchCheckIn.setEnabled(false);
            switchCheckIn.setFocusable(false);

        }

        // Only the store id is passed, so the previous-feedback screen has to find the last visit
        // from the store alone.
        tvPreviousMonthData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mintent=new Intent(StoreDataCounterFeedbackActivity.this,PreviousMonthFeedbackActivity.class);
                mintent.putExtra("STORE_ID",mStoreId);
                startActivity(mintent);
                overridePendingTransition(0,0);
            }
        });
    }

    private void Initialization() {
        // Every view lookup depends on setContentView having loaded activity_store_data first; an
        // id missing from that layout would leave its field null.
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
        mPreference = new MyPreference(this);
        mProgressDialog = new ProgressDialog(this);
        progressBarStorePic = (ProgressBar) findViewById(R.id.progressBarStorePic);
        llEmail = (LinearLayout) findViewById(R.id.llEmail);
        cordianteStoreFeedback = (CoordinatorLayout) findViewById(R.id.cordianteStoreFeedback);
        cd = new ConnectionDetector(this);
        tvPreviousMonthData=(TextView)findViewById(R.id.tvPreviousMonthData);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the four clicks registered in onCreate by view id; any other id falls through
        // and does nothing.
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivUserProfile:

                isInternetPresent = cd.isInternetAvailable();
                // The profile screen opens only when the connection check passes; otherwise the
                // snackbar appears and the user stays here.
                if (isInternetPresent) {
                    Intent intent = new Intent(StoreDataCounterFeedbackActivity.this, UserProfileActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else {
                    noInternetSnackbar();
                }
                break;

            case R.id.tvCounterSale:

                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent)//check internet availability
                {
                    // Requires a successful fetch. The whole response travels as a JSON string
                    // extra together with the ids, the store name as currently displayed and the
                    // feedback type.
                    if (jsonFeedbackData != null && jsonFeedbackData.length() > 0) {
                        System.out.println("ddddddfff  " + jsonFeedbackData.toString());
                        Intent intent = new Intent(StoreDataCounterFeedbackActivity.this, CounterFeedbackActivity.class);
                        intent.putExtra("STORE_FEEDBACK_DATA", jsonFeedbackData.toString());
                        intent.putExtra("FEEDBACK_ID", mFeedbackId);
                        intent.putExtra("STORE_NAME", tvStoreName.getText().toString());
                        intent.putExtra("TYPE", strFeedbackType);
                        intent.putExtra("PREVIOUS_FEEDBACK_ID", mPreviousFeedbackId);
                        startActivity(intent);
                        overridePendingTransition(0, 0);

                    } else {
                        showCustomDialog(StoreDataCounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert), getResources().getString(R.string.other_error), "Ok", "", "ERROR");
                    }
                } else {
                    noInternetSnackbar();
                }
                break;

            case R.id.tvStoreDirection:
                try {
                    System.out.println("cccccccccc  " + mStoreLatLng);
                    // With the English locale, %f always writes a '.' decimal point and six
                    // decimals, so 12.5, 77.25 becomes "daddr=12.500000,77.250000 (address)".
                    // setPackage sends the intent only to the Google Maps app; if that app is
                    // missing, startActivity throws, and the catch only logs it.
                    String geoUri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)", mStoreLatLng.latitude, mStoreLatLng.longitude, strAddress);
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(geoUri));
                    intent.setPackage("com.google.android.apps.maps");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sends a GET with store_id and user_id as query parameters and the Basic Authorization header
     * from getHeaders. The listener fills the screen on status 1 and otherwise shows the server's
     * "message" in a dialog.
     */
    private void getCounterSellData() {
        mProgressDialog.show();
        System.out.println("gggggggggggg  " + CommonApi.apiMainUrl + "nikonapi/getCounterParameter?store_id=" + mStoreId + "&user_id=" + mPreference.getStringFromPreference("USER_ID", "") );
        StringRequest stringRequest = new StringRequest(Request.Method.GET, CommonApi.apiMainUrl + "nikonapi/getCounterParameter?store_id=" + mStoreId + "&user_id=" + mPreference.getStringFromPreference("USER_ID", ""), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgressDialog.dismiss();
                try {
                    System.out.println("vvvvv  " + response);
                    // The payload is kept only when status is 1, so the Counter Sale check, which
                    // tests for non-empty JSON, fails for an error payload.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 1)//check status of JsonObject
                    {
                        jsonFeedbackData = jsonObject;
                        setStoreData(jsonFeedbackData);
                        // When the response has no "web_view" key, the link keeps the visibility
                        // it already had.
                        if (jsonFeedbackData.has("web_view")){
                            if (jsonFeedbackData.getInt("web_view")==1){
                                tvPreviousMonthData.setVisibility(View.VISIBLE);
                            }
                            else {
                                tvPreviousMonthData.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        showCustomDialog(StoreDataCounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert), jsonObject.getString("message"), "Ok", "", "ERROR");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                // Error handling picks one of three messages. A ServerError that carries a body
                // shows the "message" field of that JSON body, a timeout or no connection shows
                // the time-out text, and anything else shows the generic text. A body that is not
                // JSON is only logged, so no dialog appears.
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));

                        JSONObject jsonObject = new JSONObject(res);
                        showCustomDialog(StoreDataCounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert), jsonObject.getString("message"), "Ok", "", "LOGIN_ERROR");
                        System.out.println("xxxxx ff " + jsonObject);

                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    showCustomDialog(StoreDataCounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert), getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                    System.out.println("xxxxx ff Time Outr");
                } else {
                    showCustomDialog(StoreDataCounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert), getResources().getString(R.string.other_error), "Ok", "", "LOGIN_ERROR");
                }

            }
        }) {
            // Volley asks for headers when it builds the request, so every attempt, retries
            // included, carries the same Authorization value.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", CommonApi.apiMainUrlBasicAuth);
                return params;
            }
        };

        // The first attempt waits 5000 ms. Volley's default single retry with backoff multiplier 1
        // raises the timeout by 5000 ms, so the retry waits 10000 ms before the error listener
        // runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VollyRequest.getInstance(this).addToRequestque(stringRequest);
    }

    /**
     * Takes the whole fetch response, not just the "store" object, because mPreviousFeedbackId is
     * read from the top level.
     */
    private void setStoreData(JSONObject jsonObject) {

        try {
            // Every field is read before any label is set. A missing key throws JSONException,
            // which the catch only logs, so one missing key leaves every label, the image and the
            // coordinates unset.
            JSONObject jsonObjStore = jsonObject.getJSONObject("store");
            jsonObjStore.getString("store_id");
            String strStoreName = jsonObjStore.getString("store_name");
            String strAddress = jsonObjStore.getString("address");
            String strPIncode = jsonObjStore.getString("pin_code");
            String strStorePhoneNo = jsonObjStore.getString("store_phone");
            jsonObjStore.getString("c_person");
            String strEmail = jsonObjStore.getString("email");
            String strImageUrl = jsonObjStore.getString("store_image");
            String strCityName = jsonObjStore.getString("city_name");
            String strStateName = jsonObjStore.getString("state_name");
            String strZoneName = jsonObjStore.getString("zone_name");
            jsonObjStore.getString("division_name");
            String strPartnerName = jsonObjStore.getString("partner_name");
            mPreviousFeedbackId= jsonObject.getString("previous_feedback_id");

            // Builds the address that is shown and geocoded: "12 Main Road", "Springfield",
            // "StateX" and "400001" give "12 Main Road, Springfield, StateX, 400001".
            final String strFullAddress = strAddress + ", " + strCityName + ", " + strStateName + ", " + strPIncode;
            tvStoreName.setText(strStoreName);
            tvAddress.setText(strFullAddress);
            tvStoreTypeCounter.setText(strPartnerName);
            tvCounterZone.setText(strZoneName);
            // An empty email hides the whole email row instead of showing a blank value.
            if (strEmail.toString().equalsIgnoreCase("")) {
                llEmail.setVisibility(View.GONE);
            } else {
                llEmail.setVisibility(View.VISIBLE);
                tvEmailId.setText(strEmail);
            }
            tvState.setText(strStateName);
            tvCity.setText(strCityName);
            // store_phone fills both the phone label and the mobile label.
            tvPhoneNo.setText(strStorePhoneNo);
            tvMobileNo.setText(strStorePhoneNo);
            tvStoreAddress.setText(strFullAddress);
            tvAddress.setText(strFullAddress);
            // mStoreLatLng is set only here, from the full address built above. The lookup
            // blocks until the geocoder answers, so it runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mStoreLatLng = getLocationFromAddress(StoreDataCounterFeedbackActivity.this, strFullAddress);
                }
            }).start();

            //Get the images of stores form URL

            ImageRequest imageRequest = new ImageRequest(strImageUrl, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    // The spinner over the store picture is hidden on both success and failure,
                    // and a failure shows the bundled store icon instead.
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
            // Queued on the same VollyRequest singleton as the API calls, so the picture loads in
            // parallel with the geocoding thread started above.
            VollyRequest.getInstance(this).addToRequestque(imageRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the check-in as form fields. Status 1 locks the switch on and shows Counter Sale. Any
     * other status shows the "msg" field, not "message" as in the fetch, and leaves the switch on
     * and enabled.
     */
    private void postCheckInCounter() {

        mProgressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, CommonApi.apiMainUrl + "nikonapi/beatPlanCheckin", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgressDialog.dismiss();

                try {
                    System.out.println("Store CheckInTime Responce  " + response);
                    JSONObject jsonObject = new JSONObject(response);

                    // The switch is locked only here, after the server accepts, so a rejected or
                    // failed post still lets the user switch off and on to try again.
                    if (jsonObject.getInt("status") == 1) {
                        switchCheckIn.setChecked(true);
                        switchCheckIn.setEnabled(false);
                        switchCheckIn.setFocusable(false);
                        tvCounterSale.setVisibility(View.VISIBLE);
                        tvStoreDirection.setVisibility(View.GONE);
                    } else {
                        showCustomDialog(StoreDataCounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert), jsonObject.getString("msg"), "Ok", "", "LOGIN_ERROR");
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
                // Same three-way error handling as the fetch. The catch-all here also covers
                // failures while building the dialog.
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));

                        JSONObject jsonObject = new JSONObject(res);
                        showCustomDialog(StoreDataCounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert), jsonObject.getString("message"), "Ok", "", "LOGIN_ERROR");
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
                    showCustomDialog(StoreDataCounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert), getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                    System.out.println("xxxxx ff Time Outr");
                } else {
                    showCustomDialog(StoreDataCounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert), getResources().getString(R.string.other_error), "Ok", "", "LOGIN_ERROR");
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", CommonApi.apiMainUrlBasicAuth);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", mPreference.getStringFromPreference("USER_ID", ""));
                params.put("feedback_id", mFeedbackId);
                params.put("type", strFeedbackType);
                params.put("checkin_time", mCheckinTime);
                if (mCurrentLat.toString().equalsIgnoreCase(""))
                    params.put("latitude", "0.0");
                else
                    params.put("latitude", mCurrentLat);
                if (mCurrentLong.toString().equalsIgnoreCase(""))
                    params.put("longitude", "0.0");
                else
                    params.put("longitude", mCurrentLong);

                System.out.println("vvvvvvvv  " + params);
                System.out.println("vvvvvvvv 1 " + params.toString());
                return params;
            }
        };
        // Same 5000 ms first timeout and single default retry as the fetch. A retried POST can
        // reach the server twice.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VollyRequest.getInstance(this).addToRequestque(request);
    }

    //get current time
    public String getCurrentTime() {
        // Uses the device's default locale. "hh" runs 01 to 12 and "aaa" adds the AM/PM marker, so
        // 00:15 becomes "12:15 AM".
        Calendar mcurrentTime = Calendar.getInstance();
        SimpleDateFormat formatCheckInTime = new SimpleDateFormat("hh:mm aaa");
        String formattedTime = formatCheckInTime.format(mcurrentTime.getTime());
        return formattedTime;
    }

    //Get latlong from address
    public LatLng getLocationFromAddress(Context context, String strAddress) {
        // Geocoder blocks on a network lookup, so both callers run this on a worker thread. At
        // most 5 matches are requested and only the first is used.
        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng latLng = null;

        try {
            address = coder.getFromLocationName(strAddress, 5);
            // A null list returns null at once, and an IOException or other failure is logged and
            // also yields null.
            if (address == null) {
                return null;
            }
            if ((address != null) && (address.size() > 0)) {
                Address location = address.get(0);
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
                System.out.println("ffffffff 1  " + latLng);
            } else {
                // No match: everything up to and including the first space is dropped and the
                // lookup retried once, so "12 Main Road, Springfield" becomes "Main Road,
                // Springfield". With no space, indexOf gives -1 and substring(0) retries the same
                // text.
                int firstSpace = strAddress.indexOf(" ");
                String strNewAddress = strAddress.substring(firstSpace + 1);
                System.out.println("ffffffff 2  " + strNewAddress);
                latLng = getLocationFromAddressAgainGet(this, strNewAddress);
                System.out.println("ffffffff 3  " + latLng);
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latLng;
    }

    //Get latlong from address
    public LatLng getLocationFromAddressAgainGet(Context context, String strAddress) {
        // Same lookup as getLocationFromAddress, but with no further fallback, so each address is
        // tried at most twice in total.
        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng latLng = null;

        try {
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null) {
                return null;
            }
            if ((address != null) && (address.size() > 0)) {
                Address location = address.get(0);
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
                System.out.println("ffffffff 4  " + latLng);
            } else {
                // An empty second lookup yields null, like a null result list or a thrown
                // exception, so a tap on the Direction button opens no route.
                latLng = null;
                System.out.println("ffffffff 5  " + latLng);
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latLng;
    }

    //Calculate distance for two latlong(Figuring out distance between two points)
    private double distance(double lat0, double lng0, double lat1, double lng1) {
        // Uses the spherical law of cosines: the acos term is the central angle between the two
        // points in radians.
        double theta = lng0 - lng1;
        double dist = Math.acos(Math.sin(deg2rad(lat0)) * Math.sin(deg2rad(lat1)) + Math.cos(deg2rad(lat0)) * Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(theta)));
        dist = rad2deg(dist);
        // Degrees of arc times 60 gives nautical miles, one per arc minute, and 1.1515 converts to
        // statute miles. Two equator points one degree of longitude apart give 60 × 1.1515 =
        // 69.09.
        dist = dist * 60 * 1.1515;
        return dist;
    }

    // This function converts decimal degrees to radians
    private double deg2rad(double deg) {
        // Multiplying by π/180 turns degrees into radians, so 180 becomes π, as the sin and cos
        // calls above need.
        return (deg * Math.PI / 180.0);

    }

    // This function converts radians to decimal degrees
    private double rad2deg(double rad) {
        // The inverse of deg2rad: π radians becomes 180 degrees.
        return (rad * 180.0 / Math.PI);
    }

    //Shows no internet Snackbar
    private void noInternetSnackbar() {
        // Anchored to the coordinator layout so the bar is placed at the bottom of this screen.
        // The text view found through the support library's snackbar_text id is recoloured white
        // before the bar is shown.
        Snackbar snackbar = Snackbar.make(cordianteStoreFeedback, R.string.no_internet, Snackbar.LENGTH_LONG);
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text))
                .setTextColor(ContextCompat.getColor(this, R.color.white));
        snackbar.show();
    }

}
