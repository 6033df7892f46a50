/*
 * Wraps one search text in a public field that is set at construction.
 */
package com.fenmeto.qzynbuyer.ui.entity;

public class SearchBean {
    public String content;

    public SearchBean(String content) {
        this.content = content;
    }
}
