/*
 * Holds two untyped objects set in the constructor; receivers must cast each one to its expected
 * type.
 */
package com.fenmeto.qzynbuyer.ui.entity;

/**
 * Title:
 * <p/>
 * Description:EventBus的实体类 传输数据
 */
public class EventBusDataBean {
    public Object object1;//传输obj1
    public Object object2;//传输obj2


    public EventBusDataBean(Object object1, Object object2) {
        this.object1 = object1;
        this.object2 = object2;
    }
}
