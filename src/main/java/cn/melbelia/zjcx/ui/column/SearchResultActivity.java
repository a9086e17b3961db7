/*
 * Shows search results for one keyword in three categories (columns, experts, activities), picked
 * from a grid of tabs, each with its own list. The keyword arrives in the launch bundle, and init
 * starts a column search at once. Pressing Enter, tapping a tab or pulling down all call search,
 * which resets to page 1 and dispatches on the selected tab index. Pulling up bumps pageNumber and
 * dispatches without resetting. Each success callback hides all three lists, shows its own,
 * replaces or appends data, then calls onLoad to set which refresh directions are allowed.
 */
package cn.melbelia.zjcx.ui.column;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.SearhcApi;
import cn.melbelia.zjcx.dto.ActivityDto;
import cn.melbelia.zjcx.dto.ColumnDto;
import cn.melbelia.zjcx.dto.ExpertDto;
import cn.melbelia.zjcx.ui.activities.ActvityDetailActivity;
import cn.melbelia.zjcx.ui.column.adapter.ColumnAdapter;
import cn.melbelia.zjcx.ui.column.adapter.SearchChildeAdapter;
import cn.melbelia.zjcx.ui.merchant.ExpertDetailActivity;
import cn.melbelia.zjcx.ui.merchant.adapter.EventAdapter;
import cn.melbelia.zjcx.ui.merchant.adapter.ExpertAdapter;
import cn.melbelia.zjcx.util.ProtocalApi;
import cn.melbelia.zjcx.util.ToastUtils;
import cn.melbelia.zjcx.util.VideoUtil;
import cn.melbelia.zjcx.widget.MyScrollView;
import cn.jzvd.JZVideoPlayer;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.CheckUtil;
import com.library.utils.KeyBoardUtils;
import com.library.widget.NListView;
import com.library.widget.TipLayout;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    @BindView(R.id.column_list)
    NListView columnList;
    @BindView(R.id.expert_list)
    NListView expertList;
    @BindView(R.id.activity_list)
    NListView activityList;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * The active keyword. It starts from the bundle and is replaced only when Enter is pressed
     * with non-blank input, so tab switches and paging reuse it even if the edit box has since
     * changed.
     */
    private String content;

    private ColumnAdapter mColumnAdapter;
    private ExpertAdapter mExpertAdapter;
    private EventAdapter mEventAdapter;

    /**
     * Shows the clear icon only while the box has text. INVISIBLE keeps the icon's layout space
     * when it is hidden.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (CheckUtil.isNull(s.toString())) {
                ivClose.setVisibility(View.INVISIBLE);
            } else {
                ivClose.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Its current_position is the selected category: 0 columns, 1 experts, 2 activities, in the
     * order the labels are added to mSearchData.
     */
    private SearchChildeAdapter searchChildeAdapter;
    private List<String> mSearchData = new ArrayList<>();
    /**
     * One-based page sent with every request. search resets it to 1 and pull-up increments it;
     * callbacks clear their list only when it is 1.
     */
    private int pageNumber = 1;
    /**
     * Also the threshold in onLoad that decides whether another page may exist.
     */
    private int pageSize = 10;

    @Override
    protected void onGetBundle(Bundle bundle) {
        content = bundle.getString("content");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The text is set before the watcher is attached, so the initial keyword does not trigger
        // it and the clear icon keeps its layout visibility.
        etContent.setText(content);
        etContent.addTextChangedListener(textWatcher);
        // This label order defines the position values handled in search and onPullUpToRefresh.
        mSearchData.add("专栏");
        mSearchData.add("专家");
        mSearchData.add("活动");
        searchChildeAdapter = new SearchChildeAdapter(context, mSearchData);
        gridview.setAdapter(searchChildeAdapter);

        // These list fields are filled in by field initializers during construction, so they
        // already exist here. Each adapter holds the same list the callbacks mutate in place, so
        // notifyDataSetChanged shows the new contents.
        mColumnAdapter = new ColumnAdapter(context, mColumnData);
        columnList.setAdapter(mColumnAdapter);
        searchColumn(content);

        mExpertAdapter = new ExpertAdapter(context, mExpertData);
        expertList.setAdapter(mExpertAdapter);

        mEventAdapter = new EventAdapter(context, mEventData);
        activityList.setAdapter(mEventAdapter);
    }

    private int type = 1;
    private List<ColumnDto> mColumnData = new ArrayList<>();
    private List<ExpertDto> mExpertData = new ArrayList<>();
    private List<ActivityDto> mEventData = new ArrayList<>();
    /**
     * One API instance, created at construction and shared by all three search methods.
     */
    private SearhcApi searhcApi = Http.http.createApi(SearhcApi.class);

    /**
     * Requests page pageNumber of column results with type 1, sending pageSize and the keyword as
     * "param".
     */
    private void searchColumn(String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        params.put("param", content);
        tipLayout.showLoadingTransparent();
        searhcApi.search(params).enqueue(new CallBack<List<ColumnDto>>() {
            @Override
            public void success(List<ColumnDto> response) {
                // A null response only restores the content view. Lists, data and refresh state
                // stay as they were, and onLoad is not called.
                tipLayout.showContent();
                if (response != null) {
                    // Hides all lists first, so switching category leaves only this one visible.
                    setStatus();
                    columnList.setVisibility(View.VISIBLE);
                    // Page 1 replaces the data and later pages append. Example: page 1 returns 10
                    // items, then pull-up page 2 returns 4, giving 14 rows and onLoad(4).
                    if (pageNumber == 1) {
                        mColumnData.clear();
                    }
                    mColumnData.addAll(response);
                    mColumnAdapter.notifyDataSetChanged();
                    // The empty view depends on the accumulated list, so an empty later page still
                    // shows earlier rows.
                    if (mColumnData.size() == 0) {
                        tipLayout.showEmpty();
                    } else {
                        tipLayout.showContent();
                    }
                    onLoad(response.size());
                }
            }

            @Override
            public void fail(int code, String message) {
                // Shows the error view and passes -1 to onLoad, which stops the spinner and, since
                // -1 is below pageSize, allows only pull-down.
                tipLayout.showNetError();
                ToastUtils.showToast(context, code, message);
                onLoad(-1);
            }
        });
    }

    /**
     * Same flow as searchColumn, using type 2, the experts endpoint, mExpertData and the expert
     * list.
     */
    private void searchExpert(String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 2);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        params.put("param", content);
        tipLayout.showLoadingTransparent();
        searhcApi.searchExperts(params).enqueue(new CallBack<List<ExpertDto>>() {
            @Override
            public void success(List<ExpertDto> response) {
                tipLayout.showContent();
                if (response != null) {
                    setStatus();
                    expertList.setVisibility(View.VISIBLE);
                    if (pageNumber == 1) {
                        mExpertData.clear();
                    }
                    mExpertData.addAll(response);
                    mExpertAdapter.notifyDataSetChanged();
                    if (mExpertData.size() == 0) {
                        tipLayout.showEmpty();
                    } else {
                        tipLayout.showContent();
                    }
                    onLoad(response.size());
                }
            }

            @Override
            public void fail(int code, String message) {
                tipLayout.showNetError();
                ToastUtils.showToast(context, code, message);
                onLoad(-1);
            }
        });
    }


    /**
     * Same flow as searchColumn, using type 3, the activities endpoint, mEventData and the
     * activity list.
     */
    private void searchActivity(String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 3);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        params.put("param", content);
        tipLayout.showLoadingTransparent();
        searhcApi.searchActivities(params).enqueue(new CallBack<List<ActivityDto>>() {
            @Override
            public void success(List<ActivityDto> response) {
                tipLayout.showContent();
                if (response != null) {
                    setStatus();
                    activityList.setVisibility(View.VISIBLE);
                    if (pageNumber == 1) {
                        mEventData.clear();
                    }
                    mEventData.addAll(response);
                    mEventAdapter.notifyDataSetChanged();
                    if (mEventData.size() == 0) {
                        tipLayout.showEmpty();
                    } else {
                        tipLayout.showContent();
                    }
                    onLoad(response.size());
                }
            }

            @Override
            public void fail(int code, String message) {
                tipLayout.showNetError();
                ToastUtils.showToast(context, code, message);
                onLoad(-1);
            }
        });
    }

    @Override
    protected void initListener() {
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Releases all videos once the scroll offset passes one screen height.
                if (scrollY > context.screenHeight) {
                    VideoUtil.releaseAllVideos();
                }
            }
        });
        etContent.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // 先隐藏键盘
                    KeyBoardUtils.closeKeybord(context, etContent);
                    // The blank check uses the raw text, while the saved key and the query use the
                    // trimmed text.
                    if (!CheckUtil.isNull(etContent.getText().toString())) {
                        //保存搜索关键字
                        saveSearchKey(etContent.getText().toString().trim());
                        // content must be updated before search, because the search methods read
                        // the argument passed from this field.
                        content=etContent.getText().toString().trim();
                        search(searchChildeAdapter.current_position);
                    } else {
                        showToast("搜索内容不能为空");
                    }
                    return true;
                }
                return false;
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored before searching, so later pull-up paging stays in the
                // chosen category.
                searchChildeAdapter.current_position = position;
                searchChildeAdapter.notifyDataSetChanged();
                search(searchChildeAdapter.current_position);
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Pull-down reruns the current category from page 1 with the stored keyword.
                search(searchChildeAdapter.current_position);

            }

            @Override
            public void onPullUpToRefresh() {
                VideoUtil.releaseAllVideos();
                // The page is advanced before the request and is not rolled back if it fails.
                pageNumber++;
                // An index outside 0 to 2 sends no request.
                switch (searchChildeAdapter.current_position) {
                    case 0:
                        searchColumn(content);
                        break;
                    case 1:
                        searchExpert(content);
                        break;
                    case 2:
                        searchActivity(content);
                        break;
                }
            }
        });
        mColumnAdapter.setListener(new ColumnAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The position indexes mColumnData directly, so adapter rows must match that
                // list's order.
                bundle.putString("columnId", mColumnData.get(position).getId());
                startActivity(bundle, SpecialColumnActivity.class);
            }

            @Override
            public void onItemShare(int position) {

            }
        });
        mExpertAdapter.setListener(new ExpertAdapter.OnItemClickListener() {
            @Override
            public void onItemClickDetail(int position) {
                // Passes a title, a detail URL made by appending the expert id to
                // ProtocalApi.EXPERT_DETAIL, the id, and the expert image.
                ExpertDetailActivity.startActivity(context, "专家详情", ProtocalApi.EXPERT_DETAIL + mExpertData.get(position).getId(), mExpertData.get(position).getId(), mExpertData.get(position).getExpertImage());
            }
        });
        // Activities use the list view's own item click, not an adapter listener, and the position
        // indexes mEventData directly.
        activityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("id", mEventData.get(position).getId());
                startActivity(bundle, ActvityDetailActivity.class);
            }
        });
    }

    /**
     * Every fresh query goes through here: stop videos, reset to page 1, then dispatch on the
     * category index.
     */
    private void search(int position) {
        VideoUtil.releaseAllVideos();
        pageNumber = 1;
        switch (position) {
            case 0:
                searchColumn(content);
                break;
            case 1:
                searchExpert(content);
                break;
            case 2:
                searchActivity(content);
                break;
        }
    }

    /**
     * Keeps a most-recent-first history of at most 10 keys in Hawk under "history_search_key". A
     * repeated key moves to the front. Example: with ten stored keys, a new key drops index 9 and
     * is inserted at 0, staying at ten. Re-saving a stored key first removes it, leaving nine, so
     * nothing else is dropped.
     */
    public void saveSearchKey(String key) {
        if (TextUtils.isEmpty(key)) return;
        List<String> keys = Hawk.get("history_search_key", null);
        if (keys == null) keys = new ArrayList<>();
        if (keys.contains(key)) {
            keys.remove(key);
        }
        // Checks only for exactly 10, which holds because every save adds one entry after trimming
        // to at most nine.
        if (keys.size() == 10) {
            keys.remove(9);
        }
        keys.add(0, key);

        Hawk.put("history_search_key", keys);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Hides all three result lists. Callers then show only the list for the category that just
     * loaded.
     */
    private void setStatus() {
        columnList.setVisibility(View.GONE);
        expertList.setVisibility(View.GONE);
        activityList.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_close, R.id.tv_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Clearing the box fires the watcher, which hides the icon. The stored keyword and
                // shown results are unchanged.
                etContent.setText("");
                break;
            case R.id.tv_cancle:
                finish();
                break;
        }
    }

    /**
     * Stops the refresh spinner and allows pull-up only after a full page. With pageSize 10, 10
     * items give BOTH, while 7 items or -1 on failure give TOP.
     */
    private void onLoad(int listSize) {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (listSize < pageSize) {
                refreshLayout.setDirection(RefreshLayoutDirection.TOP);
            } else {
                refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the activity leaves the foreground or is destroyed.
        VideoUtil.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoUtil.releaseAllVideos();
    }
}
