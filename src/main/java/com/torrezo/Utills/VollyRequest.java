/*
 * Holds one process-wide Volley RequestQueue behind a lazily created singleton. Callers get the
 * instance with a Context, then enqueue requests through addToRequestque.
 */
package com.torrezo.Utills;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VollyRequest {
    private static Context context;
    private static VollyRequest volleyRequest;
    private RequestQueue requestQueue;

    private VollyRequest(Context con){
        context = con;
        requestQueue = getRequest();
    }
    public RequestQueue getRequest(){
        if (requestQueue == null){
            // The queue is built from the application context, not directly from the Context
            // passed in.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
    public static VollyRequest getInstance(Context con){
        // Only the first call's Context is used; later calls return the existing instance and
        // ignore their argument.
        if (volleyRequest == null){
            volleyRequest = new VollyRequest(con);
        }
        return volleyRequest;
    }
    public void addToRequestque(Request request){
        requestQueue.add(request);
    }
}
