/*
 * Shows one store's columns as a paged list, filtered by three drop-down popups that hang under a
 * three-cell grid of titles. init runs its setup once: it builds the grid, the filter and sort
 * popups, the list adapter and the first request, and it starts the fetch that creates the
 * classification popup later. Each popup pick rewrites its grid title and one query field
 * (filtrate, columnClassifyId or sort), resets pageNumber to 1 and calls initData again. initData
 * sends every current field together with the store and column ids from the arguments, and onLoad
 * turns pull-up paging on or off from the size of each page. initListener dereferences
 * screenWindow, sortWindow and mAdapter, so it needs init to have built them first.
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
import cn.melbelia.zjcx.api.ColumnApi;
import cn.melbelia.zjcx.api.MerchantApi;
import cn.melbelia.zjcx.dto.ColumnClassifyDto;
import cn.melbelia.zjcx.dto.ColumnDto;
import cn.melbelia.zjcx.ui.column.SpecialColumnActivity;
import cn.melbelia.zjcx.ui.column.adapter.ClassfyAdapter;
import cn.melbelia.zjcx.ui.column.adapter.ColumnAdapter2;
import cn.melbelia.zjcx.ui.column.adapter.ColumnScreenAdapter;
import cn.melbelia.zjcx.ui.column.adapter.PupuScreenAdapter;
import cn.melbelia.zjcx.util.ToastUtils;

import com.library.activity.BaseFragment;
import com.library.dto.MessageEvent;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.CheckUtil;
import com.library.utils.LogUtil;
import com.library.widget.TipLayout;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists a store's columns and lets the user narrow them by filter, classification and sort order,
 * with pull-down refresh and pull-up paging.
 */
public class StoreColumnFragment extends BaseFragment {

    /**
     * Set at the end of init so that later calls skip setup; a second pass would append the grid
     * titles and popup options again and double every list.
     */
    private boolean mIsCreated;

    /**
     * Grid titles by index: 0 for the filter popup, 1 for classification, 2 for sort. Each popup
     * writes its chosen label into its own index, and choosing row 0 restores the default title.
     */
    private List<String> mScreenData = new ArrayList<>();
    private List<String> mPopuScreenData = new ArrayList<>();
    /**
     * Holds a name-only placeholder at index 0 followed by the server's list, so popup position n
     * maps directly to mClassifyData.get(n).
     */
    private List<ColumnClassifyDto> mClassifyData = new ArrayList<>();
    private List<String> mSortData = new ArrayList<>();

    private ColumnScreenAdapter mScreenAdapter;
    private PupuScreenAdapter mScreenPopuAdapter;
    private ClassfyAdapter mClassifyAdapter;
    private PupuScreenAdapter mSortAdapter;

    private PopupWindow screenWindow;
    private ListView screenlist;
    private PopupWindow classifyWindow;
    private ListView classifylist;
    private PopupWindow sortWindow;
    private ListView sortlist;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.divider)
    View divider;
    /**
     * Shared with mAdapter. It is cleared when page 1 arrives and appended to for every later
     * page.
     */
    private List<ColumnDto> mData = new ArrayList<>();
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;

    /**
     * Starts at 1. A reload, a pull-down or any filter change resets it to 1 before calling
     * initData.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * filtrate and sort hold the row positions picked in their popups and are sent unchanged, so
     * reordering an option list changes the values the server receives. Zero means the first
     * option.
     */
    private int filtrate = 0;
    /**
     * Zero means no classification; otherwise it is the id of the chosen mClassifyData entry.
     */
    private int columnClassifyId = 0;
    private int sort = 0;

    private ColumnAdapter2 mAdapter;

    private MerchantApi merchantApi = Http.http.createApi(MerchantApi.class);
    private ColumnApi columnApi = Http.http.createApi(ColumnApi.class);

    /**
     * initData reads both ids back from the arguments on every request; a null columnId leaves
     * that parameter out.
     */
    public static StoreColumnFragment newInstance(String storeId, String columnId) {
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        bundle.putString("columnId", columnId);
        StoreColumnFragment fragment = new StoreColumnFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_store;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        if (!mIsCreated) {
            mScreenData.add("筛选");
            mScreenData.add("分类");
            mScreenData.add("排序");
            mScreenAdapter = new ColumnScreenAdapter(context, mScreenData);
            gridview.setAdapter(mScreenAdapter);
            initScreenPopuList();
            initSortPopuList();
            getClassifyList();
            mAdapter = new ColumnAdapter2(context, mData);
            listView.setAdapter(mAdapter);
            initData();
            mIsCreated = true;
        }
    }

    /**
     * On success, replaces the classification data and builds its popup. A failure or a null
     * response leaves classifyWindow null, so tapping grid cell 1 then does nothing.
     */
    private void getClassifyList() {
        columnApi.getClassifyList().enqueue(new CallBack<List<ColumnClassifyDto>>() {
            @Override
            public void success(List<ColumnClassifyDto> response) {
                if (response != null) {
                    mClassifyData.clear();
                    // The placeholder gets only a name and no id; the click handler checks for
                    // position 0 instead of reading its id.
                    ColumnClassifyDto dto = new ColumnClassifyDto();
                    dto.setName("全部");
                    mClassifyData.add(dto);
                    mClassifyData.addAll(response);
                    View typeView = LayoutInflater.from(context).inflate(R.layout.popu_screen_window, null);
                    classifylist = typeView.findViewById(R.id.listView);
                    mClassifyAdapter = new ClassfyAdapter(context, mClassifyData);
                    classifylist.setAdapter(mClassifyAdapter);
                    classifyWindow = new PopupWindow(typeView, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    classifyWindow.setBackgroundDrawable(new BitmapDrawable());
                    // Zero for both specs means UNSPECIFIED mode, so the content measures at its
                    // natural size.
                    typeView.measure(0, 0);
                    classifyWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Clears the grid highlight once the popup closes. currentPosition
                            // keeps the last tapped cell.
                            mScreenAdapter.clickPosition = -1;
                            mScreenAdapter.notifyDataSetChanged();
                        }
                    });
                    classifylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            mClassifyAdapter.currentPosition = position;
                            mClassifyAdapter.notifyDataSetChanged();
                            // Example: picking row 2 shows mClassifyData.get(2).getName() as the
                            // title, and the steps below set columnClassifyId to that entry's id.
                            if (position == 0) {
                                mScreenData.set(1, "分类");
                            } else {
                                mScreenData.set(1, mClassifyData.get(position).getName());
                            }
                            mScreenAdapter.notifyDataSetChanged();
                            classifyWindow.dismiss();
                            if (position == 0) {
                                columnClassifyId = 0;
                            } else {
                                columnClassifyId = mClassifyData.get(position).getId();
                            }
                            // Resetting the page makes the response callback clear the old rows
                            // instead of appending to them.
                            pageNumber = 1;
                            initData();

                        }
                    });
                }
            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }

    private void initData() {
        // All five query fields are sent on every request, so one filter change keeps the other
        // two choices in place.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        params.put("columnClassifyId", columnClassifyId);
        params.put("filtrate", filtrate);
        params.put("sort", sort);
        params.put("storeId", getArguments().getString("storeId"));
        if (!CheckUtil.isNull(getArguments().getString("columnId")))
            params.put("columnId", getArguments().getString("columnId"));
        // The loading indicator is dismissed in both the success and failure callbacks.
        context.showLoading();
        merchantApi.businessColumnList(params).enqueue(new CallBack<List<ColumnDto>>() {
            @Override
            public void success(List<ColumnDto> response) {
                context.dismissLoading();
                // The views are unbound once onDestroyView has run.
                if (tipLayout == null) {
                    return;
                }
                if (response != null) {
                    // Example: page 1 returns 10 rows and page 2 returns 4, so mData holds 14 and
                    // onLoad(4) switches pull-up off.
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
                    // After a fresh first page, the list scrolls back to the top so a new filter's
                    // results are not shown partway down.
                    if (pageNumber == 1 && mData.size() > 0) {
                        listView.setSelection(0);
                    }
                    // Gets this page's size, not the running total, because a short page marks the
                    // end.
                    onLoad(response.size());
                }
            }

            @Override
            public void fail(int code, String errorMsg) {
                context.dismissLoading();
                if (tipLayout == null) {
                    return;
                }
                // The error view replaces the list even when earlier pages had loaded. onLoad(-1)
                // is below any positive pageSize, so only pull-down stays enabled.
                tipLayout.showNetError();
                onLoad(-1);
                ToastUtils.showToast(context, code, errorMsg);
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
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

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions follow the order of mScreenData: 0 opens the filter popup, 1 the
                // classification popup, 2 the sort popup.
                switch (position) {
                    case 0:
                        screenWindow.showAsDropDown(divider);
                        break;
                    case 1:
                        // The classification popup exists only once its list has loaded.
                        if (classifyWindow == null) {
                            return;
                        }
                        classifyWindow.showAsDropDown(divider);
                        break;
                    case 2:
                        sortWindow.showAsDropDown(divider);
                        break;
                }
                // clickPosition marks the cell whose popup is open and goes back to -1 when that
                // popup closes. The early return in case 1 skips this highlight.
                mScreenAdapter.clickPosition = position;
                mScreenAdapter.currentPosition = position;
                mScreenAdapter.notifyDataSetChanged();
            }
        });
        // The filter and sort popups reset the highlight the same way the classification popup
        // does.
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
                // Requests the next page. The callback appends it because pageNumber is no longer
                // 1.
                pageNumber++;
                initData();
            }
        });

        mAdapter.setListener(new ColumnAdapter2.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The column id is passed as a string under the same key that newInstance uses.
                bundle.putString("columnId",mData.get(position).getId());
                startActivity(bundle, SpecialColumnActivity.class);
            }

            @Override
            public void onItemShare(int position) {

            }
        });

    }

    /**
     * Stops the refresh indicator and decides whether more pages may exist. A page shorter than
     * pageSize rows means the end was reached, so pull-up is disabled. For example, 7 rows gives
     * TOP only, and 10 rows gives BOTH.
     */
    private void onLoad(int size) {
        // Guards against views that were unbound before a late response arrived.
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
     * Builds the filter popup. An option's row position becomes filtrate, so the list order is
     * part of the request contract.
     */
    private void initScreenPopuList() {
        mPopuScreenData.add("全部");
        mPopuScreenData.add("免费");
        mPopuScreenData.add("收费");
        mPopuScreenData.add("视频");
        mPopuScreenData.add("音频");
        mPopuScreenData.add("文章");
        //创建并添加弹出窗口要显示的View
        View typeView = LayoutInflater.from(context).inflate(R.layout.popu_screen_window, null);
        screenlist = typeView.findViewById(R.id.listView);
        mScreenPopuAdapter = new PupuScreenAdapter(context, mPopuScreenData);
        screenlist.setAdapter(mScreenPopuAdapter);
        screenWindow = new PopupWindow(typeView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //点击外部消失
        screenWindow.setBackgroundDrawable(new BitmapDrawable());
        typeView.measure(0, 0);
        screenlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                mScreenPopuAdapter.currentPosition = position;
                mScreenPopuAdapter.notifyDataSetChanged();
                if (position == 0) {
                    mScreenData.set(0, "筛选");
                } else {
                    // Example: picking row 3 shows mPopuScreenData.get(3) in grid cell 0, and the
                    // lines below send filtrate 3.
                    mScreenData.set(0, mPopuScreenData.get(position));
                }
                mScreenAdapter.notifyDataSetChanged();
                screenWindow.dismiss();
                filtrate = position;
                pageNumber = 1;
                initData();
            }
        });
    }

    private void initClassifyPopuList() {
    }

    /**
     * Builds the sort popup in the same way as the filter popup. The row position becomes sort.
     */
    private void initSortPopuList() {
        mSortData.add("默认排序");
        mSortData.add("价格最低");
        mSortData.add("价格最高");
        mSortData.add("最新发布");
        mSortData.add("最多人看");
        //创建并添加弹出窗口要显示的View
        View typeView = LayoutInflater.from(context).inflate(R.layout.popu_screen_window, null);
        sortlist = typeView.findViewById(R.id.listView);
        mSortAdapter = new PupuScreenAdapter(context, mSortData);
        sortlist.setAdapter(mSortAdapter);
        sortWindow = new PopupWindow(typeView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //点击外部消失
        sortWindow.setBackgroundDrawable(new BitmapDrawable());
        typeView.measure(0, 0);
        sortlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                mSortAdapter.currentPosition = position;
                mSortAdapter.notifyDataSetChanged();
                if (position == 0) {
                    mScreenData.set(2, "排序");
                } else {
                    // Example: picking row 4 writes mSortData.get(4) into grid cell 2 and sends
                    // sort 4.
                    mScreenData.set(2, mSortData.get(position));
                }
                mScreenAdapter.notifyDataSetChanged();
                sortWindow.dismiss();
                sort = position;
                pageNumber = 1;
                initData();
            }
        });
    }


    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // Event code 0 is only logged here. Every event is first passed to the base class handler.
        if (event.getEventCode() == 0) {
            LogUtil.e("hkahdsfkahkdf","frgment起作用");
        }

    }
}
