/*
 * Loads the information center list once, when the screen is created, and shows it in a vertical
 * RecyclerView. The adapter gets mArrayListInfoCenter while that list is still empty. The GET
 * response then appends one model per row, holding a title and a url, and notifies the adapter.
 * Without a connection only a snackbar appears and nothing is requested.
 */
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrezo.Adapter.InformationCenterAdapter;
import com.torrezo.Model.InformationCenterModel;
import com.torrezo.R;
import com.torrezo.Utills.ConnectionDetector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the information center pages; a tap opens the page in InfoCenterWebViewDetailsActivity.
 */
public class InformationCenterActivity extends BaseDialogActivity {

    private RecyclerView rvInfoCenter;
    private CoordinatorLayout cordianteInfoCenter;
    private ConnectionDetector cd;
    private ArrayList<InformationCenterModel> mArrayListInfoCenter = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_center);

        rvInfoCenter = findViewById(R.id.rvInfoCenter);
        cordianteInfoCenter = findViewById(R.id.cordianteInfoCenter);
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Loading...");
        progressdialog.setCancelable(false);
        cd = new ConnectionDetector(this);

        rvInfoCenter.setLayoutManager(new LinearLayoutManager(this));
        rvInfoCenter.setAdapter(new InformationCenterAdapter(this, mArrayListInfoCenter));

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The request is made only here, so a screen opened offline stays empty until it is opened
        // again.
        if (cd.isInternetAvailable()) {
            getInformationCenter();
        } else {
            noInternetSnackbar();
        }
    }

    private void getInformationCenter() {
        sendRequest(Request.Method.GET, "nikonapi/getInformationCenter", null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressdialog.dismiss();
                        try {
                            JSONObject mObject = new JSONObject(response);
                            if (mObject.getInt("status") == 1) {
                                JSONArray mArray = mObject.getJSONArray("data");
                                // Rows are appended in server order to a list that starts empty,
                                // since this runs once per screen instance.
                                for (int i = 0; i < mArray.length(); i++) {
                                    InformationCenterModel mInfoModel = new InformationCenterModel();
                                    mInfoModel.setmTitle(mArray.getJSONObject(i).getString("title"));
                                    mInfoModel.setmUrl(mArray.getJSONObject(i).getString("url"));
                                    mArrayListInfoCenter.add(mInfoModel);
                                }
                                // Rows appear only after this notification, because the adapter
                                // was bound to the list before any data arrived.
                                rvInfoCenter.getAdapter().notifyDataSetChanged();
                            } else {
                                // Failures carry their text under "msg", unlike the add beat plan
                                // response, which uses "message".
                                showCustomDialog(InformationCenterActivity.this, getResources().getString(R.string.dialog_alert),
                                        mObject.getString("msg"), "Ok", "", "ERROR");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Long snackbar with white message text, anchored to this screen's coordinator layout.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(cordianteInfoCenter, R.string.no_internet, Snackbar.LENGTH_LONG);
        TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        snackbar.show();
    }
}
