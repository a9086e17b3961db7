// Stand-in for ImageSelector (com.yuyh.library.imgsel): ImgSelActivity.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yuyh.library.imgsel.common.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the pictures on the device's storage, newest first, in a grid (a camera cell first when
 * asked). Single select returns the tapped picture at once (cropped to the configured size when
 * asked); multi select returns the chosen ones on "确定". The paths come back in the extra "result".
 */
public class ImgSelActivity extends Activity {
    private static final int RC_CAMERA = 1;
    /** Handed over here, not in the Intent: the loader usually holds its Activity. */
    private static ImgSelConfig pending;
    private ImgSelConfig.Builder config;
    private final List<String> images = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView btn;

    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode) {
        pending = config;
        activity.startActivityForResult(new Intent(activity, ImgSelActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = pending.builder;
        if (!config.rememberSelected) Constant.imageList.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) getWindow().setStatusBarColor(config.statusBarColor);
        // Pictures are found here by walking the storage folders from the top into one flat list,
        // with no folder choice. The library instead queries the MediaStore and lets the user
        // switch between folders.
        scan(Environment.getExternalStorageDirectory());
        Collections.sort(images, (a, b) -> Long.compare(new File(b).lastModified(), new File(a).lastModified()));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(config.titleBgColor);
        ImageView back = new ImageView(this);
        back.setImageResource(config.backResId);
        back.setPadding(dp(12), dp(12), dp(12), dp(12));
        back.setOnClickListener(v -> finish());
        bar.addView(back);
        TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextColor(config.titleColor);
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        btn = new TextView(this);
        btn.setBackgroundColor(config.btnBgColor);
        btn.setTextColor(config.btnTextColor);
        btn.setPadding(dp(12), dp(6), dp(12), dp(6));
        btn.setVisibility(config.multiSelect ? View.VISIBLE : View.GONE);
        btn.setOnClickListener(v -> {
            if (!Constant.imageList.isEmpty()) done(new ArrayList<>(Constant.imageList));
        });
        bar.addView(btn);

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setHorizontalSpacing(dp(2));
        grid.setVerticalSpacing(dp(2));
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        final int first = config.needCamera ? 1 : 0;
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return first + images.size();
            }

            @Override
            public Object getItem(int position) {
                return position < first ? null : images.get(position - first);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (position < first) {
                    TextView camera = new TextView(ImgSelActivity.this);
                    camera.setText("拍照");
                    camera.setGravity(Gravity.CENTER);
                    camera.setTextColor(Color.WHITE);
                    camera.setBackgroundColor(Color.DKGRAY);
                    camera.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    return camera;
                }
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImgSelActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                String path = images.get(position - first);
                config.loader.displayImage(ImgSelActivity.this, path, image);
                image.setColorFilter(Constant.imageList.contains(path) ? 0x99000000 : 0);
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (position < first) {
                // The capture intent gets no output file here, so only the camera's small bitmap
                // in the "data" extra comes back. The library hands the camera a file and returns
                // the full-size shot.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), RC_CAMERA);
            } else {
                pick(images.get(position - first));
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateButton();
    }

    private void pick(String path) {
        if (!config.multiSelect) {
            List<String> one = new ArrayList<>();
            // Cropping is done in-process by cutting the centre, with no screen for the user. The
            // library sends the picture to the system crop activity instead.
            one.add(config.needCrop ? crop(path) : path);
            done(one);
        } else if (!Constant.imageList.remove(path)) {
            if (Constant.imageList.size() >= config.maxNum) {
                Toast.makeText(this, "最多选择" + config.maxNum + "张图片", Toast.LENGTH_SHORT).show();
            } else {
                Constant.imageList.add(path);
            }
        }
        adapter.notifyDataSetChanged();
        updateButton();
    }

    private void updateButton() {
        btn.setText("确定(" + Constant.imageList.size() + "/" + config.maxNum + ")");
    }

    private void done(List<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(paths)));
        finish();
    }

    /** A camera shot comes back as its preview bitmap; it is saved and taken like a listed picture. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_CAMERA || resultCode != RESULT_OK || data == null) return;
        String path = save((Bitmap) data.getParcelableExtra("data"));
        if (path == null) return;
        if (config.multiSelect) {
            Constant.imageList.add(path);
            done(Constant.imageList);
        } else {
            pick(path);
        }
    }

    /** Cuts the largest centred part of the configured aspect and scales it to the output size. */
    private String crop(String path) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) return path;
        int w = src.getWidth();
        int h = src.getHeight();
        int cw = Math.min(w, h * config.aspectX / config.aspectY);
        int ch = cw * config.aspectY / config.aspectX;
        Bitmap part = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
        String cropped = save(Bitmap.createScaledBitmap(part, config.outputX, config.outputY, true));
        return cropped == null ? path : cropped;
    }

    private String save(Bitmap bitmap) {
        if (bitmap == null) return null;
        File file = new File(getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.getName().startsWith(".")) continue;
            if (f.isDirectory()) scan(f);
            else if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) images.add(f.getPath());
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
