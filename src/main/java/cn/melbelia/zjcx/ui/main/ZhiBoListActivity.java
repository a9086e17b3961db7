/*
 * Builds one tab page per live category from the category list passed in the bundle. Each page
 * hosts a ZhiBoListFragment for that category's id, and the pager opens on the page index passed
 * as "position". init relies on onGetBundle having already filled dto and position.
 */
package cn.melbelia.zjcx.ui.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.LiveCategoryDto;

import com.library.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ZhiBoListActivity extends BaseActivity{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager mVp;

    /**
     * Built in category order, so page index i maps to category i in both getItem and
     * getPageTitle.
     */
    protected List<Fragment> fragments;
    protected FragmentPagerAdapter adapter;

    private LiveCategoryDto dto;//所有的分类数据
    /**
     * Bundle.getInt returns 0 when the key is absent, so the first tab is selected by default.
     */
    private int position;//从哪个fragment进入
    @Override
    protected void onGetBundle(Bundle bundle) {
        dto= (LiveCategoryDto) bundle.getSerializable("LiveCategoryDto");
        position=bundle.getInt("position");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_zhibo_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        setTitle("直播列表");
// Without category data, no adapter is set and the pager stays empty.
if(dto!=null) {
    fragments=new ArrayList<>();
    for (int i=0;i<dto.getLiveCategoryDto().size();i++){
        fragments.add(ZhiBoListFragment.newInstance(dto.getLiveCategoryDto().get(i).getId()));
    }

    adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance for the page rather than creating a new fragment.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override public CharSequence getPageTitle(int position) {
            return dto.getLiveCategoryDto().get(position).getName();
        }

    };

    mVp.setAdapter(adapter);
// Tabs are generated from the adapter's page titles, so this must come after setAdapter.
tabLayout.setupWithViewPager(mVp);
// For example, position 2 selects the third category's tab.
mVp.setCurrentItem(position);
}
    }

    @Override
    protected void initListener() {

    }
}
