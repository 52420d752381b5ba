package com.example.itfcnew;

/**
 * Holds one course's fields as strings.
 */
public class Modellist {
    String name, tozihat, ghamat, picurl, id, takhfif, enddate;

    public Modellist(String name, String tozihat, String ghamat, String picurl, String id, String takhfif, String enddate) {
        this.name = name;
        this.tozihat = tozihat;
        this.ghamat = ghamat;
        this.picurl = picurl;
        this.id = id;
        this.takhfif = takhfif;
        this.enddate = enddate;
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

    public String getId() {
        return id;
    }

    public String getTakhfif() {
        return takhfif;
    }

    public String getEnddate() {
        return enddate;
    }
}
