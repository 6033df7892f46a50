/*
 * Turns each image path in the list into a compressed Base64 string and posts it to the handler,
 * one path at a time in list order. Each file is decoded, shrunk by ImageUtils.comp, logged with
 * its in-memory size, cut to a square thumbnail and encoded, then sent as a message with what 1.
 * An exception skips that path without a message, so the receiver may get fewer messages than
 * paths.
 */
package com.fenmeto.qzynbuyer.ui.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.fenmeto.qzynbuyer.utils.ioUtils.ImageUtils;
import com.fenmeto.qzynbuyer.utils.ioUtils.L;

import java.util.List;

public class YaSuoTpThread implements Runnable {

    private List<String> urls;
    private Handler handler;
    private Context context;
    /**
     * Side length in pixels of the thumbnail, which extractThumbnail scales and center-crops to; a
     * 1400x2100 bitmap is halved to 700x1050 and its middle 700x700 kept.
     */
    private static final int TUPCC = 700;

    public YaSuoTpThread(Handler handler, List<String> urls,Context context) {
        this.handler = handler;
        this.urls = urls;
        this.context = context;
    }


    @Override
    public void run() {
        Bitmap bitmap = null;
        for(int i=0;i<urls.size();i++){
            synchronized (this){
                try {
                    bitmap = BitmapFactory.decodeFile(urls.get(i));
                    bitmap = ImageUtils.comp(bitmap);
                    L.i("图片压缩的大小---"+getBitmapSize(bitmap)+"---图片地址---"+urls.get(i));
                    String bitmapBase64 = ImageUtils.bitmaptoBase64(ThumbnailUtils.extractThumbnail(bitmap, TUPCC, TUPCC));
                    // obtainMessage reuses a pooled Message already targeted at this handler; the
                    // receiver reads the Base64 string from obj.
                    Message message = handler.obtainMessage(1);
                    message.obj = bitmapBase64;
                    handler.sendMessage(message);
                }catch (Exception e){

                }
            }
        }
    }

    /**
     * 计算出该Bitmap实际的内存所占大小
     */
    public static int getBitmapSize(Bitmap bitmap){
        //API 19
        if(Build.VERSION.SDK_INT >= 19){
            // Allocation size can exceed getByteCount when a bitmap's buffer was reused for a
            // smaller image; the older branches give row bytes times height.
            return bitmap.getAllocationByteCount();
        }
        //API 12
        if(Build.VERSION.SDK_INT >= 12){
            return bitmap.getByteCount();
        }
        //earlier version
        return bitmap.getRowBytes()*bitmap.getHeight();
    }
}
