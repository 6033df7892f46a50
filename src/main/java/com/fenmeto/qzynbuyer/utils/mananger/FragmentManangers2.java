/*
 * Static helpers that commit one transaction per call: they add to a fixed container with a back
 * stack entry, show, or remove by tag. switchContent hides from whenever it is non-null, shows or
 * adds to under parentId, and returns to so the caller can track the current fragment.
 */
package com.fenmeto.qzynbuyer.utils.mananger;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenmeto.qzynbuyer.R;

/**
 * fragment 管理类
 */

public class FragmentManangers2 {



     /**
     * 动态加到某个control
     */
    public static void addFragment(FragmentManager fm, Fragment frag, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        // The target container is fixed to R.id.activity_commodity_msg_fl whatever the caller's
        // layout is.
        ft.add(R.id.activity_commodity_msg_fl, frag, tag);
        ft.addToBackStack(tag);
        ft.commit();
    }

    public static void showFragment(FragmentManager fm, Fragment frag, int id) {
        FragmentTransaction ft = fm.beginTransaction();
        if (!frag.isAdded()) {
            ft.add(id, frag);
        }
        ft.show(frag);
        ft.commit();
    }

    public static void removeFragment(FragmentManager fm, String tag) {
        Fragment f = fm.findFragmentByTag(tag);
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(f);
        ft.commit();
    }

    /**
     *
     * @param from      从哪一个fragment
     * @param to        到哪一个fragment
     * @param parentId  父容器id
     */
    public static Fragment switchContent(FragmentManager fm, Fragment from, Fragment to, int parentId) {
        FragmentTransaction ft = fm.beginTransaction();
        if (null != from) {
            ft.hide(from);
            if (from.isAdded()) {

            }

        }
        // A fragment that is already attached is only shown; otherwise it is added and shown in
        // the same commit, so its instance and state survive later switches.
        if (to.isAdded()) { // 先判断是否被add过
            ft.show(to).commit(); // 隐藏当前的fragment，显示下一个
        } else {
            ft.add(parentId, to).show(to).commit();  // 隐藏当前的fragment，add下一个到Activity中
        }
        return to;
    }

}
