/*
 * Runs a store-visit form as five screens shown one at a time: counter sales, ISD/shop promoter,
 * merchandise report, feedback and competition activity. The screens change by switching their
 * layouts between VISIBLE and GONE. The store payload passed in the launching Intent is parsed
 * once in setJsonData into two sales tables, a promoter brand list and the options of many
 * spinners, and each spinner's listener copies the chosen text into a String field. Photos from
 * the camera or gallery are compressed and uploaded by a background task, and the server path it
 * returns is kept in a text view. The last screen posts every field in one form request; on
 * success a full-screen checkout dialog sends a checkout request and then leads back to
 * MainActivity. backPressType records the screen being shown, so the back key walks the screens in
 * reverse.
 */
package com.torrezo.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.torrezo.Adapter.CounterFeedbackShopPromoAdapter;
import com.torrezo.Adapter.NikonSellCurrentDataAdapter;
import com.torrezo.Adapter.NikonSellPreviousMonthDataAdapter;
import com.torrezo.Database.MyPreference;
import com.torrezo.Model.CounterProductSaleModel;
import com.torrezo.Model.CounterProductSaleSubModel;
import com.torrezo.Model.CounterStockDemoProductModel;
import com.torrezo.Model.SaleDataShowModel;
import com.torrezo.Model.ShopPromotorModel;
import com.torrezo.R;
import com.torrezo.Utills.CommonApi;
import com.torrezo.Utills.ConnectionDetector;
import com.torrezo.Utills.CustomDialog;
import com.torrezo.Utills.ImagePicker;
import com.torrezo.Utills.VollyRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick switch on the view id handles the step buttons, image pick links and delete links
 * registered in onCreate. onButtonYesClick is overridden from BaseDialogActivity and compares its
 * argument with the tag string given to showCustomDialog for the punch-out confirmation.
 */
public class CounterFeedbackActivity extends BaseDialogActivity implements View.OnClickListener {
    /**
     * The three imgType icons forward a tap to their spinner through performClick in onClick, so
     * tapping the icon opens the same dropdown as tapping the spinner.
     */
    private ImageView ivBack, imgShopPromoUnselect, imgShopPromoSelect, imgTypeNikonIsdAttendance, imgTypeNikonIsdUniform,
            imgTypeNikonMaintainingLog, imgspnBranding, imgSpnGsb, imgspnSoftPop, imgSpnLatestVideoRequired, imgSpnDisplayCounterMaintained,
            imgSpnLCD ,imgspnFinanceIssue,imgspnInteractiveDisplay;
    /**
     * Several of these views also hold data, not just display it. tvShopPromoBrandId holds the id
     * of the first promoter brand. The image path views and the merchandise caption views hold
     * what each photo upload returned. counterFeedbackPostData reads all of them back as plain
     * text when the form is posted.
     */
    private TextView tvHeaderTitle, tvStoreName, tvFirstStepContinue, tvFourthStepContinue, tvFiveStepContinue, tvSixStepContinue,
            tvShopPromoBrandName, tvShopPromoBrandId, tvShopPromoIsdPlaced, tvSevenStepContinue, tvCounterFeedImagePathRemark1,
            tvUploadFeedImagePathRemark1, tvCounterFeedImagePathRemark2, tvUploadFeedImagePathRemark2, tvCounterFeedImagePathRemark3,
            tvUploadFeedImagePathRemark3, tvEightStepContinue,
            tvImagePathMerchendiseReport1,tvImagePathMerchendiseReport2,tvImagePathMerchendiseReport3,
            tvUploadMerchendiseReport1,tvUploadMerchendiseReport2,tvUploadMerchendiseReport3,
            tvMerchandiseImageCaption1, tvMerchandiseImageCaption2,
                tvMerchandiseImageCaption3,tvMerchandiseImageDelete1,tvMerchandiseImageDelete2,tvMerchandiseImageDelete3,
                tvPerviousMonthName,tvCurrentMonthName;
    private CircleImageView ivUserProfile;
    /**
     * Free-text inputs whose text is sent unchanged in counterFeedbackPostData. The four stand and
     * camera fields and etFinanceIssue are sent only when their spinner's choice contains "Yes";
     * otherwise an empty string is sent in their place.
     */
    private EditText etAdditionalDemoCameraRequired,etSecurityStandEmpty,etSecurityStandNotWorking,etSupportCounterLcd,
            etSecurityStandRequired,etSoftPopIssue,etFinanceIssue,etFeedback,etNikonIsdNotes,etCounterFeedRemark;
    private NikonSellCurrentDataAdapter mNikonSellCurrentMonthDataAdapter;

    private NikonSellPreviousMonthDataAdapter mNikonSellPreviousMonthDataAdapter;

    private CounterFeedbackShopPromoAdapter mCounterFeedbackShopPromoAdapter;

    /**
     * The five step containers are llFirstStepView, llFiveStepView, llSixStepView, llSevenStepView
     * and llEightStepView. Each step change sets one of them and its continue button VISIBLE and
     * sets the others GONE. The remaining layouts are sections shown or hidden by spinner choices
     * and by uploads.
     */
    private LinearLayout llFirstStepView, llFirstStepData, llFiveStepView, llFirstHeader, llSixStepView, llSevenStepView,
            llEightStepView, llNikonIsdPlacedMain,llMerchandiseReportDeleteImage1,llMerchandiseReportDeleteImage2,llMerchandiseReportDeleteImage3,
            llPreviousMonthSaleHeader, llFinanceIssue,
            llIsdUniformCheck, llMaintainLogBook, llNikonIsdNotes,llStandNotWorking,llStandEmpty,llStandRequired,llDemoCameraRequired;

    /**
     * Both dialogs are created only on demand, in punchOutSuccessDialog and ForCheckOutFullDialog.
     * onButtonYesClick calls isShowing on both of them, so the punch-out confirmation relies on
     * both having been created first.
     */
    private Dialog dialogPunchoutSuccess, mFullScreenDialog;

    private RecyclerView rvFiveShopPromotorBank, rvPreviousMonthSellData,  rvCurrentMonthSellData;

    private LinearLayoutManager mLayoutManagerPreviousMonth,mLayoutManagerCurrentMonth;

    private ProgressDialog mProgressDialog;

    /**
     * These lists are filled from brand_prod_previous and brand_prod_current in setJsonData and
     * handed to the two sales adapters. setPreviousMonthData and setCurrentMonthData later read
     * the same model objects, so any value the adapters store in the models goes out with the
     * form.
     */
    private ArrayList<SaleDataShowModel> mArrayListPreviousMonth,mArrayListCurrentMonth;

    private LinearLayoutManager mShopPromotorLinearLayoutManager;

    private MyPreference mPreference;

    private LayoutInflater mLayoutInflater;

    private ConnectionDetector cd;
    /**
     * This flag is refreshed from the connection detector right before each network action and is
     * not trusted between actions.
     */
    private Boolean isInternetPresent = false;

    private Spinner spnNikonIsdAttendence, spnNikonIsdUniform, spnNikonMaintainingLog,spnBranding,spnGSB,spnSoftPop,spnLatestVideoRequired,
            spnDisplayCounterMaintained,spnLCD,spnFinanceIssue,spnInteractiveDisplay;

    private ArrayAdapter mArrayAdapterNikonAttendance, mArrayAdapterNikonUniform, mArrayAdapterNikonMaintainingLog,
            mArrayAdapterBranding,mArrayAdapterGsbs,mArrayAdapterSoftpop,mArrayAdapterVideoRequired,
            mArrayAdapterDisplayCounterMaintain,mArrayAdapterDisplayLcds,mArrayAdapterFinanceRelatedProblem,mArrayAdapterInteractiveDisplay;

    private CoordinatorLayout cordianteCounterFeedback;

    /**
     * strFeedbackData is the raw JSON handed over in the Intent extras. mFeedbackId and
     * mStoreCounterType are sent in both requests. mFeedbackId, mStorename and mStoreCounterType
     * are also saved to preferences after a successful submit.
     */
    String strFeedbackData = "", mFeedbackId = "", mStorename = "",mStoreCounterType = "" ;
    private ArrayList<CounterProductSaleModel> mArrayListCounterSale = null;
    /**
     * Each of these lists gets a placeholder at index 0 in setJsonData, so a spinner position
     * equals the list index that its listener passes to get.
     */
    private ArrayList<String> mArrayListISDAttendance = null;
    private ArrayList<String> mArrayListCheckUniform = null;
    private ArrayList<String> mArrayListMaintainingLogBook = null;

    /**
     * The sales and promoter arrays stay null until the step changes build them.
     * counterFeedbackPostData calls toString on all three, so it may only run after step one and
     * the promoter step have both been continued.
     */
    private JSONArray jsonArrayStockValue = null,jsonArrayCounterSaleCurrentMonthData=null,jsonArrayCounterSalePreviousMonthData=null,jsonArrayIsdPlacedShopPromo = null,jsonArrayStockbank = null;

    /**
     * Holds one model for each isd_brand entry after the first; the first entry is shown in the
     * tick-box row instead.
     */
    private ArrayList<ShopPromotorModel> mShopPromotorModelArrayList = null;

    /**
     * 0 means the first brand's ISD tick box is clear and 1 means it is ticked. It is flipped by
     * imgShopPromoSelect and read when the promoter step is continued and when its JSON is built.
     */
    private int promoIsdSelectionType = 0;
    /**
     * An empty string means "nothing chosen". The promoter step checks treat an empty value as a
     * missing answer, and the empty string is sent as-is when the step clears these fields.
     */
    private String mNikonIsdAttendance = "", mNikonIsdUniformCheck = "", mNikonMaintainingLog = "";
    /**
     * Values 0 to 4 stand for counter sales, promoter, merchandise, feedback and competition
     * activity in that order. Each forward step sets the value of its screen, and backMethod steps
     * it down by one.
     */
    private int backPressType = 0;

    /**
     * Indexed by Calendar.MONTH, which counts from 0, so index 0 is the first month.
     */
    private String[] monthNames = { "January", "February", "March", "April", "May", "June", "July", "August", "September",
            "October", "November", "December" };

    private ArrayList<String> mArrayListBranding = null;
    private ArrayList<String> mArrayListGsbs = null;
    private ArrayList<String> mArrayListSoftpop = null;
    private ArrayList<String> mArrayListVideoRequired = null;
    private ArrayList<String> mArrayListDisplayCounterMaintain = null;
    private ArrayList<String> mArrayListDisplayLcds = null;
    /**
     * Each holds the text of the option chosen in one merchandise spinner, or "" while its
     * placeholder row is selected. mCurrentDate is the visit date in yyyy-MM-dd form, sent as the
     * date param.
     */
    private String mBrandingType = "" ,mGSBTypes = "" , mSoftPopType = "",mLatestVideoRequiredType = "",mDisplayCounterMaintainedType = "",mLCDType = "",mCurrentDate = "";

    /**
     * Records which link opened the image picker, so the result and the upload reply can be
     * routed. Codes 1 to 3 are the merchandise photos, which get a caption dialog. Codes 15 to 17
     * are the remark photos, which upload straight away with an empty caption.
     */
    private int mPhotoTypeClick = 0;
    /**
     * Written by postImage on the AsyncTask's worker thread and read in onPostExecute on the main
     * thread. It is set to null at the start of every upload, so null means the last upload
     * produced no JSON reply.
     */
    private JSONObject jsonObjectImageUpload = null;

    /**
     * Sent as nikon_isd_placed; the promoter step continue handler sets it to "Yes" or "No" from
     * promoIsdSelectionType.
     */
    private String strNikonIsdPlaced = "No";
    /**
     * An empty value hides the previous-month sales header, list and label in onCreate. The id is
     * still sent as previous_feedback_id.
     */
    private String mPreviousFeedbackId = "";

    /**
     * Index 0 is the prompt row. The status field stores the chosen label text itself, so
     * getParams and ValidateMerchandiseData test against these exact strings.
     */
    private String[] mInteractiveDisplay = {"Select Interactive Display Status","Yes (if applicable)","No (if not applicable)"};

    /**
     * Index 0 is the prompt row. Among the other three labels only "Yes" contains "Yes", which is
     * the test getParams uses to decide whether the finance issue text is sent.
     */
    private String[] mFinanceProblem = {"Select Problem related to finance","Yes","No","Not applicable"};
    private String mInteractiveDisplayStatus= "";
    private String mFinanceRelatedIssue = "";

    /**
     * Sets up the form in a fixed order. Views are looked up first, then the Intent data is parsed
     * into adapters, then the spinner listeners are attached, and finally the first step is shown
     * and the click listeners are registered.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_counter_feedback);

        // Must run before everything below, because setJsonData and the visibility changes use the
        // views and lists it creates.
        Initialization();

        // Any failure while reading the extras is only logged. strFeedbackData then keeps "", so
        // the JSONObject constructor in setJsonData throws and no list or spinner gets filled.
        try {
            strFeedbackData = getIntent().getExtras().getString("STORE_FEEDBACK_DATA");
            mFeedbackId = getIntent().getExtras().getString("FEEDBACK_ID");
            mStorename = getIntent().getExtras().getString("STORE_NAME");
            mStoreCounterType = getIntent().getExtras().getString("TYPE");
            mPreviousFeedbackId = getIntent().getExtras().getString("PREVIOUS_FEEDBACK_ID");
            tvStoreName.setText(mStorename);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Adapters are attached before the listeners. Android reports the first selection,
        // position 0, only once a spinner has been laid out, so each listener still sees it and
        // starts its field at "" with the hint color.
        setJsonData();
        setSpinnerItemClick();

        // The one progress dialog is shared by the photo uploads and both POST requests. It cannot
        // be cancelled, so the form stays blocked until the matching callback dismisses it.
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(false);


        final Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The device's local date in yyyy-MM-dd form, taken once when the activity is created and
        // sent as the date of the visit.
        mCurrentDate = simpleDateFormat.format(c.getTime());
        System.out.println("gggggg  "+mCurrentDate);

        tvHeaderTitle.setText("Counter Sales");

        // The previous-month section is shown only when an earlier feedback id was passed.
        // setPreviousMonthData still builds its array either way.
        if (mPreviousFeedbackId.toString().equalsIgnoreCase("")){
            rvPreviousMonthSellData.setVisibility(View.GONE);
            llPreviousMonthSaleHeader.setVisibility(View.GONE);
            tvPerviousMonthName.setVisibility(View.GONE);
        }else {
            rvPreviousMonthSellData.setVisibility(View.VISIBLE);
            llPreviousMonthSaleHeader.setVisibility(View.VISIBLE);
            tvPerviousMonthName.setVisibility(View.VISIBLE);
        }

        try {
            final Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            Date d = calendar.getTime();
            int dayNum = calendar.get(Calendar.DATE);
            int month = calendar.get(Calendar.MONTH);
            int yearEnd = calendar.get(Calendar.YEAR);
            String day_name = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(d
                    .getTime());
            DecimalFormat df = new DecimalFormat("00");
            // Labels the current-month table with the month name, the year and the words "till
            // Date".
            tvCurrentMonthName.setText( "Sales Data for " + monthNames[month] + " " + yearEnd+" till Date");

            // In the first month the previous month is the last month of the prior year, so the
            // year is reduced by one. Any other month uses index month - 1 in the same year.
            if (month == 0){
                tvPerviousMonthName.setText( "Sales Data for " + "December"
                        + " " + (yearEnd - 1));
            }else {
                tvPerviousMonthName.setText( "Sales Data for " + monthNames[(month -1)]
                        + " " + yearEnd);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Loads the profile thumbnail whose URL is stored in preferences. The two zeros mean
        // Volley applies no maximum size when decoding, and on any error the default user icon is
        // shown instead.
        ImageRequest request = new ImageRequest(mPreference.getStringFromPreference("USER_PIC_THUMB", ""),
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        ivUserProfile.setImageBitmap(bitmap);
                    }
                }, 0, 0, ImageView.ScaleType.CENTER_CROP, null,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        ivUserProfile.setImageResource(R.drawable.ic_user);
                    }
                });
        VollyRequest.getInstance(this).addToRequestque(request);



        // Starts on the counter sales screen with its continue button. The later steps' containers
        // and buttons are hidden. tvFourthStepContinue stays GONE in every state this activity
        // sets.
        llFirstStepView.setVisibility(View.VISIBLE);
        tvFirstStepContinue.setVisibility(View.VISIBLE);
        tvFourthStepContinue.setVisibility(View.GONE);
        llFiveStepView.setVisibility(View.GONE);
        tvFiveStepContinue.setVisibility(View.GONE);
        llSixStepView.setVisibility(View.GONE);
        tvSixStepContinue.setVisibility(View.GONE);
        llSevenStepView.setVisibility(View.GONE);
        tvSevenStepContinue.setVisibility(View.GONE);

        rvCurrentMonthSellData.setLayoutManager(mLayoutManagerCurrentMonth);

        rvPreviousMonthSellData.setLayoutManager(mLayoutManagerPreviousMonth);

        rvFiveShopPromotorBank.setLayoutManager(mShopPromotorLinearLayoutManager);
        // With nested scrolling turned off the promoter list scrolls along with its parent view
        // instead of scrolling on its own.
        rvFiveShopPromotorBank.setNestedScrollingEnabled(false);

        // Every view listed here routes to onClick. Views not registered here, such as the
        // spinners, are handled by their own listeners.
        ivBack.setOnClickListener(this);
        ivUserProfile.setOnClickListener(this);
        tvFirstStepContinue.setOnClickListener(this);
        tvFourthStepContinue.setOnClickListener(this);
        tvFiveStepContinue.setOnClickListener(this);
        tvSixStepContinue.setOnClickListener(this);
        tvSevenStepContinue.setOnClickListener(this);
        tvEightStepContinue.setOnClickListener(this);

        imgShopPromoSelect.setOnClickListener(this);
        imgShopPromoUnselect.setOnClickListener(this);
        imgTypeNikonIsdAttendance.setOnClickListener(this);
        imgTypeNikonIsdUniform.setOnClickListener(this);
        imgTypeNikonMaintainingLog.setOnClickListener(this);

        tvUploadFeedImagePathRemark1.setOnClickListener(this);
        tvUploadFeedImagePathRemark2.setOnClickListener(this);
        tvUploadFeedImagePathRemark3.setOnClickListener(this);
        tvUploadMerchendiseReport1.setOnClickListener(this);
        tvUploadMerchendiseReport2.setOnClickListener(this);
        tvUploadMerchendiseReport3.setOnClickListener(this);

        tvMerchandiseImageDelete1.setOnClickListener(this);
        tvMerchandiseImageDelete2.setOnClickListener(this);
        tvMerchandiseImageDelete3.setOnClickListener(this);
    }

    /**
     * Looks up every view the activity uses and creates the lists, layout managers, progress
     * dialog, preference store and connection detector. It has no other side effects.
     */
    private void Initialization() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvHeaderTitle = (TextView) findViewById(R.id.tvHeaderTitle);
        ivUserProfile = (CircleImageView) findViewById(R.id.ivUserProfile);

        // The lists are created empty here because setJsonData only appends to them.
        mArrayListCounterSale  = new ArrayList<>();
        mArrayListISDAttendance  = new ArrayList<>();
        mArrayListCheckUniform  = new ArrayList<>();
        mArrayListMaintainingLogBook  = new ArrayList<>();

        llFinanceIssue = (LinearLayout) findViewById(R.id.llFinanceIssue);
        llFirstStepView = (LinearLayout) findViewById(R.id.llFirstStepView);
        llFirstStepData = (LinearLayout) findViewById(R.id.llFirstStepData);
        mLayoutInflater = getLayoutInflater();
        tvStoreName = (TextView) findViewById(R.id.tvStoreName);
        tvFirstStepContinue = (TextView) findViewById(R.id.tvFirstStepContinue);
        tvFourthStepContinue = (TextView) findViewById(R.id.tvFourthStepContinue);
        tvFiveStepContinue = (TextView) findViewById(R.id.tvFiveStepContinue);
        llFiveStepView = (LinearLayout) findViewById(R.id.llFiveStepView);
        llFirstHeader = (LinearLayout) findViewById(R.id.llFirstHeader);
        rvFiveShopPromotorBank = (RecyclerView) findViewById(R.id.rvFiveShopPromotorBank);
        mShopPromotorLinearLayoutManager = new LinearLayoutManager(CounterFeedbackActivity.this);
        tvSixStepContinue = (TextView) findViewById(R.id.tvSixStepContinue);

        mShopPromotorModelArrayList = new ArrayList<>();
        tvShopPromoBrandName = (TextView) findViewById(R.id.tvShopPromoBrandName);
        tvShopPromoBrandId = (TextView) findViewById(R.id.tvShopPromoBrandId);
        tvShopPromoIsdPlaced = (TextView) findViewById(R.id.tvShopPromoIsdPlaced);
        imgShopPromoUnselect = (ImageView) findViewById(R.id.imgShopPromoUnselect);
        imgShopPromoSelect = (ImageView) findViewById(R.id.imgShopPromoSelect);
        spnNikonIsdAttendence = (Spinner) findViewById(R.id.spnNikonIsdAttendence);
        spnNikonIsdUniform = (Spinner) findViewById(R.id.spnNikonIsdUniform);
        spnNikonMaintainingLog = (Spinner) findViewById(R.id.spnNikonMaintainingLog);
        imgTypeNikonIsdAttendance = (ImageView) findViewById(R.id.imgTypeNikonIsdAttendance);
        imgTypeNikonIsdUniform = (ImageView) findViewById(R.id.imgTypeNikonIsdUniform);
        imgTypeNikonMaintainingLog = (ImageView) findViewById(R.id.imgTypeNikonMaintainingLog);

        spnBranding = (Spinner) findViewById(R.id.spnBranding);
        spnGSB = (Spinner) findViewById(R.id.spnGSB);
        spnSoftPop = (Spinner) findViewById(R.id.spnSoftPop);
        spnLatestVideoRequired = (Spinner) findViewById(R.id.spnLatestVideoRequired);
        spnDisplayCounterMaintained = (Spinner) findViewById(R.id.spnDisplayCounterMaintained);
        spnLCD = (Spinner) findViewById(R.id.spnLCD);
        spnFinanceIssue = (Spinner) findViewById(R.id.spnFinanceIssue);
        imgspnBranding = (ImageView) findViewById(R.id.imgspnBranding);
        imgSpnGsb = (ImageView) findViewById(R.id.imgSpnGsb);
        imgspnSoftPop = (ImageView) findViewById(R.id.imgspnSoftPop);
        imgSpnLatestVideoRequired = (ImageView) findViewById(R.id.imgSpnLatestVideoRequired);
        imgSpnDisplayCounterMaintained = (ImageView) findViewById(R.id.imgSpnDisplayCounterMaintained);
        imgSpnLCD = (ImageView) findViewById(R.id.imgSpnLCD);
        imgspnFinanceIssue = (ImageView) findViewById(R.id.imgspnFinanceIssue);
        spnInteractiveDisplay = (Spinner) findViewById(R.id.spnInteractiveDisplay);
        imgspnInteractiveDisplay = (ImageView) findViewById(R.id.imgspnInteractiveDisplay);

        etFinanceIssue = (EditText) findViewById(R.id.etFinanceIssue);

        mArrayListBranding = new ArrayList<>();
        mArrayListGsbs = new ArrayList<>();
        mArrayListSoftpop = new ArrayList<>();
        mArrayListVideoRequired = new ArrayList<>();
        mArrayListDisplayCounterMaintain = new ArrayList<>();
        mArrayListDisplayLcds = new ArrayList<>();
        etCounterFeedRemark = (EditText) findViewById(R.id.etCounterFeedRemark);
        tvCounterFeedImagePathRemark1 = (TextView) findViewById(R.id.tvCounterFeedImagePathRemark1);
        tvUploadFeedImagePathRemark1 = (TextView) findViewById(R.id.tvUploadFeedImagePathRemark1);
        tvCounterFeedImagePathRemark2 = (TextView) findViewById(R.id.tvCounterFeedImagePathRemark2);
        tvUploadFeedImagePathRemark2 = (TextView) findViewById(R.id.tvUploadFeedImagePathRemark2);
        tvCounterFeedImagePathRemark3 = (TextView) findViewById(R.id.tvCounterFeedImagePathRemark3);
        tvUploadFeedImagePathRemark3 = (TextView) findViewById(R.id.tvUploadFeedImagePathRemark3);
        tvSevenStepContinue = (TextView) findViewById(R.id.tvSevenStepContinue);
        llSixStepView = (LinearLayout) findViewById(R.id.llSixStepView);
        llSevenStepView = (LinearLayout) findViewById(R.id.llSevenStepView);
        // Both are created with this activity as context and reused for every request and
        // preference read or write.
        mProgressDialog = new ProgressDialog(CounterFeedbackActivity.this);
        mPreference = new MyPreference(CounterFeedbackActivity.this);

        llEightStepView = (LinearLayout) findViewById(R.id.llEightStepView);
        tvEightStepContinue = (TextView) findViewById(R.id.tvEightStepContinue);
        etFeedback = (EditText) findViewById(R.id.etFeedback);
        llNikonIsdPlacedMain = (LinearLayout) findViewById(R.id.llNikonIsdPlacedMain);
        etNikonIsdNotes = (EditText) findViewById(R.id.etNikonIsdNotes);


        tvImagePathMerchendiseReport1 = (TextView) findViewById(R.id.tvImagePathMerchendiseReport1);
        tvUploadMerchendiseReport1 = (TextView) findViewById(R.id.tvUploadMerchendiseReport1);
        tvMerchandiseImageCaption1 = (TextView) findViewById(R.id.tvMerchandiseImageCaption1);
        tvMerchandiseImageDelete1 = (TextView) findViewById(R.id.tvMerchandiseImageDelete1);

        tvImagePathMerchendiseReport2 = (TextView) findViewById(R.id.tvImagePathMerchendiseReport2);
        tvUploadMerchendiseReport2 = (TextView) findViewById(R.id.tvUploadMerchendiseReport2);
        tvMerchandiseImageCaption2 = (TextView) findViewById(R.id.tvMerchandiseImageCaption2);
        tvMerchandiseImageDelete2 = (TextView) findViewById(R.id.tvMerchandiseImageDelete2);

        tvImagePathMerchendiseReport3 = (TextView) findViewById(R.id.tvImagePathMerchendiseReport3);
        tvUploadMerchendiseReport3 = (TextView) findViewById(R.id.tvUploadMerchendiseReport3);
        tvMerchandiseImageCaption3 = (TextView) findViewById(R.id.tvMerchandiseImageCaption3);
        tvMerchandiseImageDelete3 = (TextView) findViewById(R.id.tvMerchandiseImageDelete3);

        llMerchandiseReportDeleteImage1 = (LinearLayout) findViewById(R.id.llMerchandiseReportDeleteImage1);
        llMerchandiseReportDeleteImage2 = (LinearLayout) findViewById(R.id.llMerchandiseReportDeleteImage2);
        llMerchandiseReportDeleteImage3 = (LinearLayout) findViewById(R.id.llMerchandiseReportDeleteImage3);

        rvPreviousMonthSellData = (RecyclerView) findViewById(R.id.rvPreviousMonthSellData);
        rvCurrentMonthSellData = (RecyclerView) findViewById(R.id.rvCurrentMonthSellData);
        mLayoutManagerCurrentMonth = new LinearLayoutManager(this);
        mLayoutManagerPreviousMonth = new LinearLayoutManager(this);

        mArrayListCurrentMonth = new ArrayList<>();
        mArrayListPreviousMonth = new ArrayList<>();
        tvPerviousMonthName = (TextView) findViewById(R.id.tvPerviousMonthName);
        tvCurrentMonthName = (TextView) findViewById(R.id.tvCurrentMonthName);

        llPreviousMonthSaleHeader = (LinearLayout) findViewById(R.id.llPreviousMonthSaleHeader);
        cordianteCounterFeedback = (CoordinatorLayout) findViewById(R.id.cordianteCounterFeedback);
        cd = new ConnectionDetector(CounterFeedbackActivity.this);

        llMaintainLogBook = (LinearLayout) findViewById(R.id.llMaintainLogBook);
        llIsdUniformCheck = (LinearLayout) findViewById(R.id.llIsdUniformCheck);
        llNikonIsdNotes = (LinearLayout) findViewById(R.id.llNikonIsdNotes);

        etSecurityStandNotWorking = (EditText) findViewById(R.id.etSecurityStandNotWorking);
        etSecurityStandEmpty = (EditText) findViewById(R.id.etSecurityStandEmpty);
        etSecurityStandRequired = (EditText) findViewById(R.id.etSecurityStandRequired);
        etAdditionalDemoCameraRequired = (EditText) findViewById(R.id.etAdditionalDemoCameraRequired);
        etSoftPopIssue = (EditText) findViewById(R.id.etSoftPopIssue);
        etSupportCounterLcd = (EditText) findViewById(R.id.etSupportCounterLcd);

        llStandNotWorking = (LinearLayout) findViewById(R.id.llStandNotWorking);
        llStandEmpty = (LinearLayout) findViewById(R.id.llStandEmpty);
        llStandRequired = (LinearLayout) findViewById(R.id.llStandRequired);
        llDemoCameraRequired = (LinearLayout) findViewById(R.id.llDemoCameraRequired);

    }

    /**
     * Handles the pickers started from ShowBottomSheet: request code 0 is the camera and 1 is the
     * gallery. Both branches get a file path and then either open the caption dialog or upload at
     * once, depending on mPhotoTypeClick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick does nothing, so the previous path and caption of that slot
        // stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // camera
                case 0:
                    // Gets the captured image as a Bitmap from ImagePicker; the bitmap is then
                    // written to a file so it can be uploaded by path.
                    Bitmap bitmap = ImagePicker.getImageFromResult(this, resultCode, data);

                    // The photo is saved only when external storage is mounted. Otherwise this
                    // branch does nothing and no upload starts.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                        try {
                            File sdCard = Environment.getExternalStorageDirectory();
                            String timeStamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());
                            File dir = new File(sdCard.getAbsolutePath() + "/Nikon");

                            dir.mkdirs();

                            // The file name is "temp" followed by a second-resolution timestamp,
                            // inside the same folder that getFilename uses for compressed copies.
                            File file = new File(dir, "temp" + timeStamp + ".jpg");
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            // Re-encodes the bitmap as JPEG at quality 80 in memory, then writes
                            // those bytes to the file in one go.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                            FileOutputStream fos = null;
                            fos = new FileOutputStream(file);
                            fos.write(bos.toByteArray());
                            fos.flush();
                            fos.close();

                            // Builds the same path as the file above from the same timeStamp
                            // string, so the decode below reads the file that was just written.
                            String path = Environment.getExternalStorageDirectory() + "/Nikon/temp" + timeStamp + ".jpg";
                            Bitmap previewBitmap = BitmapFactory.decodeFile(path);

							// Merchandise slots 1 to 3 go through the caption dialog, which starts
							// the upload itself. Every other code uploads at once with an empty
							// caption.
							if (mPhotoTypeClick == 1) {
                                openDialogImageWithCaptionMerchandise(previewBitmap,path);
                            }else if (mPhotoTypeClick == 2) {
                                openDialogImageWithCaptionMerchandise(previewBitmap,path);
                            }else if (mPhotoTypeClick == 3) {
                                openDialogImageWithCaptionMerchandise(previewBitmap,path);
                            }else {
                                isInternetPresent = cd.isInternetAvailable();
                                if (isInternetPresent) {
                                    new UploadImage().execute(path, "");
                                } else {
                                    noInternetSnackbar();
                                }
                            }




                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // gallery
                case 1:

                    // Looks up the picked content Uri's file path through the MediaStore DATA
                    // column. Any failure, such as a Uri without that column, is only logged and
                    // no upload starts.
                    try {
                        Log.v("second", "second");
                        String[] projection = { MediaStore.Images.Media.DATA };
                        Cursor cursor = managedQuery(data.getData(), projection, null, null, null);
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                        // The path is read from the first row of the cursor.
                        cursor.moveToFirst();
                        Bitmap bitmap_image = BitmapFactory.decodeFile(cursor.getString(columnIndex), null);
                        String path = cursor.getString(columnIndex);

                        System.out.println("ISD  image3  "+path);
                        Bitmap previewBitmap = BitmapFactory.decodeFile(path);

                        // Routes the picked photo the same way as the camera branch.
                        if (mPhotoTypeClick == 1) {
                            openDialogImageWithCaptionMerchandise(previewBitmap,path);
                        }else if (mPhotoTypeClick == 2) {
                            openDialogImageWithCaptionMerchandise(previewBitmap,path);
                        }else if (mPhotoTypeClick == 3) {
                            openDialogImageWithCaptionMerchandise(previewBitmap,path);
                        }else {
                            isInternetPresent = cd.isInternetAvailable();
                            if (isInternetPresent) {
                                new UploadImage().execute(path, "");
                            } else {
                                noInternetSnackbar();
                            }
                        }

                    } catch (Exception e) {
                        Log.v("error", e.getMessage());
                    }

                    break;

            }
        }
    }

    /**
     * Dispatches on view id. The step buttons run their checks and switch screens, the upload
     * links remember a slot code and open the picker, and the delete links clear a merchandise
     * slot.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgShopPromoSelect:
                // Toggles the first brand's ISD tick box. Ticking it shows the attendance section;
                // clearing it hides that section but leaves the spinner values untouched until the
                // step is continued.
                if (promoIsdSelectionType == 0) {
                    imgShopPromoSelect.setBackgroundResource(R.drawable.ic_check_select);
                    promoIsdSelectionType = 1;
                    llNikonIsdPlacedMain.setVisibility(View.VISIBLE);
                } else {

                    imgShopPromoSelect.setBackgroundResource(R.drawable.ic_check_unselect);
                    promoIsdSelectionType = 0;
                    llNikonIsdPlacedMain.setVisibility(View.GONE);
                }
                break;

            case R.id.imgTypeNikonIsdAttendance:
                spnNikonIsdAttendence.performClick();
                break;
            case R.id.imgTypeNikonIsdUniform:
                spnNikonIsdUniform.performClick();
                break;
            case R.id.imgTypeNikonMaintainingLog:
                spnNikonMaintainingLog.performClick();
                break;
            case R.id.ivBack:
                // Hides the soft keyboard first, so it does not stay open over the screen that
                // backMethod shows.
                View currentFocusedView = getCurrentFocus();
                if (currentFocusedView != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
                }

                backMethod();
                break;

            case R.id.ivUserProfile:
                // Opens the profile screen only when a connection is available; otherwise the
                // no-internet snackbar is shown.
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    startActivity(new Intent(CounterFeedbackActivity.this, UserProfileActivity.class));
                    overridePendingTransition(0, 0);
                } else {
                    noInternetSnackbar();
                }
                break;

            // Moves from counter sales to the promoter step with no checks.
            case R.id.tvFirstStepContinue:
                tvHeaderTitle.setText("ISD/Shop Promoter");
                llFirstStepView.setVisibility(View.GONE);
                tvFirstStepContinue.setVisibility(View.GONE);
                tvFourthStepContinue.setVisibility(View.GONE);
                llFiveStepView.setVisibility(View.VISIBLE);
                tvFiveStepContinue.setVisibility(View.VISIBLE);
                llSixStepView.setVisibility(View.GONE);
                tvSixStepContinue.setVisibility(View.GONE);
                llSevenStepView.setVisibility(View.GONE);
                tvSevenStepContinue.setVisibility(View.GONE);
                llEightStepView.setVisibility(View.GONE);
                tvEightStepContinue.setVisibility(View.GONE);
                // Both sales arrays are rebuilt from the current models here, so edits made in the
                // sales tables before continuing are what gets submitted.
                setCurrentMonthData();
                setPreviousMonthData();
                backPressType = 1;
                break;

            case R.id.tvSixStepContinue:
                // The merchandise step is validated in two stages; the step changes only when
                // every check passes.
                ValidateMerchandiseData();
                break;

            case R.id.tvSevenStepContinue:
                // An empty feedback text blocks the step with an alert; any other text, even
                // spaces only, lets it continue.
                if (etFeedback.getText().toString().equalsIgnoreCase("")) {
                    showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                            "Please Enter Feedback", "Ok", "", "FEEDBACK_ERROR");
                } else {
                    tvHeaderTitle.setText("Competition Activity");
                    llFirstStepView.setVisibility(View.GONE);
                    tvFirstStepContinue.setVisibility(View.GONE);
                    tvFourthStepContinue.setVisibility(View.GONE);
                    llFiveStepView.setVisibility(View.GONE);
                    tvFiveStepContinue.setVisibility(View.GONE);
                    llSixStepView.setVisibility(View.GONE);
                    tvSixStepContinue.setVisibility(View.GONE);
                    llSevenStepView.setVisibility(View.GONE);
                    tvSevenStepContinue.setVisibility(View.GONE);
                    llEightStepView.setVisibility(View.VISIBLE);
                    tvEightStepContinue.setVisibility(View.VISIBLE);
                	backPressType = 4;
                }
                break;

            case R.id.tvEightStepContinue:
                // Submission needs a connection; without one only the snackbar is shown and the
                // form stays as it is.
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    counterFeedbackPostData();
                } else {
                    noInternetSnackbar();
                }
                break;

            case R.id.tvFiveStepContinue:
                // When the box is ticked, attendance must be chosen. "Present" then requires the
                // uniform and log book choices, and any other attendance requires notes. Each
                // failure shows one alert and stays on this step.
                if (promoIsdSelectionType == 1) {
                    strNikonIsdPlaced = "Yes";

                    if (mNikonIsdAttendance.toString().equalsIgnoreCase("")) {
                        showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                "Select Nikon ISD Attendance.", "Ok", "", "ERROR");
                    }else if (mNikonIsdAttendance.toString().equalsIgnoreCase("Present")) {
                        if (mNikonIsdUniformCheck.toString().equalsIgnoreCase("")) {
                            showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                    "Select Nikon Uniform Check.", "Ok", "", "ERROR");
                        }else if (mNikonMaintainingLog.toString().equalsIgnoreCase("")) {
                            showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                    "Select Nikon Maintaining Log Book.", "Ok", "", "ERROR");
                        }else {
                            llFirstStepView.setVisibility(View.GONE);
                            tvFirstStepContinue.setVisibility(View.GONE);
                            tvFourthStepContinue.setVisibility(View.GONE);
                            llFiveStepView.setVisibility(View.GONE);
                            tvFiveStepContinue.setVisibility(View.GONE);
                            llSixStepView.setVisibility(View.VISIBLE);
                            tvSixStepContinue.setVisibility(View.VISIBLE);
                            llSevenStepView.setVisibility(View.GONE);
                            tvSevenStepContinue.setVisibility(View.GONE);
                            llEightStepView.setVisibility(View.GONE);
                            tvEightStepContinue.setVisibility(View.GONE);
                            // Builds the promoter JSON from the current tick states just before
                            // leaving, so it matches what the user saw on this step.
                            updateFiveStepIsdPlaceShopPromoData();
                            backPressType = 2;
                            tvHeaderTitle.setText("Merchandise Report");
                        }
                    }else {
                        if (etNikonIsdNotes.getText().toString().equalsIgnoreCase("")){
                            showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                    "Please Enter Notes.", "Ok", "", "ERROR");
                        }else {
                            llFirstStepView.setVisibility(View.GONE);
                            tvFirstStepContinue.setVisibility(View.GONE);
                            tvFourthStepContinue.setVisibility(View.GONE);
                            llFiveStepView.setVisibility(View.GONE);
                            tvFiveStepContinue.setVisibility(View.GONE);
                            llSixStepView.setVisibility(View.VISIBLE);
                            tvSixStepContinue.setVisibility(View.VISIBLE);
                            llSevenStepView.setVisibility(View.GONE);
                            tvSevenStepContinue.setVisibility(View.GONE);
                            llEightStepView.setVisibility(View.GONE);
                            tvEightStepContinue.setVisibility(View.GONE);
                            updateFiveStepIsdPlaceShopPromoData();
                            backPressType = 2;
                            tvHeaderTitle.setText("Merchandise Report");
                        }
                    }

                    System.out.println("gggggggggg NkonNoites  " + etNikonIsdNotes.getText().toString());
                    System.out.println("gggggggggg nikon_isd_attendance  " + mNikonIsdAttendance);
                    System.out.println("gggggggggg isd_uniform_check  " + mNikonIsdUniformCheck);
                    System.out.println("gggggggggg maintaining_log_book  " + mNikonMaintainingLog);

                } else {
                    // An unticked box clears attendance, uniform, log book and notes, so those
                    // params go out empty and nikon_isd_placed is "No".
                    strNikonIsdPlaced = "No";
                    mNikonIsdAttendance = "";
                    mNikonIsdUniformCheck = "";
                    mNikonMaintainingLog = "";
                    etNikonIsdNotes.setText("");
                    llFirstStepView.setVisibility(View.GONE);
                    tvFirstStepContinue.setVisibility(View.GONE);
                    tvFourthStepContinue.setVisibility(View.GONE);
                    llFiveStepView.setVisibility(View.GONE);
                    tvFiveStepContinue.setVisibility(View.GONE);
                    llSixStepView.setVisibility(View.VISIBLE);
                    tvSixStepContinue.setVisibility(View.VISIBLE);
                    llSevenStepView.setVisibility(View.GONE);
                    tvSevenStepContinue.setVisibility(View.GONE);
                    llEightStepView.setVisibility(View.GONE);
                    tvEightStepContinue.setVisibility(View.GONE);
                    updateFiveStepIsdPlaceShopPromoData();
                    backPressType = 2;
                    tvHeaderTitle.setText("Merchandise Report");
                }
                break;

            // Each upload link stores its slot code after opening the sheet. This is still in
            // time, because the picker result and the upload reply that read the code arrive
            // later.
            case R.id.tvUploadThirdStepDemoStockImage:
                ShowBottomSheet();
                mPhotoTypeClick = 0;
                break;
            case R.id.tvUploadFeedImagePathRemark1:
                ShowBottomSheet();
                mPhotoTypeClick = 15;
                break;
            case R.id.tvUploadFeedImagePathRemark2:
                ShowBottomSheet();
                mPhotoTypeClick = 16;
                break;
            case R.id.tvUploadFeedImagePathRemark3:
                ShowBottomSheet();
                mPhotoTypeClick = 17;
                break;

            case R.id.tvUploadMerchendiseReport1:
                ShowBottomSheet();
                mPhotoTypeClick = 1;
                break;

            case R.id.tvUploadMerchendiseReport2:
                ShowBottomSheet();
                mPhotoTypeClick = 2;
                break;

            case R.id.tvUploadMerchendiseReport3:
                ShowBottomSheet();
                mPhotoTypeClick = 3;
                break;

            // Deleting a merchandise photo hides its row and clears its path and caption, so that
            // slot is sent as empty strings.
            case R.id.tvMerchandiseImageDelete1:
                llMerchandiseReportDeleteImage1.setVisibility(View.GONE);
                tvMerchandiseImageCaption1.setText("");
                tvImagePathMerchendiseReport1.setText("");
                break;

            case R.id.tvMerchandiseImageDelete2:
               llMerchandiseReportDeleteImage2.setVisibility(View.GONE);
                tvMerchandiseImageCaption2.setText("");
                tvImagePathMerchendiseReport2.setText("");
                break;

            case R.id.tvMerchandiseImageDelete3:
                 llMerchandiseReportDeleteImage3.setVisibility(View.GONE);
                tvMerchandiseImageCaption3.setText("");
                tvImagePathMerchendiseReport3.setText("");
                break;

        }
    }

    /**
     * Shows the picked photo with a caption box in a dialog that cannot be cancelled. OK starts
     * the upload with the typed caption if a connection exists. Cancel closes the dialog without
     * uploading, so the slot keeps its old values.
     */
    private void openDialogImageWithCaptionMerchandise(final Bitmap bitmap, final String imagePath) {
        View view = getLayoutInflater().inflate(R.layout.dialog_counter_upload_image_with_caption, null);
        final CustomDialog captionDialog = new CustomDialog(CounterFeedbackActivity.this, view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        captionDialog.setCancelable(false);
        captionDialog.show();
        TextView tvTitlePopup = (TextView) captionDialog.findViewById(R.id.tvTitlePopup);
        final EditText etBabyBumpRemark = (EditText) captionDialog.findViewById(R.id.etBabyBumpRemark);
        ImageView ivBump = (ImageView) captionDialog.findViewById(R.id.ivBump);
        TextView tvUploadOk = (TextView) captionDialog.findViewById(R.id.tvUploadOk);
        TextView tvUploadCancel = (TextView) captionDialog.findViewById(R.id.tvUploadCancel);

        ivBump.setImageBitmap(bitmap);

        tvUploadOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captionDialog.dismiss();
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    // The caption is passed as the second task argument and comes back as the task
                    // result, which onPostExecute puts into the caption view.
                    new UploadImage().execute(imagePath, etBabyBumpRemark.getText().toString());
                } else {
                    noInternetSnackbar();
                }
            }
        });

        tvUploadCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captionDialog.dismiss();
            }
        });

    }

    /**
     * Runs on the AsyncTask worker thread and sends a blocking multipart POST with the compressed
     * photo in the "image" part. It stores the parsed JSON reply in jsonObjectImageUpload, or
     * leaves the field null when the request, the read or the parse fails.
     */
    private void postImage(final String path, final String caption) {
        String serverResponse = "";
        // Clearing the field first stops onPostExecute from reusing a reply left over from an
        // earlier upload.
        jsonObjectImageUpload = null;
        try {

            HttpParams httpParameters = new BasicHttpParams();
            // Allows 10 seconds to connect and 80 seconds between reads of the response.
            int connectionTimeout = 10000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, connectionTimeout);
            int socketTimeout = 80000;
            HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);

            HttpClient client = new DefaultHttpClient(httpParameters);
            HttpPost post = new HttpPost(CommonApi.apiMainUrl + "nikonapi/upload_counterimg");
            post.addHeader("Authorization", CommonApi.apiMainUrlBasicAuth);
            HttpResponse response = null;

            MultipartEntity entity = new MultipartEntity();

            // An empty path sends an empty text part in place of a file. A non-empty path sends a
            // compressed copy made by compressImage, not the original file.
            if (path.toString().equalsIgnoreCase("")) {
                entity.addPart("image", new StringBody(""));
            } else {
                entity.addPart("image", new FileBody(new File(compressImage(path)), "image/jpeg"));
            }

            post.setEntity(entity);
            response = client.execute(post);

            HttpEntity resEntity = response.getEntity();

            InputStream instream = resEntity.getContent();

            try {

                // Reads the reply line by line as ISO-8859-1 with a buffer of 8 chars and joins
                // the lines with "\n" before parsing. A read failure is logged and leaves the text
                // empty, so the parse below fails too.
                BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                instream.close();
                serverResponse = sb.toString();

            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Shuts down this client's connection manager, because a new DefaultHttpClient is
            // built for every upload.
            client.getConnectionManager().shutdown();

            try {

                jsonObjectImageUpload = new JSONObject(serverResponse);

            } catch (JSONException e) {

                e.printStackTrace();
            } catch (Exception e) {

                e.printStackTrace();
            }


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Shows the progress dialog, uploads on a worker thread through postImage, then routes the
     * server path to the view chosen by mPhotoTypeClick. The task takes the path and the caption,
     * in that order.
     */
    private class UploadImage extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            // Both arguments must be present; callers always pass a path and a caption, which may
            // be "".
            postImage(arg0[0], arg0[1]);

            // The caption is returned unchanged so onPostExecute can put it into the merchandise
            // caption view.
            return arg0[1];
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mProgressDialog.dismiss();
            try {
                System.out.println("ggggggg result-   " + result);
                System.out.println("ggggggg  "+jsonObjectImageUpload);
                // Status 1 means the upload succeeded, and "data" then holds the stored image
                // path. Any other status shows the server's "message" text in an alert.
                if (jsonObjectImageUpload.getInt("status") == 1) {

                    // The slot is chosen by mPhotoTypeClick as it is when the reply arrives, that
                    // is, the last upload link tapped. Codes 1 to 3 also show the delete row and
                    // caption; codes 15 to 17 store only the path.
                    if (mPhotoTypeClick == 1){
                        llMerchandiseReportDeleteImage1.setVisibility(View.VISIBLE);
                        tvMerchandiseImageCaption1.setText(result.toString());
                        System.out.println("ggggggg  1  "+jsonObjectImageUpload.getString("data"));
                        tvImagePathMerchendiseReport1.setText(jsonObjectImageUpload.getString("data"));
                    }else  if (mPhotoTypeClick == 2){
                        llMerchandiseReportDeleteImage2.setVisibility(View.VISIBLE);
                        tvMerchandiseImageCaption2.setText(result.toString());
                        System.out.println("ggggggg  2  "+jsonObjectImageUpload.getString("data"));
                        tvImagePathMerchendiseReport2.setText(jsonObjectImageUpload.getString("data"));
                    }else  if (mPhotoTypeClick == 3){
                        llMerchandiseReportDeleteImage3.setVisibility(View.VISIBLE);
                        tvMerchandiseImageCaption3.setText(result.toString());
                        System.out.println("ggggggg  3  "+jsonObjectImageUpload.getString("data"));
                        tvImagePathMerchendiseReport3.setText(jsonObjectImageUpload.getString("data"));
                    }else  if (mPhotoTypeClick == 15){
                        System.out.println("ggggggg  15  "+jsonObjectImageUpload.getString("data"));
                        tvCounterFeedImagePathRemark1.setText(jsonObjectImageUpload.getString("data"));
                    }else  if (mPhotoTypeClick == 16){
                        System.out.println("ggggggg  16  "+jsonObjectImageUpload.getString("data"));
                        tvCounterFeedImagePathRemark2.setText(jsonObjectImageUpload.getString("data"));
                    }else  if (mPhotoTypeClick == 17){
                        System.out.println("ggggggg  17  "+jsonObjectImageUpload.getString("data"));
                        tvCounterFeedImagePathRemark3.setText(jsonObjectImageUpload.getString("data"));
                    }

                } else {
                    showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                            jsonObjectImageUpload.getString("message"), "Ok", "", "FEEDBACK_ERROR");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // No reply was parsed (jsonObjectImageUpload is null): the upload failed.
                e.printStackTrace();
                showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        getResources().getString(R.string.other_error), "Ok", "", "FEEDBACK_ERROR");
            }

        }
    }

    /**
     * Posts the whole form as form params with the basic-auth header. On status 1 it saves the
     * visit in preferences and opens the checkout dialog. Server, timeout and other errors each
     * show their own alert, and both callbacks dismiss the progress dialog.
     */
    private void counterFeedbackPostData() {
        mProgressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, CommonApi.apiMainUrl + "nikonapi/counterFeedback",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        mProgressDialog.dismiss();

                        try {


                            System.out.println("ggggggggggggggg Submit Final  " + response);

                            // A reply that is not JSON is only logged; the progress dialog has
                            // already been dismissed, so the user stays on the last step.
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getInt("status") == 1) {

                                // Saves type, feedback id and store name under the FOR_CHECK_OUT
                                // keys. A successful checkout in postCheckOutCounterTraining
                                // clears the same keys.
                                mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_TYPE", mStoreCounterType);
                                mPreference.saveStringInPreference("FOR_CHECK_OUT_FEEDBACK_ID", mFeedbackId);
                                mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_NAME", mStorename);
                                mPreference.commitPreference();

                                ForCheckOutFullDialog();



                            } else {
                                // A failed submit reports the server text found under "msg",
                                // whereas the error listener reads "message" from an error body.
                                showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                        jsonObject.getString("msg"), "Ok", "", "LOGIN_ERROR");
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
                NetworkResponse networkResponse = error.networkResponse;
                // Only a ServerError that carries a response body is decoded, using the charset
                // from its headers or UTF-8. A body that is not JSON or has no "message" key is
                // only logged, with no alert.
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));

                        JSONObject obj = new JSONObject(res);
                        showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                obj.getString("message"), "Ok", "", "LOGIN_ERROR");

                        System.out.println("xxxxx ff " + obj);

                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                            getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                    System.out.println("xxxxx ff Time Outr");

                } else {
                    showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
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
                // The user id comes from preferences, where the login flow is expected to have
                // stored it; a missing value is sent as "".
                params.put("user_id", mPreference.getStringFromPreference("USER_ID", ""));
                params.put("feedback_id", mFeedbackId);
                // The three attendance values are "" after an unticked promoter box, because the
                // promoter step clears them before continuing.
                params.put("nikon_isd_attendance", mNikonIsdAttendance);
                params.put("isd_uniform_check", mNikonIsdUniformCheck);
                params.put("maintaining_log_book", mNikonMaintainingLog);
                params.put("branding", mBrandingType);
                params.put("gsb", mGSBTypes);
                params.put("latest_videos_required", mLatestVideoRequiredType);
                params.put("display_counter_maintained", mDisplayCounterMaintainedType);
                params.put("lcd", mLCDType);
                params.put("feedback", etFeedback.getText().toString());
                params.put("remark", etCounterFeedRemark.getText().toString());
                params.put("date", mCurrentDate);
                // This array is filled in setCurrentMonthData when step one is continued.
                params.put("product_stock", jsonArrayCounterSaleCurrentMonthData.toString());
                params.put("isd_placed_detail", jsonArrayIsdPlacedShopPromo.toString());
                params.put("nikon_isd_placed", strNikonIsdPlaced);
                params.put("merchandise_image_1", tvImagePathMerchendiseReport1.getText().toString());
                params.put("merchandise_caption_1", tvMerchandiseImageCaption1.getText().toString());
                params.put("merchandise_image_2", tvImagePathMerchendiseReport2.getText().toString());
                params.put("merchandise_caption_2", tvMerchandiseImageCaption2.getText().toString());
                params.put("merchandise_image_3", tvImagePathMerchendiseReport3.getText().toString());
                params.put("merchandise_caption_3", tvMerchandiseImageCaption3.getText().toString());
                params.put("remark_image_1", tvCounterFeedImagePathRemark1.getText().toString());
                params.put("remark_image_2", tvCounterFeedImagePathRemark2.getText().toString());
                params.put("remark_image_3", tvCounterFeedImagePathRemark3.getText().toString());
                // This array is filled in setPreviousMonthData at the same moment as the
                // current-month one, even when the previous-month section is hidden.
                params.put("product_stock_previous", jsonArrayCounterSalePreviousMonthData.toString());
                params.put("previous_feedback_id", mPreviousFeedbackId);
                params.put("promoter_notes", etNikonIsdNotes.getText().toString());
                params.put("display_status", mInteractiveDisplayStatus);
                // contains("Yes") matches only the label "Yes (if applicable)"; "No (if not
                // applicable)" and "" do not match. With either of those, the four stand and
                // camera params are sent empty even if text was typed earlier.
                if (mInteractiveDisplayStatus.contains("Yes")){
                    params.put("stand_not_working", etSecurityStandNotWorking.getText().toString());
                    params.put("stand_empty", etSecurityStandEmpty.getText().toString());
                    params.put("stand_required", etSecurityStandRequired.getText().toString());
                    params.put("camera_required", etAdditionalDemoCameraRequired.getText().toString());
                }else {
                    params.put("stand_not_working", "");
                    params.put("stand_empty", "");
                    params.put("stand_required", "");
                    params.put("camera_required", "");
                }
                params.put("finance_problem_status", mFinanceRelatedIssue);

                // Of the finance labels only "Yes" contains "Yes". With "No" or "Not applicable",
                // finance_issue is sent empty even though etFinanceIssue may still hold text.
                if (mFinanceRelatedIssue.contains("Yes")){
                    params.put("finance_issue", etFinanceIssue.getText().toString());
                }else {
                    params.put("finance_issue", "");
                }


                params.put("soft_pop", mSoftPopType);
                params.put("feedback_soft_pop", etSoftPopIssue.getText().toString());
                params.put("supporting_brand_feedback", etSupportCounterLcd.getText().toString());

                System.out.println("tttttttttt DisplayStatus  "+mInteractiveDisplayStatus);
                System.out.println("tttttttttt StandNotWorking  "+etSecurityStandNotWorking.getText());
                System.out.println("tttttttttt StandEmpty  "+etSecurityStandEmpty.getText());
                System.out.println("tttttttttt StandRequired  "+etSecurityStandRequired.getText());
                System.out.println("tttttttttt  DemoCameraRequired "+etAdditionalDemoCameraRequired.getText());
                System.out.println("tttttttttt  FinanceRelatedIssue "+mFinanceRelatedIssue);
                System.out.println("tttttttttt  Issue "+etFinanceIssue.getText());
                System.out.println("tttttttttt  PopType "+mSoftPopType);
                System.out.println("tttttttttt  feedbackSoftpop "+etSoftPopIssue.getText().toString());
                System.out.println("tttttttttt  BrandingType "+mBrandingType);
                System.out.println("tttttttttt  GSBTypes "+mGSBTypes);
                System.out.println("tttttttttt  VideoRequiredType "+mLatestVideoRequiredType);
                System.out.println("tttttttttt  CounterMaintainedType "+mDisplayCounterMaintainedType);
                System.out.println("tttttttttt  LCDType "+mLCDType);
                System.out.println("tttttttttt SupportCounterLcd  "+etSupportCounterLcd.getText());

                System.out.println("ererererere  "+params);
                return params;
            }
        };
        // 5000 ms is the initial timeout per attempt; the retry count and backoff are Volley's
        // defaults.
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        VollyRequest.getInstance(CounterFeedbackActivity.this).addToRequestque(request);
    }
    /**
     * Sends the checkout for this visit with the given time. On status 1 it clears the saved visit
     * keys and shows the punch-out dialog; failures use the same alerts as
     * counterFeedbackPostData.
     */
    private void postCheckOutCounterTraining(final String strCheckOutTime) {
        mProgressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, CommonApi.apiMainUrl + "nikonapi/beatPlanCheckout",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        mProgressDialog.dismiss();

                        try {

                            System.out.println("ISD CHeckOut  "+response);

                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getInt("status") == 1) {

                                // Empties the three FOR_CHECK_OUT keys that the successful submit
                                // filled.
                                mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_TYPE", "");
                                mPreference.saveStringInPreference("FOR_CHECK_OUT_FEEDBACK_ID", "");
                                mPreference.saveStringInPreference("FOR_CHECK_OUT_COUNTER_NAME", "");
                                mPreference.commitPreference();

                                // The success dialog opens on top of the full-screen checkout
                                // dialog, which stays open underneath.
                                punchOutSuccessDialog();


                            } else {
                                showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                        jsonObject.getString("msg"), "Ok", "", "LOGIN_ERROR");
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
                NetworkResponse networkResponse = error.networkResponse;
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));

                        JSONObject obj = new JSONObject(res);
                        showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                                obj.getString("message"), "Ok", "", "LOGIN_ERROR");

                        System.out.println("xxxxx ff " + obj);

                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                            getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                    System.out.println("xxxxx ff Time Outr");

                } else {
                    showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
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
                params.put("user_id", mPreference.getStringFromPreference("USER_ID", ""));
                // feedback_id and type come from the Intent extras read in onCreate.
                params.put("feedback_id", mFeedbackId);
                params.put("type", mStoreCounterType);
                params.put("checkout_time", strCheckOutTime);
                return params;
            }
        };
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        VollyRequest.getInstance(CounterFeedbackActivity.this).addToRequestque(request);
    }
    /**
     * Shows a full-screen checkout panel that cannot be cancelled, with the current date and time,
     * a link to the information center and a switch. Turning the switch on sends the checkout.
     */
    private void ForCheckOutFullDialog() {

        mFullScreenDialog = new Dialog(CounterFeedbackActivity.this, R.style.FullScreenDialogTheme);
        mFullScreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mFullScreenDialog.setContentView(R.layout.dialog_checkout_full);
        mFullScreenDialog.show();
        // This is called after show, and the panel can only be left through its switch or link,
        // since back presses do not cancel it.
        mFullScreenDialog.setCancelable(false);

        TextView tvInfoCenter = (TextView) mFullScreenDialog.findViewById(R.id.tvInfoCenter);
        TextView tvCurrentTime= (TextView) mFullScreenDialog.findViewById(R.id.tvCurrentTime);
        TextView tvCurrentDate = (TextView) mFullScreenDialog.findViewById(R.id.tvCurrentDate);
        Switch switchCheckOut = (Switch) mFullScreenDialog.findViewById(R.id.switchCheckOut);

        tvInfoCenter.setVisibility(View.VISIBLE);
        tvInfoCenter.setText(Html.fromHtml("<u>Go to Information Center >></u>"));




        final Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        Date d = calendar.getTime();
        // Twelve-hour time with an AM/PM marker, in the default locale.
        SimpleDateFormat localDateFormat = new SimpleDateFormat("hh:mm aaa");
        String curTime = localDateFormat.format(d);

        int dayNum = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        int yearEnd = calendar.get(Calendar.YEAR);
        String day_name = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(d
                .getTime());
        DecimalFormat df = new DecimalFormat("00");

        // The day is zero-padded to two digits by the "00" format. For example, day 5 of the first
        // month reads "05 January", then the year and then the English weekday name.
        tvCurrentDate.setText(df.format(dayNum) + " "
                + monthNames[month] + " " + yearEnd + ", "
                + day_name);
        tvCurrentTime.setText(curTime);

        tvInfoCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent infoCenterActivity = new Intent(CounterFeedbackActivity.this, InformationCenterActivity.class);
                startActivity(infoCenterActivity);
                overridePendingTransition(0, 0);
            }
        });
        // Only turning the switch on acts; turning it off does nothing. Each switch-on sends a new
        // checkout request with that moment's time.
        switchCheckOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    Calendar myCalendar = Calendar.getInstance();
                    // The checkout time uses a 24-hour clock in the device's local time.
                    SimpleDateFormat outputFormatCheckInTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String strCheckOutTime = outputFormatCheckInTime.format(myCalendar.getTime());


                    isInternetPresent = cd.isInternetAvailable();
                    if (isInternetPresent) {
                        postCheckOutCounterTraining(strCheckOutTime);
                    } else {
                        noInternetSnackbar();
                    }

                    System.out.println("ISD CHeckUtDate  "+strCheckOutTime);
                }
            }
        });

    }
    /**
     * Shown after a successful checkout, as a dialog that cannot be cancelled. Next visit returns
     * to MainActivity and closes this activity; punch out asks for confirmation through
     * showCustomDialog.
     */
    private void punchOutSuccessDialog() {
        dialogPunchoutSuccess = new Dialog(this);
        dialogPunchoutSuccess.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPunchoutSuccess.setContentView(R.layout.dialog_checkout_success);
        dialogPunchoutSuccess.show();
        dialogPunchoutSuccess.setCancelable(false);

        TextView tvMessage = (TextView) dialogPunchoutSuccess.findViewById(R.id.tvMessage);
        TextView tvNextVisit = (TextView) dialogPunchoutSuccess.findViewById(R.id.tvNextVisit);
        TextView tvPunchOut = (TextView) dialogPunchoutSuccess.findViewById(R.id.tvPunchOut);

        tvNextVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes TYPE "1" and clears the activities above MainActivity, then dismisses
                // both dialogs before finishing.
                Intent intent = new Intent(CounterFeedbackActivity.this, MainActivity.class);
                intent.putExtra("TYPE", "1");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);
                dialogPunchoutSuccess.dismiss();
                mFullScreenDialog.dismiss();
                finish();
            }
        });

        tvPunchOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation tag must match the string tested in onButtonYesClick exactly,
                // spelling included.
                showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        "Are you sure Punch Out for the day", "Yes", "No", "PUNCH_OUT_CONFIRAMATION");
            }
        });
    }

    /**
     * For each entry of mArrayListCounterSale, inflates a brand row, writes the brand name and
     * adds one quantity text per sub-model inside that row's type layout.
     */
    private void firstStepShowData() {
        for (int i = 0; i < mArrayListCounterSale.size(); i++){

            View layoutView = mLayoutInflater.inflate(R.layout.adapter_counter_main, llFirstStepData, false);
            CounterProductSaleModel primaryActiveDataModel = mArrayListCounterSale.get(i);

            LinearLayout type = (LinearLayout) layoutView.findViewById(R.id.type);

            //inflater create text view dynamically
            View inflatedView = mLayoutInflater.inflate(R.layout.adapter_counter_brand_name, llFirstStepData, false);
            TextView tvBrandName = (TextView) inflatedView.findViewById(R.id.tvBrandName);
            tvBrandName.setText(primaryActiveDataModel.getmBrnadName());
            type.addView(tvBrandName);

            View inflatedViewCamera = mLayoutInflater.inflate(R.layout.adapter_counter_camera_name_parent, llFirstStepData, false);
            LinearLayout llCameraNameParent = (LinearLayout) inflatedViewCamera.findViewById(R.id.llCameraNameParent);

            ArrayList<CounterProductSaleSubModel> counterProductSaleSubModelArrayList = primaryActiveDataModel.getmArrayListSubModel();

            // The quantities are added in the order of the sub-model list, so they line up with
            // the column order of that list.
            for (int j = 0; j < counterProductSaleSubModelArrayList.size(); j++){
                View inflatedViewCameraValue = mLayoutInflater.inflate(R.layout.adapter_counter_camera_quantity, llFirstStepData, false);
                TextView tvCameraQuantity = (TextView) inflatedViewCameraValue.findViewById(R.id.tvCameraQuantity);

                tvCameraQuantity.setText(counterProductSaleSubModelArrayList.get(j).getmCameraStockValue());

                llCameraNameParent.addView(tvCameraQuantity);
            }

            type.addView(llCameraNameParent);
        }

    }

    /**
     * Rebuilds jsonArrayIsdPlacedShopPromo from scratch with one brand_id/value pair for each
     * isd_brand entry, sent as isd_placed_detail. For example, entries with ids 4, 7 and 9, with
     * the box ticked and only id 7's model selected, give 4 Yes, 7 Yes, 9 No.
     */
    private void updateFiveStepIsdPlaceShopPromoData(){

        jsonArrayIsdPlacedShopPromo = new JSONArray();
        // Index -1 stands for the first brand, whose id lives in tvShopPromoBrandId and whose
        // state is the tick box. The indices after it walk the models of the other brands.
        for (int i = -1; i < mShopPromotorModelArrayList.size(); i++){
            try {
                JSONObject jsonObject = new JSONObject();

                if (i == -1){
                    jsonObject.put("brand_id", tvShopPromoBrandId.getText().toString());
                    if (promoIsdSelectionType == 0) {
                        jsonObject.put("value", "No");
                    }else {
                        jsonObject.put("value", "Yes");
                    }

                    jsonArrayIsdPlacedShopPromo.put(jsonObject);
                }else {
                    ShopPromotorModel shopPromotorModel = mShopPromotorModelArrayList.get(i);
                    jsonObject.put("brand_id", shopPromotorModel.getmPromoteBrandId());
                    // Any select type other than 0 counts as "Yes".
                    if (shopPromotorModel.getmPromoteBrandSelecType() == 0) {
                        jsonObject.put("value", "No");
                    }else {
                        jsonObject.put("value", "Yes");
                    }

                    jsonArrayIsdPlacedShopPromo.put(jsonObject);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Attaches listeners to the attendance, uniform and log book spinners. Position 0 is the
     * prompt row and clears the field; any other position stores that list entry.
     */
    private void shopPromotorSetSpinnerData() {
        spnNikonIsdAttendence.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The prompt row clears the value, so the step check sees no attendance, and the
                // hint color is applied.
                if (position == 0) {
                    mNikonIsdAttendance = "";
                    setSpinnerHint(spnNikonIsdAttendence);
                } else if (position == 1) {
                    mNikonIsdAttendance = mArrayListISDAttendance.get(position);
                    llIsdUniformCheck.setVisibility(View.VISIBLE);
                    llMaintainLogBook.setVisibility(View.VISIBLE);
                    llNikonIsdNotes.setVisibility(View.GONE);
                    etNikonIsdNotes.setText("");

                } else {
                    mNikonIsdAttendance = mArrayListISDAttendance.get(position);
                    llIsdUniformCheck.setVisibility(View.GONE);
                    llMaintainLogBook.setVisibility(View.GONE);
                    llNikonIsdNotes.setVisibility(View.VISIBLE);
                    mArrayAdapterNikonUniform = new ArrayAdapter<>(CounterFeedbackActivity.this, R.layout.adapter_spinner_item, mArrayListCheckUniform);
                    spnNikonIsdUniform.setAdapter(mArrayAdapterNikonUniform);

                    mArrayAdapterNikonMaintainingLog = new ArrayAdapter<>(CounterFeedbackActivity.this, R.layout.adapter_spinner_item, mArrayListMaintainingLogBook);
                    spnNikonMaintainingLog.setAdapter(mArrayAdapterNikonMaintainingLog);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnNikonIsdUniform.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    mNikonIsdUniformCheck = "";
                    setSpinnerHint(spnNikonIsdUniform);
                } else {
                    mNikonIsdUniformCheck = mArrayListCheckUniform.get(i);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnNikonMaintainingLog.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    mNikonMaintainingLog = "";
                    setSpinnerHint(spnNikonMaintainingLog);
                } else {
                    mNikonMaintainingLog = mArrayListMaintainingLogBook.get(i);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    /**
     * Parses strFeedbackData and fills the sales tables, the promoter list and every spinner's
     * options. Every required key is read with getJSONArray or getString, so one missing key
     * throws. The catch then only logs it and leaves every step after the failing read undone.
     */
    private void setJsonData() {


        try {
            JSONObject jsonObject = new JSONObject(strFeedbackData);
            System.out.println("vvvvvv "+jsonObject.toString());

            // The result is not kept, but the call still requires a "product" array in the
            // payload.
            jsonObject.getJSONArray("product");

            JSONArray jsonArrayisdCounterSalePreviousMonthData = jsonObject.getJSONArray("brand_prod_previous");
            JSONArray jsonArrayisdCounterSaleCurrentMonthData = jsonObject.getJSONArray("brand_prod_current");
            JSONArray jsonArrayShopPromotor = jsonObject.getJSONArray("isd_brand");
            JSONArray jsonArrayCounterISDAttendance = jsonObject.getJSONArray("nikon_isd_attendance");
            JSONArray jsonArrayCounterCheckUniform = jsonObject.getJSONArray("isd_uniform_check");
            JSONArray jsonArrayCounterMaintainingLogBook = jsonObject.getJSONArray("maintaining_log_book");

            System.out.println("ttttttttt   "+jsonArrayisdCounterSaleCurrentMonthData.toString());
            // Only the two sales lists are cleared here; the promoter list and spinner lists below
            // are appended to, so each call adds their entries again.
            if (mArrayListPreviousMonth.size() > 0){
                mArrayListPreviousMonth.clear();
            }
            if (mArrayListCurrentMonth.size() > 0){
                mArrayListCurrentMonth.clear();
            }

            // Each sales row needs camera_name, camera_id and the three brand-value keys; the
            // three values are stored in separate fields of the model.
            for (int i = 0; i < jsonArrayisdCounterSalePreviousMonthData.length(); i++){
                JSONObject jsonObjectItem = jsonArrayisdCounterSalePreviousMonthData.getJSONObject(i);

                SaleDataShowModel saleDataShowModel = new SaleDataShowModel();
                saleDataShowModel.setmCameraName(jsonObjectItem.getString("camera_name"));
                saleDataShowModel.setmCameraId(jsonObjectItem.getString("camera_id"));
                saleDataShowModel.setmNikonValue(jsonObjectItem.getString("Nikon"));
                saleDataShowModel.setmCanonValue(jsonObjectItem.getString("Canon"));
                saleDataShowModel.setmSonyValue(jsonObjectItem.getString("Sony"));
                mArrayListPreviousMonth.add(saleDataShowModel);
            }

            mNikonSellPreviousMonthDataAdapter = new NikonSellPreviousMonthDataAdapter(CounterFeedbackActivity.this, mArrayListPreviousMonth);
            rvPreviousMonthSellData.setAdapter(mNikonSellPreviousMonthDataAdapter);

            for (int i = 0; i < jsonArrayisdCounterSaleCurrentMonthData.length(); i++){
                JSONObject jsonObjectItem = jsonArrayisdCounterSaleCurrentMonthData.getJSONObject(i);

                SaleDataShowModel saleDataShowModel = new SaleDataShowModel();
                saleDataShowModel.setmCameraName(jsonObjectItem.getString("camera_name"));
                saleDataShowModel.setmCameraId(jsonObjectItem.getString("camera_id"));
                saleDataShowModel.setmNikonValue(jsonObjectItem.getString("Nikon"));
                saleDataShowModel.setmCanonValue(jsonObjectItem.getString("Canon"));
                saleDataShowModel.setmSonyValue(jsonObjectItem.getString("Sony"));
                mArrayListCurrentMonth.add(saleDataShowModel);
            }

            mNikonSellCurrentMonthDataAdapter = new NikonSellCurrentDataAdapter(CounterFeedbackActivity.this, mArrayListCurrentMonth);
            rvCurrentMonthSellData.setAdapter(mNikonSellCurrentMonthDataAdapter);




            // The first isd_brand entry becomes the tick-box row text and id; only the entries
            // after it become models. For example, three entries give two rows in the promoter
            // list.
            for (int i = 0; i < jsonArrayShopPromotor.length(); i++) {
                JSONObject jsonObjectItem = jsonArrayShopPromotor.getJSONObject(i);

                ShopPromotorModel shopPromotorModel = new ShopPromotorModel();
                if (i == 0) {
                    tvShopPromoBrandName.setText(jsonObjectItem.getString("brand_name"));
                    tvShopPromoBrandId.setText(jsonObjectItem.getString("brand_id"));
                    tvShopPromoIsdPlaced.setText("Is " + jsonObjectItem.getString("brand_name") + " ISD Placed");
                } else {
                    shopPromotorModel.setmPromoteBrandId(jsonObjectItem.getString("brand_id"));
                    shopPromotorModel.setmPromoteBrandName(jsonObjectItem.getString("brand_name"));
                    shopPromotorModel.setmPromoteBrandSelecType(0);

                    mShopPromotorModelArrayList.add(shopPromotorModel);
                }
            }

            mCounterFeedbackShopPromoAdapter = new CounterFeedbackShopPromoAdapter(CounterFeedbackActivity.this, mShopPromotorModelArrayList);
            rvFiveShopPromotorBank.setAdapter(mCounterFeedbackShopPromoAdapter);

            // Starting at -1 puts the prompt text at index 0. Two attendance objects therefore
            // give a list of three, and spinner position n maps to list index n.
            for (int i = -1; i < jsonArrayCounterISDAttendance.length(); i++) {

                if (i == -1) {
                    mArrayListISDAttendance.add("Select ISD Attendance");
                } else {
                    JSONObject jsonObjectItem = jsonArrayCounterISDAttendance.getJSONObject(i);
                    mArrayListISDAttendance.add(jsonObjectItem.getString("attendance"));
                }

            }

            mArrayAdapterNikonAttendance = new ArrayAdapter<>(CounterFeedbackActivity.this, R.layout.adapter_spinner_item, mArrayListISDAttendance);
            spnNikonIsdAttendence.setAdapter(mArrayAdapterNikonAttendance);

            for (int i = -1; i < jsonArrayCounterCheckUniform.length(); i++) {

                if (i == -1) {
                    mArrayListCheckUniform.add("Select Uniform Type");
                } else {
                    JSONObject jsonObjectItem = jsonArrayCounterCheckUniform.getJSONObject(i);
                    mArrayListCheckUniform.add(jsonObjectItem.getString("uniform"));
                }

            }

            mArrayAdapterNikonUniform = new ArrayAdapter<>(CounterFeedbackActivity.this, R.layout.adapter_spinner_item, mArrayListCheckUniform);
            spnNikonIsdUniform.setAdapter(mArrayAdapterNikonUniform);

            for (int i = -1; i < jsonArrayCounterMaintainingLogBook.length(); i++) {

                if (i == -1) {
                    mArrayListMaintainingLogBook.add("Select Maintaining Log");
                } else {
                    JSONObject jsonObjectItem = jsonArrayCounterMaintainingLogBook.getJSONObject(i);
                    mArrayListMaintainingLogBook.add(jsonObjectItem.getString("log_book"));
                }

            }

            mArrayAdapterNikonMaintainingLog = new ArrayAdapter<>(CounterFeedbackActivity.this, R.layout.adapter_spinner_item, mArrayListMaintainingLogBook);
            spnNikonMaintainingLog.setAdapter(mArrayAdapterNikonMaintainingLog);

            // These six arrays are also required. A missing key throws before any of the
            // merchandise spinners or the promoter listeners are set up.
            JSONArray jsonArrayBranding = jsonObject.getJSONArray("brandings");
            JSONArray jsonArrayGsbs = jsonObject.getJSONArray("gsbs");
            JSONArray jsonArraySoftPop = jsonObject.getJSONArray("standees");
            JSONArray jsonArrayVideoRequired = jsonObject.getJSONArray("latest_videos_required");
            JSONArray jsonArrayDisplayCounterMaintained = jsonObject.getJSONArray("display_counter_maintained");
            JSONArray jsonArrayLCDs = jsonObject.getJSONArray("lcds");


            // The interactive display and finance spinners use the fixed label arrays, so they are
            // filled even when the server lists are empty.
            mArrayAdapterInteractiveDisplay = new ArrayAdapter<>(CounterFeedbackActivity.this, R.layout.adapter_spinner_item, mInteractiveDisplay);
            spnInteractiveDisplay.setAdapter(mArrayAdapterInteractiveDisplay);

            mArrayAdapterFinanceRelatedProblem = new ArrayAdapter<String>(CounterFeedbackActivity.this,
                    R.layout.adapter_spinner_item, mFinanceProblem);
            spnFinanceIssue.setAdapter(mArrayAdapterFinanceRelatedProblem);

            // An empty array leaves this spinner without an adapter, so its listener never fires.
            // Its value then stays "" and ValidateMerchandiseDataSecond stops on it.
            if (jsonArrayBranding != null && jsonArrayBranding.length() > 0){
                for (int i = -1; i < jsonArrayBranding.length(); i++) {

                    if (i == -1) {
                        mArrayListBranding.add("Select Branding");
                    } else {
                        JSONObject jsonObjectItem = jsonArrayBranding.getJSONObject(i);
                        mArrayListBranding.add(jsonObjectItem.getString("branding"));
                    }

                }

                mArrayAdapterBranding = new ArrayAdapter<>(CounterFeedbackActivity.this, R.layout.adapter_spinner_item, mArrayListBranding);
                spnBranding.setAdapter(mArrayAdapterBranding);
            }

            if (jsonArrayGsbs != null && jsonArrayGsbs.length() > 0){

                for (int i = -1; i < jsonArrayGsbs.length(); i++) {

                    if (i == -1) {
                        mArrayListGsbs.add("Select GSB");
                    } else {
                        JSONObject jsonObjectItem = jsonArrayGsbs.getJSONObject(i);
                        mArrayListGsbs.add(jsonObjectItem.getString("gsb"));
                    }

                }

                mArrayAdapterGsbs = new ArrayAdapter<>(CounterFeedbackActivity.this, R.layout.adapter_spinner_item, mArrayListGsbs);
                spnGSB.setAdapter(mArrayAdapterGsbs);

            }

            if (jsonArraySoftPop != null && jsonArraySoftPop.length() > 0){

                for (int i = -1; i < jsonArraySoftPop.length(); i++) {

                    if (i == -1) {
                        mArrayListSoftpop.add("Select Soft pop");
                    } else {
                        JSONObject jsonObjectItem = jsonArraySoftPop.getJSONObject(i);
                        mArrayListSoftpop.add(jsonObjectItem.getString("standee"));
                    }

                }

                mArrayAdapterSoftpop = new ArrayAdapter<>(CounterFeedbackActivity.this, R.layout.adapter_spinner_item, mArrayListSoftpop);
                spnSoftPop.setAdapter(mArrayAdapterSoftpop);

            }

            if (jsonArrayVideoRequired != null && jsonArrayVideoRequired.length() > 0){

                for (int i = -1; i < jsonArrayVideoRequired.length(); i++) {

                    if (i == -1) {
                        mArrayListVideoRequired.add("Select Latest Video Required");
                    } else {
                        JSONObject jsonObjectItem = jsonArrayVideoRequired.getJSONObject(i);
                        mArrayListVideoRequired.add(jsonObjectItem.getString("latest"));
                    }

                }

                mArrayAdapterVideoRequired = new ArrayAdapter<>(CounterFeedbackActivity.this, R.layout.adapter_spinner_item, mArrayListVideoRequired);
                spnLatestVideoRequired.setAdapter(mArrayAdapterVideoRequired);

            }

            if (jsonArrayDisplayCounterMaintained != null && jsonArrayDisplayCounterMaintained.length() > 0){

                for (int i = -1; i < jsonArrayDisplayCounterMaintained.length(); i++) {

                    if (i == -1) {
                        mArrayListDisplayCounterMaintain.add("Select Display Counter Type");
                    } else {
                        JSONObject jsonObjectItem = jsonArrayDisplayCounterMaintained.getJSONObject(i);
                        mArrayListDisplayCounterMaintain.add(jsonObjectItem.getString("counter"));
                    }

                    // This adapter is rebuilt on every pass of the loop; after the last pass it
                    // holds the prompt plus every option. The LCD loop below works the same way.
                    mArrayAdapterDisplayCounterMaintain = new ArrayAdapter<>(CounterFeedbackActivity.this, R.layout.adapter_spinner_item, mArrayListDisplayCounterMaintain);
                    spnDisplayCounterMaintained.setAdapter(mArrayAdapterDisplayCounterMaintain);

                }

            }

            if (jsonArrayLCDs != null && jsonArrayLCDs.length() > 0){

                for (int i = -1; i < jsonArrayLCDs.length(); i++) {

                    if (i == -1) {
                        mArrayListDisplayLcds.add("Select LCD");
                    } else {
                        JSONObject jsonObjectItem = jsonArrayLCDs.getJSONObject(i);
                        mArrayListDisplayLcds.add(jsonObjectItem.getString("lcd"));
                    }

                    mArrayAdapterDisplayLcds = new ArrayAdapter<>(CounterFeedbackActivity.this, R.layout.adapter_spinner_item, mArrayListDisplayLcds);
                    spnLCD.setAdapter(mArrayAdapterDisplayLcds);

                }

            }



            // Reached only when every read above succeeded. Otherwise the three promoter spinners
            // get no listeners and their values stay "".
            shopPromotorSetSpinnerData();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches listeners to the interactive display, finance and six merchandise spinners.
     * Position 0 clears the field and sets the hint color; any other position stores the option
     * text.
     */
    private void setSpinnerItemClick() {

        spnInteractiveDisplay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The prompt row also hides the four stand and camera inputs, so they reappear
                // only after a real choice.
                if(position == 0){
                    mInteractiveDisplayStatus = "";
                    llStandNotWorking.setVisibility(View.GONE);
                    llStandEmpty.setVisibility(View.GONE);
                    llStandRequired.setVisibility(View.GONE);
                    llDemoCameraRequired.setVisibility(View.GONE);
                    setSpinnerHint(spnInteractiveDisplay);
                }else {
                    // The full label is stored, for example "No (if not applicable)", and sent as
                    // display_status. Only position 1 shows the four count inputs.
                    mInteractiveDisplayStatus = mInteractiveDisplay[position];
                    if (position == 1){
                        llStandNotWorking.setVisibility(View.VISIBLE);
                        llStandEmpty.setVisibility(View.VISIBLE);
                        llStandRequired.setVisibility(View.VISIBLE);
                        llDemoCameraRequired.setVisibility(View.VISIBLE);
                    }else {
                        llStandNotWorking.setVisibility(View.GONE);
                        llStandEmpty.setVisibility(View.GONE);
                        llStandRequired.setVisibility(View.GONE);
                        llDemoCameraRequired.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnFinanceIssue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The finance text box is shown only for position 1, "Yes". "No" and "Not
                // applicable" hide it but keep any text typed earlier.
                if (i == 0){
                    mFinanceRelatedIssue = "";
                    setSpinnerHint(spnFinanceIssue);
                    llFinanceIssue.setVisibility(View.GONE);
                }else {
                    if(i == 1){
                        llFinanceIssue.setVisibility(View.VISIBLE);
                    }else {
                        llFinanceIssue.setVisibility(View.GONE);
                    }
                    mFinanceRelatedIssue = mFinanceProblem[i];
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        // The six merchandise listeners all follow the same pattern, each storing the text of the
        // chosen entry from its own list.
        spnBranding.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    mBrandingType = "";
                    setSpinnerHint(spnBranding);
                } else {
                    mBrandingType = mArrayListBranding.get(i);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnGSB.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    mGSBTypes = "";
                    setSpinnerHint(spnGSB);
                } else {
                    mGSBTypes = mArrayListGsbs.get(i);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnSoftPop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    mSoftPopType = "";
                    setSpinnerHint(spnSoftPop);
                } else {
                    mSoftPopType = mArrayListSoftpop.get(i);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnLatestVideoRequired.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    mLatestVideoRequiredType = "";
                    setSpinnerHint(spnLatestVideoRequired);
                } else {
                    mLatestVideoRequiredType = mArrayListVideoRequired.get(i);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnDisplayCounterMaintained.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    mDisplayCounterMaintainedType = "";
                    setSpinnerHint(spnDisplayCounterMaintained);
                } else {
                    mDisplayCounterMaintainedType = mArrayListDisplayCounterMaintain.get(i);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnLCD.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    mLCDType = "";
                    setSpinnerHint(spnLCD);
                } else {
                    mLCDType = mArrayListDisplayLcds.get(i);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    /**
     * Checks the first half of the merchandise step in order: interactive display status, the four
     * counts when that status is the "Yes" label, finance status, then finance text when it is
     * "Yes". The first missing item shows an alert and stops the checks; if none is missing, the
     * second half runs.
     */
    private void ValidateMerchandiseData(){
        // An empty status means the spinner is still on its prompt row.
        if (mInteractiveDisplayStatus.toString().equalsIgnoreCase("")) {
            showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Select Interactive Display Status.", "Ok", "", "ERROR");
        } else if(mInteractiveDisplayStatus.toString().equalsIgnoreCase("Yes (if applicable)") && etSecurityStandNotWorking.getText().toString().equalsIgnoreCase("")) {
            // This and the next three checks apply only to the status "Yes (if applicable)". They
            // compare the full label, which must stay equal (ignoring case) to
            // mInteractiveDisplay[1], or the stand counts stop being required.
            showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Enter How many security stands not working.", "Ok", "", "ERROR");
        } else if(mInteractiveDisplayStatus.toString().equalsIgnoreCase("Yes (if applicable)") && etSecurityStandEmpty.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Enter How many security stands are empty.", "Ok", "", "ERROR");
        } else if(mInteractiveDisplayStatus.toString().equalsIgnoreCase("Yes (if applicable)") && etSecurityStandRequired.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Enter How many security stands are required.", "Ok", "", "ERROR");
        } else if(mInteractiveDisplayStatus.toString().equalsIgnoreCase("Yes (if applicable)") && etAdditionalDemoCameraRequired.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Enter How many additional demo camera required.", "Ok", "", "ERROR");
        } else if (mFinanceRelatedIssue.toString().equalsIgnoreCase("")) {
            showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Select Problem related Finance.", "Ok", "", "ERROR");
        }else if (mFinanceRelatedIssue.equalsIgnoreCase("Yes")){
            if (etFinanceIssue.getText().toString().equalsIgnoreCase("")){
                showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                        "Select Finance Issue.", "Ok", "", "ERROR");
            }else {

                ValidateMerchandiseDataSecond();
            }
        }else {
            ValidateMerchandiseDataSecond();
        }


    }
    /**
     * Checks soft POP, branding, GSB, latest video, display counter and LCD in that order. Only
     * when all are chosen does it switch to the feedback screen and set backPressType to 3.
     */
    private void ValidateMerchandiseDataSecond(){



        if (mSoftPopType.toString().equalsIgnoreCase("")) {
            showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Select Soft POP.", "Ok", "", "ERROR");
        }else if (mBrandingType.toString().equalsIgnoreCase("")) {
            showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Select Branding.", "Ok", "", "ERROR");
        }else if (mGSBTypes.toString().equalsIgnoreCase("")) {
            showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Select GSB.", "Ok", "", "ERROR");
        }else if (mLatestVideoRequiredType.toString().equalsIgnoreCase("")) {
            showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Select Latest Video Required.", "Ok", "", "ERROR");
        }else if (mDisplayCounterMaintainedType.toString().equalsIgnoreCase("")) {
            showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Select Display Counter Maintained Type.", "Ok", "", "ERROR");
        }else if (mLCDType.toString().equalsIgnoreCase("")) {
            showCustomDialog(CounterFeedbackActivity.this, getResources().getString(R.string.dialog_alert),
                    "Select LCD.", "Ok", "", "ERROR");
        }else {
            tvHeaderTitle.setText("Feedback");
            llFirstStepView.setVisibility(View.GONE);
            tvFirstStepContinue.setVisibility(View.GONE);
            tvFourthStepContinue.setVisibility(View.GONE);
            llFiveStepView.setVisibility(View.GONE);
            tvFiveStepContinue.setVisibility(View.GONE);
            llSixStepView.setVisibility(View.GONE);
            tvSixStepContinue.setVisibility(View.GONE);
            llSevenStepView.setVisibility(View.VISIBLE);
            tvSevenStepContinue.setVisibility(View.VISIBLE);
            llEightStepView.setVisibility(View.GONE);
            tvEightStepContinue.setVisibility(View.GONE);
            backPressType = 3;
        }
    }
    /**
     * Routes the system back key through the same step logic as the on-screen back arrow.
     */
    @Override
    public void onBackPressed() {
        backMethod();
    }

    /**
     * Moves one step back: each backPressType value shows the previous screen and lowers the value
     * by one. Value 5 shows the competition activity screen and sets 4, and value 0 finishes the
     * activity. The values entered on each screen are left as they are.
     */
    private void backMethod() {
        if (backPressType == 1) {
            tvHeaderTitle.setText("Counter Sales");
            llFirstStepView.setVisibility(View.VISIBLE);
            tvFirstStepContinue.setVisibility(View.VISIBLE);
            tvFourthStepContinue.setVisibility(View.GONE);
            llFiveStepView.setVisibility(View.GONE);
            tvFiveStepContinue.setVisibility(View.GONE);
            llSixStepView.setVisibility(View.GONE);
            tvSixStepContinue.setVisibility(View.GONE);
            llSevenStepView.setVisibility(View.GONE);
            tvSevenStepContinue.setVisibility(View.GONE);
            llEightStepView.setVisibility(View.GONE);
            tvEightStepContinue.setVisibility(View.GONE);
            backPressType = 0;

        } else if (backPressType == 2) {
            tvHeaderTitle.setText("ISD/Shop Promoter");
            llFirstStepView.setVisibility(View.GONE);
            tvFirstStepContinue.setVisibility(View.GONE);
            tvFourthStepContinue.setVisibility(View.GONE);
            llFiveStepView.setVisibility(View.VISIBLE);
            tvFiveStepContinue.setVisibility(View.VISIBLE);
            llSixStepView.setVisibility(View.GONE);
            tvSixStepContinue.setVisibility(View.GONE);
            llSevenStepView.setVisibility(View.GONE);
            tvSevenStepContinue.setVisibility(View.GONE);
            llEightStepView.setVisibility(View.GONE);
            tvEightStepContinue.setVisibility(View.GONE);
            backPressType = 1;
        } else if (backPressType == 3) {
            tvHeaderTitle.setText("Merchandise Report");
            llFirstStepView.setVisibility(View.GONE);
            tvFirstStepContinue.setVisibility(View.GONE);
            tvFourthStepContinue.setVisibility(View.GONE);
            llFiveStepView.setVisibility(View.GONE);
            tvFiveStepContinue.setVisibility(View.GONE);
            llSixStepView.setVisibility(View.VISIBLE);
            tvSixStepContinue.setVisibility(View.VISIBLE);
            llSevenStepView.setVisibility(View.GONE);
            tvSevenStepContinue.setVisibility(View.GONE);
            llEightStepView.setVisibility(View.GONE);
            tvEightStepContinue.setVisibility(View.GONE);
            backPressType = 2;
        } else if (backPressType == 4) {
            tvHeaderTitle.setText("Feedback");
            llFirstStepView.setVisibility(View.GONE);
            tvFirstStepContinue.setVisibility(View.GONE);
            tvFourthStepContinue.setVisibility(View.GONE);
            llFiveStepView.setVisibility(View.GONE);
            tvFiveStepContinue.setVisibility(View.GONE);
            llSixStepView.setVisibility(View.GONE);
            tvSixStepContinue.setVisibility(View.GONE);
            llSevenStepView.setVisibility(View.VISIBLE);
            tvSevenStepContinue.setVisibility(View.VISIBLE);
            llEightStepView.setVisibility(View.GONE);
            tvEightStepContinue.setVisibility(View.GONE);
            backPressType = 3;
        } else if (backPressType == 5) {
            tvHeaderTitle.setText("Competition Activity");
            llFirstStepView.setVisibility(View.GONE);
            tvFirstStepContinue.setVisibility(View.GONE);
            tvFourthStepContinue.setVisibility(View.GONE);
            llFiveStepView.setVisibility(View.GONE);
            tvFiveStepContinue.setVisibility(View.GONE);
            llSixStepView.setVisibility(View.GONE);
            tvSixStepContinue.setVisibility(View.GONE);
            llSevenStepView.setVisibility(View.GONE);
            tvSevenStepContinue.setVisibility(View.GONE);
            llEightStepView.setVisibility(View.VISIBLE);
            tvEightStepContinue.setVisibility(View.VISIBLE);
            backPressType = 4;
        } else {
            // At the first step, back leaves the activity without sending anything.
            finish();
        }
    }
    /**
     * Opens a bottom sheet with gallery and camera choices. Each choice starts a picker with the
     * request code that onActivityResult expects and then closes the sheet.
     */
    private void ShowBottomSheet() {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(CounterFeedbackActivity.this);

        View sheetView = getLayoutInflater().inflate(R.layout.bootom_sheet_dialog, null);

        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();

        LinearLayout llGallery = (LinearLayout) sheetView.findViewById(R.id.llGallery);
        LinearLayout llCamera = (LinearLayout) sheetView.findViewById(R.id.llCamera);


        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 is the gallery branch of onActivityResult, which reads the file
                // path through MediaStore.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
                mBottomSheetDialog.dismiss();
            }
        });

        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 0 is the camera branch, which gets the image through
                // ImagePicker.getImageFromResult.
                Intent intent = ImagePicker.getPickImageIntent(CounterFeedbackActivity.this, 1);
                startActivityForResult(intent, 0);
                mBottomSheetDialog.dismiss();
            }
        });

    }

    /**
     * Runs the base handling first. For the punch-out confirmation it closes the confirmation,
     * success and checkout dialogs and opens MainActivity with PUNCH_OUT_FROM_FEEDBACK set to "1",
     * clearing the activities above it.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);

        if (from.toString().equalsIgnoreCase("PUNCH_OUT_CONFIRAMATION")){
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }

            // Both dialogs exist at this point, because this confirmation is raised only from the
            // success dialog, which opens after the checkout dialog.
            if (dialogPunchoutSuccess.isShowing()){
                dialogPunchoutSuccess.dismiss();
            }

            if (mFullScreenDialog.isShowing()){
                mFullScreenDialog.dismiss();
            }

            Intent intent = new Intent(CounterFeedbackActivity.this, MainActivity.class);
            intent.putExtra("PUNCH_OUT_FROM_FEEDBACK", "1");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }

    }

    /**
     * Groups the models by camera type into lists that keep the input order within each type. For
     * types A, B, A the result is A with the first and third models and B with the second. HashMap
     * keeps no order among the keys.
     */
    private HashMap<String, List<CounterStockDemoProductModel>> groupDataIntoHashMap(List<CounterStockDemoProductModel> listOfElements) {
        HashMap<String, List<CounterStockDemoProductModel>> groupedHashMap = new HashMap<String, List<CounterStockDemoProductModel>>();

        for (CounterStockDemoProductModel element : listOfElements) {
            String id = element.getmProductCameraType();
            if (groupedHashMap.containsKey(id)) {
                // The key is already in the HashMap; add the pojo object
                // against the existing key.
                groupedHashMap.get(id).add(element);
            } else {
                // The key is not there in the HashMap; create a new key-value pair
                List<CounterStockDemoProductModel> list = new ArrayList<CounterStockDemoProductModel>();
                list.add(element);
                groupedHashMap.put(id, list);
            }
        }
        return groupedHashMap;
    }

    /**
     * Does not reorder anything. It inserts a header model before each item whose trimmed type
     * differs, ignoring case, from the previous header. So A, A, B, A gives header A, A, A, header
     * B, B, header A, A, and a type that comes back later gets a second header.
     */
    private ArrayList<CounterStockDemoProductModel> sortAndAddSections(ArrayList<CounterStockDemoProductModel> itemList) {

        ArrayList<CounterStockDemoProductModel> tempList = new ArrayList<CounterStockDemoProductModel>();

        //loop through ArrayList.
        String header = "";

        for (int i = 0; i < itemList.size(); i++) {
            CounterStockDemoProductModel item = itemList.get(i);
            //if encountered new header, make it, and add to the temp array
            if (!header.trim().toString().equalsIgnoreCase(item.getmProductCameraType().trim())) {
                // The header copies the type and model name of the first item of its run and is
                // marked through setToSectionHeader.
                CounterStockDemoProductModel sectionHeader = new CounterStockDemoProductModel();
                sectionHeader.setmProductCameraType(itemList.get(i).getmProductCameraType());
                sectionHeader.setmProductModelname(itemList.get(i).getmProductModelname());
                sectionHeader.setToSectionHeader();
                tempList.add(sectionHeader);
                header = itemList.get(i).getmProductCameraType();
            }
            //add the item itself
            tempList.add(item);
        }
        //return the list with section headers
        return tempList;
    }

    /**
     * Serializes mArrayListCurrentMonth into jsonArrayCounterSaleCurrentMonthData, starting from a
     * new array on each call, so continuing step one again replaces the data rather than adding to
     * it. For example, two camera rows give an outer array of two inner arrays holding six objects
     * in all.
     */
    public void setCurrentMonthData() {

        jsonArrayCounterSaleCurrentMonthData = new JSONArray();

        for (int i = 0 ; i < mArrayListCurrentMonth.size(); i++){
            SaleDataShowModel saleDataShowModel = mArrayListCurrentMonth.get(i);

            try {
                JSONArray jsonArray = new JSONArray();

                // Each camera row becomes an inner array of exactly three objects, one per brand
                // column. brand_id "1" takes the first value read in setJsonData, "2" takes the
                // third and "3" takes the second, so the id order does not follow the read order.
                // For example, a row read as 5, 2, 1 is sent as id 1 → 5, id 2 → 1, id 3 → 2. Keep
                // this mapping identical here and in setPreviousMonthData.
                for (int j = 0; j < 3 ; j++){
                    JSONObject jsonObjectTemp = new JSONObject();

                    if (j == 0){
                        jsonObjectTemp.put("camera_name",saleDataShowModel.getmCameraName() );
                        jsonObjectTemp.put("camera_id", saleDataShowModel.getmCameraId());
                        jsonObjectTemp.put("brand_id", "1");
                        jsonObjectTemp.put("stock_value", saleDataShowModel.getmNikonValue());
                    }else if (j == 1){
                        jsonObjectTemp.put("camera_name",saleDataShowModel.getmCameraName() );
                        jsonObjectTemp.put("camera_id", saleDataShowModel.getmCameraId());
                        jsonObjectTemp.put("brand_id", "2");
                        jsonObjectTemp.put("stock_value", saleDataShowModel.getmSonyValue());
                    }else if (j == 2){
                        jsonObjectTemp.put("camera_name",saleDataShowModel.getmCameraName() );
                        jsonObjectTemp.put("camera_id", saleDataShowModel.getmCameraId());
                        jsonObjectTemp.put("brand_id", "3");
                        jsonObjectTemp.put("stock_value", saleDataShowModel.getmCanonValue());
                    }

                    jsonArray.put(jsonObjectTemp);

                }

                // A failure while building one row is logged and that row is left out; the rows
                // before and after it are still added.
                jsonArrayCounterSaleCurrentMonthData.put(jsonArray);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        System.out.println("fffffffff  1  "+mArrayListCurrentMonth.size()+"     "+ jsonArrayCounterSaleCurrentMonthData.toString());


    }

    /**
     * Serializes mArrayListPreviousMonth into jsonArrayCounterSalePreviousMonthData the same way,
     * starting from a new array on each call. An empty list gives "[]", which is what gets sent
     * when there is no previous feedback.
     */
    public void setPreviousMonthData() {

        jsonArrayCounterSalePreviousMonthData = new JSONArray();

        for (int i = 0 ; i < mArrayListPreviousMonth.size(); i++){
            SaleDataShowModel saleDataShowModel = mArrayListPreviousMonth.get(i);

            try {
                JSONArray jsonArray = new JSONArray();

                // This uses the same three-object layout and brand_id mapping as setCurrentMonthData. Both
                // arrays go out in one request, so the two loops must change together.
                for (int j = 0; j < 3 ; j++){
                    JSONObject jsonObjectTemp = new JSONObject();

                    if (j == 0){
                        jsonObjectTemp.put("camera_name",saleDataShowModel.getmCameraName() );
                        jsonObjectTemp.put("camera_id", saleDataShowModel.getmCameraId());
                        jsonObjectTemp.put("brand_id", "1");
                        jsonObjectTemp.put("stock_value", saleDataShowModel.getmNikonValue());
                    }else if (j == 1){
                        jsonObjectTemp.put("camera_name",saleDataShowModel.getmCameraName() );
                        jsonObjectTemp.put("camera_id", saleDataShowModel.getmCameraId());
                        jsonObjectTemp.put("brand_id", "2");
                        jsonObjectTemp.put("stock_value", saleDataShowModel.getmSonyValue());
                    }else if (j == 2){
                        jsonObjectTemp.put("camera_name",saleDataShowModel.getmCameraName() );
                        jsonObjectTemp.put("camera_id", saleDataShowModel.getmCameraId());
                        jsonObjectTemp.put("brand_id", "3");
                        jsonObjectTemp.put("stock_value", saleDataShowModel.getmCanonValue());
                    }

                    jsonArray.put(jsonObjectTemp);

                }

                jsonArrayCounterSalePreviousMonthData.put(jsonArray);

            } catch (Exception e) {
                e.printStackTrace();
            }

            System.out.println("bbbbbbbb  "+jsonArrayCounterSalePreviousMonthData.toString());
        }


    }
    /**
     * Shows the no-internet message for a long duration on the coordinator layout, with its text
     * recolored white.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar
                .make(cordianteCounterFeedback, R.string.no_internet, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this,
                R.color.white));

        snackbar.show();
    }
    /**
     * This produces a copy of the image at imagePath no larger than 612 wide by 816 high, rotated by
     * its EXIF orientation, and saved as JPEG quality 80 under a fresh name from getFilename. It
     * returns the new path and leaves the source file in place.
     */
    public String compressImage(String imagePath) {
        // The path is first passed through getRealPathFromURI, so a content Uri string is turned
        // into a file path and a plain file path passes through unchanged.
        String filePath = getRealPathFromURI(imagePath);
        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

        //by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
        //you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        // This first decode reads only the stored width and height into options, because
        // inJustDecodeBounds is set.
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        //max Height and width values of the compressed image is taken as 816x612

        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
        // Width divided by height, compared below with the allowed ratio 612/816, which is 0.75.
        float imgRatio = (float) actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

        //width and height values are set maintaining the aspect ratio of the image

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            // A narrower-than-allowed image is fitted to height 816. For example, 1632 by 3264
            // gives 408 by 816. A wider image is fitted to width 612, so 1224 by 612 gives 612 by
            // 306. An image of exactly 0.75 ratio becomes 612 by 816, and an image already within
            // both bounds keeps its size.
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

        //setting inSampleSize value allows to load a scaled down version of the original image

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

        //inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

        //this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true;
        // Together with the line above, these ask the decoder to let the system reclaim the pixel
        // memory when it runs low. inTempStorage gives the decoder a 16 KB scratch buffer.
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        // The second decode loads the pixels, reduced by inSampleSize; running out of memory is
        // only logged.
        try {
            //load the bitmap from its path
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        try {
            // The blank target bitmap has exactly the computed output size.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // Scale factors from the decoded size, which options now reports, to the target size.
        // Scaling about the centre keeps the drawn image centred on the target.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // The decoded bitmap is centred on the target, and the canvas matrix scales it to fill
        // that target.
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        //check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);

            // EXIF orientation 6, 3 and 8 mean rotations of 90, 180 and 270 degrees; any other
            // value keeps the identity matrix, so the copy below is unrotated.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            // The rotated copy swaps width and height for 90 and 270 degrees; for example 408 by
            // 816 becomes 816 by 408.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                    matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Each call writes to a new file, so the original photo is left in place.
        String strMyImagePath = getFilename();
        try {
            FileOutputStream fos = new FileOutputStream(strMyImagePath);

            // write the compressed bitmap at the destination specified by filename.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();

        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }

        return strMyImagePath;

    }

    /**
     * Makes sure the app folder under external storage exists and returns a path in it named by
     * the current time in milliseconds with a .jpg suffix.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "Nikon/");
        if (!file.exists()) {
            file.mkdirs();
        }
        String uriSting = (file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
        return uriSting;

    }

    /**
     * Turns a content Uri string into a file path through its MediaStore DATA column. When the
     * resolver gives no cursor, the path part of the parsed Uri is returned, which for a plain
     * file path is that path.
     */
    private String getRealPathFromURI(String contentURI) {
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);

        if (cursor == null) {
            return contentUri.getPath();

        } else {
            // Uses the first row of the cursor, the single item the Uri points to.
            cursor.moveToFirst();
            int indexImagePath = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(indexImagePath);

        }


    }

    /**
     * Picks the power-free sample size for the bounds in options. It starts from the smaller of
     * the rounded height and width ratios, then raises it while the sampled pixel count is above
     * twice the target area. A 1632 by 3264 image with target 408 by 816 gives 4. With 2000 by
     * 2000 and a 1000 by 400 target, the ratios 5 and 2 give 2, and the cap then raises it to 3.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        // Both products are computed in int before becoming float, so very large sizes could
        // overflow before the conversion.
        final float totalPixel = width * height;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // For the 2000 by 2000 case: 4,000,000 / 4 is over the 800,000 cap, while 4,000,000 / 9 is
        // below it, so the loop stops at 3.
        while (totalPixel / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    /**
     * Colors the view showing the spinner's current selection with the hint color, so a prompt row
     * reads as a hint. The catch branch repeats the same coloring using the getColor call that
     * fits the device's API level.
     */
    private void setSpinnerHint(Spinner spinner) {
        try {
            ((TextView) spinner.getChildAt(0)).setTextColor(ContextCompat.getColor(this, R.color.spinner_hint_color));
        }catch (NullPointerException e1){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((TextView) spinner.getChildAt(0)).setTextColor(getColor(R.color.spinner_hint_color));
            }else {
                ((TextView) spinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.spinner_hint_color));
            }
        }
    }

}
