/*
 * A plain holder for four string fields of one record: textpm, onvan, date and send. All four are
 * kept as strings and can be changed after construction.
 */
package com.example.itfcnew;

public class Modelpm {
    /**
     * All fields are package-private strings; date and send are stored exactly as given, with no
     * parsing.
     */
    String textpm, onvan, date, send;

    public Modelpm(String textpm, String onvan, String date, String send) {
        this.textpm = textpm;
        this.onvan = onvan;
        this.date = date;
        this.send = send;
    }

    public String getTextpm() {
        return textpm;
    }

    public void setTextpm(String textpm) {
        this.textpm = textpm;
    }

    public String getOnvan() {
        return onvan;
    }

    public void setOnvan(String onvan) {
        this.onvan = onvan;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSend() {
        return send;
    }

    public void setSend(String send) {
        this.send = send;
    }
}
