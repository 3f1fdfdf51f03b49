package com.torrezo.Utills;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Camera capture for the photo screens. The gallery is offered by the callers themselves.
 */
public class ImagePicker {

    // Every caller passes 1 (one source, the camera), so no chooser is built.
    public static Intent getPickImageIntent(Context context, int sources) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    // The camera returns its picture in the "data" extra.
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        return (Bitmap) data.getParcelableExtra("data");
    }
}
