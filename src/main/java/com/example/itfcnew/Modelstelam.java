/*
 * Holds one record's name and hokmurl as plain strings, with getters and setters for both.
 */
package com.example.itfcnew;

public class Modelstelam {
    String name, hokmurl;

    public Modelstelam(String name, String hokmurl) {
        this.name = name;
        this.hokmurl = hokmurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHokmurl() {
        return hokmurl;
    }

    public void setHokmurl(String hokmurl) {
        this.hokmurl = hokmurl;
    }
}
