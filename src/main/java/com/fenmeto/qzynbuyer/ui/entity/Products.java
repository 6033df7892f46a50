/*
 * Pairs a title string with a list of Product entries, exposed only through plain getters and
 * setters.
 */
package com.fenmeto.qzynbuyer.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * For Java serialization to succeed, each Product in the list must also be serializable.
 */
public class Products implements Serializable {
    private List<Product> mproducts;
    private String titles;

    public List<Product> getMproducts() {
        return mproducts;
    }

    public void setMproducts(List<Product> mproducts) {
        this.mproducts = mproducts;
    }

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }
}
