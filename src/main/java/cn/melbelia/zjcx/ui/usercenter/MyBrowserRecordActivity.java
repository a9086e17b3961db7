/*
 * Shows browsing history as five tabs: special column, merchant, activities, video/voice and
 * article. Each tab is backed by its own fragment in a ViewPager linked to a SlidingTabLayout.
 * init builds the titles and the pager once, guarded by mIsCreated. Video playback is released on
 * pause and destroy, back presses go to the video player first, and clicking iv_message opens
 * MessageActivity.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.util.VideoUtil;
import cn.jzvd.JZVideoPlayer;

import com.flyco.tablayout.SlidingTabLayout;
import com.library.activity.BaseActivity;

import java.util.HashMap;

public class MyBrowserRecordActivity extends BaseActivity {
    /**
     * The length of this array is the page count, and its order must match the position branches
     * in getItem so each tab title sits over the matching fragment.
     */
    private String[] mTitles;
    private FragmentPagerAdapter mVpAdapter;
    /**
     * Maps each page position to the fragment most recently created for it in getItem.
     */
    private HashMap<Integer, Fragment> mBrowserPageReferenceMap = new HashMap<>();
    @BindView(R.id.sl)
    SlidingTabLayout mSl;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.tv_bubble)
    TextView mTvBubble;
    @BindView(R.id.fl_message)
    FrameLayout mFlMessage;
    /**
     * Set after the first init so that a later init call does not rebuild the titles and pager.
     */
    private boolean mIsCreated;

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_my_browser_record;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.browsing_history));
        if (!mIsCreated) {
            mTitles = new String[]{getString(R.string.special_column), getString(R.string.merchant), getString(R.string.activities), getString(R.string.video_voice), getString(R.string.article)};
            initTabLayout();
            mIsCreated = true;
        }
    }

    private void initTabLayout() {
        mVpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getCount limits positions to 0 through 4, so one branch always supplies a
                // fragment.
                Fragment fragment = null;
                if (position == 0) {
                    fragment = new BrowserRecordColumnFragment();
                } else if (position == 1) {
                    fragment = new BrowserRecordMerchantFragment();
                } else if (position == 2) {
                    fragment = new BrowserRecordActivityFragment();
                } else if (position == 3) {
                    fragment = new BrowserRecordVideoAudioFragment();
                } else if (position == 4) {
                    fragment = new BrowserRecordArticleFragment();
                }
                // An existing entry is replaced, so the map keeps only the newest fragment for
                // each position.
                if (mBrowserPageReferenceMap.get(position) != null)
                    mBrowserPageReferenceMap.remove(position);
                mBrowserPageReferenceMap.put(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        };
        mSl.setTextsize(18);
        mVp.setAdapter(mVpAdapter);
        // Keeps one page on each side of the current page alive while swiping.
        mVp.setOffscreenPageLimit(1);
        // Passing mTitles labels the tabs from the same array that getPageTitle reads.
        mSl.setViewPager(mVp, mTitles);
    }

    @Override
    protected void initListener() {
    }

    @OnClick(R.id.iv_message)
    public void onViewClicked(View view) {
        // Only the iv_message id is handled; other views never reach this method through its
        // binding.
        switch (view.getId()) {
            case R.id.iv_message:
                startActivity(null, MessageActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoUtil.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoUtil.releaseAllVideos();
    }

}
