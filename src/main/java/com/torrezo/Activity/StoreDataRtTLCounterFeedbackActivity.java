/*
 * Shows one store's details for a visit and handles check-in before the counter feedback screen
 * can be opened. onCreate reads the feedback id, store id, address, type and check-in time from
 * the intent, then fetches the store record with an authorized GET. A status-1 reply fills the
 * views through setStoreData, is kept in jsonFeedbackData, and starts a background geocoder lookup
 * that sets mStoreLatLng. Before check-in, the directions link opens a route to mStoreLatLng.
 * After a successful check-in POST the switch locks, and the counter sale link forwards the kept
 * JSON to CounterFeedbackActivity. Volley callbacks and clicks run on the main thread; only
 * mStoreLatLng is written from another thread.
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

/**
 * Handles its own clicks through onClick for the back button, profile picture, counter sale link
 * and directions link; the previous-feedback link and the check-in switch get their own listeners
 * in onCreate.
 */
public class StoreDataRtTLCounterFeedbackActivity extends BaseDialogActivity implements View.OnClickListener{

    private TextView tvHeaderTitle,tvStoreName,tvStoreAddress,tvCheckInTime,tvStoreTypeCounter,tvCounterZone,tvEmailId,tvPreviousMonthData;
    private TextView tvState,tvCity,tvPhoneNo,tvMobileNo,tvAddress,tvStoreDirection,tvCounterSale;
    private ImageView ivBack;
    private ProgressBar progressBarStorePic;
    private CircleImageView ivUserProfile,imgStore;
    private Switch switchCheckIn;
    private MyPreference mPreference;
    private LinearLayout llEmail;
    private CoordinatorLayout cordianteRTCounterFeedback;
    private ConnectionDetector cd;
    private ProgressDialog mProgressDialog;
    /**
     * An empty mCheckinTime means the store is not checked in yet; otherwise it holds a
     * "yyyy-MM-dd HH:mm:ss" string, which the check-in POST sends as checkin_time.
     */
    private String strFeedbackType="",mFeedbackId="",mStoreId="",strAddress="",mCheckinTime="";
    /**
     * The "0.0" start values are replaced in onCreate by the stored preferences, whose default is
     * "", so getParams turns an empty value back into "0.0" before sending.
     */
    private String mCurrentLat="0.0",mCurrentLong="0.0";
    /**
     * Written by the geocoder thread started in setStoreData and read on the main thread by the
     * directions click, so it is volatile to make the background write visible there.
     */
    private volatile LatLng mStoreLatLng;
    /**
     * Stays null until the store fetch returns status 1; the counter sale click refuses to
     * navigate while it is null or empty.
     */
    private  JSONObject jsonFeedbackData=null;
    /**
     * Filled from the store response and passed on to the feedback screen as PREVIOUS_FEEDBACK_ID.
     */
    private String mPreviousFeedbackId="";
    private Boolean isInternetPresent = false;


    /**
     * Views and helpers must exist before anything else runs, so Initialization comes first; the
     * intent extras must be read before the fetch, because the fetch URL uses mStoreId.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counter_rt_store_data);
        Initialization();

        // If the intent has no extras, getExtras() returns null and the call throws; the catch
        // below then leaves every id, the address and the check-in time at their "" start values.
        try {
            mFeedbackId=this.getIntent().getExtras().getString("FEEDBACK_ID");
            mStoreId=this.getIntent().getExtras().getString("STORE_ID");
            strAddress=this.getIntent().getExtras().getString("ADDRESS");
            strFeedbackType=this.getIntent().getExtras().getString("TYPE");
            mCheckinTime=this.getIntent().getExtras().getString("CHECK_IN_TIME");

            new Thread(new Runnable() {
                @Override
                public void run() {
                    getLocationFromAddress(StoreDataRtTLCounterFeedbackActivity.this,strAddress);
                }
            }).start();

            // These replace the "0.0" field defaults with "" when no position has been stored.
            mCurrentLat=mPreference.getStringFromPreference("CURRENT_LATITUDE","");
            mCurrentLong=mPreference.getStringFromPreference("CURRENT_LONGITUDE","");

            System.out.println("gggggggggg "+mCheckinTime);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Without a connection no store data is loaded, so jsonFeedbackData stays null and
        // mStoreLatLng is never set.
        isInternetPresent= cd.isInternetAvailable();
        if (isInternetPresent) {
            getCounterSellData();
        }
        else{
            noInternetSnackbar();
        }


        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(false);

        tvHeaderTitle.setText("Store");
        // Zero max width and height ask Volley not to scale the decoded image down; on any load
        // error the default user icon is shown instead.
        ImageRequest request=new ImageRequest(mPreference.getStringFromPreference("USER_PIC_THUMB",""), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                ivUserProfile.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                e.printStackTrace();
                ivUserProfile.setImageResource(R.drawable.ic_user);
            }
        });

        VollyRequest.getInstance(this).addToRequestque(request);


        tvPreviousMonthData.setText(Html.fromHtml("<u>Tap to see last visit Feedback >></u>"));


        ivBack.setOnClickListener(this);
        ivUserProfile.setOnClickListener(this);
        tvCounterSale.setOnClickListener(this);
        tvStoreDirection.setOnClickListener(this);


        // The check-in time from the intent picks the starting state: empty leaves the switch
        // usable with only directions shown, while a time locks the switch on and shows only the
        // counter sale link.
        if(mCheckinTime.toString().equalsIgnoreCase("")) {
            switchCheckIn.setChecked(false);
            switchCheckIn.setEnabled(true);
            switchCheckIn.setFocusable(true);
            tvStoreDirection.setVisibility(View.VISIBLE);
            tvCounterSale.setVisibility(View.GONE);

            switchCheckIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The visible label uses the 12-hour getCurrentTime format, while the value
                    // sent to the server uses the 24-hour date-time format built below; for
                    // example, 14:05:09 shows as "02:05 PM" and is sent with time part "14:05:09".
                    if(isChecked){
                      tvCheckInTime.setText(getCurrentTime());

                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String strCheckInTime = simpleDateFormat.format(calendar.getTime());

                        mCheckinTime=strCheckInTime;

                        isInternetPresent= cd.isInternetAvailable();
                        if (isInternetPresent) {
                            // If the POST fails, the switch stays checked and still enabled, so
                            // turning it off clears mCheckinTime again.
                            postCheckInRTCounter();
                        }
                        else{
                            noInternetSnackbar();
                        }
                    }
                    else{
                        // Clearing the time brings back the directions link; this branch can only
                        // run while the switch is enabled, meaning before a successful check-in.
                        mCheckinTime="";
                        tvStoreDirection.setVisibility(View.VISIBLE);
                        tvCounterSale.setVisibility(View.GONE);

                    }
                }
            });
        }
        else {

            // The intent value must match "yyyy-MM-dd HH:mm:ss"; if it does not, parse throws and
            // the check-in label keeps its layout text, although the switch is still locked below.
            SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                Date date= parseFormat.parse(mCheckinTime);
                // Turns a stored "2x:05:09"-style 24-hour time into a 12-hour label; for example,
                // a time part of 14:05:09 becomes "02:05 PM", with the marker in the device
                // locale.
                SimpleDateFormat outputCheckIn = new SimpleDateFormat("hh:mm aaa");
                String formattedTime = outputCheckIn.format(date.getTime());
                tvCheckInTime.setText(formattedTime);

            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


            tvStoreDirection.setVisibility(View.GONE);
            tvCounterSale.setVisibility(View.VISIBLE);

            // setChecked runs before any listener is attached in this branch, so no check-in POST
            // is sent for an already checked-in store.
            switchCheckIn.setChecked(true);
            switchCheckIn.setEnabled(false);
            switchCheckIn.setFocusable(false);


        }

        // Passes only the store id; the link is shown or hidden later by the web_view flag in the
        // store response.
        tvPreviousMonthData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentPreviousMonthData=new Intent(StoreDataRtTLCounterFeedbackActivity.this, PreviousMonthFeedbackActivity.class);
                intentPreviousMonthData.putExtra("STORE_ID",mStoreId);
                startActivity(intentPreviousMonthData);
                overridePendingTransition(0, 0);

            }
        });

    }

    private void Initialization() {
        ivBack=(ImageView)findViewById(R.id.ivBack);
        ivUserProfile=(CircleImageView)findViewById(R.id.ivUserProfile);
        tvHeaderTitle=(TextView)findViewById(R.id.tvHeaderTitle);
        tvStoreName=(TextView)findViewById(R.id.tvStoreName);
        tvStoreAddress=(TextView)findViewById(R.id.tvStoreAddress);
        switchCheckIn=(Switch)findViewById(R.id.switchCheckIn);
        tvCheckInTime=(TextView)findViewById(R.id.tvCheckInTime);
        imgStore=(CircleImageView)findViewById(R.id.imgStore);
        tvStoreTypeCounter=(TextView)findViewById(R.id.tvStoreTypeCounter);
        tvCounterZone=(TextView)findViewById(R.id.tvCounterZone);
        tvEmailId=(TextView)findViewById(R.id.tvEmailId);
        tvState=(TextView)findViewById(R.id.tvState);
        tvCity=(TextView)findViewById(R.id.tvCity);
        tvPhoneNo=(TextView)findViewById(R.id.tvPhoneNo);
        tvMobileNo=(TextView)findViewById(R.id.tvMobileNo);
        tvAddress=(TextView)findViewById(R.id.tvAddress);
        tvStoreDirection=(TextView)findViewById(R.id.tvStoreDirection);
        tvCounterSale=(TextView)findViewById(R.id.tvCounterSale);
        mPreference=new MyPreference(this);
        mProgressDialog=new ProgressDialog(this);
        progressBarStorePic=(ProgressBar)findViewById(R.id.progressBarStorePic);
        llEmail=(LinearLayout)findViewById(R.id.llEmail);
        cordianteRTCounterFeedback=(CoordinatorLayout)findViewById(R.id.cordianteRTCounterFeedback);
        cd=new ConnectionDetector(StoreDataRtTLCounterFeedbackActivity.this);
        tvPreviousMonthData=(TextView)findViewById(R.id.tvPreviousMonthData);

    }

    @Override
    public void onClick(View v) {
        // Every branch except back and directions checks the connection again at click time,
        // because the state found in onCreate can be out of date.
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivUserProfile:
                isInternetPresent= cd.isInternetAvailable();
                if (isInternetPresent) {
                    Intent intentProfile = new Intent(StoreDataRtTLCounterFeedbackActivity.this, UserProfileActivity.class);
                    startActivity(intentProfile);
                    overridePendingTransition(0, 0);
                }
                else{
                    noInternetSnackbar();
                }
                break;
            case R.id.tvCounterSale:

                isInternetPresent= cd.isInternetAvailable();
                if (isInternetPresent) {

                    // The data exists only after a status-1 store response, so a failed or pending
                    // fetch shows the generic error dialog instead of opening the feedback screen.
                    if(jsonFeedbackData!=null && jsonFeedbackData.length()>0){
                        System.out.println("ddddddfff  "+jsonFeedbackData.toString());
                        Intent intentNavigate = new Intent(StoreDataRtTLCounterFeedbackActivity.this, CounterFeedbackActivity.class);
                        intentNavigate.putExtra("STORE_FEEDBACK_DATA",jsonFeedbackData.toString());
                        intentNavigate.putExtra("FEEDBACK_ID",mFeedbackId);
                        intentNavigate.putExtra("STORE_NAME",tvStoreName.getText().toString());
                        intentNavigate.putExtra("TYPE",strFeedbackType);
                        intentNavigate.putExtra("PREVIOUS_FEEDBACK_ID",mPreviousFeedbackId);
                        startActivity(intentNavigate);
                        overridePendingTransition(0, 0);

                    }
                    else{
                        showCustomDialog(StoreDataRtTLCounterFeedbackActivity.this,getResources().getString(R.string.dialog_alert),getResources().getString(R.string.other_error),"Ok","","ERROR");
                    }


                }
                else{
                    noInternetSnackbar();
                }
                break;

            case R.id.tvStoreDirection:
                try {

                    // Locale.ENGLISH keeps '.' as the decimal separator whatever the device
                    // locale, and %f prints six decimals; a store at 12.5, 77.25 gives
                    // "daddr=12.500000,77.250000 (address)".
                    String map= String.format(Locale.ENGLISH,"http://maps.google.com/maps?daddr=%f,%f (%s)",
                            mStoreLatLng.latitude, mStoreLatLng.longitude, strAddress);
                    Intent navigation = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(map));
                    // Limiting the intent to the maps app package means that, without it
                    // installed, startActivity throws and the catch below drops the click; a null
                    // mStoreLatLng, before geocoding finishes or after it fails, is dropped the
                    // same way.
                    navigation.setPackage("com.google.android.apps.maps");
                    startActivity(navigation);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void getCounterSellData(){
        // The dialog is not cancelable and is dismissed in both the success and error listeners,
        // so the screen is blocked until Volley answers.
        mProgressDialog.show();
        System.out.println("gggggggggggg  "+CommonApi.apiMainUrl+"nikonapi/getCounterParameterRtTl?store_id="+mStoreId+"&user_id="+mPreference.getStringFromPreference("USER_ID",""));
        // Both ids are appended to the query string as they are; the user id comes from
        // preferences with "" as default.
        StringRequest request = new StringRequest(Request.Method.GET, CommonApi.apiMainUrl+"nikonapi/getCounterParameterRtTl?store_id="+mStoreId+"&user_id="+mPreference.getStringFromPreference("USER_ID",""), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgressDialog.dismiss();
                try {

                    System.out.println("vvvvv  "+response);
                    // Only a response with status 1 is kept, so it can be forwarded later as
                    // STORE_FEEDBACK_DATA.
                    JSONObject obj=new JSONObject(response);

                    if(obj.getInt("status")==1) {
                        jsonFeedbackData=obj;
                        setStoreData(jsonFeedbackData);

                        // When the reply has no web_view key, the link keeps whatever visibility
                        // the layout gave it.
                        if(jsonFeedbackData.has("web_view"))
                        {
                            if(jsonFeedbackData.getInt("web_view")==1) {
                                tvPreviousMonthData.setVisibility(View.VISIBLE);
                            }
                            else{
                                tvPreviousMonthData.setVisibility(View.GONE);
                            }
                        }
                    }
                    else{
                        // A status other than 1 leaves jsonFeedbackData null, so the counter sale
                        // link will refuse to navigate.
                        showCustomDialog(StoreDataRtTLCounterFeedbackActivity.this,getResources().getString(R.string.dialog_alert),obj.getString("message"),"Ok","","ERROR");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                NetworkResponse response = error.networkResponse;
                // Only a server error that carries a body is read as JSON for its message key; a
                // body that is not JSON is only logged, and no dialog appears.
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj = new JSONObject(res);


                            showCustomDialog(StoreDataRtTLCounterFeedbackActivity.this,getResources().getString(R.string.dialog_alert),obj.getString("message"),"Ok","","LOGIN_ERROR");
                        System.out.println("xxxxx ff "+obj);


                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                else if(error instanceof TimeoutError || error instanceof NoConnectionError){
                    // Timeouts and missing connections get their own message string, while every
                    // other failure falls through to the generic error text.
                    showCustomDialog(StoreDataRtTLCounterFeedbackActivity.this,getResources().getString(R.string.dialog_alert),getResources().getString(R.string.time_out_error),"Ok","","ERROR");
                System.out.println("xxxxx ff "+"Time Outr");
                }
                else {
                    showCustomDialog(StoreDataRtTLCounterFeedbackActivity.this,getResources().getString(R.string.dialog_alert),getResources().getString(R.string.other_error),"Ok","","LOGIN_ERROR");
                }
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();

                // Authorization
                params.put("Authorization",CommonApi.apiMainUrlBasicAuth);

                return params;
            }
        };
        // With Volley's default retry settings, the first attempt waits 5000 ms and the single
        // retry waits 5000 + 5000 × 1 = 10000 ms before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )); // time out is 5 second.
        VollyRequest.getInstance(this).addToRequestque(request);
    }
    /**
     * All keys are read before any view is touched, so one missing key throws, leaves every view
     * unchanged and keeps the old mPreviousFeedbackId. The store_id read here is not kept, so
     * mStoreId keeps the value from the intent.
     */
    private void setStoreData(JSONObject jsonData){
        try {
            JSONObject jsonStore=jsonData.getJSONObject("store");
            String storeId=jsonStore.getString("store_id");
            String storeName=jsonStore.getString("store_name");
            String address=jsonStore.getString("address");
            String pinCode=jsonStore.getString("pin_code");
            String  storePhone=jsonStore.getString("store_phone");
            String  contactPerson=jsonStore.getString("c_person");
            String  email=jsonStore.getString("email");
            String  storePic=jsonStore.getString("store_image");
            String  mCity=jsonStore.getString("city_name");
            String  mState=jsonStore.getString("state_name");
            String  mZone=jsonStore.getString("zone_name");
            String  mDivision=jsonStore.getString("division_name");
            String  mPartnerType=jsonStore.getString("partner_name");
            mPreviousFeedbackId=jsonData.getString("previous_feedback_id");

            // For example, address "5 Park Lane", city "Springfield", state "North" and pin
            // "123456" give "5 Park Lane, Springfield, North, 123456", which is also the text
            // passed to the geocoder.
            String mCompleteAddress=address+", "+mCity+", "+mState+", "+pinCode;

            tvStoreName.setText(storeName);
            tvAddress.setText(mCompleteAddress);
            tvStoreTypeCounter.setText(mPartnerType);
            tvCounterZone.setText(mZone);
            // An empty email hides the whole email row instead of showing a blank value.
            if(email.toString().equalsIgnoreCase("")) {
                llEmail.setVisibility(View.GONE);
            }
            else{
                llEmail.setVisibility(View.VISIBLE);
                tvEmailId.setText(email);
            }
            tvState.setText(mState);
            tvCity.setText(mCity);
            tvPhoneNo.setText(storePhone);
            tvMobileNo.setText(storePhone);
            tvStoreAddress.setText(mCompleteAddress);
            tvAddress.setText(mCompleteAddress);

            // Directions use this result. It stays null if every geocoder lookup fails. The
            // lookup blocks until the geocoder answers, so it runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mStoreLatLng=getLocationFromAddress(StoreDataRtTLCounterFeedbackActivity.this,mCompleteAddress);
                }
            }).start();

            // The progress bar is hidden on both success and failure, and a failed load falls back
            // to the default store icon.
            ImageRequest requestStorePic=new ImageRequest(storePic, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    progressBarStorePic.setVisibility(View.GONE);
                    imgStore.setImageBitmap(bitmap);
                }
            }, 0, 0, ImageView.ScaleType.CENTER_CROP, null, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    e.printStackTrace();
                    progressBarStorePic.setVisibility(View.GONE);
                    imgStore.setImageResource(R.drawable.ic_store);
                }
            });
            VollyRequest.getInstance(this).addToRequestque(requestStorePic);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postCheckInRTCounter(){
        mProgressDialog.show();
        // Sent once the switch is turned on, after mCheckinTime has been set, because getParams
        // reads that field when Volley builds the body.
        StringRequest request = new StringRequest(Request.Method.POST, CommonApi.apiMainUrl+"nikonapi/beatPlanCheckin", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgressDialog.dismiss();
                try {

                    System.out.println("Store CheckInTime Responce  "+response);
                    JSONObject obj=new JSONObject(response);

                    // Only status 1 locks the switch; setChecked(true) fires no change event here,
                    // because the switch is already checked, so no second POST starts.
                    if(obj.getInt("status")==1) {
                        switchCheckIn.setChecked(true);
                        switchCheckIn.setEnabled(false);
                        switchCheckIn.setFocusable(false);
                        tvCounterSale.setVisibility(View.VISIBLE);
                        tvStoreDirection.setVisibility(View.GONE);
                    }
                    else {

                        // This reply is read for its msg key, while the server-error path below
                        // reads message.
                        showCustomDialog(StoreDataRtTLCounterFeedbackActivity.this,getResources().getString(R.string.dialog_alert),obj.getString("msg"),"Ok","","LOGIN_ERROR");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                NetworkResponse response = error.networkResponse;
                // Same error handling as the store fetch: a JSON body with a message key is shown,
                // timeouts and missing connections get the time-out text, and everything else gets
                // the generic text.
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj = new JSONObject(res);


                        showCustomDialog(StoreDataRtTLCounterFeedbackActivity.this,getResources().getString(R.string.dialog_alert),obj.getString("message"),"Ok","","LOGIN_ERROR");
                        System.out.println("xxxxx ff "+obj);


                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                else if(error instanceof TimeoutError || error instanceof NoConnectionError){
                    showCustomDialog(StoreDataRtTLCounterFeedbackActivity.this,getResources().getString(R.string.dialog_alert),getResources().getString(R.string.time_out_error),"Ok","","ERROR");
                    System.out.println("xxxxx ff "+"Time Outr");
                }
                else {
                    showCustomDialog(StoreDataRtTLCounterFeedbackActivity.this,getResources().getString(R.string.dialog_alert),getResources().getString(R.string.other_error),"Ok","","LOGIN_ERROR");
                }
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();

                // Authorization
                params.put("Authorization",CommonApi.apiMainUrlBasicAuth);

                return params;
            }

       // Builds the form body when Volley sends the request, so it holds the field values from
       // that moment, with empty coordinates replaced by "0.0".
       @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<String, String>();

                map.put("user_id",mPreference.getStringFromPreference("USER_ID",""));
                map.put("feedback_id",mFeedbackId);
                map.put("type",strFeedbackType);
                map.put("checkin_time",mCheckinTime);
                if(mCurrentLat.toString().equalsIgnoreCase("")) {
                    map.put("latitude", "0.0");
                }
                else {
                    map.put("latitude", mCurrentLat);
                }
                if(mCurrentLong.toString().equalsIgnoreCase("")) {
                    map.put("longitude", "0.0");
                }
                else {
                    map.put("longitude", mCurrentLong);
                }

                System.out.println("vvvvvvvv  "+map);
                System.out.println("vvvvvvvv 1 "+map.toString());
                return map;
            }
        };
        // Uses the same 5000 ms timeout and default retry settings as the store fetch.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )); // time out is 5 second.
        VollyRequest.getInstance(this).addToRequestque(request);
    }
    /**
     * Returns the current local time in 12-hour form with an AM/PM marker, for example "02:05 PM",
     * and is used only for the visible check-in label.
     */
    public String getCurrentTime(){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aaa");
        String strCheckInTime = simpleDateFormat.format(calendar.getTime());
        return strCheckInTime;
    }
    /**
     * Blocks on the geocoder, so callers run it on a background thread; it returns null when the
     * geocoder gives a null list, when both attempts find nothing, or when the lookup throws.
     */
    public  LatLng getLocationFromAddress(Context context, String strAddress) {
        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng latLng = null;

        try {
            // Asks for at least five matches but uses only the first, which the geocoder ranks as
            // its best match.
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null) {

                return null;
            }

            if(address != null && address.size() > 0){
                Address location=address.get(0);
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
                System.out.println("ffffffff 1  "+latLng);
            }
            else {

                // Drops everything up to and including the first space, then tries again; "5 Park
                // Lane, Springfield" becomes "Park Lane, Springfield", and with no space indexOf
                // gives -1, so the same full text is retried.
                String addressAgain = strAddress.substring(strAddress.indexOf(" ")+1);
                System.out.println("ffffffff 2  "+addressAgain);

                latLng=getLocationFromAddressAgainGet(StoreDataRtTLCounterFeedbackActivity.this,addressAgain);



                System.out.println("ffffffff 3  "+latLng);
            }

        }
        catch (IOException e) {
            e.printStackTrace();

        }
        catch (Exception e) {
            e.printStackTrace();

        }

        return latLng;
    }

    /**
     * This second attempt returns null when nothing matches, as do a null list and an exception.
     */
    public  LatLng getLocationFromAddressAgainGet(Context context, String strAddress) {
        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng latLng = null;

        try {
            // Same lookup as the first attempt but with no further fallback: the first of up to
            // five matches is used.
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null) {

                return null;
            }

            if(address != null && address.size() > 0){
                Address location=address.get(0);
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
                System.out.println("ffffffff 4  "+latLng);
            }
            else {

                latLng = null;

                System.out.println("ffffffff 5  "+latLng);
            }

        }
        catch (IOException e) {
            e.printStackTrace();

        }
        catch (Exception e) {
            e.printStackTrace();

        }

        return latLng;
    }
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;

        return (dist);
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Anchored to the coordinator layout so the bar shows inside this screen; the message text is
     * recolored white through the support library's snackbar text view id.
     */
    private void noInternetSnackbar() {

        Snackbar snackbar = Snackbar
                .make(cordianteRTCounterFeedback, R.string.no_internet, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(StoreDataRtTLCounterFeedbackActivity.this,R.color.white));
        snackbar.show();
    }
}
