package com.fenmeto.qzynbuyer.utils.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法注解,绑定控件的点击事件,方法的参数为被点击的View
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Event {

    /**
     * @return 控件的id
     */
    int[] value();
}
