/*
 * Wraps an AlertDialog as a bottom action sheet with up to three options and a cancel row,
 * reporting taps to one listener as an index. The constructor inflates the view and styles the
 * window, and setTexts fills the labels and can hide the third option. show attaches the inflated
 * view only after the AlertDialog is shown. Any tap dismisses the sheet first and then reports 0,
 * 1 or 2 for the options, or -1 for cancel.
 */
package cn.melbelia.zjcx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melbelia.zjcx.R;

import com.library.utils.CheckUtil;

/**
 * 选择Dialog
 */
public class SelectActionSheetDialog implements View.OnClickListener {

    private Context mContext;
    private AlertDialog mDialog;

    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;
    private TextView mTvCancel;

    private View mVLine1;
    private View mVLine2;
    private View mVLine3;

    private OnClickCallbackListener mListener;

    public SelectActionSheetDialog(Context context) {
        this.mContext = context;

        View view = LayoutInflater.from(mContext).inflate(R.layout.widget_select_action_sheet_dialog, null);
        initView(view);

        mDialog = new AlertDialog.Builder(context).create();
        // Gravity, full display width and a transparent background are applied to the
        // AlertDialog's window before it is ever shown.
        mDialog.getWindow().setGravity(Gravity.BOTTOM);

        DisplayMetrics dm = new DisplayMetrics();
        mDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDialog.getWindow().setLayout(dm.widthPixels, mDialog.getWindow().getAttributes().height);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mDialog.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
    }

    /**
     * The inflated content, kept so that show can set it as the dialog's content.
     */
    View view;

    private void initView(View view) {
        this.view = view;
        mTv1 = view.findViewById(R.id.tv_1);
        mTv2 = view.findViewById(R.id.tv_2);
        mTv3 = view.findViewById(R.id.tv_3);
        mTvCancel = view.findViewById(R.id.tv_cancel);

        mVLine1 = view.findViewById(R.id.v_line_1);
        mVLine2 = view.findViewById(R.id.v_line_2);
        mVLine3 = view.findViewById(R.id.v_line_3);

        mTv1.setOnClickListener(this);
        mTv3.setOnClickListener(this);
        mTv2.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    public SelectActionSheetDialog setTexts(String str1, String str2, String str3) {
        mTv1.setText(str1);
        mTv2.setText(str2);
        mTv3.setText(str3);
        // Only the third option can be hidden; when CheckUtil.isNull reports str3 as null, the
        // option and its divider line are both removed.
        if (CheckUtil.isNull(str3)) {
            mTv3.setVisibility(View.GONE);
            mVLine3.setVisibility(View.GONE);
        }
        // Returns this so setTexts and setListener can be chained before show.
        return this;
    }

    public void show() {
        mDialog.show();
        // Content is set after show, replacing the layout the AlertDialog installs when it is
        // first shown.
        mDialog.setContentView(view);
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Dismisses before the listener runs, whichever view was tapped, and even when no listener
        // is set.
        dismiss();
        if (mListener != null) {
            switch (v.getId()) {
                case R.id.tv_1:
                    mListener.onClickCallback(0);
                    break;
                case R.id.tv_2:
                    mListener.onClickCallback(1);
                    break;
                case R.id.tv_3:
                    mListener.onClickCallback(2);
                    break;
                case R.id.tv_cancel:
                    // Cancel is reported as -1 so listeners can tell it apart from the option
                    // indices 0 to 2.
                    mListener.onClickCallback(-1);
                    break;
                default:
                    break;
            }
        }
    }

    public SelectActionSheetDialog setListener(OnClickCallbackListener listener) {
        this.mListener = listener;
        return this;
    }

    public interface OnClickCallbackListener {
        void onClickCallback(int index);
    }

}
