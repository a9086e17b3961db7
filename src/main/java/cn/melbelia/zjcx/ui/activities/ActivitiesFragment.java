/*
 * Shows a paged list of activities under three filter tabs in a grid, where each tab opens a
 * drop-down popup. Picking an option in a popup rewrites that tab's label, sets one request field
 * (charge, activityType or sort), goes back to page 1 and calls initData again. initData sends the
 * current page and all three filter fields. On success it replaces mData on page 1 or appends to
 * it otherwise, then onLoad stops the spinner and allows pull-up only when a full page arrived.
 * initListener attaches dismiss listeners to the three popups, so it needs init to have created
 * them first.
 */
package cn.melbelia.zjcx.ui.activities;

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
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.ActivityApi;
import cn.melbelia.zjcx.dto.ActivityDto;
import cn.melbelia.zjcx.ui.column.adapter.ColumnScreenAdapter;
import cn.melbelia.zjcx.ui.column.adapter.PupuScreenAdapter;
import cn.melbelia.zjcx.ui.merchant.adapter.EventAdapter;
import cn.melbelia.zjcx.util.ToastUtils;
import cn.melbelia.zjcx.util.VideoUtil;
import cn.melbelia.zjcx.widget.MyScrollView;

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

/**
 * 活动列表
 */
public class ActivitiesFragment extends BaseFragment {

    /**
     * Views bound by ButterKnife in onCreateView; they become null after onDestroyView unbinds
     * them, which the request callbacks test through tipLayout.
     */
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.divider)
    View divider;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    /**
     * Tab adapter whose clickPosition is set to the tapped tab and reset to -1 when its popup
     * closes, while currentPosition keeps the last tapped tab.
     */
    private ColumnScreenAdapter mScreenAdapter;

    /**
     * Three tab labels in the order filter, category, sort; the popups overwrite index 0, 1 or 2
     * with the chosen option, or restore the default label when option 0 is picked.
     */
    private List<String> mScreenData = new ArrayList<>();

    /**
     * One popup, list and adapter per tab, each built once by its init method during the first
     * init.
     */
    private PopupWindow screenWindow;
    private ListView screenlist;
    private PopupWindow classifyWindow;
    private ListView classifylist;
    private PopupWindow sortWindow;
    private ListView sortlist;
    private PupuScreenAdapter mScreenPopuAdapter;
    private PupuScreenAdapter mClassifyAdapter;
    private PupuScreenAdapter mSortAdapter;
    private EventAdapter mAdapter;

    /**
     * Option labels; the tapped position in each list is what gets mapped onto the request field.
     */
    private List<String> mPopuScreenData = new ArrayList<>();
    private List<String> mClassifyData = new ArrayList<>();
    private List<String> mSortData = new ArrayList<>();

    private boolean mIsCreated;

    @Override
    protected int getViewId() {
        return R.layout.fragment_activities;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The flag keeps the label lists from being appended twice and the first request from
        // repeating if init runs again on this instance; a view made again only gets the adapters.
        if (!mIsCreated) {
            mScreenData.add("筛选");
            mScreenData.add("分类");
            mScreenData.add("排序");
            mScreenAdapter = new ColumnScreenAdapter(context, mScreenData);
            gridview.setAdapter(mScreenAdapter);

            // These must run before initListener, which sets dismiss listeners on screenWindow,
            // classifyWindow and sortWindow.
            initScreenPopuList();
            initClassifyPopuList();
            initSortPopuList();
            // The adapter is given mData; the request callback changes that list and then calls
            // notifyDataSetChanged.
            mAdapter = new EventAdapter(context, mData);
            listView.setAdapter(mAdapter);
            initData();
            mIsCreated = true;
        } else {
            gridview.setAdapter(mScreenAdapter);
            listView.setAdapter(mAdapter);
        }
    }

    /**
     * Reset to 1 by pull-down, reload and every filter change, and incremented only by pull-up.
     */
    private int pageNumber = 1;
    /**
     * Also the threshold in onLoad: a response shorter than 10 items is treated as the last page.
     */
    private int pageSize = 10;
    /**
     * sort holds the sort popup position (0 to 4), activityType the category position (0 to 3),
     * and charge the value mapped from the filter popup; 0 in each matches the first option of its
     * list.
     */
    private int sort = 0;
    private int charge = 0;
    private int activityType = 0;
    private List<ActivityDto> mData = new ArrayList<>();
    private ActivityApi activityApi = Http.http.createApi(ActivityApi.class);

    /**
     * 获取活动列表
     */
    private void initData() {
        // Videos are released before every request, so none keep playing while the rows are
        // refilled.
        VideoUtil.releaseAllVideos();
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        params.put("sort", sort);
        params.put("charge", charge);
        params.put("activityType", activityType);
        tipLayout.showLoadingTransparent();
        activityApi.activityList(params).enqueue(new CallBack<List<ActivityDto>>() {
            @Override
            public void success(List<ActivityDto> response) {
                // The views are unbound once onDestroyView has run.
                if (tipLayout == null) {
                    return;
                }
                tipLayout.showContent();
                // A null body leaves mData and the overlay state as they are.
                if (response != null) {
                    // Page 1 replaces the list; for example, a pull-up to page 3 appends its items
                    // after pages 1 and 2.
                    if (pageNumber == 1) {

                        mData.clear();
                    }
                    mData.addAll(response);
                    mAdapter.notifyDataSetChanged();
                    // Checked on the merged list, so an empty later page still shows the earlier
                    // items instead of the empty state.
                    if (mData.size() == 0) {
                        tipLayout.showEmpty();
                    } else {
                        tipLayout.showContent();
                    }
                    // Only a fresh first page scrolls back to the top; appended pages keep the
                    // current position.
                    if (pageNumber == 1 && mData.size() > 0) {
                        listView.setSelection(0);
                    }
                    onLoad(response.size());
                }
            }

            @Override
            public void fail(int code, String message) {
                if (tipLayout == null) {
                    return;
                }
                // The net-error overlay offers the reload handled in initListener, and -1 is below
                // pageSize, so pull-up is turned off.
                tipLayout.showNetError();
                ToastUtils.showToast(context, code, message);
                onLoad(-1);
            }
        });
    }

    @Override
    protected void initListener() {
        //滑动监听
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Videos are released once the scroll offset passes one screen height.
                if (scrollY > context.screenHeight) {
                    VideoUtil.releaseAllVideos();
                }
            }
        });
        //重新加载
        tipLayout.setOnReloadClick(new TipLayout.OnReloadClick() {
            @Override
            public void onReload() {
                pageNumber = 1;
                initData();
            }
        });
        //筛选点击事件
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Positions follow mScreenData: 0 opens the filter popup, 1 the category popup and
                // 2 the sort popup, each anchored below divider.
                switch (position) {
                    case 0:
                        screenWindow.showAsDropDown(divider);
                        break;
                    case 1:
                        classifyWindow.showAsDropDown(divider);
                        break;
                    case 2:
                        sortWindow.showAsDropDown(divider);
                        break;
                }
                // The dismiss listeners reset only clickPosition, so currentPosition keeps marking
                // the last tab tapped.
                mScreenAdapter.clickPosition = position;
                mScreenAdapter.currentPosition = position;
                mScreenAdapter.notifyDataSetChanged();
            }
        });
        //筛选窗口消失
        screenWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mScreenAdapter.clickPosition = -1;
                mScreenAdapter.notifyDataSetChanged();
            }
        });
        //分类窗口消失
        classifyWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mScreenAdapter.clickPosition = -1;
                mScreenAdapter.notifyDataSetChanged();
            }
        });
        //排序窗口消失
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
                // The next page is requested; success appends it because pageNumber is no longer
                // 1.
                pageNumber++;
                initData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Bundle bundle = new Bundle();
                // The position indexes mData directly, and the id is passed to the detail screen
                // under the key "id".
                bundle.putString("id", mData.get(position).getId());
                startActivity(bundle, ActvityDetailActivity.class);
            }
        });
    }

    /**
     * For example, dataSize 10 with pageSize 10 keeps both directions; 7, or -1 after a failure,
     * leaves only pull-down.
     */
    private void onLoad(int dataSize) {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (dataSize < pageSize) {
                refreshLayout.setDirection(RefreshLayoutDirection.TOP);
            } else {
                refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
            }
        }
    }

    //初始化筛选窗口
    private void initScreenPopuList() {
        mPopuScreenData.add("全部");
        mPopuScreenData.add("免费");
        mPopuScreenData.add("收费");
        View typeView = LayoutInflater.from(context).inflate(R.layout.popu_screen_window, null);
        screenlist = typeView.findViewById(R.id.listView);
        mScreenPopuAdapter = new PupuScreenAdapter(context, mPopuScreenData);
        screenlist.setAdapter(mScreenPopuAdapter);

        screenWindow = new PopupWindow(typeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        screenWindow.setBackgroundDrawable(new BitmapDrawable());
        typeView.measure(0, 0);

        screenlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                mScreenPopuAdapter.currentPosition = position;
                mScreenPopuAdapter.notifyDataSetChanged();
                screenWindow.dismiss();
                // Option 0 puts back the default label instead of showing the option's own text.
                if (position == 0) {
                    mScreenData.set(0, "筛选");
                } else {
                    mScreenData.set(0, mPopuScreenData.get(position));
                }
                mScreenAdapter.notifyDataSetChanged();
                // Position 0 sends charge 0, position 1 sends charge 2 and position 2 sends charge
                // 1.
                switch (position) {
                    case 0:
                        charge = 0;
                        break;
                    case 1:
                        charge = 2;
                        break;
                    case 2:
                        charge = 1;
                        break;
                }
                // Any new filter starts again from page 1, so success replaces the list.
                pageNumber = 1;
                initData();
            }
        });
    }

    //初始化分类窗口
    private void initClassifyPopuList() {
        mClassifyData.add("全部");
        mClassifyData.add("企业活动");
        mClassifyData.add("个人活动");
        mClassifyData.add("其他活动");
        View typeView = LayoutInflater.from(context).inflate(R.layout.popu_screen_window, null);
        classifylist = typeView.findViewById(R.id.listView);
        mClassifyAdapter = new PupuScreenAdapter(context, mClassifyData);
        classifylist.setAdapter(mClassifyAdapter);

        classifyWindow = new PopupWindow(typeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        classifyWindow.setBackgroundDrawable(new BitmapDrawable());
        typeView.measure(0, 0);

        classifylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                mClassifyAdapter.currentPosition = position;
                mClassifyAdapter.notifyDataSetChanged();
                classifyWindow.dismiss();
                if (position == 0) {
                    mScreenData.set(1, "分类");
                } else {
                    mScreenData.set(1, mClassifyData.get(position));
                }
                mScreenAdapter.notifyDataSetChanged();
                // The category position is sent unchanged, so 0 to 3 follow the order of
                // mClassifyData.
                activityType = position;
                pageNumber = 1;
                initData();
            }
        });
    }

    //初始化排序窗口
    private void initSortPopuList() {
        mSortData.add("默认排序");
        mSortData.add("价格最低");
        mSortData.add("价格最高");
        mSortData.add("最新发布");
        mSortData.add("最多人参加");

        View typeView = LayoutInflater.from(context).inflate(R.layout.popu_screen_window, null);
        sortlist = typeView.findViewById(R.id.listView);
        mSortAdapter = new PupuScreenAdapter(context, mSortData);
        sortlist.setAdapter(mSortAdapter);

        sortWindow = new PopupWindow(typeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
                    mScreenData.set(2, mSortData.get(position));
                }
                mScreenAdapter.notifyDataSetChanged();
                sortWindow.dismiss();
                // The sort position is sent unchanged, so 0 to 4 follow the order of mSortData.
                sort = position;
                pageNumber = 1;
                initData();
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fields are bound to the view returned by the base class; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super.onDestroyView; from here on the bound fields are null, and the
        // pending callbacks return early because of that.
        unbinder.unbind();
    }

}
