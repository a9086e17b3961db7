/*
 * Draws the options of a filter popup from plain strings. Each bind sets the label, then colors it
 * and shows or hides the check mark by comparing the position with currentPosition. Changing that
 * field takes effect only when the rows are bound again.
 */
package cn.melbelia.zjcx.ui.column.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;

import com.library.adapter.MBaseAdapter;

import java.util.List;

/**
 * Options of a filter popup; the option at currentPosition (initially the first) is checked.
 */
public class PupuScreenAdapter extends MBaseAdapter<String> {

    /**
     * Starts at 0 so the first option is checked before any choice is made.
     */
    public int currentPosition = 0;

    public PupuScreenAdapter(Context context, List<String> data) {
        super(context, data, R.layout.item_popu_screen);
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
        // Both color and check mark are reset in each branch for reused rows. INVISIBLE keeps the
        // mark's space so labels stay aligned.
        if (position == currentPosition) {
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
            holder.ivCheck.setVisibility(View.VISIBLE);
        } else {
            holder.tvName.setTextColor(0xFF333333);
            holder.ivCheck.setVisibility(View.INVISIBLE);
        }
    }

    class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_check)
        ImageView ivCheck;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
