/*
 * Stand-in for the JPush push service's client (its Android SDK is not served by Maven Central,
 * and its client dials fixed public addresses). It only logs the calls that MainActivity makes.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    /**
     * This stub only logs, while the real SDK records statistics.
     */
    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getName());
    }
}
