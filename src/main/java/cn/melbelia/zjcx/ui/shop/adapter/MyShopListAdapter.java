/*
 * Fills each goods card of item_my_shop_list from a ShopListDto and sends taps to a listener set
 * through setListener. holderView reads the ViewHolder that newView stored in the row's tag. It
 * loads the first image and writes the name, price, sales and points label, then attaches a fresh
 * click listener that carries the bound position.
 */
package cn.melbelia.zjcx.ui.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.ShopListDto;
import cn.melbelia.zjcx.util.Constant;

import com.library.adapter.MBaseAdapter;
import com.library.utils.glide.GlideUtil;

import java.util.List;

/**
 * Goods cards of the shop grid: first image, name, price, sales and points. A tap on a card goes
 * to onItemClick.
 */
public class MyShopListAdapter extends MBaseAdapter<ShopListDto> {

    /**
     * Null until setListener is called; taps before then do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public MyShopListAdapter(Context context, List<ShopListDto> data) {
        super(context, data, R.layout.item_my_shop_list);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, ShopListDto itemObject, final int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The image field is a ";"-joined list; the card shows the first one.
        String image = itemObject.getImage() == null ? null : itemObject.getImage().split(";")[0];
        GlideUtil.loadPicture(image, holder.ivImage, R.drawable.default_image);
        holder.tvName.setText(itemObject.getName());
        // The price is appended to the Constant.REN_MIN_BI prefix as it comes, with no formatting
        // of decimals here.
        holder.tvPrice.setText(Constant.REN_MIN_BI + itemObject.getPrice());
        holder.tvSales.setText("已售" + itemObject.getSalesVolume());
        // Zero points hides the label and any other value shows it. Both branches are needed
        // because a recycled card keeps its last visibility. Example: integral 5 shows "（送5积分）".
        if (itemObject.getIntegral() == 0) {
            holder.tvIntereal.setVisibility(View.GONE);
        } else {
            holder.tvIntereal.setVisibility(View.VISIBLE);
        }
        holder.tvIntereal.setText("（送" + itemObject.getIntegral() + "积分）");
        // A new listener is set on every bind, so a recycled card reports the position it shows
        // now, not the one it was first bound at.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces any earlier listener; passing null turns tap handling off again.
     */
    public void setListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_sales)
        TextView tvSales;
        @BindView(R.id.tv_intereal)
        TextView tvIntereal;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
