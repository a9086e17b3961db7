/*
 * Shows the user's orders in five swipeable tabs, each an OrderSubFragment built for its tab
 * position, and updates an unread-message bubble whenever the activity resumes. init builds the
 * titles and pager once, guarded by mIsCreated. getCount and getPageTitle read mTitles, so the
 * titles must be set before initTabLayout runs. onResume calls getMessageCount, whose callback
 * shows the count or hides the bubble.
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
import cn.melbelia.zjcx.api.Api;

import com.flyco.tablayout.SlidingTabLayout;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.fl_message)
    FrameLayout mFlMessage;
    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.tv_bubble)
    TextView mTvBubble;
    @BindView(R.id.sl)
    SlidingTabLayout mSl;
    @BindView(R.id.vp)
    ViewPager mVp;
    private FragmentPagerAdapter mVpAdapter;
    /**
     * Stops init from building a second adapter if it runs again on the same instance.
     */
    private boolean mIsCreated;
    private String[] mTitles;

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.my_order));
        mFlMessage.setVisibility(View.GONE);
        if (!mIsCreated) {
            // The array order fixes tab positions, from 0 for all orders to 4 for finished; each
            // position is passed to OrderSubFragment.newInstance.
            mTitles = new String[]{getString(R.string.all), getString(R.string.wait_to_pay), getString(R.string.wait_to_deliver), getString(R.string.wait_to_receiver), getString(R.string.finished)};
            initTabLayout();
            mIsCreated = true;
        }
    }

    private void initTabLayout() {
        mVpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return OrderSubFragment.newInstance(position);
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
        mSl.setIndicatorWidthEqualTitle(true);
        mVp.setAdapter(mVpAdapter);
        // Keeps one page on each side of the current page in memory.
        mVp.setOffscreenPageLimit(1);
        // Called after setAdapter with the same titles array, so the tab labels match
        // getPageTitle.
        mSl.setViewPager(mVp, mTitles);
    }

    @Override
    protected void initListener() {
    }

    @OnClick(R.id.iv_message)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                startActivity(null,MessageActivity.class);
                break;
        }
    }

    private void getMessageCount() {
        Api.USER_API.getMessageCount(Http.sessionId).enqueue(new CallBack<Integer>() {
            @Override
            public void success(Integer response) {
                // A count of 3 shows "3" in the bubble; zero or a negative count hides it.
                if (response>0){
                    mTvBubble.setVisibility(View.VISIBLE);
                    mTvBubble.setText(response+"");
                }else {
                    mTvBubble.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int code, String message) {
                // On failure the bubble keeps whatever state it had before.
                showToast(message);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the count is refreshed after returning from MessageActivity.
        getMessageCount();
    }
}
