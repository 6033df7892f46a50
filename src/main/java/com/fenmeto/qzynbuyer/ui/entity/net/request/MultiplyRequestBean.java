/*
 * Declares an empty class with no fields or methods.
 */
package com.fenmeto.qzynbuyer.ui.entity.net.request;

public class MultiplyRequestBean {
}
