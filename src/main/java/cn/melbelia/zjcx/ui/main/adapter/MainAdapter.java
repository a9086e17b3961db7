/*
 * Binds the home entry grid: holderView picks each cell's look by position alone. The first three
 * data entries are ignored and only make the grid count three cells for the fixed entries.
 */
package cn.melbelia.zjcx.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.ColumnClassifyDto;

import com.library.adapter.MBaseAdapter;
import com.library.utils.glide.GlideUtil;

import java.util.List;

/**
 * Home page entry grid. Positions 0–2 hold empty placeholder DTOs and show the fixed entries
 * 直播/商城/活动 as coloured blocks; from position 3 on each cell is a server classify (icon, name).
 */
public class MainAdapter extends MBaseAdapter<ColumnClassifyDto> {

    /**
     * FIXED_NAMES and FIXED_COLORS are read with the same index, so both arrays must keep the same
     * length. That length is also the number of leading fixed cells.
     */
    private static final String[] FIXED_NAMES = {"直播", "商城", "活动"};
    private static final int[] FIXED_COLORS = {0xFFE8453C, 0xFFF5A623, 0xFF4A90E2};

    public MainAdapter(Context context, List<ColumnClassifyDto> data) {
        super(context, data, R.layout.item_index_grid);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, ColumnClassifyDto itemObject, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (position < FIXED_NAMES.length) {
            // Clearing the drawable drops any icon Glide put into a recycled view. For example,
            // position 1 shows 商城 on FIXED_COLORS[1].
            holder.ivIcon.setImageDrawable(null);
            holder.ivIcon.setBackgroundColor(FIXED_COLORS[position]);
            holder.tvName.setText(FIXED_NAMES[position]);
        } else {
            // The transparent background removes a fixed colour left from a recycled cell before
            // the server icon loads.
            holder.ivIcon.setBackgroundColor(Color.TRANSPARENT);
            GlideUtil.loadPicture(itemObject.getIcon(), holder.ivIcon, R.drawable.default_image);
            holder.tvName.setText(itemObject.getName());
        }
    }

    class ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
