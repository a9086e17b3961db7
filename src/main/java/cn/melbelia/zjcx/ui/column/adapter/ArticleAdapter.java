/*
 * Binds ColumnDetailDto items into a layout that also has a play icon and a duration. newView
 * binds the holder once per created view and holderView fills it per item. Every optional part is
 * set both ways on every bind, so a reused view never keeps the state of the item it showed
 * before.
 */
package cn.melbelia.zjcx.ui.column.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.ColumnDetailDto;

import com.library.adapter.MBaseAdapter;
import com.library.utils.StringUtil;
import com.library.utils.glide.GlideUtil;

import java.util.List;

/**
 * Article rows of a column: cover, title, watch count, share-to-earn, price and points (no play
 * icon, no duration). Row taps are handled by the list's item listener.
 */
public class ArticleAdapter extends MBaseAdapter<ColumnDetailDto> {

    public ArticleAdapter(Context context, List<ColumnDetailDto> data) {
        super(context, data, R.layout.item_browser_record_video_audio_list);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, ColumnDetailDto itemObject, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The shared row layout includes a play icon and a duration. Both are hidden on every bind
        // because article rows show neither.
        holder.mIvPlay.setVisibility(View.GONE);
        holder.mTvTime.setVisibility(View.GONE);
        GlideUtil.loadPicture(itemObject.getCover(), holder.mIvImage, R.drawable.default_image);
        holder.mTvTitle.setText(itemObject.getName());
        // Watch count and share amount are set as the strings the item carries, with no unit or
        // formatting added.
        holder.mTvEye.setText(itemObject.getWatchTotal());
        holder.mTvSharePrice.setText(itemObject.getShareAmount());
        if (StringUtil.toDouble(itemObject.getShareAmount()) > 0) {
            holder.mLlShare.setVisibility(View.VISIBLE);
        } else {
            holder.mLlShare.setVisibility(View.GONE);
        }
        // The price text is chosen by amount. For example, "9.9" shows 9.9 with the yuan label,
        // while "0" shows 免费 and hides the label so no unit follows the word.
        if (StringUtil.toDouble(itemObject.getPrice()) > 0) {
            holder.mTvPrice.setText(itemObject.getPrice());
            holder.tvYuan.setVisibility(View.VISIBLE);
        } else {
            holder.mTvPrice.setText("免费");
            holder.tvYuan.setVisibility(View.GONE);
        }
        // The points label is hidden when integral is 0. For example, 20 shows （送20积分）.
        if (itemObject.getIntegral() == 0) {
            holder.tvIntereal.setVisibility(View.GONE);
        } else {
            holder.tvIntereal.setVisibility(View.VISIBLE);
        }
        // The text is set even when the label is hidden, so it is already correct if a later bind
        // makes it visible.
        holder.tvIntereal.setText("（送" + itemObject.getIntegral() + "积分）");
    }

    class ViewHolder {
        @BindView(R.id.iv_image)
        ImageView mIvImage;
        @BindView(R.id.iv_play)
        ImageView mIvPlay;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_eye)
        TextView mTvEye;
        @BindView(R.id.ll_share)
        LinearLayout mLlShare;
        @BindView(R.id.tv_share_price)
        TextView mTvSharePrice;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_yuan)
        TextView tvYuan;
        @BindView(R.id.tv_intereal)
        TextView tvIntereal;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
