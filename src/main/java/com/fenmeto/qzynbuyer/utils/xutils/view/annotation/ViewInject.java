/*
 * Field annotation that holds a view id and an optional parentId that defaults to 0, kept at
 * runtime for reflective lookup.
 */
package com.fenmeto.qzynbuyer.utils.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {

    /**
     * @return 绑定的id
     */
    int value();

    int parentId() default 0;
}
