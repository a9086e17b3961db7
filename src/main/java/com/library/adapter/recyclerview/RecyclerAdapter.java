/*
 * Subclasses create holders through holder(). onCreateViewHolder inflates the row into one, and
 * onBindViewHolder calls build with the item at that position. It also attaches a click listener
 * that reports taps to the listener set through setOnItemClickListener.
 */
package com.library.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over a List: rows inflate layoutResId into the holder the subclass makes,
 * are built from their item, and report taps to the OnItemListener.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first row is
     * created.
     */
    protected Context mContext;
    private List<T> mData;
    private int mLayoutResId;
    private OnItemListener mOnItemListener;

    public RecyclerAdapter(List<T> data, int layoutResId) {
        mData = data;
        mLayoutResId = layoutResId;
    }

    public abstract BaseViewHolder holder(View view, int viewType);

    public void setOnItemClickListener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return holder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false), viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        holder.build(mData.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set after rows are already bound.
                if (mOnItemListener != null) {
                    // getAdapterPosition gives the row's position at the moment of the tap, not
                    // the one from binding, which goes stale after inserts or moves.
                    mOnItemListener.onItem(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
