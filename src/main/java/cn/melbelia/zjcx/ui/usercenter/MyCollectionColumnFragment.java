/*
 * Shows the user's collected columns in a paged list of 10 rows per page, with pull-down refresh,
 * pull-up to load more, and a reload button on the error view. It listens on EventBus for the
 * activity's edit flag and passes it to the adapter. When edit mode ends, every check mark is
 * cleared. On the column delete code it joins the collect ids of the checked rows into one string
 * and sends a single delete request, then reloads from page 1. All listeners and callbacks share
 * mPageNum and mData.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dto.MyCollectionColumnDto;
import cn.melbelia.zjcx.dto.MyCollectionEditableDto;
import cn.melbelia.zjcx.ui.column.SpecialColumnActivity;
import cn.melbelia.zjcx.ui.column.adapter.ColumnAdapter;
import cn.melbelia.zjcx.ui.usercenter.adapter.MyCollectionColumnListAdapter;
import cn.melbelia.zjcx.util.Constant;

import com.library.activity.BaseFragment;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.utils.CheckUtil;
import com.library.widget.TipLayout;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectionColumnFragment extends BaseFragment {

    @BindView(R.id.lv_column)
    ListView mLvColumn;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.tipLayout)
    TipLayout mTipLayout;

    private MyCollectionColumnListAdapter mAdapter;

    /**
     * One-based page number sent with each list request. Reload, pull-down and a successful delete
     * set it to 1, pull-up raises it by one, and the success callback reads it when the answer
     * arrives.
     */
    private int mPageNum = 1;

    /**
     * The list given to the adapter. Item clicks and deletion look up rows in it by position.
     */
    private List<MyCollectionColumnDto> mData;

    @Override
    protected int getViewId() {
        return R.layout.fragment_my_collection_column;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        mData = new ArrayList<>();
        mAdapter = new MyCollectionColumnListAdapter(mContext, mData);
        mLvColumn.setAdapter(mAdapter);
        // The first load, for page 1.
        getCollectListRequest();
    }

    /**
     * 获取我的收藏列表
     */
    private void getCollectListRequest() {
        // Asks for page mPageNum with a page size of 10, the same 10 that onLoad compares against.
        // The first argument is 1 here and 2 in the merchant list.
        Api.USER_API.getCollectList(1, mPageNum, 10).enqueue(new CallBack<List<MyCollectionColumnDto>>() {
            @Override
            public void success(List<MyCollectionColumnDto> response) {
                // The views are unbound once the screen has gone; a late answer is dropped.
                if (mTipLayout == null) return;
                // Page 1 replaces the list and later pages append to it. For example, pages of 10
                // and then 4 leave 14 rows.
                if (mPageNum == 1) {
                    mData.clear();
                }
                // A null response counts as an empty page.
                if (response == null) response = new ArrayList<>();
                mData.addAll(response);
                mAdapter.notifyDataSetChanged();
                //加载完成
                onLoad(response.size());
                // Content versus empty is judged on the whole list, not on the page just loaded,
                // so an empty later page keeps the earlier rows on screen.
                if (mData != null && mData.size() > 0) {
                    mTipLayout.showContent();
                } else {
                    mTipLayout.showEmpty();
                }
            }

            @Override
            public void fail(int code, String message) {
                if (mTipLayout == null) return;

                showToast(message);
                mTipLayout.showNetError();
                // -1 is below 10, so after a failure the refresh spinner stops and pull-up is
                // turned off.
                onLoad(-1);
            }
        });
    }

    @Override
    protected void initListener() {

        //重新加载监听器
        mTipLayout.setOnReloadClick(new TipLayout.OnReloadClick() {
            @Override
            public void onReload() {
                mPageNum = 1;
                getCollectListRequest();
            }
        });
        //刷新布局监听器
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                mPageNum = 1;
                getCollectListRequest();
            }

            @Override
            public void onPullUpToRefresh() {
                // Asks for the next page. The success callback appends it because mPageNum is no
                // longer 1.
                mPageNum++;
                getCollectListRequest();
            }
        });
        //ListView 点击事件监听器
        mAdapter.setListener(new ColumnAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The detail screen receives the column id under the key "columnId".
                bundle.putString("columnId", mData.get(position).getId());
                startActivity(bundle, SpecialColumnActivity.class);
            }

            @Override
            public void onItemShare(int position) {

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(MyCollectionEditableDto event) {

        // Leaving edit mode unchecks every row so the next edit session starts empty. The redraw
        // happens before the adapter's editable flag is switched off.
        if (!event.isEdtable()){
            for (MyCollectionColumnDto dto : mData) {
                dto.setCheck(false);
            }
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setEditable(event.isEdtable());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer event) {
        StringBuilder stringBuilder = new StringBuilder();
        // Acts only on the column delete code; the merchant code belongs to the merchant page.
        if (event == Constant.DELETE_COLUMN_COLLECTION) {

            for (MyCollectionColumnDto data : mData) {
                if (data.isCheck()) {
                    // Each checked row adds its collect id followed by ";". Collect ids 5 and 8
                    // give "5;8;".
                    stringBuilder.append(data.getCollectId());
                    stringBuilder.append(";");
                }
            }

            if (!CheckUtil.isNull(stringBuilder.toString())) {
                // Removes the final separator, so "5;8;" becomes "5;8". All checked rows are then
                // removed in one request.
                stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(";"));
                delCollectRequest(stringBuilder.toString());
            }

        }
    }


    /**
     * 删除收藏列表
     */
    private void delCollectRequest(String id) {

        // The loading view stays up until either callback dismisses it.
        mContext.showLoading();
        Api.USER_API.delCollect(id).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto response) {

                mContext.dismissLoading();
                // Resets the adapter's selected count and reloads from page 1, so the deleted rows
                // disappear from the list.
                mAdapter.setCheckNum(0);
                mAdapter.notifyDataSetChanged();
                mPageNum = 1;
                getCollectListRequest();
            }

            @Override
            public void fail(int code, String message) {

                // On failure the list and its check marks stay as they were. Only a message is
                // shown.
                mContext.dismissLoading();
                showToast(message);
            }
        });
    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Takes the size of the page just loaded, not the total list size. After pages of 10 and 3,
     * pull-up ends.
     */
    private void onLoad(int size) {
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
            // A page with fewer than 10 rows is taken as the last one, so only pull-down remains.
            // A full page keeps both directions open.
            if (size < 10) {
                mRefreshLayout.setDirection(RefreshLayoutDirection.TOP);
            } else {
                mRefreshLayout.setDirection(RefreshLayoutDirection.BOTH);
            }
        }
    }
}
