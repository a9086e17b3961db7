/*
 * Binds replay rows through MBaseAdapter: newView attaches a ViewHolder as the row's tag once, and
 * holderView reads it back on each bind to fill cover, title and price.
 */
package cn.melbelia.zjcx.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.LiveVideoDto;

import com.library.adapter.MBaseAdapter;
import com.library.utils.StringUtil;
import com.library.utils.glide.GlideUtil;

import java.util.List;

/**
 * Live replay rows: cover, title and the price in tokens (已购买 once bought, 免费 at zero). Row
 * taps are handled by the list's item listener.
 */
public class HuiFangAdapter extends MBaseAdapter<LiveVideoDto> {

    public HuiFangAdapter(Context context, List<LiveVideoDto> data) {
        super(context, data, R.layout.item_hui_fang);
    }

    @Override
    protected void newView(View convertView, int position) {
        // ButterKnife binds the holder's fields to this row's views, so holderView can find them
        // only after this tag is set.
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, LiveVideoDto itemObject, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        GlideUtil.loadPicture(itemObject.getImage(), holder.ivImage, R.drawable.default_image);
        holder.tvTitle.setText(itemObject.getTitle());
        // The checks run in order: a bought replay shows 已购买 whatever its price. Otherwise a price
        // parsing to 0 shows 免费, and any other price, say "9.9", shows "9.9代币".
        if (itemObject.getIsBuy() == 1) {
            holder.tvPrice.setText("已购买");
        } else if (StringUtil.toDouble(itemObject.getPrice()) == 0) {
            holder.tvPrice.setText("免费");
        } else {
            holder.tvPrice.setText(itemObject.getPrice() + "代币");
        }
    }

    class ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
