/*
 * Draws a checkable option list from ColumnClassifyDto items. Each bind sets the name, then colors
 * the row and shows or hides the check mark by comparing its position with currentPosition. The
 * highlight moves only when a caller changes currentPosition and the rows are bound again.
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
import cn.melbelia.zjcx.dto.ColumnClassifyDto;

import com.library.adapter.MBaseAdapter;

import java.util.List;

/**
 * Classify options of the store popup (row 0 is "全部"); the one at currentPosition is checked.
 */
public class ClassfyAdapter extends MBaseAdapter<ColumnClassifyDto> {

    /**
     * Starts at 0, so the first row is checked before any choice is made.
     */
    public int currentPosition = 0;

    public ClassfyAdapter(Context context, List<ColumnClassifyDto> data) {
        super(context, data, R.layout.item_popu_screen);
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
        // Both text color and check mark are reset in each branch for reused views. INVISIBLE
        // rather than GONE keeps the check mark's space, so names stay aligned whether checked or
        // not.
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
