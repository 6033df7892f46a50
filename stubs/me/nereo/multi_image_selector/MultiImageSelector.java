// Stand-in for multi-image-selector (me.nereo.multi_image_selector), written for this project
// from its callers (BaseDataActivity): builds the Intent for MultiImageSelectorActivity.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class MultiImageSelector {

    private boolean showCamera = true;
    private int mode = MultiImageSelectorActivity.MODE_MULTI;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    public MultiImageSelector single() {
        mode = MultiImageSelectorActivity.MODE_SINGLE;
        return this;
    }

    /** 打开选图界面；结果在 onActivityResult(requestCode) 的 EXTRA_RESULT 里。 */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
        // This stub always sends a selection count of 1, unlike the library, which sends its
        // configurable maximum.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mode);
        activity.startActivityForResult(intent, requestCode);
    }
}
