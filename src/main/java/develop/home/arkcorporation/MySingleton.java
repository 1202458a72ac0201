/*
 * Holds one Volley RequestQueue for the whole process. getInstance creates the single instance on
 * its first call, and the queue itself is created lazily by the first getRequestQueue or
 * addToRequestQueue call, so callers need no setup order.
 */
package develop.home.arkcorporation;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** Application-wide Volley request queue. */
public class MySingleton {
    private static MySingleton instance;
    private final Context context;
    private RequestQueue requestQueue;

    private MySingleton(Context context) {
        // Keeps only the application context, so the long-lived singleton does not hold on to
        // whichever Activity first asked for it.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two threads making the first call cannot create two instances; on later
     * calls the context argument is ignored.
     */
    public static synchronized MySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new MySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
