/*
 * Opens the activities screen by placing a new ActivitiesFragment into the fl_container of the
 * shared activity_mall layout, under the title 活动.
 */
package cn.melbelia.zjcx.ui.main;

import android.os.Bundle;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.ui.activities.ActivitiesFragment;

import com.library.activity.BaseActivity;

/**
 * The home grid's activities cell: hosts ActivitiesFragment.
 */
public class MainEventActivity extends BaseActivity {

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mall;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("活动");
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // has been saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, new ActivitiesFragment())
                .commitAllowingStateLoss();
    }

    @Override
    protected void initListener() {

    }
}
