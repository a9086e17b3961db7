/*
 * Shows a paged list of columns from the server, narrowed by a category grid, a filter popup and a
 * sort popup. init builds the adapters and both popups once per instance, then requests the
 * categories and the first page. Each change of selection (category tap, "play" broadcast, popup
 * choice, reload, pull-down) resets pageNumber to 1 and calls initData, while pull-up moves to the
 * next page. initData sends the current paging, category, filtrate and sort state, and its
 * callbacks replace or extend mData and let onLoad set which refresh directions stay on.
 * columnClassifyId is static, so every instance shares it, and onDestroyView puts it back to -1.
 */
package cn.melbelia.zjcx.ui.column;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.ColumnApi;
import cn.melbelia.zjcx.dto.ColumnClassifyDto;
import cn.melbelia.zjcx.dto.ColumnDto;
import cn.melbelia.zjcx.ui.column.adapter.ColumnAdapter;
import cn.melbelia.zjcx.ui.column.adapter.ColumnGridAdapter;
import cn.melbelia.zjcx.ui.column.adapter.ColumnScreenAdapter;
import cn.melbelia.zjcx.ui.column.adapter.PupuScreenAdapter;
import cn.melbelia.zjcx.util.ToastUtils;

import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.widget.TipLayout;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专栏
 */
public class ColumnFragment extends BaseFragment {

    @BindView(R.id.grid)
    GridView grid;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * List views inside the sort and filter popups, each inflated from its own copy of the popup
     * layout.
     */
    private ListView sortlist, screenlist;
    private PopupWindow screenWindow, sortWindow;
    private ColumnScreenAdapter mScreenAdapter;
    /**
     * One adapter class serves both popups, each over its own list of labels; its currentPosition
     * marks the chosen entry.
     */
    private PupuScreenAdapter mSortAdapter, mScreenPopuAdapter;
    private ColumnAdapter mAdapter;
    private ColumnGridAdapter gridAdapter;
    /**
     * The two labels of the bar above the list: slot 0 shows the filter choice and slot 1 the sort
     * choice, and the popup handlers overwrite them by these indexes.
     */
    private List<String> mScreenData = new ArrayList<>();
    private List<String> mPopuScreenData = new ArrayList<>();
    private List<String> mSortData = new ArrayList<>();
    /**
     * Categories loaded by getClassifyList; a position in the grid or in a "play" broadcast is
     * used directly as an index into this list.
     */
    private List<ColumnClassifyDto> gridData = new ArrayList<>();
    /**
     * Backing list shared with mAdapter: page 1 replaces its contents and later pages are
     * appended.
     */
    private List<ColumnDto> mData = new ArrayList<>();
    private ColumnApi columnApi = Http.http.createApi(ColumnApi.class);

    /**
     * Starts at 1, goes back to 1 on every change of filter, and pull-up increments it.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * -1 means no category is chosen, and initData then leaves the columnClassifyId parameter out
     * of the request.
     */
    public static int columnClassifyId = -1;
    /**
     * filtrate and sort hold the position chosen in their popup and are sent as they are; 0 is the
     * first entry of each list.
     */
    private int filtrate = 0;
    private int sort = 0;
    Unbinder unbinder, unbinder1;

    @Override
    protected int getViewId() {
        return R.layout.fragment_column;
    }

    /**
     * Keeps the receiver registration, the adapter setup and the first load to once per fragment
     * instance, even if init runs again.
     */
    private boolean mIsCreated;

    @Override
    protected void init(Bundle savedInstanceState) {
        if (!mIsCreated) {
            myBroadcastReceiver = new MyBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("play");
            // The receiver takes "play" broadcasts that pick a category by position, the same way
            // a tap on the grid does.
            mContext.registerReceiver(myBroadcastReceiver, intentFilter);

            gridAdapter = new ColumnGridAdapter(context, gridData);
            grid.setAdapter(gridAdapter);

            // Bar order matters: position 0 opens the filter popup and position 1 the sort popup,
            // and the popup handlers write back to slots 0 and 1.
            mScreenData.add("筛选");
            mScreenData.add("排序");
            mScreenAdapter = new ColumnScreenAdapter(context, mScreenData);
            gridview.setAdapter(mScreenAdapter);

            // Creates screenWindow and sortWindow, which the click and dismiss listeners in
            // initListener use.
            initScreenPopuList();
            initSortPopuList();

            mAdapter = new ColumnAdapter(context, mData);
            listView.setAdapter(mAdapter);
            // Categories and the first page are requested separately, and each response is handled
            // on its own.
            getClassifyList();
            initData();
            mIsCreated = true;
        }

    }

    /**
     * Replaces gridData with the server's category list and redraws the grid; a null response
     * leaves the grid as it was, and a failure does nothing.
     */
    private void getClassifyList() {
        columnApi.getClassifyList().enqueue(new CallBack<List<ColumnClassifyDto>>() {
            @Override
            public void success(List<ColumnClassifyDto> response) {
                if (response != null) {
                    gridData.clear();
                    gridData.addAll(response);
                    gridAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }

    /**
     * Requests the page described by the current state. For example, page 2 with no category,
     * filtrate 1 and sort 0 sends pageNumber=2, pageSize=10, filtrate=1, sort=0.
     */
    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        if (columnClassifyId != -1) {
            params.put("columnClassifyId", columnClassifyId);
        }
        params.put("filtrate", filtrate);
        params.put("sort", sort);


        // Both callbacks dismiss this loading indicator before the view check, so it is cleared
        // even when the view is gone.
        context.showLoading();
        columnApi.columnList(params).enqueue(new CallBack<List<ColumnDto>>() {
            @Override
            public void success(List<ColumnDto> response) {
                context.dismissLoading();
                // The views are unbound once onDestroyView has run.
                if (tipLayout == null) {
                    return;
                }
                // A null body leaves the list, the tip layout and the refresh state unchanged.
                if (response != null) {
                    if (pageNumber == 1) {
                        mData.clear();
                    }
                    mData.addAll(response);
                    mAdapter.notifyDataSetChanged();
                    // The check uses the whole list, so an empty later page after earlier results
                    // still shows content.
                    if (mData.size() == 0) {
                        tipLayout.showEmpty();
                    } else {
                        tipLayout.showContent();
                    }

                    // Jumps to the top only for a first page, so appended pages keep the scroll
                    // position.
                    if (pageNumber == 1 && mData.size() > 0) {
                        listView.setSelection(0);
                    }

                    // Passes the size of this page, not the total, so onLoad can tell whether it
                    // was the last page.
                    onLoad(response.size());
                }
            }

            @Override
            public void fail(int code, String errorMsg) {
                context.dismissLoading();
                if (tipLayout == null) {
                    return;
                }
                tipLayout.showNetError();
                // -1 is below pageSize, so after a failure only pull-down stays on.
                onLoad(-1);
                ToastUtils.showToast(context, code, errorMsg);
            }
        });
    }

    /**
     * Wires the reload, grid, bar, popup-dismiss, refresh and row listeners; every change of
     * filter restarts at page 1.
     */
    @Override
    protected void initListener() {
        tipLayout.setOnReloadClick(new TipLayout.OnReloadClick() {
            @Override
            public void onReload() {
                pageNumber = 1;
                initData();
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Highlights the tapped cell and reads the category id from gridData at the same
                // position.
                gridAdapter.current_position = position;
                gridAdapter.notifyDataSetChanged();
                columnClassifyId = gridData.get(position).getId();
                pageNumber = 1;
                initData();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Both popups drop down below the divider; positions follow the order of
                // mScreenData.
                switch (position) {
                    case 0:
                        screenWindow.showAsDropDown(divider);
                        break;
                    case 1:
                        sortWindow.showAsDropDown(divider);
                        break;
                }
                // clickPosition is cleared to -1 when either popup closes, while currentPosition
                // keeps the last tapped bar entry.
                mScreenAdapter.clickPosition = position;
                mScreenAdapter.currentPosition = position;
                mScreenAdapter.notifyDataSetChanged();
            }
        });
        // Runs on any close, whether from choosing an item or from a touch outside, and clears the
        // bar's clickPosition.
        screenWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mScreenAdapter.clickPosition = -1;
                mScreenAdapter.notifyDataSetChanged();
            }
        });
        sortWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mScreenAdapter.clickPosition = -1;
                mScreenAdapter.notifyDataSetChanged();
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                pageNumber = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh() {
                // The page number is raised before the request, so the request asks for the next
                // page.
                pageNumber++;
                initData();
            }
        });
        mAdapter.setListener(new ColumnAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The row's column id is passed to SpecialColumnActivity under the key "columnId".
                bundle.putString("columnId", mData.get(position).getId());
                startActivity(bundle, SpecialColumnActivity.class);
            }

            @Override
            public void onItemShare(int position) {

            }
        });
    }

    /**
     * Created and registered once in init, and unregistered in onDestroy.
     */
    private MyBroadcastReceiver myBroadcastReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy rather than onDestroyView because registration happens only
        // once per instance.
        context.unregisterReceiver(myBroadcastReceiver);
    }

    /**
     * Stops the refresh indicator and sets the allowed pull directions; the null check covers
     * calls that arrive after the view is unbound.
     */
    private void onLoad(int size) {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // A page shorter than pageSize is taken as the last one, and only pull-down stays on.
            // For example, 7 items gives TOP and 10 items gives BOTH.
            if (size < pageSize) {
                refreshLayout.setDirection(RefreshLayoutDirection.TOP);
            } else {
                refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
            }
        }

    }

    /**
     * Handles "play" broadcasts carrying an int extra "position" (default 0) and repeats the
     * grid-tap steps: highlight, set the category, reload from page 1.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("sadhfkashfk", "广播" + intent.getIntExtra("position", 0));
            int position = intent.getIntExtra("position", 0);
            gridAdapter.current_position = position;
            gridAdapter.notifyDataSetChanged();
            // position indexes gridData as loaded by getClassifyList.
            columnClassifyId = gridData.get(position).getId();
            pageNumber = 1;
            initData();
        }
    }

    /**
     * 筛选数据
     */
    private void initScreenPopuList() {
        // Filter labels: all, free, paid, video, audio, article; the index of the chosen label is
        // what is sent as filtrate.
        mPopuScreenData.add("全部");
        mPopuScreenData.add("免费");
        mPopuScreenData.add("收费");
        mPopuScreenData.add("视频");
        mPopuScreenData.add("音频");
        mPopuScreenData.add("文章");


        View typeView = LayoutInflater.from(context).inflate(R.layout.popu_screen_window, null);
        screenlist = typeView.findViewById(R.id.listView);
        mScreenPopuAdapter = new PupuScreenAdapter(context, mPopuScreenData);
        screenlist.setAdapter(mScreenPopuAdapter);
        // Focusable popup; together with the background set below, a touch outside closes it.
        screenWindow = new PopupWindow(typeView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 设置弹出窗体可点击
        screenWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体的宽和高
        typeView.measure(0, 0);

        // 设置点击事件
        screenlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                mScreenPopuAdapter.currentPosition = position;
                mScreenPopuAdapter.notifyDataSetChanged();
                // Choosing the first entry puts back the default bar label, and any other choice
                // shows its own label in slot 0.
                if (position == 0) {
                    mScreenData.set(0, "筛选");
                } else {
                    mScreenData.set(0, mPopuScreenData.get(position));
                }
                mScreenAdapter.notifyDataSetChanged();

                // Closing fires the dismiss listener from initListener, which clears the bar's
                // clickPosition.
                screenWindow.dismiss();

                filtrate = position;
                pageNumber = 1;
                initData();
            }

        });
    }

    /**
     * Builds the sort popup the same way as the filter popup, but it writes bar slot 1 and the
     * sort field.
     */
    private void initSortPopuList() {
        // Sort labels: default, lowest price, highest price, newest, most viewed; the chosen index
        // is sent as sort.
        mSortData.add("默认排序");
        mSortData.add("价格最低");
        mSortData.add("价格最高");
        mSortData.add("最新发布");
        mSortData.add("最多人看");

        View typeView = LayoutInflater.from(context).inflate(R.layout.popu_screen_window, null);
        sortlist = typeView.findViewById(R.id.listView);
        mSortAdapter = new PupuScreenAdapter(context, mSortData);
        sortlist.setAdapter(mSortAdapter);
        sortWindow = new PopupWindow(typeView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 设置弹出窗体可点击
        sortWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体的宽和高
        typeView.measure(0, 0);

        // 设置点击事件
        sortlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                mSortAdapter.currentPosition = position;
                mSortAdapter.notifyDataSetChanged();
                // The first entry puts back the default sort label, and any other choice shows
                // itself in slot 1.
                if (position == 0) {
                    mScreenData.set(1, "排序");
                } else {
                    mScreenData.set(1, mSortData.get(position));
                }
                mScreenAdapter.notifyDataSetChanged();

                sortWindow.dismiss();

                // Any choice, including the current one, reloads from page 1.
                sort = position;
                pageNumber = 1;
                initData();
            }

        });

    }

    /**
     * Clears the shared category and the grid highlight when the view goes away; mIsCreated stays
     * true, so init does not register or load a second time on this instance.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        columnClassifyId = -1;
        gridAdapter.current_position = -1;
    }


}
