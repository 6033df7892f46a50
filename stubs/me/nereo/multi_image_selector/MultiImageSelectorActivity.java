// Stand-in for multi-image-selector (me.nereo.multi_image_selector), written for this project
// from its callers (MultiImageSelector, domain/help/IntentHelper): lists the jpg/jpeg/png files
// under the device's Pictures folder in a plain ListView; a tap returns RESULT_OK with the chosen
// path as the ArrayList<String> extra EXTRA_RESULT. No camera, one image per pick.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MultiImageSelectorActivity extends Activity {

    /** 输入：是否显示拍照（这里没有相机，忽略）。 */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /** 输入：最多选几张（这里一次选一张）。 */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /** 输入：MODE_SINGLE 或 MODE_MULTI（这里都是点一张就返回）。 */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /** 输入：已选的路径（这里忽略）。 */
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    /** 输出：ArrayList&lt;String&gt; 选中的图片路径。 */
    public static final String EXTRA_RESULT = "select_result";

    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        // This stub finds images by walking the public Pictures folder and its subfolders, unlike
        // the library, which queries the media store, so pictures saved elsewhere on the device
        // are not listed here.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), paths);
        Collections.sort(paths);

        List<String> names = new ArrayList<>();
        for (String p : paths) {
            names.add(new File(p).getName());
        }

        FrameLayout root = new FrameLayout(this);
        ListView listView = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);
        root.addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        root.addView(empty, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(empty);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> result = new ArrayList<>();
                result.add(paths.get(position));
                Intent data = new Intent();
                data.putStringArrayListExtra(EXTRA_RESULT, result);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(root);
    }

    private static void collect(File dir, List<String> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, out);
            } else {
                String name = f.getName().toLowerCase(Locale.ROOT);
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    out.add(f.getAbsolutePath());
                }
            }
        }
    }
}
