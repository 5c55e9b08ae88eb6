/*
 * Fetches a remote update manifest asynchronously with Retrofit and, depending on the version
 * numbers in it, shows an update dialog. CheckUpdate builds the client, enqueues the request and,
 * in the response callback, reads the entry for this application id and compares its version and
 * minversion with the hard-coded 1.0. It then calls BuildUpdateAlertDialog. A minimum version
 * above 1.0 yields a forced dialog that has no dismiss option and reappears when dismissed;
 * otherwise a newer version yields an optional one. The positive button of either dialog opens the
 * store listing.
 */
package com.elnedor.okulaile.Helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.utils.L;
import com.elnedor.okulaile.Models.CheckUpdateService;
import com.elnedor.okulaile.Models.UpdateServiceResponse;
import com.elnedor.okulaile.R;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdateControlHelpers {

    public static void CheckUpdate(final Activity activity){
        // The okulaile.update.url system property can override the base URL; Retrofit requires it
        // to end with a slash, as the default does.
        Retrofit retrofit=new Retrofit.Builder().baseUrl(System.getProperty("okulaile.update.url", "http://updates.vendor.example/")).
                addConverterFactory(GsonConverterFactory.create()).build();
        CheckUpdateService updateService =retrofit.create(CheckUpdateService.class);
        Call<UpdateServiceResponse> call=updateService.getJson();
        // enqueue runs the request off the calling thread and returns at once, so CheckUpdate
        // never blocks and any dialog appears later from the callback.
        call.enqueue(new Callback<UpdateServiceResponse>() {
            @Override
            public void onResponse(Call<UpdateServiceResponse> call, Response<UpdateServiceResponse> response) {
                // Any exception here is reported to Crashlytics and no dialog is shown, such as a
                // ClassCastException from a non-numeric value or a NullPointerException when the
                // manifest has no entry for this application id.
                try {
                    if (response != null) {
                        if (response.body() != null) {
                            Map<String, Object> applicationParams = response.body().android.get("com.elnedor.okulaile.nasuhbeykoleji");
                            // Defaults of 0.0 mean a missing key never triggers a dialog, since
                            // 1.0 < 0.0 is false.
                            Double version = 0.0;
                            Double minVersion = 0.0;
                            if (applicationParams.containsKey("version"))
                                version = (Double) applicationParams.get("version");
                            if (applicationParams.containsKey("minversion"))
                                minVersion = (Double) applicationParams.get("minversion");

                            // Installed version is 1.0
                            if (1.0 < minVersion && activity != null) {
                                // The minimum-version check comes first, so a forced update wins:
                                // version 1.3 with minversion 1.2 shows the forced dialog, while
                                // version 1.3 with minversion 1.0 falls to the optional branch
                                // below.
                                BuildUpdateAlertDialog(activity, "com.elnedor.okulaile.nasuhbeykoleji", false, R.string.forceupdate_dialog_title, R.string.forceupdate_dialog_message);
                            } else if (1.0 < version && activity != null) {
                                L.d("xxx", "application updated");
                                BuildUpdateAlertDialog(activity, "com.elnedor.okulaile.nasuhbeykoleji", true, R.string.update_dialog_title, R.string.update_dialog_message);
                            } else {
                                L.d("xxx", "not updated");
                            }
                        }
                    }
                } catch (Exception ex){
                    Crashlytics.logException(ex);
                }



            }

            @Override
            public void onFailure(Call<UpdateServiceResponse> call, Throwable t) {

            }
        });

    }

    /**
     * setCancelable(false) is always applied, so back and outside touches never close the dialog.
     * 'cancelable' controls whether a negative button exists. Retrofit delivers callbacks on
     * the main thread on Android, which lets show() run here.
     */
    private static void BuildUpdateAlertDialog(final Activity activity, final String applicationId, boolean cancelable, int titleResource, int messageResource){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(titleResource)
                .setMessage(messageResource)
                .setPositiveButton(R.string.update_dialog_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // The positive button dismisses the dialog after this handler runs, so
                            // for a forced update the dismiss listener shows it again.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applicationId)));
                        } catch (ActivityNotFoundException ex) {
                            // No Play Store app to handle market:// links, open in browser
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + applicationId));
                            activity.startActivity(i);
                        }
                    }
                })
                .setCancelable(false)
                .setIcon(R.drawable.ic_add_alert_white);
        // Only optional updates get a negative button; its empty handler relies on the default
        // dismissal.
        if(cancelable){
            builder.setNegativeButton(R.string.update_dialog_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });
        } else {
            // A forced update stays: the dialog shows again.
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    ((AlertDialog) dialog).show();
                }
            });
        }
        builder.show();
    }
}
