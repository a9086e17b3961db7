/*
 * Draws the classify tabs as name cells from ColumnClassifyDto items. Each bind sets the name and
 * colors it by comparing its position with current_position. The highlight follows that field only
 * after the cells are bound again.
 */
package cn.melbelia.zjcx.ui.column.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.ColumnClassifyDto;

import com.library.adapter.MBaseAdapter;

import java.util.List;

/**
 * Classify tabs of the column page; the cell at current_position (-1 = none) is highlighted.
 */
public class ColumnGridAdapter extends MBaseAdapter<ColumnClassifyDto> {

    /**
     * -1 matches no position, so no cell is highlighted until a caller sets an index.
     */
    public int current_position = -1;

    public ColumnGridAdapter(Context context, List<ColumnClassifyDto> data) {
        super(context, data, R.layout.item_column_tab);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, ColumnClassifyDto itemObject, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tvName.setText(itemObject.getName());
        // Both branches set the color, so a reused cell drops a highlight it showed for another
        // position.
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
