package com.torrezo.Utills;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog without a title that shows the given view at the given width and height (layout
 * params values such as -1 MATCH_PARENT or -2 WRAP_CONTENT).
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View view, int width, int height, boolean cancelOnTouchOutside) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        getWindow().setLayout(width, height);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }
}
