/*
 * Groups one shop's cart lines together with check and edit flags.
 */
package com.fenmeto.qzynbuyer.ui.entity.net.response;

import java.util.List;

public class ShopCartBean {
    /**
     * shopname : 我是商家
     * isChecked : false
     * isEditing : true
     * list : [{}]
     */

    public boolean isChecked;
    public boolean isEditing;
    public List<ShopCartDetailsBean> list;
    public int sellerid;
    public String shopname;

    /**
     * Adds each line's totalprice, not price × num, across every shop. For example, lines of 10.0
     * and 5.5 in one shop plus 3.0 in another give 18.5. A null inner list throws
     * NullPointerException.
     */
    public static double getTotalPrice(List<ShopCartBean> list) {
        double sum = 0;
        for (int j = 0; j < list.size(); j++) {
            for (int i = 0; i < list.get(j).list.size(); i++) {
                sum += list.get(j).list.get(i).totalprice;
            }
        }
        return sum;
    }
}
