/*
 * Base activity that subclasses extend to show a shared popup with one or two buttons, and to send
 * Volley string requests whose failures appear in that popup. The showCustomDialog overloads wrap
 * their arguments in a RunshowCustomDialogs runnable and post it with runOnUiThread. That runnable
 * replaces any popup still showing and, by default, sends clicks to onButtonYesClick or
 * onButtonNoClick with the caller's from tag. onCreate must run before any popup is built, because
 * the runnable inflates through the inflater that onCreate sets.
 */
package com.torrezo.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.torrezo.R;
import com.torrezo.Utills.CommonApi;
import com.torrezo.Utills.CustomDialog;
import com.torrezo.Utills.VollyRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BaseDialogActivity extends AppCompatActivity
{
    /**
     * Never created in this class; sendRequest calls show() on it without a null check, so a
     * subclass must assign it first.
     */
    public ProgressDialog progressdialog ;
    public LayoutInflater inflater;
    /**
     * Shared by every popup run, so each new popup can find and dismiss the one before it.
     */
    public CustomDialog customDialog;

    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        inflater = getLayoutInflater();
    }

    /**
     * Builds and shows one popup when run on the UI thread; the click listeners are filled in by
     * the caller before posting.
     */
    public class RunshowCustomDialogs implements Runnable
    {
        private String strTitle;
        private String strMessage;
        private String firstBtnName;
        private String secondBtnName;
        private boolean isCancelable=false;
        private String from;

        private View.OnClickListener posClickListener;
        private View.OnClickListener negClickListener;

        public RunshowCustomDialogs(Context mcontext, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from, boolean isCancelable)
        {
            this.strTitle = strTitle;
            this.strMessage = strMessage;
            this.firstBtnName = firstBtnName;
            this.secondBtnName = secondBtnName;
            this.isCancelable = isCancelable;


            // Stores a null tag as "", so the hooks always receive a non-null from value.
            if (from != null) {
                this.from = from;
            } else {
                this.from = "";
            }
        }

        @Override
        public void run() {
            // Dismisses a popup that is still showing, so at most one popup from this activity is
            // on screen.
            if(customDialog!=null&&customDialog.isShowing())
            {
                customDialog.dismiss();
            }

            View customView = inflater.inflate(R.layout.dialog_common_popup, null);
            customDialog = new CustomDialog(BaseDialogActivity.this, customView,-1,-2,true);
            customDialog.setCancelable(isCancelable);
            TextView tvTitle=(TextView)customView.findViewById(R.id.tvTitlePopup);
            TextView tvSubTitle=(TextView)customView.findViewById(R.id.tvMessagePopup);
            Button btnYes=(Button)customView.findViewById(R.id.btnYesPopup);
            Button btnNo=(Button)customView.findViewById(R.id.btnNoPopup);

            tvTitle.setText("" + strTitle);
            tvSubTitle.setText("" + strMessage);
            btnYes.setText("" + firstBtnName);

            // A null or empty second label hides No; sendRequest passes "" for this, which gives a
            // single Ok button.
            if(secondBtnName==null||secondBtnName.equalsIgnoreCase(""))
            {
                btnNo.setVisibility(View.GONE);
            }
            else
            {
                btnNo.setText(""+secondBtnName);
            }

            // With no listener supplied, Yes dismisses the popup and then calls onButtonYesClick
            // with the tag; a supplied listener gets neither step.
            if(posClickListener==null)
            {
                btnYes.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        customDialog.dismiss();
                        onButtonYesClick(from);
                    }
                });
            }
            else
            {
                btnYes.setOnClickListener(posClickListener);
            }

            // Same default for No: dismiss, then call onButtonNoClick with the tag.
            if(negClickListener==null)
            {
                btnNo.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        customDialog.dismiss();
                        onButtonNoClick(from);
                    }
                });
            }
            else
            {
                btnNo.setOnClickListener(negClickListener);
            }

            try
            {
                // Shows the popup only if this new instance is not already showing.
                if(!customDialog.isShowing())
                {
                    customDialog.show();
                }
            }
            catch (Exception e)
            {

            }
        }
    }

    /**
     * Posts the dialog to the UI thread, so it can be called from any thread. This variant is
     * always cancelable, and its Yes button runs onClickListener in place of onButtonYesClick.
     */
    public void showCustomDialog(final Context mcontext, String str_title, String strMessage, String firstBtnName, String secondBtnName, String from,final View.OnClickListener onClickListener)
    {
        // The title shown is always the dialog_alert string resource, whatever str_title holds.
        RunshowCustomDialogs runshowCustomDialogs = new RunshowCustomDialogs(mcontext, getResources().getString(R.string.dialog_alert), strMessage, firstBtnName, secondBtnName, from,true);
        runshowCustomDialogs.posClickListener = onClickListener;
        runOnUiThread(runshowCustomDialogs);
    }

    public void showCustomDialog(final Context mcontext, String str_title, String strMessage, String firstBtnName, String secondBtnName, String from)
    {
        // Cancelable popup whose buttons use the default dismiss-and-hook handlers.
        runOnUiThread(new RunshowCustomDialogs(mcontext, getResources().getString(R.string.dialog_alert), strMessage, firstBtnName, secondBtnName, from,true));
    }

    public void showCustomDialog(final Context mcontext, String str_title, String strMessage, String firstBtnName, String secondBtnName, String from, boolean isCancelable)
    {
        // Same as the variant above, but the caller chooses whether back or an outside touch can
        // cancel the popup.
        runOnUiThread(new RunshowCustomDialogs(mcontext, getResources().getString(R.string.dialog_alert), strMessage, firstBtnName, secondBtnName, from,isCancelable));
    }

    /**
     * Sends one request to apiMainUrl + path with the Authorization header, behind progressdialog,
     * which the listener must dismiss; errors are shown in the popup as in the visit screens.
     */
    public void sendRequest(int method, String path, final Map<String, String> params, Response.Listener<String> listener) {
        // On the error path below the dialog is dismissed here; on the success path it stays up
        // until the listener closes it.
        progressdialog.show();
        StringRequest request = new StringRequest(method, CommonApi.apiMainUrl + path, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressdialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                // A server error with a body is read in the charset from its headers (utf-8 if
                // none is given) and parsed as JSON. Its "message" field is shown; if reading or
                // parsing throws, only a stack trace is printed and no popup appears.
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        showCustomDialog(BaseDialogActivity.this, getResources().getString(R.string.dialog_alert),
                                new JSONObject(res).getString("message"), "Ok", "", "ERROR");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    showCustomDialog(BaseDialogActivity.this, getResources().getString(R.string.dialog_alert),
                            getResources().getString(R.string.time_out_error), "Ok", "", "ERROR");
                } else {
                    showCustomDialog(BaseDialogActivity.this, getResources().getString(R.string.dialog_alert),
                            getResources().getString(R.string.other_error), "Ok", "", "ERROR");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Builds a new map on each call, holding only the Authorization header from
                // CommonApi.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", CommonApi.apiMainUrlBasicAuth);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the caller's map as the form parameters, so later changes to it show up
                // in the request body.
                return params;
            }
        };
        // Allows 5000 ms for the first attempt, then Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queues the request on the singleton from VollyRequest; the listener or error handler
        // runs when it completes.
        VollyRequest.getInstance(this).addToRequestque(request);
    }

    //Implement in child class to handle "Yes" button actions
    public void  onButtonYesClick(String from)
    {

    }

    //Implement in child class to handle "No" button actions
    public void onButtonNoClick(String from)
    {

    }

}
