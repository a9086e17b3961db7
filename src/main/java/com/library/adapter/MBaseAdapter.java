/*
 * Feeds a ListView from a List. getView reuses a recycled row when one is given and calls newView
 * only on freshly inflated rows. holderView runs for every row shown, so one-time setup belongs in
 * newView and per-item data in holderView.
 */
package com.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.library.activity.BaseActivity;

import java.util.List;

/**
 * A list adapter over a List: each row inflates layoutResId once and calls newView, then
 * holderView on every bind.
 */
public abstract class MBaseAdapter<T> extends BaseAdapter {

    protected BaseActivity mContext;
    private List<T> mData;
    private int mLayoutResId;

    public MBaseAdapter(Context context, List<T> data, int layoutResId) {
        // The context must be a BaseActivity; any other Context fails this cast.
        mContext = (BaseActivity) context;
        mData = data;
        mLayoutResId = layoutResId;
    }

    protected abstract void newView(View convertView, int position);

    protected abstract void holderView(View convertView, T itemObject, int position);

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the list.
            convertView = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
            newView(convertView, position);
        }
        holderView(convertView, getItem(position), position);
        return convertView;
    }
}
