/*
 * Collects free-text feedback and submits it from the right title button if it is not blank after
 * trimming. It closes on success and shows the server message on failure.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;

import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.utils.CheckUtil;

/**
 * 建议反馈界面
 */
public class SuggestionFeedBackActivity extends BaseActivity {


    @BindView(R.id.et_feed_back)
    EditText mEtFeedBack;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_suggestion_feedback;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        setTitle(getString(R.string.suggest_feedback));
        mTvRight.setText(R.string.submit);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //提交
            case R.id.tv_right:
               String content = mEtFeedBack.getText().toString().trim();
               // Whitespace-only input is trimmed to empty and rejected with a hint, and the typed
               // text stays for editing.
               if (CheckUtil.isNull(content) || content.length()<=0){
                   showToast(getString(R.string.please_input_your_question_or_suggestion));
               }else{
                   feedBackRequest(content);
               }
                break;
        }
    }

    /**
     * On failure the screen stays open with the text kept, so the user can send it again.
     */
    private void feedBackRequest(String content) {
        showLoading();
        Api.USER_API.feedback(content).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto response) {
                dismissLoading();

                showToast(getString(R.string.submit_success));
                finish();
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });

    }
}
