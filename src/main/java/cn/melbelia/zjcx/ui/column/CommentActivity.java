/*
 * Lets the user rate and write a comment on the item named by detailsId from the launch bundle,
 * then posts it. Rating changes are kept doubled in evaluateTotal. The publish button in the title
 * bar trims the text, rejects blank input and sends content, score and type 1 through addComment.
 * On success it finishes with a result, and on failure it stays open with a toast.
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
import cn.melbelia.zjcx.widget.RatingBar;

import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.CheckUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 写评论
 */
public class CommentActivity extends BaseActivity {


    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.et_content)
    EditText etContent;

    private String detailsId;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Bundle.getString gives null when the key is absent, and that null would then be sent as
        // detailsId.
        detailsId = bundle.getString("detailsId");
    }

    private ColumnApi columnApi = Http.http.createApi(ColumnApi.class);
    /**
     * Stays 0 when the rating bar is never touched, so a comment can be posted with a score of 0.
     */
    private float evaluateTotal = 0f;

    @Override
    protected int getViewId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("写评论");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("发表");
    }

    @Override
    protected void initListener() {
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // Stores twice the star count; for example, 3.5 stars gives 7.0.
                evaluateTotal = ratingCount * 2f;
            }
        });
    }

    @OnClick({R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Trimmed first, so surrounding spaces are not sent and do not count as content.
                String content = etContent.getText().toString().trim();
                if (CheckUtil.isNull(content)) {
                    showToast("内容不能为空");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("detailsId", detailsId);
                params.put("content", content);
                params.put("evaluateTotal", evaluateTotal);
                // Type 1 marks a rated comment; the reply screen sends type 2 through the same
                // request.
                params.put("type", 1);

                showLoading();
                columnApi.addComment(params).enqueue(new CallBack<EmptyDto>() {
                    @Override
                    public void success(EmptyDto response) {
                        dismissLoading();
                        showToast("评论成功");
                        // Finishes only on success; on failure the typed text stays for another
                        // try.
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
