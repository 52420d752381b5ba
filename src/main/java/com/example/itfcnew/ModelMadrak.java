/*
 * Holds one record's id and madrakurl as plain strings, with getters and setters for both.
 */
package com.example.itfcnew;

public class ModelMadrak {
    String id, madrakurl;

    public ModelMadrak(String id, String madrakurl) {
        this.id = id;
        this.madrakurl = madrakurl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMadrakurl() {
        return madrakurl;
    }

    public void setMadrakurl(String madrakurl) {
        this.madrakurl = madrakurl;
    }
}
