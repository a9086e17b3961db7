/*
 * Fills each gift cell from a GiftListBean. newView binds a ViewHolder once per inflated cell and
 * keeps it in the view's tag. holderView then reuses that holder to show the image, name, price
 * and checked highlight.
 */
package cn.melbelia.zjcx.dialog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.GiftListDto;

import com.library.adapter.MBaseAdapter;
import com.library.utils.glide.GlideUtil;

import java.util.List;

/**
 * One page of gift cells: image, name and price in tokens. The checked gift is highlighted; the
 * dialog handles the taps.
 */
public class GiftAdapter extends MBaseAdapter<GiftListDto.GiftListBean> {

    public GiftAdapter(Context context, List<GiftListDto.GiftListBean> data) {
        super(context, data, R.layout.item_gift);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, GiftListDto.GiftListBean itemObject, int position) {
        // Expects newView to have run for this view, since the holder comes only from its tag.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        GlideUtil.loadPicture(itemObject.getImage(), holder.ivGift);
        holder.tvName.setText(itemObject.getName());
        // A price of 10 shows as 10代币.
        holder.tvPrice.setText(itemObject.getPrice() + "代币");
        if (itemObject.isCheck()) {
            convertView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_color));
        } else {
            // Cleared explicitly because recycled cells keep their old background; without this,
            // an unchecked gift could stay highlighted.
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    class ViewHolder {
        @BindView(R.id.iv_gift)
        ImageView ivGift;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
