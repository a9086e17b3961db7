/*
 * Dialog showing a chat message sender's avatar and name. It offers an action to comment to them,
 * and to the host only, actions to shield or kick them. isLiver decides whether the host-only row
 * is visible. Taps are forwarded to an optional Callback, and every tap ends by dismissing the
 * dialog.
 */
package cn.melbelia.zjcx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.TimMessageDto;

import com.library.activity.BaseActivity;
import com.library.utils.glide.GlideUtil;
import com.library.widget.SelectableRoundedImageView;

public class CommentUserDialog extends Dialog {
    @BindView(R.id.tv_him)
    TextView tvHim;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_head)
    SelectableRoundedImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_liver)
    LinearLayout llLiver;
    @BindView(R.id.tv_kick)
    TextView tvKick;
    @BindView(R.id.tv_shield)
    TextView tvShield;
    private BaseActivity activity;
    private Callback callback;

    /**
     * The context must be a BaseActivity, and dto must be non-null because the avatar and nickname
     * are read from it directly. When isLiver is false, the shield and kick row is GONE, so those
     * actions cannot be tapped.
     */
    public CommentUserDialog(Context context, boolean isLiver, TimMessageDto dto) {
        super(context, R.style.Dialog);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_comment_user);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        activity = (BaseActivity) context;
        if (isLiver) {
            llLiver.setVisibility(View.VISIBLE);
        } else {
            llLiver.setVisibility(View.GONE);
        }
        GlideUtil.loadPicture(dto.getAvatar(),ivHead);
        tvName.setText(dto.getNickname());
    }



    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    /**
     * Close has no callback and only reaches dismiss. tv_him maps to onCommentPeople, tv_shield to
     * onShiele and tv_kick to onKick.
     */
    @OnClick({R.id.tv_him, R.id.iv_close, R.id.tv_shield, R.id.tv_kick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_him:
                if (callback != null) {
                    callback.onCommentPeople();
                }
                break;
            case R.id.tv_shield:
                if (callback != null) {
                    callback.onShiele();
                }
                break;
            case R.id.tv_kick:
                if (callback != null) {
                    callback.onKick();
                }
                break;
            default:
                break;
        }
        dismiss();
    }

    public interface Callback {
        void onCommentPeople();

        void onShiele();

        void onKick();
    }
}
