package com.torrezo.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.torrezo.Adapter.InformationCenterAdapter;
import com.torrezo.Model.InformationCenterModel;
import com.torrezo.R;
import com.torrezo.Utills.CommonApi;
import com.torrezo.Utills.ConnectionDetector;
import com.torrezo.Utills.VollyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the information center pages; a tap opens the page in InfoCenterWebViewDetailsActivity.
 */
public class InformationCenterActivity extends BaseDialogActivity {

    private RecyclerView rvInfoCenter;
    private CoordinatorLayout cordianteInfoCenter;
    private ProgressDialog mProgressDialog;
    private ConnectionDetector cd;
    private ArrayList<InformationCenterModel> mArrayListInfoCenter = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_center);

        rvInfoCenter = findViewById(R.id.rvInfoCenter);
        cordianteInfoCenter = findViewById(R.id.cordianteInfoCenter);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(false);
        cd = new ConnectionDetector(this);

        rvInfoCenter.setLayoutManager(new LinearLayoutManager(this));
        rvInfoCenter.setAdapter(new InformationCenterAdapter(this, mArrayListInfoCenter));

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if (cd.isInternetAvailable()) {
            getInformationCenter();
        } else {
            noInternetSnackbar();
        }
    }

    private void getInformationCenter() {
        mProgressDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, CommonApi.apiMainUrl + "nikonapi/getInformationCenter",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgressDialog.dismiss();
                        try {
                            JSONObject mObject = new JSONObject(response);
                            if (mObject.getInt("status") == 1) {
                                JSONArray mArray = mObject.getJSONArray("data");
                                for (int i = 0; i < mArray.length(); i++) {
                                    InformationCenterModel mInfoModel = new InformationCenterModel();
                                    mInfoModel.setmTitle(mArray.getJSONObject(i).getString("title"));
                                    mInfoModel.setmUrl(mArray.getJSONObject(i).getString("url"));
                                    mArrayListInfoCenter.add(mInfoModel);
                                }
                                rvInfoCenter.getAdapter().notifyDataSetChanged();
                            } else {
                                showCustomDialog(InformationCenterActivity.this, getResources().getString(R.string.dialog_alert),
                                        mObject.getString("msg"), "Ok", "", "ERROR");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mProgressDialog.dismiss();
                        NetworkResponse networkResponse = error.networkResponse;
                        if (error instanceof ServerError && networkResponse != null) {
                            try {
                                String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                                JSONObject obj = new JSONObject(res);
                                showCustomDialog(InformationCenterActivity.this, getResources().getString(R.string.dialog_alert),
                                        obj.getString("message"), "Ok", "", "ERROR");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            showCustomDialog(InformationCenterActivity.this, getResources().getString(R.string.dialog_alert),
                                    getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                        } else {
                            showCustomDialog(InformationCenterActivity.this, getResources().getString(R.string.dialog_alert),
                                    getResources().getString(R.string.other_error), "Ok", "", "ERROR");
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
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VollyRequest.getInstance(this).addToRequestque(request);
    }

    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(cordianteInfoCenter, R.string.no_internet, Snackbar.LENGTH_LONG);
        TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        snackbar.show();
    }
}
