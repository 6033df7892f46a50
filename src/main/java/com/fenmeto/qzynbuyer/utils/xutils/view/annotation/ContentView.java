/*
 * Class-level annotation that holds a layout resource id in value, kept at runtime so it can be
 * read by reflection.
 */
package com.fenmeto.qzynbuyer.utils.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * 类注解对应布局id
 * Target 作用范围
 * Retention 注解保留范围 运行时
 */

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {

    int value();
}
