/*
 * Runs the "my collection" screen as two swipeable tabs, one for columns and one for merchants,
 * each backed by its own list fragment. An edit flag here switches the screen between browsing and
 * selecting. Every change to that flag is posted on EventBus as a MyCollectionEditableDto, and the
 * fragments react by showing or clearing their check boxes. A delete tap posts an integer code,
 * chosen by the current tab, and only the matching fragment acts on it. Each
 * MyCollectionEditableDto seen on the bus updates the selected-count label.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.MyCollectionEditableDto;
import cn.melbelia.zjcx.util.Constant;

import com.flyco.tablayout.SlidingTabLayout;
import com.library.activity.BaseActivity;
import com.library.utils.Dp2PxUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectionActivity extends BaseActivity {

    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.sl)
    SlidingTabLayout mSl;
    @BindView(R.id.ll_delete_collection)
    LinearLayout mLlDeleteCollection;
    @BindView(R.id.tv_delete_collection_number)
    TextView mTvDeleteCollectionNumber;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    private String[] mTitles;
    private FragmentPagerAdapter mVpAdapter;

    /**
     * The single source of edit mode. It sets the right button's text and whether the delete bar
     * shows, and the same value is posted to both fragments.
     */
    private boolean isEdit = false;
    /**
     * Makes sure the titles and pager adapter are built only once per activity instance, even if
     * init runs again.
     */
    private boolean mIsCreated;

    /**
     * Index of the selected tab: 0 for columns and 1 for merchants. It stays 0 until the user
     * changes page, and the delete click uses it to pick which code to post.
     */
    private int mCurrentFragment;

    private HashMap<Integer, android.support.v4.app.Fragment> mCollectionPageReferenceMap = new
            HashMap<>();

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.my_collection));
        // isEdit is false on the first run, so the button starts as "edit".
        mTvRight.setText(isEdit ? getString(R.string.done) : getString(R.string.edit));
        if (!mIsCreated) {
            mTitles = new String[]{getString(R.string.special_column), getString(R.string
                    .merchant)};
            initTabLayout();
            mIsCreated = true;
        }
    }

    private void initTabLayout() {

        // Each call builds a fresh fragment. Position 0 gets the column list and any other
        // position gets the merchant list. The page count and titles both come from mTitles, so
        // there are two pages.
        mVpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                Fragment fragment = null;
                if (position == 0) {
                    fragment = new MyCollectionColumnFragment();
                } else {
                    fragment = new MyCollectionMerchantFragment();
                }
                if (mCollectionPageReferenceMap.get(position) != null) {
                    mCollectionPageReferenceMap.remove(position);
                }
                mCollectionPageReferenceMap.put(position, fragment);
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
        // Converts 120 dp to pixels and back again, so the width passed in is about 120.
        mSl.setTabWidth(Dp2PxUtil.px2dip(mContext, Dp2PxUtil.dip2px(mContext, 120)));
        mSl.setTextsize(18f);
        mVp.setAdapter(mVpAdapter);
        // With only two pages, a limit of 1 keeps both fragments alive, so both receive the edit
        // and delete events posted here.
        mVp.setOffscreenPageLimit(1);
        mSl.setViewPager(mVp, mTitles);
    }

    @Override
    protected void initListener() {

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Changing tabs always drops edit mode, so a selection never carries over from one
                // list to the other.
                mCurrentFragment = position;
                mTvRight.setText(getString(R.string.edit));
                mLlDeleteCollection.setVisibility(View.GONE);
                isEdit = false;
                // A false flag makes each fragment clear every check mark.
                EventBus.getDefault().post(new MyCollectionEditableDto(isEdit));
                // A MAIN-mode event posted from the main thread is delivered during post, so this
                // activity's own subscriber has already run. The "0" set here is the text that
                // remains.
                mTvDeleteCollectionNumber.setText("0");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick({R.id.tv_right, R.id.ll_delete_collection})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_right:
                // Flips edit mode. Entering it shows the delete bar and leaving it hides the bar.
                isEdit = isEdit ? false : true;
                mTvRight.setText(isEdit ? getString(R.string.done) : getString(R.string.edit));
                mLlDeleteCollection.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                // Both fragments receive this and turn their check boxes on or off. Leaving edit
                // mode also clears their checks.
                EventBus.getDefault().post(new MyCollectionEditableDto(isEdit));
                break;
            case R.id.ll_delete_collection:

                // The column page handles the column delete code and the merchant page the merchant
                // code; each fragment ignores the other's code.
                if (mCurrentFragment == 0) {
                    EventBus.getDefault().post(Constant.DELETE_COLUMN_COLLECTION);
                } else if (mCurrentFragment == 1) {
                    EventBus.getDefault().post(Constant.DELETE_MERCHANT_COLLECTION);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(MyCollectionEditableDto event) {
        // Shows the count carried by each event, including events this activity posts itself.
        mTvDeleteCollectionNumber.setText(event.getCheckNum() + "");
    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
}
