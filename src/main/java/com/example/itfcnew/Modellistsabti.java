package com.example.itfcnew;

/**
 * Holds one registered course's fields as strings, with its link.
 */
public class Modellistsabti extends Modellist {
    String url;

    public Modellistsabti(String name, String tozihat, String ghamat, String picurl, String id, String takhfif, String enddate, String url) {
        super(name, tozihat, ghamat, picurl, id, takhfif, enddate);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
