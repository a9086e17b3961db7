/*
 * Hosts ShopFragment in a frame container under the title "商城". init calls replaceFragment once
 * with a fixed tag, and the back button finishes the activity outright.
 */
package cn.melbelia.zjcx.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.ui.shop.ShopFragment;

import com.library.activity.BaseActivity;

public class MallActivity extends BaseActivity {

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mall;
    }

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    /**
     * Fragment tag used both to find an existing ShopFragment and to name its back-stack entry.
     */
    private final String TAG_SHOP = "fragment_shop";

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("商城");
        replaceFragment(TAG_SHOP, new ShopFragment());
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onBackPressed() {
        // Finishing directly means the back button closes the activity without first popping the
        // back-stack entry that replaceFragment added.
        finish();
    }


    /**
     * Reuses a fragment already registered under the tag; otherwise it uses the given fragment and
     * records the transaction on the back stack under the same tag. Only first-time inserts
     * therefore become back-stack entries.
     */
    public void replaceFragment(String tag, Fragment fragment) {
        boolean isAdd = true;
        Fragment tempFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (tempFragment == null) {
            tempFragment = fragment;
            isAdd = false;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container, tempFragment, tag);
        if (!isAdd) {
            transaction.addToBackStack(tag);
        }
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, at the cost that the change may not be restored.
        transaction.commitAllowingStateLoss();
    }
}
