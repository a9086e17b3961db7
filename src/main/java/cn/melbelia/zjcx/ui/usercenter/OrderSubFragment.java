/*
 * Shows a paged list of orders for one order type, with the type passed as a fragment argument.
 * getOrderListRequest fetches the inherited page number with 10 rows per page, replaces the rows
 * when the page is 1 and appends them otherwise. A row click opens MyOrderDetailsActivity with the
 * row's order id. The pay button requests payment data and opens PayActivity, and the finish
 * button confirms receipt after a dialog and then reloads from page 1. Resume and the tip layout's
 * reload also restart at page 1.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dialog.CommonDialog;
import cn.melbelia.zjcx.dto.OrderListDto;
import cn.melbelia.zjcx.dto.ToOrderDto;
import cn.melbelia.zjcx.ui.column.PayActivity;
import cn.melbelia.zjcx.ui.usercenter.adapter.MyOrderListAdapter;

import com.library.activity.BaseListFragment;
import com.library.adapter.recyclerview.OnItemListener;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.widget.TipLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderSubFragment extends BaseListFragment {

    /**
     * The adapter is built over mData itself, so clearing or adding to mData and then calling
     * notifyDataSetChanged is what updates the rows.
     */
    private MyOrderListAdapter mAdapter;
    private List<OrderListDto> mData;


    /**
     * Passed to PayActivity as "type", matching the value MyOrderDetailsActivity sends.
     */
    private static final int TYPE_ORDER = 0x04;

    /**
     * getOrderListRequest reads "type" from the arguments on every request, so the fragment relies
     * on the arguments set here.
     */
    public static OrderSubFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        OrderSubFragment fragment = new OrderSubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The page argument is ignored; getOrderListRequest uses the inherited page field instead.
     */
    @Override
    public void loadPageData(int page) {
        getDataRequest();
    }

    @Override
    public void getDataRequest() {
        getOrderListRequest();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        mData = new ArrayList<>();
        mAdapter = new MyOrderListAdapter(mData);
        return mAdapter;
    }

    @Override
    public void onResume() {
        // The list is requested again from the first page each time the fragment resumes, e.g.
        // after returning from payment or the detail page.
        super.onResume();
        page = 1;
        getOrderListRequest();
    }

    @Override
    protected void initListener() {
        mTipLayout.setOnReloadClick(new TipLayout.OnReloadClick() {
            @Override
            public void onReload() {
                // Restarting at page 1 makes the success handler clear the old rows before adding
                // the new ones.
                page = 1;
                getOrderListRequest();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemListener() {
            @Override
            public void onItem(View view, int position) {

                Bundle bundle = new Bundle();
                // position indexes mData directly, which matches the rows because the adapter
                // shares that list.
                bundle.putString("orderId", mData.get(position).getId());
                startActivity(bundle, MyOrderDetailsActivity.class);

            }
        });

        mAdapter.setListener(new MyOrderListAdapter.OnItemClick() {
            @Override
            public void onPayBtnClick(int position) {
                //调用支付
                goOrderRequest(mData.get(position).getId());
            }

            @Override
            public void onFinishBtnClick(int position) {
                new CommonDialog(mContext, getString(R.string.confirm_receipt), new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            confirmReceipt(mData.get(position).getId());
                        }
                    }
                }).setNegativeButton(getString(R.string.cancel)).show();
            }
        });
    }

    /**
     * 获取订单列表
     */
    private void getOrderListRequest() {
        int type = getArguments().getInt("type");
        // Each call requests 10 orders of this fragment's type for the current page. Every outcome
        // reaches the inherited onLoad: the returned row count on success, or -1 when the request
        // fails or returns null.
        Api.USER_API.getOrderList(page, 10, type).enqueue(new CallBack<List<OrderListDto>>() {
            @Override
            public void success(List<OrderListDto> response) {

                // A null body is handled like a network error and leaves the existing rows as they
                // are.
                if (response != null) {
                    if (page == 1) {
                        mData.clear();
                    }
                    mData.addAll(response);
                    mAdapter.notifyDataSetChanged();

                    // The empty view is chosen from the merged list rather than the response. For
                    // example, an empty page 1 clears the list and shows empty, while an empty
                    // page 3 keeps the earlier rows visible.
                    if (mData != null && mData.size() > 0) {
                        mTipLayout.showContent();
                    } else {
                        mTipLayout.showEmpty();
                    }
                    onLoad(response.size());
                } else {
                    onLoad(-1);
                    mTipLayout.showNetError();
                }
            }

            @Override
            public void fail(int code, String message) {
                mContext.dismissLoading();
                showToast(message);
                mTipLayout.showNetError();
                onLoad(-1);
            }
        });

    }

    /**
     * No loading indicator is shown. Success opens PayActivity with the prepared order, and
     * failure shows only the server's message.
     */
    private void goOrderRequest(String orderId) {

        Api.SHOP_API.goOrder(orderId).enqueue(new CallBack<ToOrderDto>() {
            @Override
            public void success(ToOrderDto response) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", TYPE_ORDER);
                bundle.putSerializable("toOrderDto", response);
                startActivity(bundle, PayActivity.class);
            }

            @Override
            public void fail(int code, String message) {
                showToast(message);
            }
        });
    }

    /**
     * 确认收货
     *
     * @param id
     */
    private void confirmReceipt(String id) {
        // On success the list is reloaded; on failure only a toast is shown and the rows stay
        // unchanged.
        Api.SHOP_API.confirmReceipt(id).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto response) {
                showToast(getString(R.string.success));
                // The list is requested again from the first page so the row shows the server's
                // new state.
                page = 1;
                getOrderListRequest();
            }

            @Override
            public void fail(int code, String message) {
                showToast(message);
            }
        });

    }
}
