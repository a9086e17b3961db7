/*
 * Serves a fixed list of GridViews as pager pages, adding a page's grid to the container on demand
 * and removing it when the pager releases it.
 */
package cn.melbelia.zjcx.dialog.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * Pager adapter with one page per gift grid.
 */
public class ViewGridAdapter extends PagerAdapter {

    private List<GridView> mData;

    public ViewGridAdapter(Context context, List<GridView> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mData.get(position));
        // Returns the view itself as the page key, which isViewFromObject's identity check relies
        // on; the grid must have no other parent when it is added.
        return mData.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
