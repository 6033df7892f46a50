/*
 * One product review row for a multi-type list, holding the reviewer, time, text and purchased
 * spec as public strings.
 */
package com.fenmeto.qzynbuyer.ui.entity;

import com.fenmeto.qzynbuyer.base.recycler.entity.MultiItemEntity;

/**
 * 商品评价（评价页的示例数据 Datas.getEvaluateList）
 */
public class EvaluateBean extends MultiItemEntity {
    public String customName;//评价人
    public String time;
    public String content;
    public String type;//所购规格
}
