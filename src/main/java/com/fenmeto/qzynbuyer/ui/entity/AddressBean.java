package com.fenmeto.qzynbuyer.ui.entity;

/**
 * Pairs an id with a name; toString yields only the name.
 */
public class AddressBean {
    public int id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
