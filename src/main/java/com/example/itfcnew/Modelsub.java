package com.example.itfcnew;

/**
 * Holds one subset's title, description, id and picture URL as strings.
 */
public class Modelsub {
    String title, tozihat, id, picurl;

    public Modelsub(String title, String tozihat, String id, String picurl) {
        this.title = title;
        this.tozihat = tozihat;
        this.id = id;
        this.picurl = picurl;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getPicurl() {
        return picurl;
    }
}
