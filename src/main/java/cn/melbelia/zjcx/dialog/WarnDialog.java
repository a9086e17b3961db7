/*
 * Shows a confirmation message with cancel and confirm buttons and reports only confirm to a
 * single Callback. Either button closes the dialog after any callback has run; tapping outside
 * closes it without a callback.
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

public class WarnDialog extends Dialog {


    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private BaseActivity activity;
    private Callback callback;

    /**
     * Keeps the button texts from the layout; the four-argument form replaces them with
     * caller-supplied labels.
     */
    public WarnDialog(Context context, String content) {
        super(context, R.style.Dialog);
        this.activity = (BaseActivity) context;

        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_warn);
        ButterKnife.bind(this);

        tvContent.setText(content);
    }


    public WarnDialog(Context context, String content ,String cancle , String confirm) {
        super(context, R.style.Dialog);
        this.activity = (BaseActivity) context;

        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_warn);
        ButterKnife.bind(this);

        tvContent.setText(content);
        tvCancle.setText(cancle);
        tvConfirm.setText(confirm);
    }


    /**
     * Cancel falls to default and only dismisses; on confirm the callback runs before dismiss.
     */
    @OnClick({R.id.tv_cancle, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_confirm:
                if (callback != null) {
                    callback.onComfirm();
                }
                break;
            default:
                break;
        }
        dismiss();


    }

    /**
     * Must be set before the user taps confirm; with no callback set, confirm just closes the
     * dialog.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onComfirm();
    }
}
