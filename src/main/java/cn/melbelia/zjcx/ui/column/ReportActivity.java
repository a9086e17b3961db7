/*
 * Lets the user report a detail item: the id comes from the bundle key "detailsId", the typed text
 * is trimmed and sent with it through ColumnApi.addAccuse, and the screen closes once the server
 * accepts it.
 */
package cn.melbelia.zjcx.ui.column;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.ColumnApi;
import cn.melbelia.zjcx.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.CheckUtil;

public class ReportActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private String detailsId;
    private ColumnApi columnApi = Http.http.createApi(ColumnApi.class);

    @Override
    protected void onGetBundle(Bundle bundle) {
        detailsId = bundle.getString("detailsId");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_report;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("举报");
        // The right-hand title text acts as the submit button, so it is made visible here.
        tvRight.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Trimming first means input of only spaces counts as empty and is never sent.
                String content = etContent.getText().toString().trim();
                if(CheckUtil.isNull(content)){
                    showToast("内容不能为空");
                    return;
                }
                // Loading stays up until one callback dismisses it; on failure the screen stays
                // open with the typed text so it can be sent again.
                showLoading();
                columnApi.addAccuse(detailsId,content).enqueue(new CallBack<EmptyDto>() {
                    @Override
                    public void success(EmptyDto response) {
                        dismissLoading();
                        showToast("提交成功");
                        finish();
                    }

                    @Override
                    public void fail(int code, String message) {
                        dismissLoading();
                        ToastUtils.showToast(context, code, message);

                    }
                });
                break;
        }
    }
}
