/*
 * Lists recharge options from GetChargeDto's price list, one row per option with its token count
 * and price. holderView paints the row at current_position in main_color with white text, and
 * every other row white with grey text. Selecting an option therefore means setting
 * current_position and rebinding the rows.
 */
package cn.melbelia.zjcx.ui.usercenter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.GetChargeDto;
import cn.melbelia.zjcx.util.Constant;

import com.library.adapter.MBaseAdapter;

import java.util.List;

/**
 * Recharge options: tokens and their price. The row at current_position (0 at first) is the
 * chosen one and is highlighted.
 */
public class ChargeDaiBiAdapter extends MBaseAdapter<GetChargeDto.PriceListBean> {

    /**
     * Public so the screen can move the selection. 0 selects the first row before any tap, and a
     * value outside the list's range highlights no row.
     */
    public int current_position = 0;

    public ChargeDaiBiAdapter(Context context, List<GetChargeDto.PriceListBean> data) {
        super(context, data, R.layout.item_charge_daibi);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, GetChargeDto.PriceListBean itemObject, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Example: an option of 100 tokens shows "100代币". The price on the next line follows the
        // Constant.REN_MIN_BI prefix.
        holder.tvTokens.setText(itemObject.getTokens() + "代币");
        holder.tvPrice.setText(Constant.REN_MIN_BI + itemObject.getPrice());
        // Both branches set the background and both text colours, because a recycled row may still
        // carry the highlight of another position.
        if (position == current_position) {
            holder.llItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_color));
            holder.tvTokens.setTextColor(0xFFFFFFFF);
            holder.tvPrice.setTextColor(0xFFFFFFFF);
        } else {
            holder.llItem.setBackgroundColor(0xFFFFFFFF);
            holder.tvTokens.setTextColor(0xFF333333);
            holder.tvPrice.setTextColor(0xFF999999);
        }
    }

    class ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.tv_tokens)
        TextView tvTokens;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
