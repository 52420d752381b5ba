/*
 * Stand-in for the Persian material date-time picker's DatePickerDialog (no registry serves that
 * library): three number pickers for the Jalali year, month and day, and a confirm button that
 * hands the picked date to the listener, the month 0-based as the library does.
 */
package com.mohamadamin.persianmaterialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year, month, day;
    private boolean themeDark;

    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = callBack;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    public void setThemeDark(boolean themeDark) {
        this.themeDark = themeDark;
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        final NumberPicker years = picker(1300, 1500, year);
        final NumberPicker months = picker(1, 12, month + 1);
        // Days run 1 to 31 whatever the month, so a date such as 31 Esfand can be confirmed here,
        // which the library's calendar grid does not offer.
        final NumberPicker days = picker(1, 31, day);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.addView(years);
        layout.addView(months);
        layout.addView(days);
        return new AlertDialog.Builder(getActivity(), themeDark ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setView(layout)
                .setPositiveButton("تایید", (d, which) ->
                        listener.onDateSet(this, years.getValue(), months.getValue() - 1, days.getValue()))
                .setNegativeButton("انصراف", null)
                .create();
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }
}
