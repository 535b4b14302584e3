package com.calvevex.stubs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in shared by the ad SDK stand-ins (com.google.android.gms.ads, com.facebook.ads): the
 * plain dialog that takes the place of an interstitial ad. No ad is fetched or drawn.
 */
public final class AdPlaceholder {
    public static final String VISIT = "Visit ad";
    public static final String CLOSE = "Close";

    private AdPlaceholder() {
    }

    /**
     * Shows the placeholder for the given ad unit and reports it opened on the main thread, after
     * the caller has had the chance to set its listener; the two buttons report the ad visited or
     * closed.
     */
    public static void show(Context context, String adUnitId, Runnable opened,
                            final Runnable visited, final Runnable closed) {
        new AlertDialog.Builder(context)
                .setTitle("Ad")
                .setMessage("Placeholder ad " + adUnitId)
                .setCancelable(false)
                .setPositiveButton(VISIT, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        visited.run();
                    }
                })
                .setNegativeButton(CLOSE, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        closed.run();
                    }
                })
                .show();
        new Handler(Looper.getMainLooper()).post(opened);
    }
}
