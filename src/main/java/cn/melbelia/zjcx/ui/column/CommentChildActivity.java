/*
 * Posts a reply through the same addComment request as the rated-comment screen, but without a
 * rating input. The score is fixed at 10 and the type at 2, and detailsId comes from the launch
 * bundle. The publish button trims the text, rejects blank input, shows loading, and finishes with
 * a result on success or shows a toast on failure.
 */
package cn.melbelia.zjcx.ui.column;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Map;

/**
 * 回复评论
 */
public class CommentChildActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_content)
    EditText etContent;


    private String detailsId;

    @Override
    protected void onGetBundle(Bundle bundle) {
        detailsId = bundle.getString("detailsId");
    }

    private ColumnApi columnApi = Http.http.createApi(ColumnApi.class);

    @Override
    protected int getViewId() {
        return R.layout.activity_comment_child;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("写评论");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("发表");
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                String content = etContent.getText().toString().trim();
                if (CheckUtil.isNull(content)) {
                    showToast("内容不能为空");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("detailsId", detailsId);
                params.put("content", content);
                // A fixed score of 10 is sent, since this screen has no rating bar; type 2 marks a
                // reply.
                params.put("evaluateTotal", 10);
                params.put("type", 2);

                showLoading();
                columnApi.addComment(params).enqueue(new CallBack<EmptyDto>() {
                    @Override
                    public void success(EmptyDto response) {
                        dismissLoading();
                        showToast("发表成功");
                        // Finishes with a result only after the server accepts the reply.
                        finishResult();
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
