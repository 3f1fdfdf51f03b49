/*
 * Shows one store's details for a counter training visit and lets the user check in there. The
 * starting intent supplies the feedback id, store id, address, type and any saved check-in time.
 * onCreate then fetches the store record by id; on a status of 1, setStoreData fills the views,
 * geocodes the address on a background thread into mStoreLatLng and loads the store picture.
 * Without a check-in time the switch stays live and the directions link shows; turning the switch
 * on stamps the time and posts it, and a success locks the switch and swaps the link for the
 * training button. That button opens the feedback screen only once the fetched record is held.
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

public class StoreDataRTCounterFeedbackActivity extends BaseDialogActivity implements View.OnClickListener {
    private TextView tvHeaderTitle, tvStoreName, tvStoreAddress, tvCheckInTime, tvPhoneNo, tvMobileNo, tvEmailId, tvStoreTypeCounter,
            tvCounterZone, tvState, tvCity, tvAddress, tvStoreDirection,tvCounterSale;
    /**
     * Comes from the "TYPE" extra and is sent both as the check-in "type" parameter and to the
     * feedback screen.
     */
    private String strFeedbackType = "";
    private ImageView ivBack;
    private CircleImageView ivUserProfile,imgStore;
    /**
     * A geocoding thread writes this and the main thread reads it when directions are tapped, so
     * volatile makes the background write visible there. It stays null until the lookup finishes.
     */
    private volatile LatLng mStoreLatLng;
    private Switch switchCheckIn;
    private MyPreference mPreference;
    private ProgressDialog mProgressDialog;
    private ProgressBar progressBarStorePic;
    /**
     * An empty mCheckinTime means the visit is not checked in. The coordinates start at "0.0" but
     * onCreate replaces them with the stored preference strings, which default to empty; getParams
     * puts "0.0" back for an empty value.
     */
    private String mFeedbackId = "", mStoreId = "", strAddress = "", mCheckinTime = "", mCurrentLat = "0.0", mCurrentLong = "0.0";
    /**
     * Holds the whole body of the store fetch, status field included. It is forwarded as a string
     * to the feedback screen and stays null until a fetch with status 1 arrives.
     */
    private JSONObject jsonFeedbackData = null;
    private LinearLayout llEmail;
    private CoordinatorLayout cordianteRTCounterFeedback;
    /**
     * Refreshed before each network action, so a connection lost after onCreate is still caught.
     */
    private  Boolean isInternetPresent = false;
    private ConnectionDetector cd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counter_rt_store_data);

        // Must run before the extras block, because mPreference, read just below, and
        // mProgressDialog are created there.
        Initialization();

        // If the intent has no extras bundle, the first read throws and the catch leaves every
        // field at its initial value.
        try {
            mFeedbackId = getIntent().getExtras().getString("FEEDBACK_ID");
            mStoreId = getIntent().getExtras().getString("STORE_ID");
            strAddress = getIntent().getExtras().getString("ADDRESS");
            strFeedbackType = getIntent().getExtras().getString("TYPE");
            mCheckinTime = getIntent().getExtras().getString("CHECK_IN_TIME");

            new Thread(new Runnable() {
                @Override
                public void run() {
                    getLocationFromAddress(StoreDataRTCounterFeedbackActivity.this, strAddress);
                }
            }).start();

            // These are written elsewhere under the same keys; here they are only read, and an
            // absent key yields an empty string.
            mCurrentLat = mPreference.getStringFromPreference("CURRENT_LATITUDE", "");
            mCurrentLong = mPreference.getStringFromPreference("CURRENT_LONGITUDE", "");

            System.out.println("gggggggggg " + mCheckinTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(false);
        tvHeaderTitle.setText("Store");

        // Without a connection the fetch is skipped, so the store fields stay blank and
        // jsonFeedbackData stays null. A later tap on the training button then shows the generic
        // error dialog.
        isInternetPresent = cd.isInternetAvailable();
        if (isInternetPresent) {
            getCounterSellData();
        } else {
            noInternetSnackbar();
        }

        // Width and height of 0 ask Volley for the bitmap at its decoded size with no downscaling.
        // A failed load falls back to the default user icon.
        final ImageRequest imageRequest = new ImageRequest(mPreference.getStringFromPreference("USER_PIC_THUMB", ""), new Response.Listener<Bitmap>() {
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

        VollyRequest.getInstance(this).addToRequestque(imageRequest);

        tvCounterSale.setText("Training");

        ivBack.setOnClickListener(this);
        ivUserProfile.setOnClickListener(this);
        tvCounterSale.setOnClickListener(this);
        tvStoreDirection.setOnClickListener(this);

        // An empty saved time means no check-in yet, so the switch is left interactive. Otherwise
        // the saved time is shown and the switch is locked.
        if (mCheckinTime.toString().equalsIgnoreCase("")) {
            switchCheckIn.setChecked(false);
            switchCheckIn.setEnabled(true);
            switchCheckIn.setFocusable(true);

            tvStoreDirection.setVisibility(View.VISIBLE);
            tvCounterSale.setVisibility(View.GONE);

            // The listener is attached only in this branch, so a screen opened already checked in
            // never posts a check-in.
            switchCheckIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        // The label uses the 12-hour display form. The value sent to the server
                        // uses the 24-hour form with Locale.ENGLISH, so its digits stay ASCII
                        // whatever the device locale.
                        tvCheckInTime.setText(getCurrentTime());

                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        String currentDateTime = sdf.format(cal.getTime());
                        // getParams reads this field when Volley builds the request body, so it
                        // must be set before postCheckInRTCounter queues the request.
                        mCheckinTime = currentDateTime;
                        isInternetPresent = cd.isInternetAvailable();
                        if (isInternetPresent) {
                            postCheckInRTCounter();
                        } else {
                            noInternetSnackbar();
                        }

                    } else {
                        // This can only be reached before a successful post, because a success
                        // disables the switch. Clearing the time lets a later toggle stamp a fresh
                        // one.
                        mCheckinTime = "";

                        tvStoreDirection.setVisibility(View.VISIBLE);
                        tvCounterSale.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // The saved time is reparsed and shown in 12-hour form, for example a value ending in
            // 14:05:30 becomes 02:05 PM. On a parse failure the label keeps its layout text.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = dateFormat.parse(mCheckinTime);
                String finalFormattedDate = new SimpleDateFormat("hh:mm aaa").format(date.getTime());
                tvCheckInTime.setText(finalFormattedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // setChecked here runs with no listener attached, so it only shows the checked state
            // and sends nothing.
            tvStoreDirection.setVisibility(View.GONE);
            tvCounterSale.setVisibility(View.VISIBLE);
            switchCheckIn.setChecked(true);
            switchCheckIn.setEnabled(false);
            switchCheckIn.setFocusable(false);
        }

    }

    /**
     * Binds every view used by the other methods and creates the preference, progress dialog and
     * connectivity helpers. It must follow setContentView, or findViewById has no layout to
     * search.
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
        mPreference = new MyPreference(this);
        mProgressDialog = new ProgressDialog(this);
        progressBarStorePic = (ProgressBar) findViewById(R.id.progressBarStorePic);
        llEmail = (LinearLayout) findViewById(R.id.llEmail);
        cordianteRTCounterFeedback = (CoordinatorLayout)findViewById(R.id.cordianteRTCounterFeedback);
        cd = new ConnectionDetector(this);
    }

    /**
     * Handles the back arrow, profile picture, training button and directions link, which onCreate
     * registers with this activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivUserProfile:
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    startActivity(new Intent(this, UserProfileActivity.class));
                    overridePendingTransition(0, 0);
                } else {
                    noInternetSnackbar();
                }

                break;
            case R.id.tvCounterSale:
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    // The record is null before the fetch answers and after a failed fetch, so the
                    // feedback screen never opens without store data.
                    if (jsonFeedbackData!=null && jsonFeedbackData.length() > 0) {
                        Intent intent = new Intent(this, CounterRTFeedbackActivity.class);
                        // A JSONObject cannot go into an Intent directly, so it is passed as its
                        // string form for the next screen to parse.
                        intent.putExtra("STORE_FEEDBACK_DATA", jsonFeedbackData.toString());
                        intent.putExtra("FEEDBACK_ID", mFeedbackId);
                        intent.putExtra("STORE_NAME", tvStoreName.getText().toString());
                        intent.putExtra("TYPE", strFeedbackType);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else {
                        showCustomDialog(StoreDataRTCounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                getResources().getString(R.string.other_error), "Ok", "", "ERROR");
                    }
                } else {
                    noInternetSnackbar();
                }
                break;
            case R.id.tvStoreDirection:
                try {
                    // Locale.ENGLISH keeps a dot as the decimal separator, and %f prints six
                    // decimals, so 12.5 and 77.25 become daddr=12.500000,77.250000 followed by the
                    // address in brackets.
                    String geoUri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)", mStoreLatLng.latitude, mStoreLatLng.longitude, strAddress);
                    Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(geoUri));
                    // Limiting the intent to the maps app makes startActivity throw
                    // ActivityNotFoundException when that app is absent. The catch below absorbs
                    // it, so the tap does nothing.
                    i.setPackage("com.google.android.apps.maps");
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Sends a GET with the store id in the query string. The progress dialog shown here is
     * dismissed by whichever listener answers first.
     */
    private void getCounterSellData() {
        mProgressDialog.show();

        System.out.println("gggggggggggg  " + CommonApi.apiMainUrl + "nikonapi/getCounterParameterRt?store_id=" + mStoreId);

        StringRequest strRequest = new StringRequest(Request.Method.GET, CommonApi.apiMainUrl + "nikonapi/getCounterParameterRt?store_id=" + mStoreId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgressDialog.dismiss();
                        try {
                            System.out.println("vvvvv  " + response);

                            // The parsed body is kept only when status is 1, so the training
                            // button's non-empty check fails for a failed response.
                            JSONObject jsonMain = new JSONObject(response);
                            int status = jsonMain.getInt("status");
                            if (status == 1) {
                                jsonFeedbackData = jsonMain;
                                setStoreData(jsonFeedbackData);
                            } else {
                                showCustomDialog(StoreDataRTCounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                        jsonMain.getString("message"), "Ok", "", "ERROR");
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

                        // networkResponse is null when no HTTP response arrived, which is why the
                        // server-error branch also checks for null.
                        NetworkResponse response = error.networkResponse;
                        String jsonError = "";

                        if (error instanceof ServerError && response != null) {
                            try {
                                // The body is decoded in the charset named by the response
                                // headers, defaulting to UTF-8. Its "message" field is then shown;
                                // if the body is not JSON, no dialog appears.
                                jsonError = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                JSONObject objError = new JSONObject(jsonError);
                                showCustomDialog(StoreDataRTCounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                        objError.getString("message"), "Ok", "", "LOGIN_ERROR");
                                System.out.println("xxxxx ff " + objError);

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            showCustomDialog(StoreDataRTCounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                    getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                            System.out.println("xxxxx ff Time Outr");
                        } else {
                            showCustomDialog(StoreDataRTCounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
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

        // Each attempt waits 5000 ms, using the library's default retry count and backoff
        // multiplier.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VollyRequest.getInstance(this).addToRequestque(strRequest);
    }

    /**
     * Reads the nested "store" object. getString throws on any absent key, and since the views are
     * only set after all the reads, one missing field leaves every view, the geocoding and the
     * picture untouched.
     */
    private void setStoreData(JSONObject jsonObject) {
        String store_name = "", address_line = "", pincode = "", phone = "",
                email = "", image = "", city_name = "", state_name = "", zone_name = "",
                store_type = "";
        try {
            JSONObject jsonStore = jsonObject.getJSONObject("store");
            // Results that are discarded still act as required-key checks, because an absent key
            // throws here.
            jsonStore.getString("store_id");
            store_name = jsonStore.getString("store_name");
            address_line = jsonStore.getString("address");
            pincode = jsonStore.getString("pin_code");
            phone = jsonStore.getString("store_phone");
            jsonStore.getString("c_person");
            email = jsonStore.getString("email");
            image = jsonStore.getString("store_image");
            city_name = jsonStore.getString("city_name");
            state_name = jsonStore.getString("state_name");
            zone_name = jsonStore.getString("zone_name");
            jsonStore.getString("division_name");
            store_type = jsonStore.getString("partner_name");

            // Four parts "A", "B", "C" and "D" join into "A, B, C, D". This same string is shown
            // and later geocoded.
            String address = address_line + ", " + city_name + ", " + state_name + ", " + pincode;

            tvStoreName.setText(store_name);
            tvAddress.setText(address);
            tvStoreTypeCounter.setText(store_type);
            tvCounterZone.setText(zone_name);
            // An empty email hides the whole email row instead of showing a blank value.
            if(email.toString().equalsIgnoreCase(""))
                llEmail.setVisibility(View.GONE);
            else {
                llEmail.setVisibility(View.VISIBLE);
                tvEmailId.setText(email);
            }

            tvState.setText(state_name);
            tvCity.setText(city_name);
            // Phone and mobile both show the single store_phone value.
            tvPhoneNo.setText(phone);
            tvMobileNo.setText(phone);
            tvStoreAddress.setText(address);
            tvAddress.setText(address);

            // This holds null when geocoding fails, and the directions handler reads it
            // directly. The lookup blocks until the geocoder answers, so it runs off the main
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mStoreLatLng = getLocationFromAddress(StoreDataRTCounterFeedbackActivity.this, address);
                }
            }).start();

            // The store picture loads at its decoded size. The progress bar is hidden on both
            // success and failure, and a failure shows the default store icon.
            final ImageRequest imageRequest = new ImageRequest(image, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    progressBarStorePic.setVisibility(View.GONE);
                    imgStore.setImageBitmap(bitmap);
                }
            }, 0, 0, ImageView.ScaleType.CENTER_CROP, null, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    progressBarStorePic.setVisibility(View.GONE);
                    imgStore.setImageResource(R.drawable.ic_store);
                }
            });
            VollyRequest.getInstance(this).addToRequestque(imageRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the check-in as form fields built by getParams. On success it locks the switch the
     * same way onCreate does for an already checked-in visit.
     */
    private void postCheckInRTCounter() {
        mProgressDialog.show();

        StringRequest strRequest = new StringRequest(Request.Method.POST, CommonApi.apiMainUrl + "nikonapi/beatPlanCheckin",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgressDialog.dismiss();
                        try {
                            System.out.println("Store CheckInTime Responce  " + response);
                            JSONObject jsonMain = new JSONObject(response);
                            int status = jsonMain.getInt("status");
                            if (status == 1) {
                                switchCheckIn.setChecked(true);
                                switchCheckIn.setEnabled(false);
                                switchCheckIn.setFocusable(false);
                                tvCounterSale.setVisibility(View.VISIBLE);
                                tvStoreDirection.setVisibility(View.GONE);
                            } else {
                                showCustomDialog(StoreDataRTCounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                        jsonMain.getString("msg"), "Ok", "", "LOGIN_ERROR");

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

                        NetworkResponse response = error.networkResponse;
                        String jsonError = "";

                        if (error instanceof ServerError && response != null) {
                            try {
                                jsonError = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                JSONObject objError = new JSONObject(jsonError);
                                showCustomDialog(StoreDataRTCounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                        objError.getString("message"), "Ok", "", "LOGIN_ERROR");
                                System.out.println("xxxxx ff " + objError);

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            showCustomDialog(StoreDataRTCounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                    getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                            System.out.println("xxxxx ff Time Outr");
                        } else {
                            showCustomDialog(StoreDataRTCounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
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
                Map<String, String> params = new HashMap<String, String>();
                // The user id comes from preferences; if none is stored, an empty string is sent.
                params.put("user_id", mPreference.getStringFromPreference("USER_ID", ""));
                params.put("feedback_id", mFeedbackId);
                params.put("type", strFeedbackType);
                params.put("checkin_time", mCheckinTime);
                // Empty coordinates are sent as "0.0" so the server always receives a numeric
                // string.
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

        strRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VollyRequest.getInstance(this).addToRequestque(strRequest);
    }

    /**
     * Formats the current time in 12-hour form with an AM/PM marker in the default locale, so
     * 14:05 becomes 02:05 PM. Only the on-screen label uses it.
     */
    public String getCurrentTime() {
        Calendar cal = Calendar.getInstance();

        SimpleDateFormat sd = new SimpleDateFormat("hh:mm aaa");
        String currentDateTime = sd.format(cal.getTime());

        return currentDateTime;
    }

    /**
     * Asks the geocoder for up to five matches and uses only the first. Geocoder blocks on a
     * network lookup, and an IOException, such as an unreachable service, is caught and returns
     * null.
     */
    public LatLng getLocationFromAddress(Context context, String strAddress) {

        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng latLng = null;
        try {
            address = coder.getFromLocationName(strAddress, 5);
            // A null list returns null at once, but an empty list goes to the fallback. Callers
            // must handle null.
            if (address == null) {
                return null;
            }
            if (address != null && address.size() > 0) {
                Address location = address.get(0);
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
                System.out.println("ffffffff 1  " + latLng);
            } else {
                // Retry geocoding without the first word of the address
                String strGoogleAddress = strAddress.substring(strAddress.indexOf(" ") + 1);
                System.out.println("ffffffff 2  " + strGoogleAddress);
                latLng = getLocationFromAddressAgainGet(this, strGoogleAddress);
                System.out.println("ffffffff 3  " + latLng);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return latLng;
    }

    /**
     * Makes a single further lookup with the trimmed address. It does no more trimming, so at most
     * two geocoder calls happen per address.
     */
    public LatLng getLocationFromAddressAgainGet(Context context, String strAddress) {

        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng latLng = null;
        try {
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null) {
                return null;
            }
            if (address != null && address.size() > 0) {
                Address location = address.get(0);
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
                System.out.println("ffffffff 4  " + latLng);
            } else {
                // Like a null list, an empty result here yields null, so the directions link
                // does nothing.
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

    /**
     * Uses the spherical law of cosines for the central angle, converts it to degrees, multiplies
     * by 60 nautical miles per degree and then by 1.1515 to get statute miles. Two points one
     * degree of latitude apart on the same meridian give 1 × 60 × 1.1515 = 69.09 miles.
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
     * Multiplies by π/180, so 90 degrees becomes about 1.5708 radians. rad2deg below is the exact
     * inverse.
     */
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }

    /**
     * Anchored on the coordinator layout so the snackbar shows inside this screen. The message
     * text is recolored white by looking up the support library's own snackbar_text view.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar
                .make(cordianteRTCounterFeedback, R.string.no_internet, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        snackbar.show();
    }

}
