/*
 * Static helpers that each build and commit one support-library FragmentTransaction to add, show,
 * remove or swap fragments in a container. Before adding, most helpers check isAdded or
 * findFragmentByTag, so a fragment is added once and then only shown or hidden, and its instance
 * is kept. switchContentByMain applies the same rule to a list of tag-to-fragment maps: the entry
 * at one index is shown and all the others are hidden in a single commit.
 */
package com.fenmeto.qzynbuyer.utils.mananger;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenmeto.qzynbuyer.R;

import java.util.List;
import java.util.Map;

/**
 * fragment 管理类
 */

public class FragmentManangers {

    /**
     * 动态加到某个control
     */
    public static void addFragment(FragmentManager fm, Fragment frag, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        // The container id is fixed to R.id.activity_commodity_msg_fl, so this works only in a
        // layout that has that view.
        ft.add(R.id.activity_commodity_msg_fl, frag, tag);
        // The back stack entry is named by tag, so pressing Back pops this add and removes frag
        // again.
        ft.addToBackStack(tag);
        ft.commit();
    }

    public static void showFragment(FragmentManager fm, Fragment frag, int id) {
        FragmentTransaction ft = fm.beginTransaction();
        // The framework throws IllegalStateException when an added fragment is added again; this
        // check lets repeated calls just show it.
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
     * @param from      从哪一个fragment
     * @param to        到哪一个fragment
     * @param parentId  父容器id
     */
    public static void switchContent(FragmentManager fm, Fragment from, Fragment to, int parentId) {
        FragmentTransaction ft = fm.beginTransaction();
        // from may be null on the first switch, when nothing is shown yet; it is hidden only if it
        // is attached.
        if (null != from) {
            if (from.isAdded()) {
                ft.hide(from);
            }
        }
        if (!to.isAdded()) { // 先判断是否被add过
            ft.add(parentId, to).commit();  // 隐藏当前的fragment，add下一个到Activity中
        } else {
            ft.show(to).commit(); // 隐藏当前的fragment，显示下一个
        }
    }

    /**
     * @param from      从哪一个fragment
     * @param to        到哪一个fragment
     * @param parentId  父容器id
     */
    public static Fragment switchContents(FragmentManager fm, Fragment from, Fragment to, int parentId) {
        FragmentTransaction ft = fm.beginTransaction();
        if (null != from) {
            if (from.isAdded()) {
                ft.hide(from);
            }
        }
        if (to.isAdded()) { // 先判断是否被add过
            ft.show(to).commit(); // 隐藏当前的fragment，显示下一个
        } else {
            ft.add(parentId, to).show(to).commit();  // 隐藏当前的fragment，add下一个到Activity中
        }

        // Returning to lets the caller store it as the current fragment and pass it as from on the
        // next call.
        return to;
    }

    /**
     * 主界面切换
     */
    public static void switchContentByMain(FragmentManager fm, List<Map<String, Fragment>> fragments, int index, int parentId) {
        FragmentTransaction ft = fm.beginTransaction();
        // Example: with three maps and index 1, the tags of map 1 are shown or added, and the tags
        // of maps 0 and 2 are hidden, all in one commit.
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                // 找到该fragment
                for (String key : fragments.get(i).keySet()) {
                    Fragment fragmentShow = fm.findFragmentByTag(key);
                    if (fragmentShow != null) {
                        ft.show(fragmentShow);
                    } else {
                        // The fragment is added under its map key, so later calls find it with
                        // findFragmentByTag.
                        ft.add(parentId, fragments.get(i).get(key), key);
                    }
                }
            } else {
                for (String key : fragments.get(i).keySet()) {
                    Fragment fragmentHide = fm.findFragmentByTag(key);
                    // Tags that were never added are skipped, since there is nothing to hide.
                    if (fragmentHide != null) {
                        ft.hide(fragmentHide);
                    }
                }
            }
        }
        ft.commit();

    }

}
