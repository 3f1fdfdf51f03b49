package com.torrezo.Utills;

import android.util.Base64;

public class CommonApi {
    // A setting: points at this machine, where the backend stand-in listens; must end in "/".
    public static String apiMainUrl = "http://127.0.0.1:8080/";
    // The whole Authorization header value.
    public static String apiMainUrlBasicAuth = "Basic " + Base64.encodeToString("torrezo:torrezo".getBytes(), Base64.NO_WRAP);
}
