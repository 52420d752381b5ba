package com.example.itfcnew;

/**
 * Holds one link's id, name, icon and address as strings.
 */
public class ModelLink {
    String id, name, linkicon, linkurl;

    public ModelLink(String id, String name, String linkicon, String linkurl) {
        this.id = id;
        this.name = name;
        this.linkicon = linkicon;
        this.linkurl = linkurl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLinkicon() {
        return linkicon;
    }

    public String getLinkurl() {
        return linkurl;
    }
}
