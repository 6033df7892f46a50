/*
 * Captures one photo with the device camera and returns its file path to the calling activity.
 * onCreate prepares the preview surface and empties the image cache folder. SurfaceCallback opens
 * the camera when the surface exists, configures it on each size change and releases it when the
 * surface is destroyed. Tapping the take-picture control shows a progress dialog and calls
 * takePicture. Its callback releases the camera, then decodes, rotates and writes the JPEG on a
 * background thread, puts the path under EXTRA_RESULT with RESULT_OK and finishes. The static
 * imagePath must be set by onCreate before saveToSDCard runs.
 */
package com.fenmeto.qzynbuyer.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.domain.help.IntentHelper;
import com.fenmeto.qzynbuyer.utils.ioUtils.L;
import com.fenmeto.qzynbuyer.utils.ioUtils.SDCardUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 拍照 activity
 */
public class CameraActivity extends Activity{

    /**
     * Key under which the saved image path is returned in the result Intent; the value is null
     * when saving failed.
     */
    public static final String EXTRA_RESULT = "select_result";

    private View layout;
    /**
     * Opened in surfaceCreated, then released and set to null in surfaceDestroyed; it stays null
     * when opening failed, so each user checks it first.
     */
    private Camera camera;
    private Camera.Parameters parameters = null ;  //相机参数

    /**
     * Last file written by saveToSDCard; because it is static, every instance shares it.
     */
    static  String path;   //图片路径
    /**
     * Cache folder ending in a slash. It is set in onCreate only when external storage is
     * available, and saveToSDCard appends the file name to it.
     */
    static   String imagePath;  //file文件夹路径
    Bundle bundle = null;

    protected ProgressDialog progressDialog;

    /**
     * The context is cast to Activity, so it must be one; the result reaches its onActivityResult
     * under request code IntentHelper.REQUEST_IMAGEPAI.
     */
    public static final  void startActivityForResult(Context context){
        Intent intent = new Intent(context,CameraActivity.class);
        ((Activity)context).startActivityForResult(intent,IntentHelper.REQUEST_IMAGEPAI);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without external storage the layout is never set: the activity finishes, and the second
        // branch below sets RESULT_CANCELED.
        if(SDCardUtils.isSDCardEnable()){
            setContentView(R.layout.activity_layout_camera);

            layout = findViewById(R.id.buttonLayout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != camera)
                        camera.autoFocus(null);  //拍照自动对焦
                }
            });
            SurfaceView surfaceView = this.findViewById(R.id.surfaceView);
            surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // This fixed 640x480 size is the width and height that surfaceChanged receives and
            // uses as the lower bound when picking a picture size.
            surfaceView.getHolder().setFixedSize(640,480);
            surfaceView.getHolder().setKeepScreenOn(true);
            surfaceView.getHolder().addCallback(new SurfaceCallback()); //为SurfaceView的句柄添加一个回调函数
        }else
        {
            finish();
        }
        if(SDCardUtils.isSDCardEnable()) {

            imagePath = Environment.getExternalStorageDirectory().getPath() + "/qingjianshen/icon_cache/";

            File file = new File(imagePath);
            // The folder is created on first use and emptied on later starts, so the single
            // image.jpg written later is the only file in it.
            if (!file.exists()) {
                file.mkdirs();
            } else {
                File[] files = file.listFiles();
                //清除头像缓存
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
        }else{
            setResult(RESULT_CANCELED) ;
        }

    }

    public void btnOnclick(final View v ) {
        if(null != camera){
            switch (v.getId()){
                case R.id.takepicture:   //拍照
                    // The dialog stays up until onPostExecute of the save task dismisses it.
                    showLoadingDialog("保存中");
                    camera.takePicture(null, null, new MyPictureCallback());
                    break ;
            }
        }
    }

    //相机拍照后产生的数据在这里返回
    private final class MyPictureCallback implements Camera.PictureCallback{
        @Override
        public void onPictureTaken(final byte[] data, final Camera camera) {

            new AsyncTask<Void, Void, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // Releases the camera on the main thread before decoding starts; the JPEG
                    // bytes are already in hand and the activity finishes after saving.
                    CameraActivity.this.camera.release();
                }

                @Override
                protected String doInBackground(Void... params) {
                    String path = null;
                    try {
                        // Any failure leaves path null, and that null path is still returned with
                        // RESULT_OK.
                        path = saveToSDCard(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.i(e.getMessage());
                    }
                    return path;
                }

                @Override
                protected void onPostExecute(String path) {
                    super.onPostExecute(path);

                    dismissLoadingDialog();

                    L.i("有没有===" + path);

                    Intent data = new Intent();
                    data.putExtra(EXTRA_RESULT,path);
                    setResult(Activity.RESULT_OK,data);
                    CameraActivity.this.finish();
                }
            }.execute();
        }
    }

    /**
     * Decodes the JPEG downsampled by one step per 512 KB. For example, 2,097,152 bytes is 2048
     * KB, which gives inSampleSize 4 and a quarter of the width and height; at 512 KB or less the
     * factor is 1. BitmapFactory rounds other factors down to a power of two, so 1536 KB gives 3
     * and decodes at half size. Each call overwrites the same image.jpg.
     */
    public static String saveToSDCard(byte[] data) throws IOException {

        //先读入生成的图片
        BitmapFactory.Options options = new BitmapFactory.Options();

        //计算inSampleSize的值
        options.inSampleSize = data.length / 1024 > 512 ? (data.length / 1024 / 512) : 1;

        //把缩小并倒置的图片重新生成一份
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,options);  //data是字节数据，将其解析成位图
        path = imagePath + "image.jpg";
        L.i("图片保存地址==" + path );
        final File file = new File(path);

        Matrix matrix = new Matrix();

        // setDisplayOrientation turns only the preview, not the stored picture, so the picture is
        // turned here by the same 90 degrees the preview uses for an upright display.
        matrix.postRotate(90);  //旋转图片90度

        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);

        // The stream is closed in the finally block even if compress or flush throws.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        return path;
    }

    private final class SurfaceCallback implements SurfaceHolder.Callback{

        //surface状态发生改变时
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Nothing to configure when surfaceCreated failed to open the camera.
            if (camera == null) {
                return;
            }
            //获取相机参数
            parameters = camera.getParameters();
            // 设置图片格式
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setPreviewFrameRate(5); // 设置预览帧率
            //支持的预览大小
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            for (int i = 0; i < previewSizes.size(); i++) {
            }
            //支持的照片大小
            List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
            // Keeps a running maximum: a size replaces width and height only when it is wider than
            // the current width. For a 640 surface and sizes 1280x720, 1920x1080, 800x600 the
            // result is 1920x1080; if no size is wider than 640, the surface size is requested as
            // it is.
            for (int j = 0; j < pictureSizes.size(); j++) {
                if(pictureSizes.get(j).width > width){
                    width = pictureSizes.get(j).width;
                    height = pictureSizes.get(j).height;
                }
            }
            parameters.setPictureSize(width, height); // 设置保存的图片尺寸
            parameters.setJpegQuality(100); // 设置照片质量

            // Rejected parameters are ignored, and the preview still starts with the camera's
            // current settings.
            try {
                camera.setParameters(parameters); //给Camera设置刚才的那个参数
            }catch (Exception e){
            }
            camera.startPreview(); // 返回预览
        }

        //surface被创建完成时
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // Errors here are only printed, and camera may stay null, so surfaceChanged and the
                // click handlers check it for null.
                camera = Camera.open(); // 开启相机
                camera.setPreviewDisplay(holder); // 设置预览界面
                // Rotates only the on-screen preview, by the angle getPreviewDegree derives from
                // the display rotation.
                camera.setDisplayOrientation(CameraActivity.getPreviewDegree(CameraActivity.this));
                camera.autoFocus(null);   //自动对焦
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //surface被销毁时
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            //释放相机资源
            if (camera != null) {
                camera.release();
                // Setting the field to null makes the click handlers and surfaceChanged skip the
                // camera from here on.
                camera = null ;
            }
        }
    }


    //按下屏幕的时候，显示按钮布局
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                layout.setVisibility(View.VISIBLE);
                break;
        }
        // Returning true consumes every touch; only ACTION_DOWN changes anything, by showing the
        // button layout.
        return true;
    }
    /**
     * Maps display rotation to preview angle: ROTATION_0 gives 90, ROTATION_90 gives 0,
     * ROTATION_180 gives 270 and ROTATION_270 gives 180. Any other value leaves 0.
     */
    public static int getPreviewDegree(Activity activity) {
        // 获得手机的方向
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        int degree = 0;
        // 根据手机的方向计算相机预览画面应该选择的角度
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 90;
                break;
            case Surface.ROTATION_90:
                degree = 0;
                break;
            case Surface.ROTATION_180:
                degree = 270;
                break;
            case Surface.ROTATION_270:
                degree = 180;
                break;
        }
        return degree;
    }


    /**
     * 显示自定义加载对话框
     */
    public void showLoadingDialog(String msg) {
        // One dialog is created lazily and reused; each call changes only its message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * 取消自定义加载对话框
     */
    public void dismissLoadingDialog() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
