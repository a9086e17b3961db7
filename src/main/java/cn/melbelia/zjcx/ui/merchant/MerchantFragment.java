/*
 * Shows a paged list of merchants with two drop-down filters, one for category and one for sort
 * order. A two-cell grid acts as the filter bar: tapping a cell opens the matching PopupWindow,
 * and picking a row relabels that cell, stores the row index in columnClassifyId or sort, resets
 * pageNumber to 1 and calls initData. initData sends pageSize, pageNumber and both filter values
 * to MerchantApi.businessList, then replaces or appends mData depending on the page. onLoad then
 * uses the page's size to decide whether pull-up loading stays enabled. Pull-down, reload and
 * filter changes all restart at page 1, while pull-up advances one page.
 */
package cn.melbelia.zjcx.ui.merchant;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.MerchantApi;
import cn.melbelia.zjcx.dto.BusinessDto;
import cn.melbelia.zjcx.ui.column.adapter.PupuScreenAdapter;
import cn.melbelia.zjcx.ui.merchant.adapter.MerchantAdapter;
import cn.melbelia.zjcx.ui.merchant.adapter.ScreenMerchantAdapter;
import cn.melbelia.zjcx.util.ToastUtils;

import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.widget.TipLayout;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantFragment extends BaseFragment {
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;
    @BindView(R.id.divider)
    View divider;
    /**
     * mScreenData holds the two filter bar labels, and the popup click handlers rely on its order:
     * index 0 belongs to the category popup and index 1 to the sort popup.
     */
    private List<String> mScreenData = new ArrayList<>();
    private List<String> mClassifyData = new ArrayList<>();
    private List<String> mSortData = new ArrayList<>();
    private MerchantAdapter mAdapter;
    //筛选菜单栏adapter
    private ScreenMerchantAdapter mScreenAdapter;
    private PupuScreenAdapter mClassifyAdapter;
    private PupuScreenAdapter mSortAdapter;
    private PopupWindow classifyWindow;
    private ListView classifylist;


    private PopupWindow sortWindow;
    private ListView sortlist;
    private List<BusinessDto> mData = new ArrayList<>();
    /**
     * pageNumber starts at 1, and every path that starts over sets it back to 1 before initData.
     * That reset is what makes success clear mData instead of appending to it.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private MerchantApi merchantApi = Http.http.createApi(MerchantApi.class);
    private boolean mIsCreated;

    /**
     * Both fields hold the selected popup row index and are sent to the server unchanged, so 0
     * means the first row of each popup.
     */
    private int columnClassifyId = 0;
    private int sort = 0;

    @Override
    protected int getViewId() {
        return R.layout.fragment_merchant;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // init can run again for the same instance. Without the flag, the label lists would get
        // their entries appended a second time and the first page would reload.
        if (!mIsCreated) {
            mScreenData.add("分类");
            mScreenData.add("排序");
            mScreenAdapter = new ScreenMerchantAdapter(context, mScreenData);
            gridview.setAdapter(mScreenAdapter);
            initClassifyPopuList();
            initSortPopuList();
            mAdapter = new MerchantAdapter(context, mData);
            listView.setAdapter(mAdapter);
            initData();
            mIsCreated = true;
        }
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);
        params.put("columnClassifyId", columnClassifyId);
        params.put("sort", sort);
        tipLayout.showLoadingTransparent();
        merchantApi.businessList(params).enqueue(new CallBack<List<BusinessDto>>() {
            @Override
            public void success(List<BusinessDto> response) {
                // The views are unbound once onDestroyView has run.
                if (tipLayout == null) {
                    return;
                }
                tipLayout.showContent();
                if (response != null) {
                    // Page 1 replaces the list and later pages append, so page 3 returning 10 rows
                    // takes mData from 20 to 30.
                    if (pageNumber == 1) {
                        mData.clear();
                    }
                    mData.addAll(response);
                    mAdapter.notifyDataSetChanged();
                    if (mData.size() == 0) {
                        tipLayout.showEmpty();
                    } else {
                        tipLayout.showContent();
                    }
                    // After a fresh page-1 load, the list scrolls back to the top so a new filter
                    // result is not shown from the middle.
                    if (pageNumber == 1 && mData.size() > 0) {
                        listView.setSelection(0);
                    }
                    // The size of this page, not of mData, decides whether another page may exist.
                    onLoad(response.size());
                }

            }

            @Override
            public void fail(int code, String message) {
                if (tipLayout == null) {
                    return;
                }
                tipLayout.showContent();
                ToastUtils.showToast(context, code, message);
                // -1 is below any pageSize, so a failure stops the spinner and turns pull-up off.
                onLoad(-1);
            }
        });

    }

    @Override
    protected void initListener() {
        tipLayout.setOnReloadClick(new TipLayout.OnReloadClick() {
            @Override
            public void onReload() {
                pageNumber = 1;
                initData();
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
                pageNumber++;
                initData();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                switch (position) {
                    case 0: {
                        // Position 0 opens the category popup and 1 opens the sort popup, matching
                        // the order of mScreenData. Both drop down below the divider view.
                        classifyWindow.showAsDropDown(divider);
                    }
                    break;
                    case 1: {
                        sortWindow.showAsDropDown(divider);
                    }
                    break;
                    default:
                        break;
                }
                // clickPosition marks the cell whose popup is open and is cleared to -1 when
                // either popup is dismissed. currentPosition stays on the last tapped cell.
                mScreenAdapter.clickPosition = position;
                mScreenAdapter.currentPosition = position;
                mScreenAdapter.notifyDataSetChanged();
            }
        });
        // This reads classifyWindow and sortWindow, so initClassifyPopuList and initSortPopuList
        // must already have run from init, or this throws.
        classifyWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Opens the detail screen for the tapped merchant, passing its id under the key
                // "id".
                bundle.putString("id", mData.get(position).getId());
                startActivity(bundle, CommercialDetailActivity.class);
            }
        });

    }

    /**
     * Stops the refresh indicator and sets which pulls are allowed. A short page, such as 7 of 10
     * rows, means there is no next page, so only pull-down (TOP) stays; a full page of 10 keeps
     * pull-up as well (BOTH). The null check covers calls that arrive after the views are unbound.
     */
    private void onLoad(int size) {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (size < pageSize) {
                refreshLayout.setDirection(RefreshLayoutDirection.TOP);
            } else {
                refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
            }
        }

    }

    /**
     * Builds the category popup in three parts: the labels, a list inside a focusable full-width
     * window, and a click handler that applies the choice and reloads.
     */
    private void initClassifyPopuList() {
        mClassifyData.add("全部");
        mClassifyData.add("头条");
        mClassifyData.add("股票");
        mClassifyData.add("基金");
        mClassifyData.add("收藏");
        mClassifyData.add("地产");
        mClassifyData.add("读书");
        mClassifyData.add("课堂");
        mClassifyData.add("法律");
        mClassifyData.add("众筹");
        mClassifyData.add("商城");
        //1. 给窗口添加视图View
        // contentView：要显示的内容
        // 视图窗口的宽
        // 视图窗口的高
        // 是否可获取焦点
        View typeView = LayoutInflater.from(context).inflate(R.layout.popu_screen_window, null);
        classifylist = typeView.findViewById(R.id.listView);
        mClassifyAdapter = new PupuScreenAdapter(context, mClassifyData);
        classifylist.setAdapter(mClassifyAdapter);
        classifyWindow = new PopupWindow(typeView, ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //点击外部可隐藏
        classifyWindow.setBackgroundDrawable(new BitmapDrawable());

        typeView.measure(0, 0);

        classifylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mClassifyAdapter.currentPosition = position;
                mClassifyAdapter.notifyDataSetChanged();
                // Row 0 is the catch-all entry, so the bar cell returns to its default label; any
                // other row puts the chosen name on the cell.
                if (position == 0) {
                    mScreenData.set(0, "分类");
                } else {
                    mScreenData.set(0, mClassifyData.get(position));
                }

                mScreenAdapter.notifyDataSetChanged();
                classifyWindow.dismiss();
                // The row index doubles as the classify id sent to the server, and a filter change
                // always reloads from page 1.
                columnClassifyId = position;
                pageNumber = 1;
                initData();
            }
        });
    }

    /**
     * Same structure as the category popup, but for sort order: it writes bar cell 1 and the sort
     * field instead.
     */
    private void initSortPopuList() {
        mSortData.add("默认排序");
        mSortData.add("评价最高");
        mSortData.add("价格最低");
        mSortData.add("价格最高");
        mSortData.add("最新发布");
        mSortData.add("最多人看");
        //1. 给窗口添加视图View
        // contentView：要显示的内容
        // 视图窗口的宽
        // 视图窗口的高
        // 是否可获取焦点
        View typeView = LayoutInflater.from(context).inflate(R.layout.popu_screen_window, null);
        sortlist = typeView.findViewById(R.id.listView);
        mSortAdapter = new PupuScreenAdapter(context, mSortData);
        sortlist.setAdapter(mSortAdapter);
        sortWindow = new PopupWindow(typeView, ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //点击外部可隐藏
        sortWindow.setBackgroundDrawable(new BitmapDrawable());

        typeView.measure(0, 0);

        sortlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSortAdapter.currentPosition = position;
                mSortAdapter.notifyDataSetChanged();
                if (position == 0) {
                    mScreenData.set(1, "排序");
                } else {
                    mScreenData.set(1, mSortData.get(position));
                }

                mScreenAdapter.notifyDataSetChanged();
                sortWindow.dismiss();
                // The sort code sent to the server is the row index, so the third row gives sort =
                // 2.
                sort = position;
                pageNumber = 1;
                initData();
            }
        });
    }
}
