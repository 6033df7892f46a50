/*
 * Builds the intent that opens the multi_image_selector picker in single-image mode, and reads the
 * chosen path back from the activity result. The request codes here let onActivityResult tell a
 * gallery pick (REQUEST_IMAGE) from a camera shot (REQUEST_IMAGEPAI), and each reads a different
 * extra.
 */
package com.fenmeto.qzynbuyer.domain.help;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 关于intent的公式
 */

public class IntentHelper   {

    /**
     * Request codes passed when starting an activity for a result; they must stay distinct so
     * onActivityResult can tell the replies apart.
     */
    public static final int REQUEST_IMAGE = 2;
    public static final int REQUEST_IMAGEPAI = 3;
    /**
     * Same values as Android's Activity.RESULT_OK (-1) and RESULT_CANCELED (0), so a resultCode
     * from the framework compares directly.
     */
    public static final int RESULT_OK =-1;
    public static final int RESULT_CANCELED =0 ;
    /**
     * Further request codes, distinct from 2 and 3, that are not read anywhere in this document.
     */
    public  static final int XIUGAINICHENG =5;
    public static final int XIUGAIJIAXIANG =6;
    public static final int BANGDINGSHOUJI =7;
    public static final int XIUGAIMIMA =8;
    //相机界面
    public static final Intent gotoPhotos(Context con, ArrayList<String> mSelectPath){
        // 启动MultiImageSelectorActivity
        Intent picintent = new Intent(con, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        picintent.putExtra("show_camera", false);
        // 最大图片选择数量
        picintent.putExtra("max_select_count", 1);
        // 设置模式 (0 为单选)
        picintent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_SINGLE);
        // The previous selection is passed only when the list is non-null and non-empty, so the
        // picker opens with nothing preselected otherwise.
        if (mSelectPath != null && mSelectPath.size()>0){
            picintent.putExtra("default_list", mSelectPath);
        }
        return picintent;
    }

    /**
     * Returns null unless the request code is one of the two image codes and the result is OK, so
     * a cancelled pick yields null.
     */
    public static String onActivityResult(int requestCode, int resultCode, Intent data, ArrayList<String> mSelectPath) {
        String select_path = null;
        if(requestCode== IntentHelper.REQUEST_IMAGE){
            if(resultCode== IntentHelper.RESULT_OK){
                //获取选择图片
                ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                StringBuilder sb = new StringBuilder();
                for(String p: paths){
                    sb.append(p).append("\n");
                }
                // Paths are joined with newlines and trim drops the last one: ["a.jpg","b.jpg"]
                // becomes "a.jpg\nb.jpg", and a single pick is just its path.
                select_path = sb.toString().trim();
            }
        }else if (requestCode== IntentHelper.REQUEST_IMAGEPAI){
            // A camera result carries one path as a plain string extra under the same key, not a
            // list.
            if(resultCode== IntentHelper.RESULT_OK){
                //获取拍照图片
              select_path = data.getStringExtra("select_result");
            }
        }
      return select_path;
    }
}
