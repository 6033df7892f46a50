/*
 * Plain holder for a category or tag: a numeric id, a display name and an image address, read and
 * written only through its getters and setters.
 */
package com.fenmeto.qzynbuyer.ui.entity;

/**
 * 分类或标签（分类页左侧列表和右侧子分类）
 */
public class CategoryBean {
    private int id;
    private String name;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
