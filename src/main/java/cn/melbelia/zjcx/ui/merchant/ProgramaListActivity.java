package cn.melbelia.zjcx.ui.merchant;

import android.os.Bundle;

import cn.melbelia.zjcx.R;

import com.library.activity.BaseActivity;

/**
 * The columns (专辑) of a store: hosts StoreColumnFragment for the storeId, and the columnId when
 * one is given.
 */
public class ProgramaListActivity extends BaseActivity {

    private String storeId;
    private String columnId;

    @Override
    protected void onGetBundle(Bundle bundle) {
        storeId = bundle.getString("storeId");
        columnId = bundle.getString("columnId");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mall;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("专辑");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, StoreColumnFragment.newInstance(storeId, columnId))
                .commitAllowingStateLoss();
    }

    @Override
    protected void initListener() {

    }
}
