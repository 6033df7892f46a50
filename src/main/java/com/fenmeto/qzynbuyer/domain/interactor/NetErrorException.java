/*
 * Checked exception for network errors whose message can be read through getMsg as well as
 * getMessage.
 */
package com.fenmeto.qzynbuyer.domain.interactor;

/**
 *有关网络错误的提示
 */

public class NetErrorException extends Exception {

    private static final long serialVersionUID = 1L;

    private String msg;


    public NetErrorException(String detailMessage) {
        super(detailMessage);
        // The same string the superclass keeps is also held in its own field.
        msg = detailMessage;
    }

    public String getMsg() {
        return msg;
    }
}
