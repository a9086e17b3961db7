/*
 * Builds the views of a dot indicator from a list of strings whose contents are never read. Only
 * the list size and each row's position matter. newView binds a ViewHolder once per created view
 * and stores it as the view's tag. holderView reads that tag back and paints the dot according to
 * current_position.
 */
package cn.melbelia.zjcx.ui.auth.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;

import com.library.adapter.MBaseAdapter;

import java.util.List;

/**
 * Page indicator of the guide: one dot per page, white at current_position, grey elsewhere.
 */
public class GuideAdapter extends MBaseAdapter<String> {

    /**
     * The index of the highlighted dot. Only holderView reads it, so changing it recolors nothing
     * until the rows are bound again.
     */
    public int current_position = 0;

    public GuideAdapter(Context context, List<String> data) {
        super(context, data, R.layout.item_guide_dot);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, String itemObject, int position) {
        // This cast relies on newView having stored the holder as the tag of this view.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (position == current_position) {
            holder.ivDot.setImageResource(R.drawable.round_white);
        } else {
            holder.ivDot.setImageResource(R.drawable.round_gray);
        }
    }

    class ViewHolder {
        @BindView(R.id.iv_dot)
        ImageView ivDot;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
