package cn.melbelia.zjcx.ui.merchant.adapter;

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
 * Store filter bar cells (分类, 排序). The arrow points up on the cell whose popup is open
 * (clickPosition, -1 = none); the last tapped cell (currentPosition) is highlighted.
 */
public class ScreenMerchantAdapter extends MBaseAdapter<String> {

    public int clickPosition = -1;
    public int currentPosition = -1;

    public ScreenMerchantAdapter(Context context, List<String> data) {
        super(context, data, R.layout.item_screen_merchant);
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
        int color = position == currentPosition ? ContextCompat.getColor(mContext, R.color.main_color) : 0xFF333333;
        holder.tvName.setTextColor(color);
        holder.tvArrow.setTextColor(color);
        holder.tvArrow.setText(position == clickPosition ? "▲" : "▼");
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
