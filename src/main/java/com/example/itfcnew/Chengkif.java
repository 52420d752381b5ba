/*
 * Builds and shows a dialog from the chengkif layout over the given activity, with a transparent
 * window background. The dialog is kept in a field so that dismisschengkifdialog can close it
 * later.
 */
package com.example.itfcnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.text.DecimalFormat;

public class Chengkif {
    private Activity activity;
    private AlertDialog dialog;
    EditText txtpol;
    Button btnpol, btn;
    protected static final int REQUEST_CHECK_SETTINGS = 1;
    Chengkif(Activity myactivity) {
        activity = myactivity;
    }

    void startchengkifdialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        builder.setView(inflater.inflate(R.layout.chengkif, null));
        // A second inflation is kept in views; txtpol is looked up in it, and it is the view set
        // on the dialog shown at the end, so txtpol refers to the visible field.
        View views = inflater.inflate(R.layout.chengkif, null);
        txtpol = views.findViewById(R.id.textpol);
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DecimalFormat myFormatter = new DecimalFormat("#,###");
        txtpol.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The first dialog, built from the other inflation, is replaced here by a new one carrying
        // views.
        dialog.dismiss();
        dialog = builder.create();
        dialog.setView(views);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Requires startchengkifdialog to have run first, since dialog is only assigned there.
     */
    void dismisschengkifdialog() {
        dialog.dismiss();
        dialog.cancel();
    }

}
