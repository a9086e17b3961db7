/*
 * Fills one item_live_record row per LiveRecordListDto. newView stores a ViewHolder in the row's
 * tag, and holderView reads it back to load the cover and write the title, time, viewer count and
 * income. No tap handling is set here.
 */
package cn.melbelia.zjcx.ui.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.LiveRecordListDto;

import com.library.adapter.MBaseAdapter;
import com.library.utils.glide.GlideUtil;

import java.util.List;

/**
 * My past live broadcasts: cover, title, time, viewers and total income.
 */
public class LiveRecordAdapter extends MBaseAdapter<LiveRecordListDto> {

    public LiveRecordAdapter(Context context, List<LiveRecordListDto> data) {
        super(context, data, R.layout.item_live_record);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, LiveRecordListDto itemObject, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Unlike the store and goods rows, the cover field is loaded whole, not split on ";".
        GlideUtil.loadPicture(itemObject.getImage(), holder.ivImage, R.drawable.default_image);
        holder.tvTitle.setText(itemObject.getTitle());
        // The time arrives as a ready-made string from getCreateTimeString; nothing is formatted
        // here.
        holder.tvTime.setText(itemObject.getCreateTimeString());
        // Example: 30 viewers shows "30人观看". The income on the next line is prefixed with "收入：".
        holder.tvWatch.setText(itemObject.getWatchNum() + "人观看");
        holder.tvPrice.setText("收入：" + itemObject.getTotalPrice());
    }

    class ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_watch)
        TextView tvWatch;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
