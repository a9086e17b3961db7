/*
 * Binds the live home category grid on the same item_index_grid layout as MainAdapter, but with no
 * fixed cells: every position loads its category icon, with default_image as fallback, and its
 * name.
 */
package cn.melbelia.zjcx.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.QueRuleDto;

import com.library.adapter.MBaseAdapter;
import com.library.utils.glide.GlideUtil;

import java.util.List;

/**
 * Live category grid of the live home page: icon and name. Taps are handled by the caller.
 */
public class ZhiBoIndexAdapter extends MBaseAdapter<QueRuleDto> {

    public ZhiBoIndexAdapter(Context context, List<QueRuleDto> data) {
        super(context, data, R.layout.item_index_grid);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, QueRuleDto itemObject, int position) {
        // The holder comes from the row's tag set in newView, which binds the ButterKnife fields
        // once per inflated view; later binds only refresh the contents.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        GlideUtil.loadPicture(itemObject.getIcon(), holder.ivIcon, R.drawable.default_image);
        holder.tvName.setText(itemObject.getName());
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
