/*
 * Loads a store list and a counter-sale report over Volley and draws the report as a bar chart for
 * a chosen store and date range. onCreateView binds the views, then calls getStore. The store
 * response requests an all-stores report and fills the spinner. After that, choosing a store or
 * picking a To date calls getCounterSaleData again. A successful report is parsed into one parent
 * model holding three lists, and setChartData rebuilds the chart from it. The listeners share
 * mStoreId, the two calendars, the date text fields (dates are read back from these) and one
 * progress dialog that each request shows and each listener dismisses.
 */
package com.torrezo.Fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.torrezo.Database.MyPreference;
import com.torrezo.Model.ReportCounterSaleChildModel;
import com.torrezo.Model.ReportCounterSaleParentModel;
import com.torrezo.Model.StoreModel;
import com.torrezo.R;
import com.torrezo.Utills.CommonApi;
import com.torrezo.Utills.VollyRequest;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The OnClickListener it implements is not what the date fields use; they get their own anonymous
 * listeners in onCreateView. Errors are shown through showCustomDialog from BaseDialogFragment.
 */
public class ReportFragment extends BaseDialogFragment implements View.OnClickListener {
    private BarChart barcharts;
    private ArrayList<String> labels = null;
    private Spinner spnStoreName;
    private ArrayList<String> mArrayListReportType = null;
    private ArrayAdapter mArrayAdapterStoreName;
    private ProgressDialog mProgressDialog;
    private MyPreference mPreference;
    private TextView tvDateFrom;
    private TextView tvDateTo;
    private ArrayList<String> mArrayListStoreName;
    /**
     * Store id sent when a To date is picked. It starts at "0", becomes "" when the spinner
     * placeholder is chosen, and becomes a store's id otherwise, so "0" is sent only if To is
     * picked before the spinner has reported any selection.
     */
    private String mStoreId = "0";
    /**
     * Parsed report: each successful response clears it and adds exactly one parent model, which
     * setChartData then draws.
     */
    private ArrayList<ReportCounterSaleParentModel> mReportCounterSaleData = null;
    private LineChart lineChart;
    /**
     * Kept parallel to mArrayListStoreName: index 0 holds an empty StoreModel matching the "Select
     * Store" placeholder, so a spinner position indexes both lists directly.
     */
    private ArrayList<StoreModel> mArrayListStore;
    private TextView tvNoChartData;

    /**
     * Replaced by a new dialog on each tap of the From field.
     */
    private DatePickerDialog datePickerDialog;

    private Calendar calendarFrom = Calendar.getInstance();
    {
        // Until a From date is picked, From stands at yesterday, the latest the From picker
        // allows, so the To picker still offers today.
        calendarFrom.add(Calendar.DAY_OF_MONTH, -1);
    }
    /**
     * Seeds the To picker: now until a To date is picked, then the last picked date.
     */
    private Calendar calendarTo = Calendar.getInstance();
    /**
     * Last date parameters sent, in yyyy-MM-dd form, or empty when the field is blank or its text
     * fails to parse.
     */
    String strDateFrom = "";
    String strDateTo = "";


    public ReportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_report_view, container, false);
        // Initialization must run first: it finds the views and creates the progress dialog and
        // preference used just below.
        Initialization(v);
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(false);
        // Starts the chain: the store response itself requests the all-stores report and then sets
        // the spinner's adapter.
        getStore();

        spnStoreName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder; an empty store_id asks the server for the report
                // across all stores.
                if (position == 0) {
                    mStoreId = "";
                    getCounterSaleData("");
                } else {
                    // Positions line up because both lists received the placeholder at index 0:
                    // with stores A and B, the names are ["Select Store", "A", "B"], and position
                    // 2 maps to B's id.
                    mStoreId = mArrayListStore.get(position).getmStoreId();
                    getCounterSaleData(mStoreId);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Picking From only updates the From field; the report is not fetched again until a To
        // date is picked, because convertSetDateFrom clears the To field.
        DatePickerDialog.OnDateSetListener dateFrom = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Only year, month and day are replaced, so the time of day from when the calendar
                // was created stays. The From-to-now day count below depends on this.
                calendarFrom.set(Calendar.YEAR, year);
                calendarFrom.set(Calendar.MONTH, monthOfYear);
                calendarFrom.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                convertSetDateFrom();
            }
        };
        DatePickerDialog.OnDateSetListener dateTo = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendarTo.set(Calendar.YEAR, year);
                calendarTo.set(Calendar.MONTH, monthOfYear);
                calendarTo.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                convertSetDateTo();
            }
        };

        tvDateFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the current From value, which is yesterday until the user picks a From
                // date.
                datePickerDialog = new DatePickerDialog(getActivity(), dateFrom, calendarFrom.get(Calendar.YEAR), calendarFrom.get(Calendar.MONTH),
                        calendarFrom.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                // The latest selectable From is now minus one day, which always leaves at least
                // one later day for the To picker.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                long outTimeInMilliseconds = calendar.getTimeInMillis();
                datePickerDialog.getDatePicker().setMaxDate(outTimeInMilliseconds);
            }
        });
        tvDateTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), dateTo, calendarTo.get(Calendar.YEAR), calendarTo.get(Calendar.MONTH),
                        calendarTo.get(Calendar.DAY_OF_MONTH));

                // The earliest allowed To is the day after From, so From and To can never be the
                // same day.
                Calendar ca = Calendar.getInstance();
                ca.setTimeInMillis(calendarFrom.getTimeInMillis());
                ca.add(Calendar.DAY_OF_MONTH, 1);
                long outTimeInMilliseconds = ca.getTimeInMillis();
                dialog.getDatePicker().setMinDate(outTimeInMilliseconds);
                dialog.show();
                // Whole days from the chosen From date until now, truncated by integer division.
                // If From is still untouched it is yesterday, so the result is 1.
                long dateDifference = (System.currentTimeMillis() - calendarFrom.getTimeInMillis()) / (24 * 60 * 60 * 1000);

                // Limit the range to six months after the start date when that lies in the past
                if (dateDifference > 180) {
                    // Example: a From date 200 days ago gives a difference of 200, so To may reach
                    // six calendar months (181 to 184 days) after From, about 16 to 19 days before
                    // today.
                    Calendar caa = Calendar.getInstance();
                    caa.setTimeInMillis(calendarFrom.getTimeInMillis());
                    caa.add(Calendar.MONTH, 6);
                    long maxDateTo = caa.getTimeInMillis();
                    dialog.getDatePicker().setMaxDate(maxDateTo);
                } else {
                    // Example: a From date ten days ago gives a difference of 10, so To may reach
                    // up to the current moment.
                    dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                }
            }
        });

        return v;
    }

    /**
     * Must run before anything else in onCreateView. It binds the views and creates the progress
     * dialog, the preference and the empty lists that getStore, getCounterSaleData and
     * setChartData clear and refill.
     */
    private void Initialization(View v) {
        barcharts = (BarChart) v.findViewById(R.id.barcharts);
        labels = new ArrayList<String>();
        spnStoreName = (Spinner) v.findViewById(R.id.spnStoreName);
        mArrayListReportType = new ArrayList<String>();
        mProgressDialog = new ProgressDialog(getActivity());
        mPreference = new MyPreference(getActivity());
        tvDateFrom = (TextView) v.findViewById(R.id.tvDateFrom);
        tvDateTo = (TextView) v.findViewById(R.id.tvDateTo);
        mArrayListStoreName = new ArrayList<String>();
        mReportCounterSaleData = new ArrayList<ReportCounterSaleParentModel>();
        lineChart = (LineChart) v.findViewById(R.id.lineChart);
        mArrayListStore = new ArrayList<StoreModel>();
        tvNoChartData = (TextView) v.findViewById(R.id.tvNoChartData);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Builds a GET for the report with the user id, the given store id and both dates, then queues
     * it. The success listener parses three arrays into mReportCounterSaleData and redraws the
     * chart. The error listener maps each Volley failure to an alert dialog.
     */
    private void getCounterSaleData(String strStoreId) {
        System.out.println("vvvvvvvvvvvvvvv    " + mPreference.getStringFromPreference("USER_ID", ""));
        // Shown here and dismissed as the first step of both listeners, so every request blocks
        // the screen until Volley answers or gives up.
        mProgressDialog.show();

        // Dates come from the text fields, not from the calendars. After a new From date clears
        // the To field, a request made then sends an empty to_date.
        if(tvDateFrom.getText().toString().equalsIgnoreCase("")) {
            strDateFrom = "";
        }else {
            strDateFrom = postTypeDateformat(tvDateFrom.getText().toString());
        }
        if(tvDateTo.getText().toString().equalsIgnoreCase("")) {
            strDateTo = "";
        }else {
            strDateTo = postTypeDateformat(tvDateTo.getText().toString());
        }

        // Empty string when no USER_ID is stored.
        String user_id = mPreference.getStringFromPreference("USER_ID", "");
        System.out.println("bbbbbbb  "+CommonApi.apiMainUrl + "nikonapi/reportCounterSales?" +
                "user_id=" + user_id + "&store_id=" + strStoreId + "&from_date=" + strDateFrom + "&to_date=" + strDateTo);
        // Parameters are joined into the query string as given; empty values still appear as
        // "key=".
        StringRequest stringRequest = new StringRequest(Request.Method.GET, CommonApi.apiMainUrl + "nikonapi/reportCounterSales?" +
                "user_id=" + user_id + "&store_id=" + strStoreId + "&from_date=" + strDateFrom + "&to_date=" + strDateTo,
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the dialog is gone even if the body is not
                        // valid JSON.
                        mProgressDialog.dismiss();
                        try {
                            System.out.println("xxxxxxxx  " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            ReportCounterSaleParentModel parentModel;
                            // Status 1 means data is present; any other status hides the chart and
                            // shows the no-data text instead.
                            if (jsonObject.getInt("status") == 1) {
                                barcharts.setVisibility(View.VISIBLE);
                                tvNoChartData.setVisibility(View.GONE);
                                // Cleared so the list holds only this response, never data from an
                                // earlier store or range.
                                if (mReportCounterSaleData.size() > 0)
                                    mReportCounterSaleData.clear();
                                parentModel = new ReportCounterSaleParentModel();
                                ReportCounterSaleChildModel childModel;
                                // content must hold all three arrays. A missing one throws a
                                // JSONException, caught below after the chart was already made
                                // visible, and the chart then keeps whatever data it last had.
                                JSONObject mJsonObject = jsonObject.getJSONObject("content");
                                JSONArray mJsonArrayNikon = mJsonObject.getJSONArray("Nikon");
                                JSONArray mJsonArraySony = mJsonObject.getJSONArray("Sony");
                                JSONArray mJsonArrayCanon = mJsonObject.getJSONArray("Canon");
                                ArrayList<ReportCounterSaleChildModel> counterSaleNikon = new ArrayList<ReportCounterSaleChildModel>();
                                ArrayList<ReportCounterSaleChildModel> counterSaleSony = new ArrayList<ReportCounterSaleChildModel>();
                                ArrayList<ReportCounterSaleChildModel> counterSaleCanon = new ArrayList<ReportCounterSaleChildModel>();

                                // Each item needs brand_name, camera_name and stock_value; getInt
                                // throws if stock_value cannot be read as an int, which abandons
                                // the whole response.
                                for (int i = 0; i < mJsonArrayNikon.length(); i++) {
                                    JSONObject mJsonObjectNikon = mJsonArrayNikon.getJSONObject(i);
                                    childModel = new ReportCounterSaleChildModel();
                                    childModel.setmBrandName(mJsonObjectNikon.getString("brand_name"));
                                    childModel.setmCameraName(mJsonObjectNikon.getString("camera_name"));
                                    childModel.setmStockValue(mJsonObjectNikon.getInt("stock_value"));
                                    counterSaleNikon.add(childModel);
                                    System.out.println("nnnnnnnn  "+mJsonObjectNikon.getInt("stock_value"));
                                }
                                parentModel.setmReportCounterSaleNikon(counterSaleNikon);


                                for (int i = 0; i < mJsonArraySony.length(); i++) {
                                    JSONObject mJsonObjectSony = mJsonArraySony.getJSONObject(i);
                                    childModel = new ReportCounterSaleChildModel();
                                    childModel.setmBrandName(mJsonObjectSony.getString("brand_name"));
                                    childModel.setmCameraName(mJsonObjectSony.getString("camera_name"));
                                    childModel.setmStockValue(mJsonObjectSony.getInt("stock_value"));
                                    counterSaleSony.add(childModel);

                                }
                                parentModel.setmReportCounterSaleSony(counterSaleSony);

                                for (int i = 0; i < mJsonArrayCanon.length(); i++) {
                                    JSONObject mJsonObjectCanon = mJsonArrayCanon.getJSONObject(i);
                                    childModel = new ReportCounterSaleChildModel();
                                    childModel.setmBrandName(mJsonObjectCanon.getString("brand_name"));
                                    childModel.setmCameraName(mJsonObjectCanon.getString("camera_name"));
                                    childModel.setmStockValue(mJsonObjectCanon.getInt("stock_value"));
                                    counterSaleCanon.add(childModel);
                                }
                                parentModel.setmReportCounterSaleCanon(counterSaleCanon);
                                // One parent per response, holding the three lists in a fixed
                                // order that setChartData reads back.
                                mReportCounterSaleData.add(parentModel);


                                setChartData();
                            } else {
                                // Only visibility changes here; the chart's previous data stays
                                // set on it while hidden.
                                barcharts.setVisibility(View.GONE);
                                tvNoChartData.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                // A server error whose body is JSON shows the server's own message field. If the
                // body cannot be decoded or parsed, nothing is shown.
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        // The charset comes from the response's Content-Type header, with UTF-8
                        // when none is given.
                        String res = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject obj = new JSONObject(res);
                        showCustomDialog(getActivity(), getResources().getString(R.string.dialog_alert),
                                obj.getString("message"), "Ok", "", "LOGIN_ERROR");
                        System.out.println("xxxxx ff " + obj);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                    showCustomDialog(getActivity(), getResources().getString(R.string.dialog_alert),
                            getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                    System.out.println("xxxxx ff Time Outr");
                } else {
                    showCustomDialog(getActivity(), getResources().getString(R.string.dialog_alert),
                            getResources().getString(R.string.other_error), "Ok", "", "LOGIN_ERROR");
                }

            }


        }) {


            // Each request carries the Authorization header value taken from CommonApi.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", CommonApi.apiMainUrlBasicAuth);
                return params;
            }
        };

        // 5000 ms first timeout, with the library's default retry count and backoff multiplier. A
        // TimeoutError reaches the error listener only after the retries are used up.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the shared queue from VollyRequest; both listeners run later, after this
        // method has returned.
        VollyRequest.getInstance(getActivity()).addToRequestque(stringRequest);

    }

    /**
     * Fetches the user's stores. On success it requests the all-stores report and rebuilds the
     * spinner with a placeholder followed by the store names.
     */
    private void getStore() {
        mProgressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, CommonApi.apiMainUrl + "nikonapi/getStore?user_id=" +
                mPreference.getStringFromPreference("USER_ID", ""),
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        mProgressDialog.dismiss();
                        try {
                            System.out.println("vvvvv Store1 " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            System.out.println("jjjjj  " + jsonObject);
                            StoreModel store;
                            // Called before the status check, so the all-stores report is
                            // requested whatever the store call returns. It shows the progress
                            // dialog again right after it was dismissed.
                            getCounterSaleData("");
                            if (jsonObject.getInt("status") == 1) {

                                // Both lists are cleared together so they stay index-aligned on a
                                // repeat load.
                                if (mArrayListStoreName.size() > 0)
                                    mArrayListStoreName.clear();
                                if (mArrayListStore.size() > 0)
                                    mArrayListStore.clear();

                                JSONArray jsonArray = jsonObject.getJSONArray("stores");

                                // With no stores, neither list gets the placeholder, and the
                                // spinner receives an adapter with no items.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    // Index -1 adds the "Select Store" placeholder at position 0
                                    for (int i = -1; i < jsonArray.length(); i++) {
                                        // The placeholder pass also adds an empty StoreModel,
                                        // which keeps mArrayListStore aligned with the names.
                                        store = new StoreModel();
                                        if (i == -1) {
                                            mArrayListStoreName.add("Select Store");
                                        } else {
                                            JSONObject mJsonObject = jsonArray.getJSONObject(i);
                                            store.setmStoreId(mJsonObject.getString("store_id"));
                                            store.setmStoreLatitude(mJsonObject.getString("latitude"));
                                            store.setmStoreLongitude(mJsonObject.getString("longitude"));
                                            store.setmPartnerId(mJsonObject.getString("partner_id"));
                                            store.setmStoreName(mJsonObject.getString("store_name"));
                                            store.setmStoreAddress(mJsonObject.getString("address"));
                                            store.setmStorePinCode(mJsonObject.getString("pin_code"));
                                            store.setmStoreZoneId(mJsonObject.getString("zone_id"));
                                            store.setmStoreStateId(mJsonObject.getString("state_id"));
                                            store.setmStoreCityId(mJsonObject.getString("city_id"));
                                            store.setmStoreDivisionId(mJsonObject.getString("division_id"));
                                            store.setmStorePhoneNo(mJsonObject.getString("store_phone"));
                                            store.setmStoreContactPerson(mJsonObject.getString("c_person"));
                                            store.setmStoreEmailId(mJsonObject.getString("email"));
                                            store.setmStoreImage(mJsonObject.getString("store_image"));
                                            store.setmStoreStatus(mJsonObject.getString("status"));

                                            // The spinner shows only the name; the full record
                                            // stays in mArrayListStore at the same index.
                                            mArrayListStoreName.add(mJsonObject.getString("store_name"));
                                        }
                                        mArrayListStore.add(store);
                                    }
                                }

                                // A new adapter is built on each load instead of notifying the old
                                // one.
                                mArrayAdapterStoreName = new ArrayAdapter(getActivity(), R.layout.adapter_spinner_item,
                                        mArrayListStoreName);
                                spnStoreName.setAdapter(mArrayAdapterStoreName);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        String res = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject obj = new JSONObject(res);
                        showCustomDialog(getActivity(), getResources().getString(R.string.dialog_alert),
                                obj.getString("message"), "Ok", "", "LOGIN_ERROR");
                        System.out.println("xxxxx ff " + obj);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                    showCustomDialog(getActivity(), getResources().getString(R.string.dialog_alert),
                            getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                    System.out.println("xxxxx ff Time Outr");
                } else {
                    showCustomDialog(getActivity(), getResources().getString(R.string.dialog_alert),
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

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VollyRequest.getInstance(getActivity()).addToRequestque(stringRequest);

    }

    /**
     * Draws each parent in mReportCounterSaleData, in practice the single parent left by
     * getCounterSaleData. It builds three bar data sets, one per list in the parent, and replaces
     * the chart's data.
     */
    private void setChartData() {
        for (int k = 0; k < mReportCounterSaleData.size(); k++) {
            // Touch, drag and every scale mode are switched off, so the chart is view-only.
            barcharts.setDescription("");
            barcharts.setTouchEnabled(false);
            barcharts.setDragEnabled(false);
            barcharts.setScaleEnabled(false);
            barcharts.setScaleXEnabled(false);
            barcharts.setScaleYEnabled(false);

            barcharts.setDrawBarShadow(false);
            barcharts.setDrawHighlightArrow(false);
            barcharts.setDrawValueAboveBar(true);

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            ArrayList<String> xLabels = new ArrayList<String>();
            ReportCounterSaleParentModel mReportParentData = mReportCounterSaleData.get(k);
            ArrayList<BarEntry> valueSet1 = new ArrayList<BarEntry>();
            ArrayList<BarEntry> valueSet2 = new ArrayList<BarEntry>();
            ArrayList<BarEntry> valueSet3 = new ArrayList<BarEntry>();
            // label keeps the brand name of the last item seen in each loop and becomes that data
            // set's legend text.
            BarDataSet barDataSet1 = null, barDataSet2 = null, barDataSet3 = null;
            String label = "";
            for (int i = 0; i < mReportParentData.getmReportCounterSaleNikon().size(); i++) {
                System.out.println("ggggggggg 1  "+mReportParentData.getmReportCounterSaleNikon().get(i).getmStockValue());
                // Bars use x index i, the index of their label, and the value is the item's stock_value as a float.
                BarEntry barEntry = new BarEntry(Float.valueOf(mReportParentData.getmReportCounterSaleNikon().get(i).getmStockValue()), i);
                valueSet1.add(barEntry);
                labels.add(mReportParentData.getmReportCounterSaleNikon().get(i).getmBrandName());
                label = mReportParentData.getmReportCounterSaleNikon().get(i).getmBrandName();
                // X-axis labels come only from the first list's camera names. The other two data
                // sets place their entries on the same indices, so with first-list cameras X and
                // Y, the second list's items 0 and 1 sit under X and Y.
                xLabels.add(mReportParentData.getmReportCounterSaleNikon().get(i).getmCameraName());
            }
            // The legend label is the last item's brand name, or "" when that list is empty.
            barDataSet1 = new BarDataSet(valueSet1, label);


            for (int i = 0; i < mReportParentData.getmReportCounterSaleSony().size(); i++) {
                System.out.println("ggggggggg 2  "+mReportParentData.getmReportCounterSaleSony().get(i).getmStockValue());
                BarEntry barEntry = new BarEntry(Float.valueOf(mReportParentData.getmReportCounterSaleSony().get(i).getmStockValue()), i);
                valueSet2.add(barEntry);
                labels.add(mReportParentData.getmReportCounterSaleSony().get(i).getmBrandName());
                label = mReportParentData.getmReportCounterSaleSony().get(i).getmBrandName();
            }
            barDataSet2 = new BarDataSet(valueSet2, label);


            for (int i = 0; i < mReportParentData.getmReportCounterSaleCanon().size(); i++) {
                System.out.println("ggggggggg 3  "+mReportParentData.getmReportCounterSaleCanon().get(i).getmStockValue());
                BarEntry barEntry = new BarEntry(Float.valueOf(mReportParentData.getmReportCounterSaleCanon().get(i).getmStockValue()), i);
                valueSet3.add(barEntry);
                labels.add(mReportParentData.getmReportCounterSaleCanon().get(i).getmBrandName());
                label = mReportParentData.getmReportCounterSaleCanon().get(i).getmBrandName();
            }
            barDataSet3 = new BarDataSet(valueSet3, label);
            // Each data set gets one fixed color, so a color marks the same list across responses.
            barDataSet1.setColor(Color.parseColor("#ffde1f"));
            barDataSet2.setColor(Color.parseColor("#9BBB59"));
            barDataSet3.setColor(Color.parseColor("#FF0000"));


            dataSets.add(barDataSet1);
            dataSets.add(barDataSet2);
            dataSets.add(barDataSet3);


            // This BarData constructor takes the x labels as strings and lists the data sets in
            // drawing order.
            BarData data = new BarData(xLabels, dataSets);

            barcharts.setData(data);
            barcharts.getAxisLeft().setTextColor(Color.BLACK);
            barcharts.getXAxis().setTextColor(Color.BLACK);
            final YAxis leftAxis = barcharts.getAxisLeft();
            // The left axis starts at zero so bar heights compare directly.
            barcharts.getAxisLeft().setAxisMinValue(0f);
            leftAxis.removeAllLimitLines();

            leftAxis.setYOffset(2f);
            // Dashed grid lines: 10-unit dashes, 10-unit gaps, phase 0.
            leftAxis.enableGridDashedLine(10f, 10f, 0f);
            leftAxis.setDrawZeroLine(false);

// limit lines are drawn behind data (and not on top)
            leftAxis.setDrawLimitLinesBehindData(true);
            // Only the left axis is shown, and the x labels sit under the bars.
            barcharts.getAxisRight().setEnabled(false);
            barcharts.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

            // Forces a redraw with the new data and settings.
            barcharts.invalidate();

        }
    }

    /**
     * Writes the picked From date to its field as dd/MM/yyyy and clears the To field, so a To date
     * chosen for the old From cannot be sent with the new one.
     */
    private void convertSetDateFrom() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        String date1 = sdf.format(calendarFrom.getTime());
        tvDateFrom.setText(date1);
        postTypeDateformat(date1);
        tvDateTo.setText("");
    }

    /**
     * Writes the picked To date as dd/MM/yyyy, then fetches the report. getCounterSaleData reads
     * both dates back from the text fields.
     */
    private void convertSetDateTo() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        String date1 = sdf.format(calendarTo.getTime());
        tvDateTo.setText(date1);
        // mStoreId is "" (all stores) while the placeholder is selected, as the spinner path sends.
        getCounterSaleData(mStoreId);
    }


    /**
     * Turns day/month/year text with slashes into year-month-day with hyphens for the API, using
     * Locale.US so digits and parsing do not depend on the device locale.
     */
    public String postTypeDateformat(String strDate) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            Date date = formatter.parse(strDate);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            return simpleDateFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when parsing fails; the caller then sends an empty date parameter.
        return "";
    }


}
