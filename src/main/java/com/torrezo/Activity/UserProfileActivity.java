/*
 * Fills the profile screen from values read back through MyPreference, then fetches the picture in
 * the background. The two labels are set at once in onCreate. The picture arrives later through
 * Volley's listeners, so the view keeps the layout's image until a response or error comes back.
 */
package com.torrezo.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.torrezo.Database.MyPreference;
import com.torrezo.R;
import com.torrezo.Utills.VollyRequest;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Shows the signed-in user's picture, id and role.
 */
public class UserProfileActivity extends BaseDialogActivity {

    private ImageView ivBack;
    private CircleImageView ivUserPic;
    private TextView tvUserId, tvRoleId;
    private MyPreference mPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        ivBack = findViewById(R.id.ivBack);
        ivUserPic = findViewById(R.id.ivUserPic);
        tvUserId = findViewById(R.id.tvUserId);
        tvRoleId = findViewById(R.id.tvRoleId);
        mPreference = new MyPreference(this);

        // A key that was never saved yields "", so the label reads "User Id: " with nothing after
        // it.
        tvUserId.setText("User Id: " + mPreference.getStringFromPreference("USER_ID", ""));
        tvRoleId.setText("Role Id: " + mPreference.getStringFromPreference("ROLE_ID", ""));

        // As in the screens' headers: a failing or empty URL leaves the default user icon.
        ImageRequest mImageReq = new ImageRequest(mPreference.getStringFromPreference("USER_PIC_THUMB", ""),
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        ivUserPic.setImageBitmap(bitmap);
                    }
                }, 0, 0, ImageView.ScaleType.CENTER_CROP, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                ivUserPic.setImageResource(R.drawable.ic_user);
            }
        });
        // The request starts only once it is queued, and its listeners fire on the main thread
        // after onCreate has returned.
        VollyRequest.getInstance(this).addToRequestque(mImageReq);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
