/*
 * Runs a fixed setup order in onCreate that subclasses fill in through abstract hooks, and keeps
 * shared helpers for toasts, one loading dialog, starting screens with extras and finishing with a
 * result. The activity joins the AppManager list on create and leaves it on destroy, where the
 * dialog is dismissed and any EventBus registration is undone. Because onGetBundle runs before
 * setContentView, no views exist there; init and initListener run after binding, so they can use
 * views.
 */
package com.library.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.library.R;
import com.library.utils.AppManager;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Base of every screen. onCreate runs fullScreen(), onGetBundle (the extras, never null),
 * setContentView(getViewId()), the title bar's back button (finishes unless a subclass rebinds
 * it), ButterKnife, EventBus when isBindEventBusHere(), then init and initListener.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Both names refer to this activity, set in onCreate.
     */
    protected BaseActivity context;
    protected BaseActivity mContext;
    /**
     * Display size in pixels, read once in onCreate.
     */
    public int screenWidth;
    public int screenHeight;
    protected ImageView mIvBack;
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features can't be requested once content
        // is set.
        fullScreen();
        context = mContext = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // The list runs oldest to newest; it is filled here and emptied in onDestroy.
        AppManager.getInstance().addActivity(this);
        Bundle extras = getIntent().getExtras();
        onGetBundle(extras != null ? extras : new Bundle());
        setContentView(getViewId());
        // Set before ButterKnife so a subclass's own @OnClick on iv_back replaces it.
        mIvBack = findViewById(R.id.iv_back);
        // Layouts without an iv_back view skip this.
        if (mIvBack != null) {
            mIvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        ButterKnife.bind(this);
        // onDestroy undoes the registration under the same check, so isBindEventBusHere must give
        // the same answer for the activity's whole life.
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        init(savedInstanceState);
        initListener();
    }

    protected abstract void onGetBundle(Bundle bundle);

    protected abstract int getViewId();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void initListener();

    /**
     * Called before setContentView; subclasses add window flags after calling super.
     */
    protected void fullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected boolean isBindEventBusHere() {
        return false;
    }

    public void setTitle(String title) {
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One modal loading dialog; calling it again while it shows changes nothing.
     */
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mLoadingDialog.setContentView(new ProgressBar(this));
            // A transparent window so only the spinner shows.
            mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // A finishing activity does not show the dialog.
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void startActivity(Bundle bundle, Class<?> cls) {
        startActivity(intentOf(bundle, cls));
    }

    public void startForResult(Bundle bundle, int requestCode, Class<?> cls) {
        startActivityForResult(intentOf(bundle, cls), requestCode);
    }

    /**
     * Slides the new screen in from the bottom; 0 gives the old screen no exit animation.
     */
    public void startActivityFromBottom(Bundle bundle, Class<?> cls) {
        startActivity(bundle, cls);
        overridePendingTransition(R.anim.library_slide_in_bottom, 0);
    }

    private Intent intentOf(Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the screen without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    public void finishResult() {
        setResult(RESULT_OK);
        finish();
    }

    public void finishResult(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving its window.
        dismissLoading();
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
