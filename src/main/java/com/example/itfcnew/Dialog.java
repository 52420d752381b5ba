package com.example.itfcnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;

/**
 * The loading dialog every screen shows while its request runs.
 */
public class Dialog {
    private Activity activity;
    private AlertDialog dialog;

    Dialog(Activity myactivity) {
        activity = myactivity;
    }

    void startLoadingdialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        builder.setView(inflater.inflate(R.layout.loading, null));
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }

    void dismissdialog() {
        dialog.dismiss();
    }
}
