/*
 * Shows a dialog with a close icon and a check button, tells an optional Callback which one was
 * tapped, and then closes itself. Back presses and outside taps are turned off, so these two
 * controls are the only way to close it. setCallback must be called before the user taps for any
 * notice to reach the caller.
 */
package cn.melbelia.zjcx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;

import com.library.activity.BaseActivity;

public class AnswerWrongialog extends Dialog {
    @BindView(R.id.btn_check)
    Button btnCheck;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    private BaseActivity activity;
    private Callback callback;

    /**
     * The context is cast to BaseActivity, so the dialog must be built from one. ButterKnife.bind
     * comes after setContentView because the bound ids must already exist in the inflated layout.
     */
    public AnswerWrongialog(Context context) {
        super(context, R.style.Dialog);
        activity = (BaseActivity) context;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_answer_wrong);
        ButterKnife.bind(this);
    }


    /**
     * Close maps to cancle and check maps to onComfirm. Either tap then reaches dismiss, whether
     * or not a callback was set.
     */
    @OnClick({R.id.iv_close, R.id.btn_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (callback != null) {
                    callback.cancle();
                }
                break;
            case R.id.btn_check:
                if (callback != null) {
                    callback.onComfirm();
                }
                break;
            default:
                break;
        }
        dismiss();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onComfirm();

        void cancle();
    }
}
