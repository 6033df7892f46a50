/*
 * Wraps a single category id, which stays 0 until setCategoryid is called.
 */
package com.fenmeto.qzynbuyer.ui.entity.net.request;

public class CategoryBean {
    private int categoryid = 0;

    public int getcategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }
}
