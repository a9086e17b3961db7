/*
 * Draws the search result tabs from plain labels. Each bind sets the label and colors it by
 * comparing its position with current_position. The highlight moves only after the cells are bound
 * again.
 */
package cn.melbelia.zjcx.ui.column.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;

import com.library.adapter.MBaseAdapter;

import java.util.List;

/**
 * Result tabs of the search (专栏, 专家, 活动); the tab at current_position is highlighted.
 */
public class SearchChildeAdapter extends MBaseAdapter<String> {

    /**
     * Starts at 0, so the first tab is highlighted before any tab is tapped.
     */
    public int current_position = 0;

    public SearchChildeAdapter(Context context, List<String> data) {
        super(context, data, R.layout.item_column_tab);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, String itemObject, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tvName.setText(itemObject);
        // Both branches set the color, so a reused cell loses an old highlight.
        if (position == current_position) {
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
        } else {
            holder.tvName.setTextColor(0xFF333333);
        }
    }

    class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
