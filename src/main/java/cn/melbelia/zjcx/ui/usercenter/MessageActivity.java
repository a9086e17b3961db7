/*
 * Message centre: shows the newest system message on a row that opens SystemMessageActivity, and
 * hosts ConversationFragment in the fl_conversation container. init starts the preview request and
 * places the fragment. The back key finishes the activity directly instead of popping the
 * fragment's back-stack entry.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.UserApi;
import cn.melbelia.zjcx.dto.NewMessageDto;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.CheckUtil;
import com.tencent.qcloud.timchat.ui.ConversationFragment;

public class MessageActivity extends BaseActivity {

    private UserApi userApi = Http.http.createApi(UserApi.class);

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_system)
    LinearLayout llSystem;

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_message;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("消息");
        getNewMessage();
        replaceFragment(CONV_TAG, new ConversationFragment());
    }

    private void getNewMessage() {
        userApi.getNewMessage().enqueue(new CallBack<NewMessageDto>() {
            @Override
            public void success(NewMessageDto response) {
                if (response != null) {
                    // Both views are hidden only when the title and time are both empty; if one is
                    // present, both are shown. A null response leaves them as the layout defines
                    // them.
                    if (CheckUtil.isNull(response.getTitle()) && CheckUtil.isNull(response.getTimeString())) {
                        tvContent.setVisibility(View.GONE);
                        tvTime.setVisibility(View.GONE);
                    } else {
                        tvContent.setVisibility(View.VISIBLE);
                        tvTime.setVisibility(View.VISIBLE);
                        tvContent.setText(response.getTitle());
                        tvTime.setText(response.getTimeString());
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

    }

    @OnClick(R.id.ll_system)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_system:
                // The base-class helper is passed null, so the system messages screen opens with
                // no extras.
                startActivity(null, SystemMessageActivity.class);
                break;
        }
    }

    private static final String CONV_TAG = "con";

    /**
     * Reuses a fragment already registered under tag, for example after the activity is recreated,
     * in place of the new instance. Only a newly created fragment is added to the back stack.
     * commitAllowingStateLoss lets the commit go through even after state has been saved, at the
     * cost of the change not being restored.
     */
    public void replaceFragment(String tag, Fragment fragment) {
        boolean isAdd = true;
        Fragment tempFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (tempFragment == null) {
            tempFragment = fragment;
            isAdd = false;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_conversation, tempFragment, tag);
        if (!isAdd) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Without this, the first back press would pop the entry that replaceFragment added and
        // leave the container empty.
        finish();
    }
}
