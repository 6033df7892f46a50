/*
 * Turns home-page HomeBean data into ADInfo lists for image views. CarouselToList maps carousel
 * entries one to one, and ColumnToList cuts column entries into rows of three, each wrapped in an
 * ADInfoMsgBean. Both drop any entry with an empty image.
 */
package com.fenmeto.qzynbuyer.ui.activity.main.helper;

import android.text.TextUtils;

import com.fenmeto.qzynbuyer.ui.entity.HomeBean;
import com.fenmeto.qzynbuyer.ui.view.LoopView.ADInfo;
import com.fenmeto.qzynbuyer.ui.view.LoopView.ADInfoMsgBean;

import java.util.ArrayList;
import java.util.List;

public class IndexHelper {
    public static List<ADInfo> CarouselToList(List<HomeBean.Carousel> bean) {
        List<ADInfo> infos = new ArrayList<>();
        for (int i = 0; i < bean.size(); i++) {
            String imageUrl = bean.get(i).getImage();
            if (!TextUtils.isEmpty(imageUrl)) {
                ADInfo info = new ADInfo();
                info.setUrl(imageUrl);
                info.setId(String.valueOf(bean.get(i).getGoodsid()));
                // Here the carousel's url field becomes the ADInfo content, while the column path
                // stores the name in that slot.
                info.setContent(bean.get(i).getUrl());
                infos.add(info);
            }
        }
        return infos;
    }

    public static ArrayList<ADInfoMsgBean> ColumnToList(HomeBean.Column bean) {
        ArrayList<ADInfoMsgBean> adInfoMsgBeens = new ArrayList<>();
        // The row count is the ceiling of size/3. For 7 entries, 7/3 = 2 with remainder 1, which
        // gives 3 rows covering indexes 0-2, 3-5 and 6.
        int remainder = bean.getColumnData().size() % 3;
        int rowCount = bean.getColumnData().size() / 3;
        if (remainder != 0) {
            rowCount++;
        }
        for (int i = 0; i < rowCount; i++) {
            ADInfoMsgBean adInfoMsgBean = new ADInfoMsgBean();
            List<ADInfo> infos = new ArrayList<>();
            for (int j = i * 3; j < (i + 1) * 3; j++) {
                // The last row's index range can run past the end, and this check stops at the
                // real size, so a final row can hold fewer than three.
                if (j < bean.getColumnData().size()) {
                    String url = bean.getColumnData().get(j).getImage();
                    // A skipped entry leaves a gap only in its own row, so a row whose entries all
                    // lack images is still added with an empty list.
                    if (!TextUtils.isEmpty(url)) {
                        ADInfo info = new ADInfo();
                        info.setContent(bean.getColumnData().get(j).getName());
                        info.setId(String.valueOf(bean.getColumnData().get(j).getGoodsid()));
                        info.setUrl(url);
                        infos.add(info);
                    }
                }
            }
            adInfoMsgBean.setAdInfos(infos);
            adInfoMsgBeens.add(adInfoMsgBean);
        }
        return adInfoMsgBeens;
    }
}
