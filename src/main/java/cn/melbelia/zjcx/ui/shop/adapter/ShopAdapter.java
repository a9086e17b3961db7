/*
 * Shows the shop's sort options as a row of cells, each with its title and a ▲ or ▼ arrow taken
 * from the item's isUp flag. The cell at currentPosition is drawn in main_color and every other
 * cell in dark grey.
 */
package cn.melbelia.zjcx.ui.shop.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.ShopDto;

import com.library.adapter.MBaseAdapter;

import java.util.List;

/**
 * Sort bar of the shop (价格/发布时间/销量): each entry shows its direction, the current one is
 * highlighted (-1 = none yet).
 */
public class ShopAdapter extends MBaseAdapter<ShopDto> {

    /**
     * Public and read on each bind, so a change shows only once the cells are rebound. At -1 no
     * position matches and every cell stays grey.
     */
    public int currentPosition = -1;

    public ShopAdapter(Context context, List<ShopDto> data) {
        super(context, data, R.layout.item_column_screen);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, ShopDto itemObject, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tvName.setText(itemObject.getTitle());
        // Colour is set on both branches because a recycled cell may still carry the highlight of
        // an earlier position. The title and arrow always share it.
        int color = position == currentPosition ? ContextCompat.getColor(mContext, R.color.main_color) : 0xFF333333;
        holder.tvName.setTextColor(color);
        holder.tvArrow.setTextColor(color);
        holder.tvArrow.setText(itemObject.isUp() ? "▲" : "▼");
    }

    class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_arrow)
        TextView tvArrow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
