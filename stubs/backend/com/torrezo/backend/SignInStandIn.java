// Stands in for the app's sign-in screen (a service this project does not rebuild): saves what the
// app reads of a signed-in user, from the backend stand-in's user record, as the sign-in would.
package com.torrezo.backend;

import android.content.Context;

import com.torrezo.Database.MyPreference;

import org.json.JSONObject;

public class SignInStandIn {

    /** Signs in a user of stubs/backend/data.json: saves USER_ID, ROLE_ID and USER_PIC_THUMB. */
    public static void signIn(Context context, BackendStandIn backend, String userId) {
        JSONObject user = backend.user(userId);
        if (user == null) {
            throw new IllegalArgumentException("no user " + userId + " in the backend stand-in");
        }
        MyPreference preference = new MyPreference(context);
        preference.saveStringInPreference("USER_ID", user.optString("id"));
        preference.saveStringInPreference("ROLE_ID", user.optString("role"));
        preference.saveStringInPreference("USER_PIC_THUMB", backend.url() + "nikonapi/images/" + user.optString("picture"));
        preference.commitPreference();
    }
}
