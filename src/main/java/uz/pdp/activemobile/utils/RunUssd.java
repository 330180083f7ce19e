/*
 * A static helper that turns a USSD code into an ACTION_CALL intent on a tel: URI, after checking
 * the CALL_PHONE runtime permission.
 */
package uz.pdp.activemobile.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runs a USSD code as a phone call.
 */
public class RunUssd {
    /**
     * Calls the code, its '#' encoded as a tel: URI needs. Without the CALL_PHONE permission it
     * asks for it and does not call.
     */
    public static void call(Context context, String code) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // The permission request needs an Activity, so context must be one whenever the
            // permission is missing. Request code 1 marks this request in the permission result.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
            return;
        }
        // Unencoded, '#' would start the URI fragment and be cut from the number. For example,
        // *100# becomes tel:*100%23.
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + code.replace("#", Uri.encode("#")))));
    }
}
