/*
 * open packs a start position and a url list into a Bundle, and onGetBundle reads them back into
 * fields. init then builds one pager page per url and shows the first index. The page-change
 * listener from initListener updates the index on each swipe. init and showIndex both read mUrls,
 * so they rely on onGetBundle having filled it.
 */
package com.library.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.R;
import com.library.utils.glide.GlideUtil;

import java.util.ArrayList;

/**
 * Full-screen pager through image urls, opened at a given position; "n/total" below, a tap
 * closes it.
 */
public class ImageActivity extends BaseActivity {

    private int mPosition;
    private ArrayList<String> mUrls;
    private ViewPager mViewPager;
    private TextView mTvIndex;

    public static void open(BaseActivity context, int position, ArrayList<String> urls) {
        Bundle bundle = new Bundle();
        // These keys must match the ones onGetBundle reads.
        bundle.putInt("position", position);
        bundle.putStringArrayList("urls", urls);
        context.startActivity(bundle, ImageActivity.class);
    }

    @Override
    protected void fullScreen() {
        super.fullScreen();
        // Adds the window flag that hides the status bar, on top of the base fullScreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        mPosition = bundle.getInt("position");
        mUrls = bundle.getStringArrayList("urls");
        // A missing list becomes empty, so the pager gets zero pages instead of a null list.
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.library_activity_image;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mViewPager = findViewById(R.id.library_view_pager);
        mTvIndex = findViewById(R.id.library_tv_index);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a new ImageView and is also the key object returned to the pager.
                // isViewFromObject compares by identity, and destroyItem casts the key back to a
                // View to remove it.
                ImageView imageView = new ImageView(context);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                GlideUtil.loadPicture(mUrls.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The pager clamps an out-of-range start, so the label reads getCurrentItem rather than
        // mPosition: position 5 with 3 urls lands on the last page and shows "3/3".
        mViewPager.setCurrentItem(mPosition);
        showIndex(mViewPager.getCurrentItem());
    }

    @Override
    protected void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    private void showIndex(int position) {
        // Pager positions start at 0, so the first of four images shows "1/4".
        mTvIndex.setText((position + 1) + "/" + mUrls.size());
    }
}
