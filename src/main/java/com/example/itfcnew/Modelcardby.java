/*
 * A plain holder for seven string fields of one record. The fields have package access, so code in
 * this package can read them without the getters.
 */
package com.example.itfcnew;

public class Modelcardby {
    String name, tozihat, ghamat, id, picurl, takhfif, idcard;

    /**
     * The order of the parameters differs from the field order: picurl comes fourth and id fifth.
     * A caller that swaps them stores each value in the wrong field.
     */
    public Modelcardby(String name, String tozihat, String ghamat, String picurl, String id, String takhfif, String idcard) {
        this.name = name;
        this.tozihat = tozihat;
        this.ghamat = ghamat;
        this.id = id;
        this.picurl = picurl;
        this.takhfif = takhfif;
        this.idcard = idcard;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getTakhfif() {
        return takhfif;
    }

    public void setTakhfif(String takhfif) {
        this.takhfif = takhfif;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTozihat() {
        return tozihat;
    }

    public void setTozihat(String tozihat) {
        this.tozihat = tozihat;
    }

    public String getGhamat() {
        return ghamat;
    }

    public void setGhamat(String ghamat) {
        this.ghamat = ghamat;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
