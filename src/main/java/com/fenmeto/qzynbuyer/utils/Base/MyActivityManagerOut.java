/*
 * Keeps a single process-wide stack of activities. getInstance returns the instance held by
 * Holder, and the stack itself is created on the first push. Pushing appends, or inserts at an
 * index. Popping calls finish() on the activity and then removes it from the stack.
 * finishAllActivity pops the last entry until the stack is empty. getLastActivity needs at least
 * one pushed activity.
 */
package com.fenmeto.qzynbuyer.utils.Base;

import android.app.Activity;

import com.fenmeto.qzynbuyer.utils.ioUtils.L;

import java.util.Stack;

/**
 * 描    述：管理activity   这边主要是管理非fragment
 */
public  class MyActivityManagerOut {

    private static MyActivityManagerOut instance;
    private Stack<Activity> activityStack;

    public static MyActivityManagerOut getInstance(){
        // Holder's static field is set when Holder is first initialised, which happens on the
        // first getInstance call.
        return Holder.INSTANCE;
    }


    public static class Holder{
        static MyActivityManagerOut INSTANCE = new MyActivityManagerOut();
    }
    /**
     * 将当前Activity推入栈中
     *
     *            当前Activity
     */
    public void pushOneActivity(Activity actvity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(actvity);
        // Logs every class name in the stack on each push, then the count.
        for (Activity activity: activityStack
                ) {
            L.i(activity.getLocalClassName());
        }
        L.i("管理站有几个=="+activityStack.size());
    }

    public void pushOneActivity(Activity activity, int position) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // Stack.add(index, e) shifts later entries up; the index must be between 0 and size, or it
        // throws IndexOutOfBoundsException.
        activityStack.add(position,activity);
        L.i("管理站有几个=="+activityStack.size());
    }
    public Activity getLastActivity() {
        return activityStack.lastElement();
    }
    /**
     * 移除一个activity
     * @param activity
     */
    public void popOneActivity(Activity activity) {
        if (activityStack != null && activityStack.size() > 0) {
            if (activity != null) {
                // finish() comes before removal; a null activity leaves the stack unchanged.
                activity.finish();
                activityStack.remove(activity);
                L.i("管理站有几个=="+activityStack.size());
            }
        }
    }
    /**
     * 移除一个activity
     * @param position
     */
    public void popOneActivity(int position) {
        if (activityStack != null && activityStack.size() > 0) {
            // get(position) throws ArrayIndexOutOfBoundsException when position is outside
            // 0..size-1.
            Activity activity  = activityStack.get(position);
            if (activity != null) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
        L.i("管理站有几个=="+activityStack.size());

    }

    /**
     * 移除所有的activity
     */
    public void finishAllActivity() {
        if (activityStack != null) {
            // Each pass removes one entry, so the loop ends. For [A, B, C] it finishes C, then B,
            // then A.
            while (activityStack.size() > 0) {
                Activity activity = getLastActivity();
                if (activity == null) {
                    break;
                }
                popOneActivity(activity);
            }
        }
    }
}
