/*
 * Inflates the layout from getViewId and binds it with ButterKnife. When isBindEventBusHere is
 * true, it registers on EventBus in onCreateView and unregisters in onDestroyView. init and
 * initListener run in onViewCreated, after the views exist. Toasts and screen starts are forwarded
 * to the hosting BaseActivity.
 */
package com.library.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.dto.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every fragment: inflates getViewId(), binds it with ButterKnife, registers on EventBus
 * while the view lives when isBindEventBusHere(), then runs init and initListener.
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity context;
    protected BaseActivity mContext;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        context = mContext = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment manager adds the view to the
        // container itself.
        View view = inflater.inflate(getViewId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
        initListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        // Unbinding drops the bound view references, so bound fields must not be used after the
        // view is destroyed.
        mUnbinder.unbind();
    }

    protected abstract int getViewId();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void initListener();

    protected boolean isBindEventBusHere() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

    public void showToast(String msg) {
        // Needs onAttach to have run first; before that mContext is null.
        mContext.showToast(msg);
    }

    public void startActivity(Bundle bundle, Class<?> cls) {
        mContext.startActivity(bundle, cls);
    }
}
