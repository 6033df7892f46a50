/*
 * Binds annotated layouts, views and click handlers by reflection. Each inject entry picks a root
 * view (a given view, the activity's decor view after setContentView, or a newly inflated fragment
 * layout) and wraps it in a ViewFinder. injectObject then walks from the topmost non-platform
 * superclass down. It stores found views into @ViewInject fields and gives each view named by an
 * @Event method a ClickListener that invokes that method on the handler. The injector keeps no
 * state, so one eagerly built instance is shared.
 */
package com.fenmeto.qzynbuyer.utils.xutils.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmeto.qzynbuyer.utils.xutils.ViewInjector;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * 注入的实现:布局(@ContentView)、控件(@ViewInject)和点击事件(@Event),父类的注解也一并注入
 */
public final class ViewInjectorImpl implements ViewInjector {

    private static final ViewInjectorImpl instance = new ViewInjectorImpl();

    private ViewInjectorImpl() {
    }

    public static ViewInjectorImpl getInstance() {
        return instance;
    }

    @Override
    public void inject(View view) {
        injectObject(view, view.getClass(), new ViewFinder(view));
    }

    @Override
    public void inject(Activity activity) {
        ContentView contentView = findContentView(activity.getClass());
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        // Runs after setContentView so the decor view already holds the layout; if it ran earlier,
        // no views would be found and every annotated field would stay unset.
        injectObject(activity, activity.getClass(), new ViewFinder(activity.getWindow().getDecorView()));
    }

    @Override
    public void inject(Object handler, View view) {
        injectObject(handler, handler.getClass(), new ViewFinder(view));
    }

    @Override
    public View inject(Object fragment, LayoutInflater inflater, ViewGroup container) {
        ContentView contentView = findContentView(fragment.getClass());
        // With no @ContentView anywhere in the hierarchy, nothing is inflated or injected and null
        // is returned.
        if (contentView == null) {
            return null;
        }
        // attachToRoot is false, so the container only supplies layout parameters and the view
        // comes back unattached.
        View view = inflater.inflate(contentView.value(), container, false);
        injectObject(fragment, fragment.getClass(), new ViewFinder(view));
        return view;
    }

    private static ContentView findContentView(Class<?> type) {
        // Checks the concrete class first, so a subclass's @ContentView overrides any found higher
        // up.
        for (Class<?> c = type; !isSkipped(c); c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                return contentView;
            }
        }
        return null;
    }

    /** 框架自己的类不再向上查找 */
    private static boolean isSkipped(Class<?> type) {
        if (type == null) {
            return true;
        }
        String name = type.getName();
        // Names under java., javax. and android. stop the walk, so platform base classes are never
        // scanned; a null type, reached past Object, stops it too.
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static void injectObject(Object handler, Class<?> type, ViewFinder finder) {
        if (isSkipped(type)) {
            return;
        }
        // Recursing first binds superclass members before the subclass's own. When both bind a
        // click on the same view, the subclass's listener is set last and replaces the other.
        injectObject(handler, type.getSuperclass(), finder);
        for (Field field : type.getDeclaredFields()) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject == null) {
                continue;
            }
            View view = finder.findViewById(viewInject.value(), viewInject.parentId());
            if (view == null) {
                // A missing view leaves the field's current value untouched instead of writing
                // null.
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(handler, view);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        for (final Method method : type.getDeclaredMethods()) {
            Event event = method.getAnnotation(Event.class);
            if (event == null) {
                continue;
            }
            method.setAccessible(true);
            Set<ViewInfo> ids = new HashSet<ViewInfo>();
            for (int id : event.value()) {
                ViewInfo info = new ViewInfo();
                info.value = id;
                View view = finder.findViewById(id, info.parentId);
                if (view == null || !ids.add(info)) {
                    continue;//没有这个控件或者重复的id
                }
                view.setOnClickListener(new ClickListener(handler, method));
            }
        }
    }

    /** 调用被注解的方法 */
    private static final class ClickListener implements View.OnClickListener {
        private final Object handler;
        private final Method method;

        ClickListener(Object handler, Method method) {
            this.handler = handler;
            this.method = method;
        }

        @Override
        public void onClick(View v) {
            try {
                // A method with zero parameters is called bare; any other gets the clicked view as
                // its single argument. Two or more parameters, or one that cannot take a View,
                // make invoke throw IllegalArgumentException.
                if (method.getParameterTypes().length == 0) {
                    method.invoke(handler);
                } else {
                    method.invoke(handler, v);
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so a handler's RuntimeException surfaces as
                // itself; checked exceptions and Errors are wrapped in a new RuntimeException.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
        }
    }

    /** 在根布局里查找控件,parentId不为0时先找到父控件 */
    private static final class ViewFinder {
        private final View root;

        ViewFinder(View root) {
            this.root = root;
        }

        View findViewById(int id, int parentId) {
            if (root == null) {
                return null;
            }
            // A parentId of 0 searches the whole root. Any other value limits the search to that
            // parent's subtree and yields null when the parent is absent, even if the id exists
            // elsewhere.
            View parent = parentId == 0 ? root : root.findViewById(parentId);
            return parent == null ? null : parent.findViewById(id);
        }
    }
}
