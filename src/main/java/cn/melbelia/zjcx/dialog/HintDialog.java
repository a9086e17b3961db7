/*
 * Shows one message with a single confirm button that only closes the dialog; tapping outside
 * closes it too.
 */
package cn.melbelia.zjcx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;

import com.library.activity.BaseActivity;

public class HintDialog extends Dialog {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private BaseActivity activity;

    public HintDialog(Context context, String content) {
        super(context, R.style.Dialog);
        // A Context that is not a BaseActivity throws ClassCastException here.
        this.activity = (BaseActivity) context;
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_hint);
        // Bound after setContentView so tvContent exists before its text is set.
        ButterKnife.bind(this);
        tvContent.setText(content);

    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                dismiss();
                break;
            default:
                break;
        }
    }
}
