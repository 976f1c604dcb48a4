/*
 * Stand-in for Umeng's update service, which is discontinued and not served. It logs the check
 * and reports that no newer version is available.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
    /**
     * This stub only logs, while the real agent checks online and may prompt.
     */
    public static void update(Context context) {
        Log.i("UmengUpdateAgent", "update check for " + context.getPackageName() + ": no newer version is available");
    }
}
