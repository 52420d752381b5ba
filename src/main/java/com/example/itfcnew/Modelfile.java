package com.example.itfcnew;

/**
 * Holds one bought item's name, picture, price, id and file link as strings.
 */
public class Modelfile {
    String name, picurl, price, id, link;

    public Modelfile(String name, String picurl, String price, String id, String link) {
        this.name = name;
        this.picurl = picurl;
        this.price = price;
        this.id = id;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getPrice() {
        return price;
    }

    public String getLink() {
        return link;
    }
}
