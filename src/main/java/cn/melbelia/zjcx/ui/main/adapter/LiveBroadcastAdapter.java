/*
 * Binds the category chips offered when starting a live: holderView writes the name and paints the
 * chip by the item's isCheck flag. A change of selection shows only after the caller toggles
 * isCheck and the rows are bound again.
 */
package cn.melbelia.zjcx.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.QueRuleDto;

import com.library.adapter.MBaseAdapter;

import java.util.List;

/**
 * Live category chips to pick for a new live; each checked one (isCheck, toggled by the caller) is
 * filled with the main colour.
 */
public class LiveBroadcastAdapter extends MBaseAdapter<QueRuleDto> {

    public LiveBroadcastAdapter(Context context, List<QueRuleDto> data) {
        super(context, data, R.layout.item_live_category);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, QueRuleDto itemObject, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tvName.setText(itemObject.getName());
        // Both branches set background and text colour, since a recycled chip could otherwise keep
        // the look of the row it showed before. The checked fill comes from the main_color
        // resource; the unchecked state uses fixed opaque ARGB values.
        if (itemObject.isCheck()) {
            holder.tvName.setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_color));
            holder.tvName.setTextColor(Color.WHITE);
        } else {
            holder.tvName.setBackgroundColor(0xFFEEEEEE);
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
