/*
 * Stand-in for the Persian material date-time picker's PersianCalendar (no registry serves that
 * library): today's date in the Jalali calendar, with the members the app calls.
 */
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class PersianCalendar extends GregorianCalendar {
    private int persianYear, persianMonth, persianDay;

    public PersianCalendar() {
        int gy = get(Calendar.YEAR), gm = get(Calendar.MONTH) + 1, gd = get(Calendar.DAY_OF_MONTH);
        // Days since the Jalali epoch, then whole 33-year cycles, 4-year groups and years
        int[] before = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + before[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        persianYear = (int) jy;
        // The first six months have 31 days, the next five 30, the last 29 or 30
        if (days < 186) {
            persianMonth = (int) (days / 31);
            persianDay = (int) (1 + days % 31);
        } else {
            persianMonth = (int) (6 + (days - 186) / 30);
            persianDay = (int) (1 + (days - 186) % 30);
        }
    }

    public int getPersianYear() {
        return persianYear;
    }

    /** 0 for Farvardin, 11 for Esfand. */
    public int getPersianMonth() {
        return persianMonth;
    }

    public int getPersianDay() {
        return persianDay;
    }
}
