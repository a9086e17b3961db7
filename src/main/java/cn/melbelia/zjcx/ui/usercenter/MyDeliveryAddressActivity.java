/*
 * Lists delivery addresses in a vertical RecyclerView and opens the address editor from the add
 * button. init fills mData with five new EmptyDto objects, so the adapter always starts with five
 * rows, and nothing here fetches or changes them afterwards.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.ui.usercenter.adapter.MyDeliveryAddressListAdapter;

import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.widget.recyclerview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyDeliveryAddressActivity extends BaseActivity {

    @BindView(R.id.tv_unread)
    TextView mTvUnread;
    @BindView(R.id.fl_msg)
    FrameLayout mFlMsg;
    @BindView(R.id.rv_delivery_address)
    RecyclerView mRvDeliveryAddress;
    private MyDeliveryAddressListAdapter mAdapter;
    private List<EmptyDto> mData;

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_my_delivery_address;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.my_delivery_address));
        mData = new ArrayList<>();
        mData.add(new EmptyDto());
        mData.add(new EmptyDto());
        mData.add(new EmptyDto());
        mData.add(new EmptyDto());
        mData.add(new EmptyDto());
        mAdapter = new MyDeliveryAddressListAdapter(mData);
        mRvDeliveryAddress.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a spacing of 30 between rows; it is added once, in init.
        mRvDeliveryAddress.addItemDecoration(new SpaceItemDecoration(30));
        mRvDeliveryAddress.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {

    }


    /**
     * Both views route here, but the switch has a case only for tv_add_address.
     */
    @OnClick({R.id.tv_unread, R.id.tv_add_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_address:
                // The editor receives the int 1 under the key "type" in its bundle.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                startActivity(bundle,EditDeliveryAddressActivity.class);
                break;
        }
    }
}
