package com.torrezo.Fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrezo.R;
import com.torrezo.Utills.CustomDialog;

/**
 * Base fragment that shows one shared popup dialog and routes its buttons to overridable hooks,
 * as BaseDialogActivity does for activities.
 */
public class BaseDialogFragment extends Fragment
{
    public CustomDialog customDialog;

    /**
     * Posts the dialog to the UI thread, so it can be called from any thread. The dialog is
     * always cancelable.
     */
    public void showCustomDialog(final Context mcontext, final String str_title, final String strMessage, final String firstBtnName, final String secondBtnName, String from)
    {
        // A null tag becomes empty, so the click hooks never receive null.
        final String tag = from != null ? from : "";

        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Only one popup is kept per fragment, so a visible earlier one is closed before
                // the field is replaced.
                if(customDialog!=null&&customDialog.isShowing())
                {
                    customDialog.dismiss();
                }

                View customView = LayoutInflater.from(mcontext).inflate(R.layout.dialog_common_popup, null);
                customDialog = new CustomDialog(mcontext, customView,-1,-2,true);
                customDialog.setCancelable(true);
                TextView tvTitle=(TextView)customView.findViewById(R.id.tvTitlePopup);
                TextView tvSubTitle=(TextView)customView.findViewById(R.id.tvMessagePopup);
                Button btnYes=(Button)customView.findViewById(R.id.btnYesPopup);
                Button btnNo=(Button)customView.findViewById(R.id.btnNoPopup);

                tvTitle.setText("" + str_title);
                tvSubTitle.setText("" + strMessage);
                btnYes.setText("" + firstBtnName);

                // A null or empty second label hides the No button and leaves a one-button dialog.
                if(secondBtnName==null||secondBtnName.equalsIgnoreCase(""))
                {
                    btnNo.setVisibility(View.GONE);
                }
                else
                {
                    btnNo.setText(""+secondBtnName);
                }

                // The dialog is closed before the hook runs, so a subclass hook may open a new one.
                btnYes.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        customDialog.dismiss();
                        onButtonYesClick(tag);
                    }
                });

                btnNo.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        customDialog.dismiss();
                        onButtonNoClick(tag);
                    }
                });

                customDialog.show();
            }
        });
    }

    //Implement in child class to handle "Yes" button actions
    public void onButtonYesClick(String from)
    {

    }

    //Implement in child class to handle "No" button actions
    public void onButtonNoClick(String from)
    {

    }

}
