/*
 * Shows the quiz game's entry screen: init sets the title and fetches the rule text into tvRule,
 * and the start button fetches the question list and hands it to StartQuestionActivity. Both
 * requests show the loading indicator first and dismiss it in either callback, and failures are
 * reported through ToastUtils with the server code and message.
 */
package cn.melbelia.zjcx.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.HomeApi;
import cn.melbelia.zjcx.dto.QuesListDto;
import cn.melbelia.zjcx.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;

/**
 * 问答游戏
 */
public class QuestionActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.ll_rule)
    LinearLayout llRule;
    @BindView(R.id.btn_start)
    Button btnStart;
    /**
     * Shared by both requests; created once per activity from the library's Http client.
     */
    private HomeApi homeApi = Http.http.createApi(HomeApi.class);
    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_question;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("问答游戏");

        initData();

    }

    private void initData() {
        showLoading();
        // The response body is a plain string used directly as the rule text; on failure the rule
        // view is left unchanged.
        homeApi.getQueRule().enqueue(new CallBack<String>() {
            @Override
            public void success(String response) {
                dismissLoading();
                tvRule.setText(response);
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                ToastUtils.showToast(context,code,message);
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @OnClick(R.id.btn_start)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                showLoading();
                homeApi.getQueList().enqueue(new CallBack<QuesListDto>() {
                    @Override
                    public void success(QuesListDto response) {
                        dismissLoading();
                        // A null body only dismisses the loading indicator, leaving this screen
                        // open. Otherwise the whole list travels as a Serializable under the key
                        // "QuesListDto", which StartQuestionActivity reads in onGetBundle, and
                        // this screen finishes so back does not return to it.
                        if (response != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("QuesListDto", response);
                            startActivity(bundle,StartQuestionActivity.class);
                            finish();

                        }
                    }

                    @Override
                    public void fail(int code, String message) {
                        dismissLoading();
                        ToastUtils.showToast(context,code,message);
                    }
                });
                break;
        }
    }
}
