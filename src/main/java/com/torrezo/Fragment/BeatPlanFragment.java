/*
 * Shows the signed-in user's beat plans in two tabs, today and upcoming, with rings for this
 * month's and last month's store visits. It also lets the user delete a plan or open the add
 * screen. onCreateView builds the views through Initialization, then calls getBeatPlan; its Volley
 * response fills both lists, draws today's list and passes the two visit counts to showProgress.
 * The tab labels swap the RecyclerView's adapter between the two stored lists without another
 * request. Deletion takes three steps: deletePlanDataDialog stores the plan id and type and asks
 * for confirmation, onButtonYesClick matches the DELETE_BEAT_PLAN tag, and deleteBeatPlan posts
 * the stored values and reloads on success.
 */
package com.torrezo.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.torrezo.Activity.AddBeatPlanActivity;
import com.torrezo.Activity.MainActivity;
import com.torrezo.Adapter.BeatPlanListAdapter;
import com.torrezo.Database.MyPreference;
import com.torrezo.Model.BeatPlanModel;
import com.torrezo.R;
import com.torrezo.Utills.CommonApi;
import com.torrezo.Utills.ConnectionDetector;
import com.torrezo.Utills.VollyRequest;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseDialogFragment for showCustomDialog, the customDialog field and the onButtonYesClick
 * callback, which routes confirmation buttons by their tag string.
 */
public class BeatPlanFragment extends BaseDialogFragment

{


    /**
     * Length in milliseconds of the fill animation on both visit rings.
     */
    int animationDuration = 1000;
    /**
     * Holds the rows parsed from the response's data array; it is null until Initialization
     * creates it, then cleared and refilled by each successful load.
     */
    private ArrayList<BeatPlanModel> mArrayListTodayBeatPlan = null;
    /**
     * Holds the rows from the upcomming_data array, which are only shown once the upcoming tab is
     * tapped.
     */
    private ArrayList<BeatPlanModel> mArrayListUpcomingBeatPlan = null;
    private RecyclerView rvBeatType;
    private BeatPlanListAdapter mBeatPlanListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private ProgressDialog mProgressDialog;
    private MyPreference mPreference;

    private TextView tvTodayVisitStore, tvLastMonthVisitStore;
    private TextView tvTodatDate, tvLastMonth;
    private TextView tvTodayBeatPlan, tvUpComingBeatPlan;
    private TextView tvNoBeatPlan, tvAddBeat;
    private CircularProgressBar progressCurrentVisit, progressLastMonthVisit;

    /**
     * Visit counts from the last successful response; both are 0 before any load.
     */
    private int mCurrentMonthVisitCounter = 0;
    private int mPreviousMonthVisitCounter = 0;

    private FloatingActionButton fabAddBeatPlan;

    /**
     * Indexed by Calendar.MONTH, which runs from 0 to 11, so index 0 is January.
     */
    private String[] monthNames = {"January", "February", "March",
            "April", "May", "June", "July", "August", "September",
            "October", "November", "December"};
    /**
     * The plan chosen for deletion. deletePlanDataDialog sets these and deleteBeatPlan's request
     * parameters read them, so they must be set before the delete is confirmed.
     */
    private String mPlanId = "", mPlanType = "";
    /**
     * False on the first resume, so the load already started in onCreateView is not repeated;
     * onStop sets it and nothing clears it.
     */
    private boolean shouldRefreshOnResume = false;
    private ConnectionDetector cd;
    /**
     * Re-read from ConnectionDetector before each network action, so no earlier result is reused.
     */
    private Boolean isInternetPresent = false;
    private CoordinatorLayout cordianteBeatPlan;

    public BeatPlanFragment()
    {
        // Required empty public constructor
    }


    /**
     * Creates the fragment without an arguments bundle; it needs no input because the user id
     * comes from preferences.
     */
    public static BeatPlanFragment newInstance()
    {

        BeatPlanFragment fragment = new BeatPlanFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_beat_plan, container, false);

        // Must run first, because the layout manager, progress dialog, preference, lists and
        // ConnectionDetector used below are all created there.
        Initialization(view);

        rvBeatType.setLayoutManager(mLinearLayoutManager);
        rvBeatType.setNestedScrollingEnabled(false);

        // Not cancelable, so the user cannot dismiss it; the success and error callbacks of each
        // request both dismiss it.
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(false);


        // Without a connection no request is made, so the lists stay empty and the rings are not
        // updated until a later resume reloads.
        isInternetPresent = cd.isInternetAvailable();
        if (isInternetPresent)
        {
            getBeatPlan();
        } else
        {
            noInternetSnackbar();
        }

        // Today tab: black bold label here, grey regular on the other, then a fresh adapter over
        // the stored list in mode 0; no network call is made.
        tvTodayBeatPlan.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                tvTodayBeatPlan.setTextColor(getResources().getColor(R.color.black));
                tvUpComingBeatPlan.setTextColor(getResources().getColor(R.color.grey));

                tvTodayBeatPlan.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.roboto_bold));
                tvUpComingBeatPlan.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.roboto));

                // The lists are never null here, because Initialization creates them before any
                // listener is set.
                if (mArrayListTodayBeatPlan.size() > 0)
                {
                    rvBeatType.setVisibility(View.VISIBLE);
                    tvNoBeatPlan.setVisibility(View.GONE);

                    // A new adapter on every tap, because the same RecyclerView alternates between
                    // the two lists; the fragment is passed in so the adapter can call back into
                    // it.
                    mBeatPlanListAdapter = new BeatPlanListAdapter(getActivity(), mArrayListTodayBeatPlan, BeatPlanFragment.this, 0);
                    rvBeatType.setAdapter(mBeatPlanListAdapter);

                } else
                {
                    rvBeatType.setVisibility(View.GONE);
                    tvNoBeatPlan.setVisibility(View.VISIBLE);
                }


            }
        });

        // Upcoming tab: mirrors the today tab with the styles swapped and mode 1 for the adapter.
        tvUpComingBeatPlan.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                tvTodayBeatPlan.setTextColor(getResources().getColor(R.color.grey));
                tvUpComingBeatPlan.setTextColor(getResources().getColor(R.color.black));

                tvTodayBeatPlan.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.roboto));
                tvUpComingBeatPlan.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.roboto_bold));

                // An empty upcoming list, including before any successful load, shows the no-plan
                // text instead.
                if (mArrayListUpcomingBeatPlan.size() > 0)
                {
                    rvBeatType.setVisibility(View.VISIBLE);
                    tvNoBeatPlan.setVisibility(View.GONE);

                    mBeatPlanListAdapter = new BeatPlanListAdapter(getActivity(), mArrayListUpcomingBeatPlan, BeatPlanFragment.this, 1);
                    rvBeatType.setAdapter(mBeatPlanListAdapter);


                } else
                {
                    rvBeatType.setVisibility(View.GONE);
                    tvNoBeatPlan.setVisibility(View.VISIBLE);
                }

            }
        });

        fabAddBeatPlan.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Connectivity is checked again at tap time; when offline, the add screen is not
                // opened and only the snackbar appears.
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent)
                {
                    Intent mIntent = new Intent(getActivity(), AddBeatPlanActivity.class);
                    startActivity(mIntent);
                    // Zero for both resource ids turns off the transition animation for the opened
                    // screen.
                    getActivity().overridePendingTransition(0, 0);
                } else
                {
                    noInternetSnackbar();
                }
            }
        });

        try
        {
            // Uses the device's default time zone, so the date header follows local time.
            Calendar cal = Calendar.getInstance(TimeZone.getDefault());
            Date currentDate = cal.getTime();
            int mTodayDate = cal.get(Calendar.DATE);
            int mTodayMonth = cal.get(Calendar.MONTH);
            int mTodayYear = cal.get(Calendar.YEAR);
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
            String currentDay = sdf.format(currentDate.getTime());
            // Pads the day of month to two digits, so day 5 is written as 05, followed by the
            // month name and the year.
            DecimalFormat mDecimalFormat = new DecimalFormat("00");

            // monthNames[mTodayMonth] works directly because Calendar.MONTH is 0-based; month
            // index 2 gives March.
            tvTodatDate.setText(mDecimalFormat.format((double) mTodayDate) + " " + monthNames[mTodayMonth] + " " + mTodayYear);

            //GET LAST MONTH NAME
            if (mTodayMonth == 12)
            {
                tvLastMonth.setText("January");
            } else if (mTodayMonth == 0)
            {
                // January (index 0) has no earlier entry in the array, so it wraps to December.
                tvLastMonth.setText("December");
            } else
            {
                // Otherwise takes the previous index: May (index 4) gives monthNames[3], which is
                // April.
                tvLastMonth.setText("" + monthNames[(mTodayMonth - 1)]);
            }

        } catch (Exception e)
        {
            // A failure here only leaves the date labels unset; the view is still returned.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Looks up every view and creates the helpers. Because onCreateView calls it, each reference
     * belongs to the current view and is replaced if the view is built again.
     */
    private void Initialization(View view)
    {
        tvNoBeatPlan = (TextView) view.findViewById(R.id.tvNoBeatPlan);
        tvTodayVisitStore = (TextView) view.findViewById(R.id.tvTodayVisitStore);
        tvTodatDate = (TextView) view.findViewById(R.id.tvTodatDate);
        tvLastMonthVisitStore = (TextView) view.findViewById(R.id.tvLastMonthVisitStore);
        tvLastMonth = (TextView) view.findViewById(R.id.tvLastMonth);
        progressCurrentVisit = (CircularProgressBar) view.findViewById(R.id.progressCurrentVisit);
        progressLastMonthVisit = (CircularProgressBar) view.findViewById(R.id.progressLastMonthVisit);
        tvAddBeat = (TextView) view.findViewById(R.id.tvAddBeat);

        rvBeatType = (RecyclerView) view.findViewById(R.id.rvBeatType);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());

        mProgressDialog = new ProgressDialog(getActivity());
        mPreference = new MyPreference(getActivity());
        mArrayListTodayBeatPlan = new ArrayList<>();
        mArrayListUpcomingBeatPlan = new ArrayList<>();
        tvTodayBeatPlan = (TextView) view.findViewById(R.id.tvTodayBeatPlan);
        tvUpComingBeatPlan = (TextView) view.findViewById(R.id.tvUpComingBeatPlan);
        fabAddBeatPlan = (FloatingActionButton) view.findViewById(R.id.fabAddBeatPlan);

        cd = new ConnectionDetector(getActivity());
        cordianteBeatPlan = (CoordinatorLayout) view.findViewById(R.id.cordianteBeatPlan);

    }

    /**
     * Fetches both plan lists and both visit counts in one GET. The user id comes from the USER_ID
     * preference with an empty default, so a missing id still sends user_id with no value. The
     * blocking dialog stays up until one of the two callbacks dismisses it.
     */
    private void getBeatPlan()
    {
        mProgressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, CommonApi.apiMainUrl + "nikonapi/getBeatPlan" + "?user_id=" +
                mPreference.getStringFromPreference("USER_ID", ""),
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        mProgressDialog.dismiss();
                        try
                        {
                            System.out.println("vvvvvgetbeat plan  " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            // Only status 1 replaces the data; any other status hides the list but
                            // leaves the old lists and counters as they were.
                            if (jsonObject.getInt("status") == 1)
                            {

                                // Cleared before refilling, so a reload after a delete or a resume
                                // does not append a second copy of the rows.
                                if (mArrayListTodayBeatPlan.size() > 0)
                                {
                                    mArrayListTodayBeatPlan.clear();
                                }

                                if (mArrayListUpcomingBeatPlan.size() > 0)
                                {
                                    mArrayListUpcomingBeatPlan.clear();
                                }

                                // getInt throws if either count is missing; control then jumps to
                                // the catch with both lists already cleared and nothing else
                                // updated.
                                mCurrentMonthVisitCounter = jsonObject.getInt("current_month_visit");
                                mPreviousMonthVisitCounter = jsonObject.getInt("previous_month_visit");

                                // Both arrays are read before either is parsed, so a missing or
                                // non-array upcomming_data value fails the whole response even
                                // when data is present.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                JSONArray jsonArrayUpcoming = jsonObject.getJSONArray("upcomming_data");
                                if (jsonArray != null && jsonArray.length() > 0)
                                {
                                    rvBeatType.setVisibility(View.VISIBLE);
                                    tvNoBeatPlan.setVisibility(View.GONE);
                                    // Every field is read with getString, which throws on a
                                    // missing key, so one incomplete row stops parsing of the rest
                                    // of the response.
                                    for (int i = 0; i < jsonArray.length(); i++)
                                    {
                                        JSONObject tempObject = jsonArray.getJSONObject(i);

                                        BeatPlanModel mBeatPlanModel = new BeatPlanModel();

                                        mBeatPlanModel.setPlanId(tempObject.getString("id"));
                                        mBeatPlanModel.setStoreId(tempObject.getString("store_id"));
                                        mBeatPlanModel.setPlanType(tempObject.getString("type"));
                                        mBeatPlanModel.setPlanName(tempObject.getString("name"));
                                        mBeatPlanModel.setPlanAddress(tempObject.getString("address"));
                                        mBeatPlanModel.setPlanZoneID(tempObject.getString("zone_id"));
                                        mBeatPlanModel.setPlanStateId(tempObject.getString("state_id"));
                                        mBeatPlanModel.setPlanCityId(tempObject.getString("city_id"));
                                        mBeatPlanModel.setPlanDivisionId(tempObject.getString("division_id"));

                                        mBeatPlanModel.setPlanZoneName(tempObject.getString("zone_name"));
                                        mBeatPlanModel.setPlanStateName(tempObject.getString("state_name"));
                                        mBeatPlanModel.setPlanCityname(tempObject.getString("city_name"));

                                        mBeatPlanModel.setPlanPinCode(tempObject.getString("pincode"));
                                        mBeatPlanModel.setPlanStatus(tempObject.getString("status"));

                                        mBeatPlanModel.setPlanCheckInTime(tempObject.getString("checkin_time"));
                                        mBeatPlanModel.setPlanDate(tempObject.getString("beat_date"));
                                        mBeatPlanModel.setPlanCheckInTypeUserId(tempObject.getString("user_id"));

                                        mArrayListTodayBeatPlan.add(mBeatPlanModel);
                                    }

                                    // Today's list is shown by default after each load, and the
                                    // tab styles are reset to match, even if the upcoming tab was
                                    // selected before.
                                    mBeatPlanListAdapter = new BeatPlanListAdapter(getActivity(), mArrayListTodayBeatPlan, BeatPlanFragment.this, 0);
                                    rvBeatType.setAdapter(mBeatPlanListAdapter);
                                    tvTodayBeatPlan.setTextColor(getResources().getColor(R.color.black));
                                    tvUpComingBeatPlan.setTextColor(getResources().getColor(R.color.grey));

                                    tvTodayBeatPlan.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.roboto_bold));
                                    tvUpComingBeatPlan.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.roboto));

                                } else
                                {
                                    // With no plans for today the empty message shows, but the
                                    // upcoming rows below are still parsed for the other tab.
                                    rvBeatType.setVisibility(View.GONE);
                                    tvNoBeatPlan.setVisibility(View.VISIBLE);
                                }

                                if (jsonArrayUpcoming != null && jsonArrayUpcoming.length() > 0)
                                {
                                    // Upcoming rows are only stored here; no adapter is set for
                                    // them until the upcoming tab is tapped.
                                    for (int i = 0; i < jsonArrayUpcoming.length(); i++)
                                    {
                                        JSONObject tempObject = jsonArrayUpcoming.getJSONObject(i);

                                        BeatPlanModel mBeatPlanModel = new BeatPlanModel();

                                        mBeatPlanModel.setPlanId(tempObject.getString("id"));
                                        mBeatPlanModel.setStoreId(tempObject.getString("store_id"));
                                        mBeatPlanModel.setPlanType(tempObject.getString("type"));
                                        mBeatPlanModel.setPlanName(tempObject.getString("name"));
                                        mBeatPlanModel.setPlanAddress(tempObject.getString("address"));
                                        mBeatPlanModel.setPlanZoneID(tempObject.getString("zone_id"));
                                        mBeatPlanModel.setPlanStateId(tempObject.getString("state_id"));
                                        mBeatPlanModel.setPlanCityId(tempObject.getString("city_id"));
                                        mBeatPlanModel.setPlanDivisionId(tempObject.getString("division_id"));

                                        mBeatPlanModel.setPlanZoneName(tempObject.getString("zone_name"));
                                        mBeatPlanModel.setPlanStateName(tempObject.getString("state_name"));
                                        mBeatPlanModel.setPlanCityname(tempObject.getString("city_name"));

                                        mBeatPlanModel.setPlanPinCode(tempObject.getString("pincode"));
                                        mBeatPlanModel.setPlanStatus(tempObject.getString("status"));

                                        mBeatPlanModel.setPlanCheckInTime(tempObject.getString("checkin_time"));
                                        mBeatPlanModel.setPlanDate(tempObject.getString("beat_date"));
                                        mBeatPlanModel.setPlanCheckInTypeUserId(tempObject.getString("user_id"));

                                        mArrayListUpcomingBeatPlan.add(mBeatPlanModel);
                                    }

                                }

                                // Reached only when the whole response parsed without an
                                // exception.
                                showProgress(mCurrentMonthVisitCounter, mPreviousMonthVisitCounter);

                            } else
                            {
                                rvBeatType.setVisibility(View.GONE);
                                tvNoBeatPlan.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e)
                        {
                            // Parse errors are only printed; the user sees no message, and the
                            // dialog was already dismissed above.
                            e.printStackTrace();
                        } catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                },


                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {

                        mProgressDialog.dismiss();
                        // networkResponse can be null when no HTTP reply was received, so it is
                        // checked before its body is read.
                        NetworkResponse mNetworkResponse = error.networkResponse;

                        if (error instanceof ServerError && mNetworkResponse != null)
                        {
                            try
                            {
                                // Decodes the error body with the charset from the response
                                // headers, falling back to utf-8, and expects a JSON object with a
                                // message field.
                                String mResponse = new String(mNetworkResponse.data, HttpHeaderParser.parseCharset(mNetworkResponse.headers, "utf-8"));
                                JSONObject mJsonObject = new JSONObject(mResponse);
                                showCustomDialog(getActivity(), getResources().getString(R.string.dialog_alert), mJsonObject.getString("message"), "Ok", "", "LOGIN_ERROR");

                                System.out.println("xxxxx ff " + mJsonObject);
                            } catch (UnsupportedEncodingException e)
                            {
                                e.printStackTrace();
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            } catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        } else if (error instanceof TimeoutError || error instanceof NoConnectionError)
                        {
                            // Timeout and no-connection errors share one fixed message from
                            // resources.
                            showCustomDialog(getActivity(), getResources().getString(R.string.dialog_alert), getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                            System.out.println("xxxxx ff Time Outr");
                        } else
                        {
                            // Every other error type, and a ServerError without a response, gets a
                            // generic message.
                            showCustomDialog(getActivity(), getResources().getString(R.string.dialog_alert), getResources().getString(R.string.other_error), "Ok", "", "LOGIN_ERROR");
                        }
                    }
                })
        {
            // Each request sends the same Authorization header value from CommonApi.
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", CommonApi.apiMainUrlBasicAuth);
                return headers;
            }
        };
        // The first attempt times out after 5000 ms; the retry count and backoff use Volley's
        // defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Hands the request to VollyRequest for dispatch; this method returns before any response
        // arrives.
        VollyRequest.getInstance(getActivity()).addToRequestque(stringRequest);
    }

    //SHOW PROGRESS ON MONTH
    private void showProgress(int currentMonth, int lastMonth)
    {
        // Current month ring: black fill on a grey track, with widths taken from dimension
        // resources.
        progressCurrentVisit.setColor(ContextCompat.getColor(getActivity(), R.color.black));
        progressCurrentVisit.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey));
        progressCurrentVisit.setProgressBarWidth(getResources().getDimension(R.dimen.progressBarWidth));
        progressCurrentVisit.setBackgroundProgressBarWidth(getResources().getDimension(R.dimen.backgroundProgressBarWidth));

        // The raw visit count is the progress value against a maximum of 100, so 25 visits fill
        // about a quarter of the ring; the count is not scaled first.
        progressCurrentVisit.setProgressWithAnimation(currentMonth, animationDuration); // =1s
        progressCurrentVisit.setProgressMax(100);
        // The label shows the count itself, not a percentage.
        tvTodayVisitStore.setText(currentMonth + "\n Store Visit");

        // Last month ring: the same widths, but an accent fill on a light black track.
        progressLastMonthVisit.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        progressLastMonthVisit.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.light_black));
        progressLastMonthVisit.setProgressBarWidth(getResources().getDimension(R.dimen.progressBarWidth));
        progressLastMonthVisit.setBackgroundProgressBarWidth(getResources().getDimension(R.dimen.backgroundProgressBarWidth));

        progressLastMonthVisit.setProgressWithAnimation(lastMonth, animationDuration); // =1s
        progressLastMonthVisit.setProgressMax(100);
        tvLastMonthVisitStore.setText(lastMonth + "\n Store Visit");
    }

    //SHOW DELETE PLAN DIALOG
    public void deletePlanDataDialog(String mPlanId, String mPlanType)
    {
        // The selection is stored before the dialog opens, because confirmation arrives later and
        // deleteBeatPlan reads these fields instead of taking arguments.
        this.mPlanId = mPlanId;
        this.mPlanType = mPlanType;
        // onButtonYesClick matches the DELETE_BEAT_PLAN tag to start the delete; Cancel sends no
        // request here.
        showCustomDialog(getActivity(), getResources().getString(R.string.dialog_alert), "Are you sure you want to delete this Beat Plan.", "Ok", "Cancel", "DELETE_BEAT_PLAN");
    }

    //DELETE SELECTED PLAN
    private void deleteBeatPlan()
    {
        // The same blocking dialog as the load; both callbacks dismiss it.
        mProgressDialog.show();

        // A POST whose form body comes from getParams below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonApi.apiMainUrl + "nikonapi/deleteBeatPlan",

                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        mProgressDialog.dismiss();
                        try
                        {
                            System.out.println("DELETE  " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            // On success the lists are reloaded from the server instead of being
                            // edited locally, so the visit counts refresh too.
                            if (jsonObject.getInt("status") == 1)
                            {
                                isInternetPresent = cd.isInternetAvailable();
                                if (isInternetPresent)
                                {
                                    getBeatPlan();
                                } else
                                {
                                    noInternetSnackbar();
                                }

                            } else
                            {
                                // A refusal from the server shows the server's message text.
                                showCustomDialog(getActivity(), getResources().getString(R.string.dialog_alert), jsonObject.getString("message"), "Ok", "", "OTP_ERROR");
                            }


                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        } catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }

                    }
                },


                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {

                        mProgressDialog.dismiss();
                        // Shows Volley's error description directly, with the app name as title,
                        // for any kind of failure.
                        showCustomDialog(getActivity(), getResources().getString(R.string.app_name), error.toString(), "Ok", "", "OTP_ERROR");
                    }
                })
        {
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", CommonApi.apiMainUrlBasicAuth);
                return headers;
            }

            // Volley calls this when it builds the body, so it sends the field values as they
            // stand at send time.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("type", mPlanType);
                params.put("beat_id", mPlanId);

                System.out.println("ggggggggg  " + params.toString());

                return params;
            }
        };

        // Same timeout and retry settings as the load request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VollyRequest.getInstance(getActivity()).addToRequestque(stringRequest);
    }

    /**
     * Leaves this screen by popping the back stack, then resets the selection in MainActivity's
     * navigation menu.
     */
    private void removeFragment()
    {
        BeatPlanFragment beatPlanFragment = new BeatPlanFragment();
        FragmentManager manager = getFragmentManager();
        FragmentTransaction fragTransaction = manager.beginTransaction();
        fragTransaction.remove(beatPlanFragment);
        fragTransaction.commit();
        // popBackStack is asynchronous and runs after the current work on the main thread.
        manager.popBackStack();

        // Marks item 0 of MainActivity's static navigation menu as checked, so the menu matches
        // the screen left behind.
        MainActivity.navigation.getMenu().getItem(0).setChecked(true);
    }

    @Override
    public void onResume()
    {
        // Skipped on the first resume, since onCreateView has already started a load; after any
        // stop, such as returning from the add screen, every resume reloads.
        super.onResume();
        if (shouldRefreshOnResume)
        {
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent)
            {
                getBeatPlan();
            } else
            {
                noInternetSnackbar();
            }
        }
    }

    @Override
    public void onButtonYesClick(String from)
    {
        // Parent handling runs first; the two tags are checked separately, and any other tag gets
        // no extra handling here.
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("CHECK_IN_ALERT"))
        {
            // No call in this class shows a dialog with this tag; when such a dialog is confirmed,
            // the screen is left through removeFragment.
            removeFragment();
        }

        if (from.equalsIgnoreCase("DELETE_BEAT_PLAN"))
        {
            // Closes the confirmation before the delete request shows its progress dialog.
            customDialog.dismiss();
            deleteBeatPlan();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Records that the screen was left, so the next onResume fetches fresh data.
        shouldRefreshOnResume = true;
    }

    private void noInternetSnackbar()
    {
        // Anchored to cordianteBeatPlan, which Initialization sets, so this works only once the
        // view exists.
        Snackbar snackbar = Snackbar.make(cordianteBeatPlan, R.string.no_internet, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        // Finds the support library's Snackbar text view by id so its text can be set to white.
        TextView textView = (TextView) snackbarView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();
    }
}
