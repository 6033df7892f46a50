package com.fenmeto.qzynbuyer.maintabs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmeto.qzynbuyer.TestSupport;
import com.fenmeto.qzynbuyer.domain.interactor.OnClickEvent;
import com.fenmeto.qzynbuyer.ui.activity.main.MainActivity;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** Shared steps of the main-tab tests: launch, tap, find a shown view, the next screen, a pull. */
final class Tabs {
    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a bottom tab; returns its fragment (tag as MainActivity names it) once it is shown. */
    static Fragment open(MainActivity a, int tabId, String tag) {
        tap(a.findViewById(tabId));
        TestSupport.idleUntil(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null && !f.isHidden();
        });
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A tap; the app's double-tap guard (500 ms, one global time) is cleared first. */
    static void tap(View v) {
        OnClickEvent.lasttime = 0;
        v.performClick();
    }

    static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first shown TextView under root whose text is s, or null. */
    static TextView text(View root, String s) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && s.contentEquals(((TextView) root).getText())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = text(((ViewGroup) root).getChildAt(i), s);
            if (t != null) return t;
        }
        return null;
    }

    static TextView waitText(View root, String s) {
        TestSupport.idleUntil(() -> text(root, s) != null);
        return text(root, s);
    }

    /** Waits until a has started the screen c; returns that intent. */
    static Intent next(Activity a, Class<?> c) {
        TestSupport.idleUntil(() -> {
            Intent i = shadowOf(a).peekNextStartedActivity();
            return i != null && c.getName().equals(i.getComponent().getClassName());
        });
        return shadowOf(a).getNextStartedActivity();
    }

    /** What a pull on the SwipeRefreshLayout does: its listener's onRefresh. */
    static void pull(SwipeRefreshLayout s) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(s)).onRefresh();
    }
}
