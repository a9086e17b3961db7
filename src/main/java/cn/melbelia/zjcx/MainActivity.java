/*
 * Chooses at launch between the guide and the tab screen. A true or missing Hawk value
 * "hawk_first_install" opens GuideActivity and finishes. Otherwise the five fragments are added
 * hidden and the tab named by the "kind" extra is shown. TAB_IDS and fragments share one index, so
 * the radio button at position i shows fragments[i]. New intents and event 101 switch tabs through
 * showTab, while taps go through the radio group listener.
 */
package cn.melbelia.zjcx;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.ui.activities.ActivitiesFragment;
import cn.melbelia.zjcx.ui.auth.GuideActivity;
import cn.melbelia.zjcx.ui.column.ColumnFragment;
import cn.melbelia.zjcx.ui.column.SearchActivity;
import cn.melbelia.zjcx.ui.main.MainFragment;
import cn.melbelia.zjcx.ui.merchant.MerchantFragment;
import cn.melbelia.zjcx.ui.shop.ShopFragment;
import cn.melbelia.zjcx.ui.usercenter.PersonalCenterActivity;

import com.library.activity.BaseActivity;
import com.library.dto.MessageEvent;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.Subscribe;

/**
 * The launcher. On a first start it hands over to the guide; otherwise it hosts the five tabs
 * (1 home, 2 columns, 3 merchants, 4 activities, 5 shop), all created up front. The int extra
 * "kind" selects a tab; MainFragment's event 101 switches to the columns tab.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    /**
     * Position i matches fragments[i]; showTab's kind is this position plus one.
     */
    private static final int[] TAB_IDS = {R.id.rb_main, R.id.rb_column, R.id.rb_merchant, R.id.rb_activities, R.id.rb_shop};
    /**
     * Stays null when init leaves for the guide, which is why showTab checks it before use.
     */
    private Fragment[] fragments;

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A missing value counts as true, so the guide opens every time until false is stored
        // under this key.
        if (Hawk.get("hawk_first_install", true)) {
            startActivity(null, GuideActivity.class);
            finish();
            return;
        }
        fragments = new Fragment[]{new MainFragment(), new ColumnFragment(), new MerchantFragment(),
                new ActivitiesFragment(), new ShopFragment()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            // All fragments are added once and then only hidden or shown, so a tab switch toggles
            // visibility and no fragment is recreated.
            transaction.add(R.id.fl_container, fragment).hide(fragment);
        }
        // commitNow attaches all five fragments before showTab's first hide/show transaction runs.
        transaction.commitNow();
        showTab(getIntent().getIntExtra("kind", 1));
    }

    @Override
    protected void initListener() {
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The ids are distinct, so at most one index matches; a cleared check (-1) matches
                // none and leaves the current fragment showing.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showFragment(i);
                    }
                }
            }
        });
    }

    private void showTab(int kind) {
        // Example: kind 3 checks TAB_IDS[2] and shows fragments[2], the MerchantFragment; kinds
        // outside 1 to 5 do nothing.
        if (fragments != null && kind >= 1 && kind <= TAB_IDS.length) {
            rgTab.check(TAB_IDS[kind - 1]);
            // Called directly because check does not notify the listener when that button is
            // already checked.
            showFragment(kind - 1);
        }
    }

    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }
        // commitAllowingStateLoss lets a switch coming from onNewIntent or an event run after
        // state is saved, where commit would throw IllegalStateException.
        transaction.show(fragments[index]).commitAllowingStateLoss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The default here is 0, which is out of range, so an intent without "kind" keeps the
        // current tab.
        showTab(intent.getIntExtra("kind", 0));
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        if (event.getEventCode() == 101) {
            showTab(2);
        }
    }

    @OnClick({R.id.tv_search, R.id.tv_me})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                startActivity(null, SearchActivity.class);
                break;
            case R.id.tv_me:
                startActivity(null, PersonalCenterActivity.class);
                break;
            default:
                break;
        }
    }
}
