/*
 * Runs the check-in and checkout of one visit. onCreate reads the title, feedback id, type,
 * check-in time and address from the extras and loads the user's thumbnail. With no check-in time,
 * the switch posts a check-in with the saved coordinates; with one, the switch is locked on and
 * the checkout text is shown. Checkout opens a full-screen dialog whose switch posts the checkout.
 * On success a second dialog either returns to MainActivity on the beat plan tab or, after a yes
 * in the confirmation dialog, punches out.
 */
package com.torrezo.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.torrezo.Database.MyPreference;
import com.torrezo.R;
import com.torrezo.Utills.ConnectionDetector;
import com.torrezo.Utills.VollyRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * A visit without a feedback form: check in, then check out through the shared checkout dialog.
 * IndividualCustomerFeedbackActivity and ExhibitionFeedbackActivity are this screen started with
 * other extras.
 */
public class OfficeFeedbackActivity extends BaseDialogActivity implements View.OnClickListener {

    private ImageView ivBack;
    private CircleImageView ivUserProfile;
    private TextView tvHeaderTitle, tvAddress, tvCheckInTime, tvCheckOut;
    private Switch switchCheckIn;
    private CoordinatorLayout cordianteOfficeFeedback;
    private MyPreference mPreference;
    private ConnectionDetector cd;
    /**
     * mFullScreenDialog is the open checkout dialog and dialogPunchoutSuccess the success dialog;
     * both are dismissed by the next-visit handler and by the punch-out confirmation.
     */
    private Dialog mFullScreenDialog, dialogPunchoutSuccess;

    /**
     * mCheckinTime is "" until check-in, and afterwards uses the pattern yyyy-MM-dd HH:mm:ss.
     */
    private String mFeedbackId = "", mFeedbackType = "", mCheckinTime = "";

    /**
     * Indexed by Calendar.MONTH, which is zero-based: 0 gives January and 11 gives December.
     */
    private String[] monthNames = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October",
            "November", "December"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_feedback);

        ivBack = findViewById(R.id.ivBack);
        ivUserProfile = findViewById(R.id.ivUserProfile);
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        tvAddress = findViewById(R.id.tvAddress);
        tvCheckInTime = findViewById(R.id.tvCheckInTime);
        tvCheckOut = findViewById(R.id.tvCheckOut);
        switchCheckIn = findViewById(R.id.switchCheckIn);
        cordianteOfficeFeedback = findViewById(R.id.cordianteOfficeFeedback);
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Loading...");
        progressdialog.setCancelable(false);
        mPreference = new MyPreference(this);
        cd = new ConnectionDetector(this);

        // Individual customer visits bring their name as WORKSHOP_NAME, exhibitions and other
        // visits a HEADER_TITLE, offices neither.
        String mHeaderTitle = "Office";
        // getExtras() returns null when the intent carries no extras; the exception is then caught
        // and logged, which leaves the title "Office" and the id, type and time as "".
        try {
            // WORKSHOP_NAME wins over HEADER_TITLE when both are non-empty.
            if (!getIntent().getExtras().getString("WORKSHOP_NAME", "").equals("")) {
                mHeaderTitle = getIntent().getExtras().getString("WORKSHOP_NAME");
            } else if (!getIntent().getExtras().getString("HEADER_TITLE", "").equals("")) {
                mHeaderTitle = getIntent().getExtras().getString("HEADER_TITLE");
            }
            mFeedbackId = getIntent().getExtras().getString("FEEDBACK_ID", "");
            // TYPE is sent back as type in both the check-in and the checkout request.
            mFeedbackType = getIntent().getExtras().getString("TYPE", "");
            // A non-empty CHECK_IN_TIME means this visit is already checked in, which selects the
            // locked branch below.
            mCheckinTime = getIntent().getExtras().getString("CHECK_IN_TIME", "");
            tvAddress.setText(getIntent().getExtras().getString("ADDRESS", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvHeaderTitle.setText(mHeaderTitle);

        // A width and height of 0 ask Volley for the image unscaled; on failure the default user
        // icon is shown instead.
        ImageRequest mImageReq = new ImageRequest(mPreference.getStringFromPreference("USER_PIC_THUMB", ""),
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
        // Queued through VollyRequest's instance directly, not through sendRequest.
        VollyRequest.getInstance(this).addToRequestque(mImageReq);

        ivBack.setOnClickListener(this);
        ivUserProfile.setOnClickListener(this);
        tvCheckOut.setOnClickListener(this);

        // A fresh visit: the listener is attached only after setChecked(false), so this initial
        // state sends nothing.
        if (mCheckinTime.equals("")) {
            switchCheckIn.setChecked(false);
            switchCheckIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        // The time is fixed when the switch turns on and posted as checkin_time;
                        // the label shows the same moment in 12-hour form, for example 14:05 as
                        // 02:05 PM.
                        mCheckinTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                        tvCheckInTime.setText(new SimpleDateFormat("hh:mm aaa").format(Calendar.getInstance().getTime()));
                        if (cd.isInternetAvailable()) {
                            postCheckIn();
                        } else {
                            noInternetSnackbar();
                        }
                    } else {
                        // Switching off before the check-in succeeded clears the time and hides
                        // checkout; once the check-in succeeds the switch is disabled, so this
                        // branch no longer runs.
                        mCheckinTime = "";
                        tvCheckOut.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            try {
                // The stored time is parsed with the pattern used at check-in and shown in 12-hour
                // form; a string that does not parse is logged and leaves the label unchanged.
                tvCheckInTime.setText(new SimpleDateFormat("hh:mm aaa").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mCheckinTime)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // No listener is attached in this branch, so checking and disabling the switch posts
            // nothing.
            switchCheckIn.setChecked(true);
            switchCheckIn.setEnabled(false);
            tvCheckOut.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivUserProfile:
                // The profile screen opens only when online; otherwise the snackbar appears.
                if (cd.isInternetAvailable()) {
                    startActivity(new Intent(this, UserProfileActivity.class));
                    overridePendingTransition(0, 0);
                } else {
                    noInternetSnackbar();
                }
                break;
            case R.id.tvCheckOut:
                forPunchOutFullScreenDialog();
                break;
        }
    }

    /**
     * Same request as the other visit screens; a status of 1 locks the switch and offers the
     * checkout.
     */
    private void postCheckIn() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mPreference.getStringFromPreference("USER_ID", ""));
        params.put("feedback_id", mFeedbackId);
        params.put("type", mFeedbackType);
        params.put("checkin_time", mCheckinTime);
        // The coordinates MainActivity saved at punch in, or "0.0" when none were saved.
        params.put("latitude", mPreference.getStringFromPreference("CURRENT_LATITUDE", "0.0"));
        params.put("longitude", mPreference.getStringFromPreference("CURRENT_LONGITUDE", "0.0"));
        sendRequest(Request.Method.POST, "nikonapi/beatPlanCheckin", params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressdialog.dismiss();
                        try {
                            JSONObject mObject = new JSONObject(response);
                            if (mObject.getInt("status") == 1) {
                                switchCheckIn.setEnabled(false);
                                tvCheckOut.setVisibility(View.VISIBLE);
                            } else {
                                showCustomDialog(OfficeFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                        mObject.getString("msg"), "Ok", "", "ERROR");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts the checkout with the time taken when the dialog's switch turned on; status 1 opens
     * the success dialog, and anything else shows the server's "msg".
     */
    private void postCheckOut(final String mCheckOutTime) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mPreference.getStringFromPreference("USER_ID", ""));
        params.put("feedback_id", mFeedbackId);
        params.put("type", mFeedbackType);
        params.put("checkout_time", mCheckOutTime);
        sendRequest(Request.Method.POST, "nikonapi/beatPlanCheckout", params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressdialog.dismiss();
                        try {
                            JSONObject mObject = new JSONObject(response);
                            if (mObject.getInt("status") == 1) {
                                PunchOutSuccessDialog();
                            } else {
                                showCustomDialog(OfficeFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                        mObject.getString("msg"), "Ok", "", "ERROR");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The shared full-screen checkout dialog; turning its switch on sends the checkout.
     */
    private void forPunchOutFullScreenDialog() {
        // A new dialog is built on each tap of the checkout text, and the field then points at
        // that newest one.
        mFullScreenDialog = new Dialog(this, R.style.FullScreenDialogTheme);
        mFullScreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mFullScreenDialog.setContentView(R.layout.dialog_checkout_full);
        mFullScreenDialog.show();
        // Not cancelable, so the back key does not close it; the success dialog's buttons are the
        // way out.
        mFullScreenDialog.setCancelable(false);
        TextView tvInfoCenter = (TextView) mFullScreenDialog.findViewById(R.id.tvInfoCenter);
        TextView tvCurrentTime = (TextView) mFullScreenDialog.findViewById(R.id.tvCurrentTime);
        TextView tvCurrentDate = (TextView) mFullScreenDialog.findViewById(R.id.tvCurrentDate);
        Switch switchCheckOut = (Switch) mFullScreenDialog.findViewById(R.id.switchCheckOut);

        tvInfoCenter.setVisibility(View.VISIBLE);
        // The underlined link is made visible here and opens InformationCenterActivity over the
        // dialog.
        tvInfoCenter.setText(Html.fromHtml("<u>Go to Information Center >></u>"));
        Calendar mCalendar = Calendar.getInstance();
        // The day is padded to two digits and the month is named from monthNames, so day 7 of
        // month index 2 reads "07 March"; the year and the English weekday name follow.
        tvCurrentDate.setText(new DecimalFormat("00").format(mCalendar.get(Calendar.DAY_OF_MONTH)) + " "
                + monthNames[mCalendar.get(Calendar.MONTH)] + " " + mCalendar.get(Calendar.YEAR) + ", "
                + new SimpleDateFormat("EEEE", Locale.ENGLISH).format(mCalendar.getTime()));
        tvCurrentTime.setText(new SimpleDateFormat("hh:mm aaa").format(mCalendar.getTime()));

        tvInfoCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OfficeFeedbackActivity.this, InformationCenterActivity.class));
                overridePendingTransition(0, 0);
            }
        });
        switchCheckOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only switching on posts, and the checkout time is the moment of the switch.
                if (b) {
                    if (cd.isInternetAvailable()) {
                        postCheckOut(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
                    } else {
                        noInternetSnackbar();
                    }
                }
            }
        });
    }

    /**
     * Offers the next visit or a punch-out for the day.
     */
    private void PunchOutSuccessDialog() {
        // Built each time a checkout succeeds; the field lets onButtonYesClick dismiss it later.
        dialogPunchoutSuccess = new Dialog(this);
        dialogPunchoutSuccess.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPunchoutSuccess.setContentView(R.layout.dialog_checkout_success);
        dialogPunchoutSuccess.show();
        TextView tvNextVisit = (TextView) dialogPunchoutSuccess.findViewById(R.id.tvNextVisit);
        TextView tvPunchOut = (TextView) dialogPunchoutSuccess.findViewById(R.id.tvPunchOut);

        tvNextVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPunchoutSuccess.dismiss();
                mFullScreenDialog.dismiss();
                // NEW_TASK with CLEAR_TOP brings MainActivity back with TYPE "1", which makes it
                // select the beat plan tab; this screen then finishes.
                Intent mIntent = new Intent(OfficeFeedbackActivity.this, MainActivity.class);
                mIntent.putExtra("TYPE", "1");
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                overridePendingTransition(0, 0);
                finish();
            }
        });
        tvPunchOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The PUNCH_OUT_CONFIRAMATION tag routes this dialog's yes button to
                // onButtonYesClick below.
                showCustomDialog(OfficeFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        "Are you sure Punch Out for the day", "Yes", "No", "PUNCH_OUT_CONFIRAMATION");
            }
        });
    }

    @Override
    public void onButtonYesClick(String from) {
        // The base handling runs first, and only the punch-out tag, compared case-insensitively,
        // goes further.
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("PUNCH_OUT_CONFIRAMATION")) {
            dialogPunchoutSuccess.dismiss();
            mFullScreenDialog.dismiss();
            Intent mIntent = new Intent(OfficeFeedbackActivity.this, MainActivity.class);
            // MainActivity reads this extra and turns its punch switch off, which saves the
            // punched-out state.
            mIntent.putExtra("PUNCH_OUT_FROM_FEEDBACK", "1");
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * Same white-text snackbar as the other screens, on this screen's coordinator layout.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(cordianteOfficeFeedback, R.string.no_internet, Snackbar.LENGTH_LONG);
        TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        snackbar.show();
    }
}
