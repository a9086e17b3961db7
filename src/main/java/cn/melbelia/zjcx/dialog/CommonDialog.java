/*
 * Builds a message dialog whose content is fixed at construction, then uses chained setters to
 * show a title and to rename or hide the cancel button. A tap on either button reports confirm
 * (true) or cancel (false) to the listener, then dismisses the dialog.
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

/**
 * A message with a confirm and an optional cancel button. Either button tells the listener which
 * one was pressed and closes the dialog. The title shows only when set.
 */
public class CommonDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private OnCloseListener listener;

    public CommonDialog(Context context, String content, OnCloseListener listener) {
        super(context, R.style.Dialog);
        this.listener = listener;
        setContentView(R.layout.dialog_common);
        // Binding must follow setContentView, or the views would not exist yet and the setText
        // below would fail.
        ButterKnife.bind(this);
        tvContent.setText(content);
    }

    public CommonDialog setNegativeEnable(boolean enable) {
        tvCancle.setVisibility(enable ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonDialog setNegativeButton(String text) {
        tvCancle.setText(text);
        return this;
    }

    /**
     * Overloads Dialog.setTitle: a String argument lands here and fills tvTitle, while a
     * CharSequence argument still goes to the window title.
     */
    public CommonDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    @OnClick({R.id.tv_cancle, R.id.tv_confirm})
    public void onViewClicked(View view) {
        if (listener != null) {
            // Dismissal comes after the callback, so the listener runs while the dialog is still
            // showing.
            listener.onClick(this, view.getId() == R.id.tv_confirm);
        }
        dismiss();
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
