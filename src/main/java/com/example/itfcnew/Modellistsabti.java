package com.example.itfcnew;

/**
 * Holds one registered course's fields as strings, with its link.
 */
public class Modellistsabti {
    String name, tozihat, ghamat, picurl, id, takhfif, enddate, url;

    public Modellistsabti(String name, String tozihat, String ghamat, String picurl, String id, String takhfif, String enddate, String url) {
        this.name = name;
        this.tozihat = tozihat;
        this.ghamat = ghamat;
        this.picurl = picurl;
        this.id = id;
        this.takhfif = takhfif;
        this.enddate = enddate;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getTozihat() {
        return tozihat;
    }

    public String getGhamat() {
        return ghamat;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getUrl() {
        return url;
    }
}
