/*
 * Builds the add-beat-plan form and posts it. Choosing a type sets strBeatType and shows only the
 * matching store, distributor or office spinner, or the name field. It fetches that spinner's list
 * with a GET the first time the type is chosen. The date text opens a picker that fills
 * strBeatDate. Submit checks the type, the date and then the type-specific choice, checks
 * connectivity, and posts the user, type, date, id and name. Each list loader adds its prompt
 * before its rows, which keeps every name list one longer than its model list.
 */
package com.torrezo.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrezo.Database.MyPreference;
import com.torrezo.Model.DistributorModel;
import com.torrezo.Model.OfficeModel;
import com.torrezo.Model.StoreModel;
import com.torrezo.R;
import com.torrezo.Utills.ConnectionDetector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds one beat plan: a type, a date from today on, and by type a store, distributor or office,
 * or a name. On success it closes, and the beat plan reloads in its onResume.
 */
public class AddBeatPlanActivity extends BaseDialogActivity implements View.OnClickListener {

    /**
     * Index 0 is only a prompt; the other labels are posted verbatim as type.
     */
    private String[] beatType = {"Select Beat Type", "Counter", "Workshop", "Office", "Individual Customer Visit", "Exhibition",
            "Other", "ISD Training", "Distributor"};
    private Spinner spnBeatType, spnStore, spnDistributor, spnOffice;
    private TextView tvBeatDate, tvSubmitBeatPlan;
    private EditText etName;
    private CoordinatorLayout cordianteAddBeatPlan;
    private MyPreference mPreference;
    private ConnectionDetector cd;

    /**
     * Each name list starts with its prompt, so spinner position n is model n - 1.
     */
    private ArrayList<StoreModel> mArrayListStore = new ArrayList<>();
    private ArrayList<DistributorModel> mArrayListDistributor = new ArrayList<>();
    private ArrayList<OfficeModel> mArrayListOffice = new ArrayList<>();
    private ArrayList<String> mArrayListStoreName = new ArrayList<>(), mArrayListDistributorName = new ArrayList<>(),
            mArrayListOfficeName = new ArrayList<>();

    /**
     * Starts at now and keeps the last picked date, so the picker reopens on that day; setting
     * only year, month and day leaves the time of day as it was at creation.
     */
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * strBeatDate is sent as yyyy-MM-dd; "" until a date is picked.
     */
    private String strBeatType = "", strBeatDate = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_beat_plan);

        spnBeatType = findViewById(R.id.spnBeatType);
        spnStore = findViewById(R.id.spnStore);
        spnDistributor = findViewById(R.id.spnDistributor);
        spnOffice = findViewById(R.id.spnOffice);
        tvBeatDate = findViewById(R.id.tvBeatDate);
        tvSubmitBeatPlan = findViewById(R.id.tvSubmitBeatPlan);
        etName = findViewById(R.id.etName);
        cordianteAddBeatPlan = findViewById(R.id.cordianteAddBeatPlan);
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Loading...");
        progressdialog.setCancelable(false);
        mPreference = new MyPreference(this);
        cd = new ConnectionDetector(this);

        findViewById(R.id.ivBack).setOnClickListener(this);
        tvBeatDate.setOnClickListener(this);
        tvSubmitBeatPlan.setOnClickListener(this);

        spnBeatType.setAdapter(new ArrayAdapter<>(this, R.layout.adapter_spinner_item, beatType));
        spnBeatType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 maps to "" so the submit check can tell that nothing is chosen;
                // position 1 gives "Counter" and position 8 gives "Distributor".
                strBeatType = position == 0 ? "" : beatType[position];
                // Only Counter, Distributor or Office shows a list spinner, and each shows only
                // its own; every other type hides all three.
                spnStore.setVisibility(strBeatType.equals("Counter") ? View.VISIBLE : View.GONE);
                spnDistributor.setVisibility(strBeatType.equals("Distributor") ? View.VISIBLE : View.GONE);
                spnOffice.setVisibility(strBeatType.equals("Office") ? View.VISIBLE : View.GONE);
                // Types without a store, distributor or office are named by hand (the plan row
                // shows the name with its type).
                etName.setVisibility(strBeatType.equals("") || strBeatType.matches("Counter|Distributor|Office") ? View.GONE : View.VISIBLE);

                // Each list is loaded the first time its type is chosen.
                if (strBeatType.equals("Counter") && mArrayListStoreName.isEmpty()) {
                    getStore();
                } else if (strBeatType.equals("Distributor") && mArrayListDistributorName.isEmpty()) {
                    getDistributor();
                } else if (strBeatType.equals("Office") && mArrayListOfficeName.isEmpty()) {
                    getOffice();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvBeatDate:
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based like Calendar's, so the three values go
                        // straight into myCalendar.
                        myCalendar.set(year, monthOfYear, dayOfMonth);
                        tvBeatDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(myCalendar.getTime()));
                        // The label shows day/month/year while the request gets year-month-day;
                        // both come from the same Calendar, so they agree.
                        strBeatDate = new SimpleDateFormat("yyyy-MM-dd").format(myCalendar.getTime());
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                // The minimum is one second before now, so today stays selectable and every
                // earlier day is disabled.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
                break;
            case R.id.tvSubmitBeatPlan:
                submitBeatPlan();
                break;
        }
    }

    /**
     * Checks the form in screen order; the first missing choice is shown and nothing is sent.
     */
    private void submitBeatPlan() {
        // Both stay "" for types that have neither; store_id is still posted, as an empty value.
        String mStoreId = "", mName = "";
        if (strBeatType.equals("")) {
            showCustomDialog(this, getResources().getString(R.string.dialog_alert), "Select Beat Type", "Ok", "", "ERROR");
            return;
        }
        if (strBeatDate.equals("")) {
            showCustomDialog(this, getResources().getString(R.string.dialog_alert), "Select Date", "Ok", "", "ERROR");
            return;
        }
        if (strBeatType.equals("Counter")) {
            // <= 0 rejects the prompt at position 0 and also -1, which a spinner reports when it
            // has no items because its list never loaded.
            if (spnStore.getSelectedItemPosition() <= 0) {
                showCustomDialog(this, getResources().getString(R.string.dialog_alert), "Select Store", "Ok", "", "ERROR");
                return;
            }
            // With stores A and B the spinner holds Select Store, A, B; picking B gives position 2
            // and model index 1, so B's id is sent.
            mStoreId = mArrayListStore.get(spnStore.getSelectedItemPosition() - 1).getmStoreId();
            // The visible label is sent as name, so the chosen store's name travels with its id.
            mName = spnStore.getSelectedItem().toString();
        } else if (strBeatType.equals("Distributor")) {
            if (spnDistributor.getSelectedItemPosition() <= 0) {
                showCustomDialog(this, getResources().getString(R.string.dialog_alert), "Select Distributor", "Ok", "", "ERROR");
                return;
            }
            mStoreId = mArrayListDistributor.get(spnDistributor.getSelectedItemPosition() - 1).getmDistributorId();
            mName = spnDistributor.getSelectedItem().toString();
        } else if (strBeatType.equals("Office")) {
            if (spnOffice.getSelectedItemPosition() <= 0) {
                showCustomDialog(this, getResources().getString(R.string.dialog_alert), "Select Office", "Ok", "", "ERROR");
                return;
            }
            mStoreId = mArrayListOffice.get(spnOffice.getSelectedItemPosition() - 1).getmOfficeId();
            mName = spnOffice.getSelectedItem().toString();
        } else if (etName.getVisibility() == View.VISIBLE) {
            mName = etName.getText().toString().trim();
            if (mName.equals("")) {
                showCustomDialog(this, getResources().getString(R.string.dialog_alert), "Enter Name", "Ok", "", "ERROR");
                return;
            }
        }

        // Connectivity is checked only after validation, so form errors show even offline, and
        // nothing is sent while offline.
        if (!cd.isInternetAvailable()) {
            noInternetSnackbar();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The signed-in user's id from preferences, or "" if none was saved.
        params.put("user_id", mPreference.getStringFromPreference("USER_ID", ""));
        params.put("type", strBeatType);
        params.put("beat_date", strBeatDate);
        params.put("store_id", mStoreId);
        params.put("name", mName);
        sendRequest(Request.Method.POST, "nikonapi/addBeatPlan", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed first so the dialog closes whatever the body holds; a body that is not
                // JSON or lacks status is only logged.
                progressdialog.dismiss();
                try {
                    JSONObject mObject = new JSONObject(response);
                    // Status 1 closes the screen; any other status shows the server's "message"
                    // text and leaves the form as filled.
                    if (mObject.getInt("status") == 1) {
                        finish();
                    } else {
                        showCustomDialog(AddBeatPlanActivity.this, getResources().getString(R.string.dialog_alert),
                                mObject.getString("message"), "Ok", "", "ERROR");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the user's stores with user_id in the query string. On status 1 the prompt is added,
     * then one model and one label per row in server order, and a new adapter is set. Any other
     * status leaves both lists empty, so choosing Counter again asks once more.
     */
    private void getStore() {
        sendRequest(Request.Method.GET, "nikonapi/getStore?user_id=" + mPreference.getStringFromPreference("USER_ID", ""), null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressdialog.dismiss();
                        try {
                            JSONObject mObject = new JSONObject(response);
                            if (mObject.getInt("status") == 1) {
                                // Stores come under "stores" with store_id and store_name, while
                                // distributors and offices come under "data" with id and name.
                                JSONArray mArray = mObject.getJSONArray("stores");
                                mArrayListStoreName.add("Select Store");
                                for (int i = 0; i < mArray.length(); i++) {
                                    StoreModel store = new StoreModel();
                                    store.setmStoreId(mArray.getJSONObject(i).getString("store_id"));
                                    store.setmStoreName(mArray.getJSONObject(i).getString("store_name"));
                                    mArrayListStore.add(store);
                                    mArrayListStoreName.add(mArray.getJSONObject(i).getString("store_name"));
                                }
                                // A fresh adapter starts on position 0, the prompt, so a store
                                // must be picked before submitting.
                                spnStore.setAdapter(new ArrayAdapter<>(AddBeatPlanActivity.this, R.layout.adapter_spinner_item,
                                        mArrayListStoreName));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same flow as getStore, for distributors; each label is read back from its model, so the two
     * lists hold the same text in the same order.
     */
    private void getDistributor() {
        sendRequest(Request.Method.GET, "nikonapi/getDistributor?user_id=" + mPreference.getStringFromPreference("USER_ID", ""), null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressdialog.dismiss();
                        try {
                            JSONObject mObject = new JSONObject(response);
                            if (mObject.getInt("status") == 1) {
                                JSONArray mArray = mObject.getJSONArray("data");
                                mArrayListDistributorName.add("Select Distributor");
                                for (int i = 0; i < mArray.length(); i++) {
                                    DistributorModel distributor = new DistributorModel();
                                    distributor.setmDistributorId(mArray.getJSONObject(i).getString("id"));
                                    distributor.setmDistributorName(mArray.getJSONObject(i).getString("name"));
                                    mArrayListDistributor.add(distributor);
                                    mArrayListDistributorName.add(distributor.getmDistributorName());
                                }
                                spnDistributor.setAdapter(new ArrayAdapter<>(AddBeatPlanActivity.this, R.layout.adapter_spinner_item,
                                        mArrayListDistributorName));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same flow again, for offices: prompt, then one model and one label per row, then a new
     * adapter on the office spinner.
     */
    private void getOffice() {
        sendRequest(Request.Method.GET, "nikonapi/getOffice?user_id=" + mPreference.getStringFromPreference("USER_ID", ""), null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressdialog.dismiss();
                        try {
                            JSONObject mObject = new JSONObject(response);
                            if (mObject.getInt("status") == 1) {
                                JSONArray mArray = mObject.getJSONArray("data");
                                mArrayListOfficeName.add("Select Office");
                                for (int i = 0; i < mArray.length(); i++) {
                                    OfficeModel office = new OfficeModel();
                                    office.setmOfficeId(mArray.getJSONObject(i).getString("id"));
                                    office.setmOfficeName(mArray.getJSONObject(i).getString("name"));
                                    mArrayListOffice.add(office);
                                    mArrayListOfficeName.add(office.getmOfficeName());
                                }
                                spnOffice.setAdapter(new ArrayAdapter<>(AddBeatPlanActivity.this, R.layout.adapter_spinner_item,
                                        mArrayListOfficeName));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Long snackbar on this screen's coordinator layout; its message view is looked up by the
     * support library id and its text is colored white.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(cordianteAddBeatPlan, R.string.no_internet, Snackbar.LENGTH_LONG);
        TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        snackbar.show();
    }
}
