package com.library.adapter.recyclerview;

import android.view.View;

/**
 * A tap on a RecyclerAdapter row.
 */
public interface OnItemListener {
    void onItem(View view, int position);
}
