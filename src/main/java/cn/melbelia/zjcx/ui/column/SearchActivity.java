/*
 * Search entry screen that shows server hot words as buttons and a local history list, and opens
 * SearchResultActivity with the chosen term under "content". History is a list of at most ten
 * strings kept with Hawk under "history_search_key", newest first. saveSearchKey writes it and
 * updateData reloads mData from it. The Enter key, a history row and a hot word all save the term
 * before opening results. onResume reloads, so returning from results shows the updated list.
 */
package cn.melbelia.zjcx.ui.column;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.SearhcApi;
import cn.melbelia.zjcx.ui.column.adapter.SearchAdapter;

import com.google.android.flexbox.FlexboxLayout;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.CheckUtil;
import com.library.utils.KeyBoardUtils;
import com.library.widget.NListView;
import com.library.widget.TipLayout;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.flexboxLayout)
    FlexboxLayout flexboxLayout;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.listView)
    NListView listView;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tipLayout)
    TipLayout tipLayout;

    /**
     * Shares mData with this activity; mData is refilled in place and the adapter notified.
     */
    private SearchAdapter mAdapter;

    /**
     * Shows the clear icon only while the box holds text.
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
     * Last fetched hot words; used only to rebuild the flexbox.
     */
    private List<String> mFlexData = new ArrayList<>();
    private List<String> mData = new ArrayList<>();
    private SearhcApi searhcApi = Http.http.createApi(SearhcApi.class);

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        etContent.addTextChangedListener(textWatcher);

        mAdapter = new SearchAdapter(context, mData);
        listView.setAdapter(mAdapter);

        // Hot words are fetched once per screen; the history is loaded in onResume instead.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateData();
    }

    private void initData() {
        // On failure, or a null list, the flexbox keeps whatever it showed before.
        searhcApi.getHotWordsList().enqueue(new CallBack<List<String>>() {
            @Override
            public void success(List<String> response) {
                if (response != null) {
                    mFlexData.clear();
                    mFlexData.addAll(response);
                    // Old buttons are removed first so a reload doesn't duplicate them.
                    flexboxLayout.removeAllViews();
                    for (int i = 0; i < mFlexData.size(); i++) {
                        flexboxLayout.addView(createNewFlexItemTextView(mFlexData.get(i)));
                    }
                }
            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }

    @Override
    protected void initListener() {

        etContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on key-down only, so one Enter press searches once, and returns true to
                // consume it.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyBoardUtils.closeKeybord(context, etContent);
                    if (!CheckUtil.isNull(etContent.getText().toString())) {
                        saveSearchKey(etContent.getText().toString().trim());
                        Bundle bundle = new Bundle();
                        bundle.putString("content", etContent.getText().toString().trim());
                        startActivity(bundle, SearchResultActivity.class);
                    } else {
                        showToast("搜索内容不能为空");
                    }
                    return true;
                }
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                saveSearchKey(mData.get(position));
                Bundle bundle = new Bundle();
                bundle.putString("content", mData.get(position));
                startActivity(bundle, SearchResultActivity.class);
            }
        });
    }

    private void updateData() {
        // Clears and notifies first so the list is empty when storage has nothing. It then fills
        // from the stored list and switches the tip layout between content and empty state.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        List<String> searchKeys = Hawk.get("history_search_key", null);
        if (searchKeys != null && searchKeys.size() > 0) {
            mData.addAll(searchKeys);
            mAdapter.notifyDataSetChanged();
            tipLayout.showContent();
        } else {
            tipLayout.showEmpty();
        }
    }

    public void saveSearchKey(String key) {
        // Example: history [a..j] (10 items) and new key k: k is not present, size is 10 so j at
        // index 9 drops, and k goes to the front giving [k,a..i]. For an existing c, c is removed
        // first, size becomes 9, nothing else drops, and c moves to the front.
        if (!TextUtils.isEmpty(key)) {
            List<String> searchKeys = Hawk.get("history_search_key", null);
            if (searchKeys == null) {
                searchKeys = new ArrayList<>();
            }
            if (searchKeys.contains(key)) {
                searchKeys.remove(key);
            }
            // 最多保留 10 条历史记录
            if (searchKeys.size() == 10) {
                searchKeys.remove(9);
            }
            searchKeys.add(0, key);
            // The whole list is written back, then the shown history is refreshed.
            Hawk.put("history_search_key", searchKeys);
            updateData();
        }
    }

    private View createNewFlexItemTextView(final String content) {
        // Each hot word is inflated from item_flex_box; clicking it saves and searches the same
        // way as a history row.
        View view = View.inflate(context, R.layout.item_flex_box, null);
        Button btn_content = view.findViewById(R.id.btn_content);
        btn_content.setText(content);
        btn_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSearchKey(content);
                Bundle bundle = new Bundle();
                bundle.putString("content", content);
                startActivity(bundle, SearchResultActivity.class);
            }
        });
        return view;
    }

    @OnClick({R.id.tv_cancle, R.id.tv_clear, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_clear:
                // With the key deleted, Hawk.get returns the null default, so updateData shows the
                // empty state.
                Hawk.delete("history_search_key");
                updateData();
                break;
            case R.id.iv_close:
                // Empty text fires the watcher, which hides this icon.
                etContent.setText("");
                break;
        }
    }
}
