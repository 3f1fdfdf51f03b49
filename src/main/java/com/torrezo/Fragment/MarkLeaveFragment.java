/*
 * Collects a leave request (type, start and end date, reason) in a dialog fragment, checks it, and
 * sends it as a form POST to the apply_leave endpoint through Volley. onCreateView builds the
 * views and assigns the two date listeners, so it must run before any click reaches onClick. The
 * picked dates live in calendarFrom and calendarTo and are shown as dd/MM/yyyy; postTypeDateformat
 * turns them into yyyy-MM-dd only when the request body is built. The server reply is shown in a
 * custom dialog, and confirming a success reply returns the user to MainActivity.
 */
package com.torrezo.Fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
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
import com.torrezo.Activity.MainActivity;
import com.torrezo.Database.MyPreference;
import com.torrezo.R;
import com.torrezo.Utills.CommonApi;
import com.torrezo.Utills.ConnectionDetector;
import com.torrezo.Utills.VollyRequest;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkLeaveFragment extends BaseDialogFragment implements View.OnClickListener {

    private Spinner spnLeaveType;
    private ConnectionDetector cd;
    /**
     * Refreshed by setSubmitData on every submit, so it only holds the result of the latest check.
     */
    private Boolean isInternetPresent = false;
    private TextView tvDateFrom, tvDateTo;
    private TextView tvSubmit;
    private EditText etComment;
    private ProgressDialog mProgressDialog;
    private MyPreference mPreference;
    private CoordinatorLayout coordinateMarkLeave;
    /**
     * Index 0 is a hint row, not a real type; selecting it leaves strLeaveType empty, and
     * setSubmitData then refuses to send.
     */
    private String[] leaveType = {"Select Leave Type", "On Leave", "Holiday", "On Comp Off", "Half day"};
    private DatePickerDialog datePickerDialog;
    /**
     * Only year, month and day are ever changed, so the time of day stays at when the fragment was
     * created; each picker reopens on the last date chosen.
     */
    private Calendar calendarFrom = Calendar.getInstance();
    private Calendar calendarTo = Calendar.getInstance();
    /**
     * Holds the label text itself, e.g. choosing position 2 stores "Holiday", and that text is
     * sent as leave_type.
     */
    private String strLeaveType = "";
    private ArrayAdapter mArrayAdapterLeaveType;
    private int mLeavetypePosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mark_leave, container, false);

        Initialization(view);

        // Not cancelable, so the user cannot close it while a request is running; both response
        // listeners dismiss it.
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(false);

        tvDateTo.setOnClickListener(this);
        tvDateFrom.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        mArrayAdapterLeaveType = new ArrayAdapter(getActivity(), R.layout.adapter_spinner_item, leaveType);
        spnLeaveType.setAdapter(mArrayAdapterLeaveType);

        spnLeaveType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the hint, so the type is cleared and its text is greyed instead of
                // being taken as a choice.
                if (position == 0) {
                    strLeaveType = "";
                    mLeavetypePosition = 0;
                    ((TextView) spnLeaveType.getChildAt(0)).setTextColor(ContextCompat.getColor(getActivity(), R.color.spinner_hint_color));
                } else {
                    mLeavetypePosition = position;
                    strLeaveType = spnLeaveType.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The picker's month is zero-based, the same as Calendar.MONTH, so the values are stored
        // without adjustment.
        dateFrom = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendarFrom.set(Calendar.YEAR, year);
                calendarFrom.set(Calendar.MONTH, monthOfYear);
                calendarFrom.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Also clears the To date, so a To date earlier than a newly picked From date
                // cannot stay on screen.
                convertSetDateFrom();
            }

        };

        dateTo = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendarTo.set(Calendar.YEAR, year);
                calendarTo.set(Calendar.MONTH, monthOfYear);
                calendarTo.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                convertSetDateTo();
            }

        };


        return view;
    }

    /**
     * Must run first in onCreateView, because the lines after it use mProgressDialog and the views
     * found here.
     */
    private void Initialization(View view) {
        spnLeaveType = view.findViewById(R.id.spnLeaveType);
        tvDateFrom = view.findViewById(R.id.tvDateFrom);
        tvDateTo = view.findViewById(R.id.tvDateTo);
        tvSubmit = view.findViewById(R.id.tvSubmit);
        coordinateMarkLeave = view.findViewById(R.id.coordinateMarkLeave);
        cd = new ConnectionDetector(getActivity());
        etComment = view.findViewById(R.id.etComment);
        mProgressDialog = new ProgressDialog(getActivity());
        mPreference = new MyPreference(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDateFrom:
                // Opens on the last From date and allows only the range from now to one calendar
                // month ahead, e.g. opened on the 10th of a month, the latest allowed day is the
                // 10th of the next month.
                datePickerDialog = new DatePickerDialog(getActivity(), dateFrom,
                        calendarFrom.get(Calendar.YEAR),
                        calendarFrom.get(Calendar.MONTH),
                        calendarFrom.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                long minDateFrom;
                Calendar c = Calendar.getInstance();
                minDateFrom = c.getTimeInMillis();
                c.add(Calendar.MONTH, +1);
                long maxDateFrom = c.getTimeInMillis();
                datePickerDialog.getDatePicker().setMinDate(minDateFrom);
                datePickerDialog.getDatePicker().setMaxDate(maxDateFrom);
                break;
            case R.id.tvDateTo:

                // The To picker's minimum comes from calendarFrom, so a From date is required
                // first.
                if (tvDateFrom.getText().toString().equalsIgnoreCase("")) {
                    showCustomDialog(getActivity(), getResources().getString(R.string.dialog_alert), "Enter From Date", "Ok", "", "ERROR");
                    System.out.println("xxxxx ff Time Outr");
                } else {
                    // The minimum is the From date, so days before it are disabled; because
                    // calendarFrom keeps its creation time of day, that instant falls on the From
                    // day itself.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), dateTo,
                            calendarTo.get(Calendar.YEAR),
                            calendarTo.get(Calendar.MONTH),
                            calendarTo.get(Calendar.DAY_OF_MONTH));

                    long minDateto;
                    long maxDateto;

                    Calendar c1 = Calendar.getInstance();
                    c1.setTimeInMillis(calendarFrom.getTimeInMillis());
                    minDateto = c1.getTimeInMillis();

                    datePickerDialog.getDatePicker().setMinDate(minDateto);
                    datePickerDialog.show();

                    long diff = System.currentTimeMillis() + calendarFrom.getTimeInMillis();
                    long days = diff / (1000 * 60 * 60 * 24);

                    if (days > 180) {
                        Calendar c2 = Calendar.getInstance();
                        c2.setTimeInMillis(calendarFrom.getTimeInMillis());
                        c2.add(Calendar.MONTH, +1);
                        maxDateto = c2.getTimeInMillis();
                        datePickerDialog.getDatePicker().setMaxDate(maxDateto);
                    } else {
                        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    }
                }
                break;

            case R.id.tvSubmit:
                setSubmitData();
                break;
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown. A field fails only when its
     * text is exactly empty, so a reason made only of spaces passes. Connectivity is checked only
     * after every field is filled.
     */
    private void setSubmitData() {
        if (strLeaveType.equalsIgnoreCase("")) {
            showCustomDialog(getActivity(), getResources().getString(R.string.dialog_alert), "Select Leave Type", "Ok", "", "ERROR");
        } else if (tvDateFrom.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(getActivity(), getResources().getString(R.string.dialog_alert), "Enter From Date", "Ok", "", "ERROR");
        } else if (tvDateTo.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(getActivity(), getResources().getString(R.string.dialog_alert), "Enter TO Date", "Ok", "", "ERROR");
        } else if (etComment.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(getActivity(), getResources().getString(R.string.dialog_alert), "Enter Reason for Leave", "Ok", "", "ERROR");
        } else {
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                postLeaveData();
            } else {
                noInternetSnackbar();
            }
        }
    }

    /**
     * Shows the progress dialog, queues one POST, and leaves all feedback to the listeners below,
     * which always dismiss the progress dialog before showing anything.
     */
    private void postLeaveData() {
        mProgressDialog.show();
        StringRequest stringRequestPostSubmit = new StringRequest(Request.Method.POST, CommonApi.apiMainUrl + "nikonapi/apply_leave",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the progress dialog closes even when
                        // parsing fails.
                        mProgressDialog.dismiss();
                        try {
                            System.out.println("ggggggg  " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing or non-numeric status throws JSONException, which is
                            // reported as an error.
                            int nStatus = jsonObject.getInt("status");
                            // Status 1 tags the dialog LEAVE_SUCCESS, which onButtonYesClick uses
                            // to leave this screen. Any other status shows the server's message
                            // under a different tag, so the user stays on the form.
                            if (nStatus == 1) {
                                showCustomDialog(getActivity(), getResources().getString(R.string.app_name), jsonObject.getString("message"), "Ok", "", "LEAVE_SUCCESS");
                            } else {
                                showCustomDialog(getActivity(), getResources().getString(R.string.app_name), jsonObject.getString("message"), "Ok", "", "OTP_ERROR");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomDialog(getActivity(), getResources().getString(R.string.dialog_alert), getResources().getString(R.string.other_error), "Ok", "", "ERROR");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mProgressDialog.dismiss();
                        // This is null when no HTTP reply arrived, e.g. on a lost connection,
                        // which is why the first branch also checks it.
                        NetworkResponse errorResponse = error.networkResponse;
                        // Only a ServerError that has a body shows the server's own message. A
                        // body that fails to parse shows the general error.
                        if (error instanceof ServerError && errorResponse != null) {
                            try {
                                // The body is decoded with the charset named in the reply headers,
                                // falling back to utf-8.
                                String res = new String(errorResponse.data, HttpHeaderParser.parseCharset(errorResponse.headers, "utf-8"));
                                JSONObject jsonObject = new JSONObject(res);
                                showCustomDialog(getActivity(), getResources().getString(R.string.dialog_alert), jsonObject.getString("message"), "Ok", "", "LOGIN_ERROR");
                                System.out.println("xxxxx ff " + jsonObject);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                e2.printStackTrace();
                                showCustomDialog(getActivity(), getResources().getString(R.string.dialog_alert), getResources().getString(R.string.other_error), "Ok", "", "LOGIN_ERROR");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            showCustomDialog(getActivity(), getResources().getString(R.string.dialog_alert), getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                            System.out.println("xxxxx ff Time Outr");
                        } else {
                            showCustomDialog(getActivity(), getResources().getString(R.string.dialog_alert), getResources().getString(R.string.other_error), "Ok", "", "LOGIN_ERROR");
                        }
                    }
                }) {

            // Sends the same Authorization value from CommonApi with every request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", CommonApi.apiMainUrlBasicAuth);
                return params;
            }


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", mPreference.getStringFromPreference("USER_ID", ""));
                params.put("leave_type", strLeaveType);
                params.put("start_date", postTypeDateformat(tvDateFrom.getText().toString()));
                params.put("end_date", postTypeDateformat(tvDateTo.getText().toString()));
                params.put("comment", etComment.getText().toString());
                return params;
            }
        };

        // 5000 ms timeout and no retry: a retry would resend the same POST, and a server that
        // stored the leave but answered late would get it twice.
        stringRequestPostSubmit.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Uses the shared queue from VollyRequest instead of creating a new queue for each submit.
        VollyRequest.getInstance(getActivity()).addToRequestque(stringRequestPostSubmit);
    }

    /**
     * Both stay null until onCreateView assigns them, and onClick hands them to the pickers.
     */
    private DatePickerDialog.OnDateSetListener dateFrom;
    private DatePickerDialog.OnDateSetListener dateTo;

    /**
     * Uses the same dd/MM/yyyy pattern that postTypeDateformat expects, so the displayed text can
     * be converted back when the request is sent.
     */
    private void convertSetDateFrom() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        String strText = sdf.format(calendarFrom.getTime());
        tvDateFrom.setText(strText);
        postTypeDateformat(strText);
        tvDateTo.setText("");
    }

    /**
     * The To date has no later picker depending on it, so unlike convertSetDateFrom nothing else
     * is cleared.
     */
    private void convertSetDateTo() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        String strText = sdf.format(calendarTo.getTime());
        tvDateTo.setText(strText);
    }

    /**
     * Parses dd/MM/yyyy and formats it as yyyy-MM-dd, with Locale.US so the digits do not depend
     * on the device language. Any parse failure, including empty text, is logged and returns an
     * empty string rather than throwing. SimpleDateFormat is lenient by default, so an
     * out-of-range day rolls into the next month instead of failing.
     */
    public String postTypeDateformat(String date) {
        String newFormat = "";
        try {
            SimpleDateFormat oldStringFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            Date _date = oldStringFormat.parse(date);
            SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            newFormat = newDateFormat.format(_date);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newFormat;
    }

    /**
     * The base class handles the click first. Only the LEAVE_SUCCESS tag closes the dialog, starts
     * MainActivity with the back stack above it cleared and no transition, and finishes the host
     * activity; other tags leave the form open.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if(from.equalsIgnoreCase("LEAVE_SUCCESS")){
            customDialog.dismiss();
            Intent i = new Intent(getActivity(), MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            getActivity().overridePendingTransition(0, 0);
            getActivity().finish();
        }
    }

    /**
     * Shown on the coordinator layout for the long duration, with the text recoloured white via
     * the standard snackbar_text view.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar
                .make(coordinateMarkLeave, R.string.no_internet, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();
    }
}
