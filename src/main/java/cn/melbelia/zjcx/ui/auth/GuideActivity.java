/*
 * Shows a first-run guide: a ViewPager of full-screen pages next to a GridView whose adapter is
 * told the selected page on every swipe. The pages come from the inner GuidePageAdapter, which
 * builds all its views once and then only adds them to or removes them from the pager. The guide
 * can be left by the btn_now button or by tapping the third page. Both exits run the same steps in
 * the same order: write false under "hawk_first_install", open MainActivity, then finish this
 * screen.
 */
package cn.melbelia.zjcx.ui.auth;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.MainActivity;
import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.ui.auth.adapter.GuideAdapter;
import cn.melbelia.zjcx.util.MockUtil;

import com.library.activity.BaseActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */

public class GuideActivity extends BaseActivity {

    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    private List<String> mGuideData = new ArrayList<>();
    private GuideAdapter mGuideAdapter;
    GuidePageAdapter mAdapter;

    /**
     * Adds FLAG_FULLSCREEN after the base full-screen setup so the status bar stays hidden while
     * the guide shows.
     */
    @Override
    public void fullScreen() {
        super.fullScreen();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    public int getViewId() {
        return R.layout.activity_guide;
    }

    /**
     * The grid adapter is created before the pager listener is attached, because onPageSelected
     * writes into mGuideAdapter.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // Three mock items, matching the three resources passed to GuidePageAdapter below, so the
        // grid and the pager have the same count.
        mGuideData = MockUtil.getList(3);
        mGuideAdapter = new GuideAdapter(context, mGuideData);
        gridview.setAdapter(mGuideAdapter);

        mAdapter = new GuidePageAdapter(mContext, R.mipmap.splash, R.mipmap.guide2, R.mipmap.guide3);
        mVp.setAdapter(mAdapter);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Copies the page index into the grid adapter and redraws the grid; swiping to the
            // second image sets current_position to 1.
            @Override
            public void onPageSelected(int position) {
                mGuideAdapter.current_position=position;
                mGuideAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.btn_now})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_now://立即体验
                Hawk.put("hawk_first_install", false);
                startActivity(null, MainActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Pager adapter that owns a fixed list of views, one per page. Each view is also the key
     * object the pager tracks, which is why isViewFromObject compares by identity.
     */
    private class GuidePageAdapter extends PagerAdapter {

        private List<View> mData = new ArrayList<>();

        /**
         * The varargs call above passes a three-element array, so the image branch builds three
         * pages; the text fallback runs only when null is passed explicitly.
         */
        public GuidePageAdapter(Context context, int... imgRes) {
            initView(context, imgRes);
        }

        private void initView(Context context, int[] imgRes) {
            if (imgRes != null) {
                for (int i = 0; i < imgRes.length; i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setImageResource(imgRes[i]);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mData.add(imageView);
                }
            } else {
                // The fallback always makes three coloured placeholder pages, labelled 引导页1 to
                // 引导页3.
                for (int i = 0; i < 3; i++) {
                    TextView textView = new TextView(context);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    textView.setLayoutParams(params);
                    textView.setGravity(Gravity.CENTER);
                    textView.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color));
                    textView.setTextSize(30);
                    textView.setTextColor(Color.WHITE);
                    textView.setText("引导页" + (i + 1));
                    mData.add(textView);
                }
            }
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Removes the cached view without discarding it, so the same instance can be added again
         * when the user swipes back.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mData.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Adds the prebuilt view and returns it as the page key. Only position 2, the third page,
         * gets the click listener that ends the guide.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mData.get(position));
            if (position == 2) {
                mData.get(position).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Hawk.put("hawk_first_install", false);
                        startActivity(null, MainActivity.class);
                        finish();
                    }
                });
            }
            return mData.get(position);
        }
    }

}
