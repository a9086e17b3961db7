/*
 * Binds activity rows through MBaseAdapter: newView tags each inflated row with a ViewHolder.
 * holderView picks video or image for the media area, then fills the text lines and the price.
 */
package cn.melbelia.zjcx.ui.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.ActivityDto;

import com.library.adapter.MBaseAdapter;
import com.library.utils.CheckUtil;
import com.library.utils.StringUtil;
import com.library.utils.glide.GlideUtil;

import java.util.List;

/**
 * Activity rows: an inline video player when the activity has a video (its image as thumbnail),
 * else the image; then name, time, address, store, price and points. Row taps are handled by the
 * list's item listener; the screens release the videos on scroll and pause.
 */
public class EventAdapter extends MBaseAdapter<ActivityDto> {

    public EventAdapter(Context context, List<ActivityDto> data) {
        super(context, data, R.layout.item_event);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, ActivityDto itemObject, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Each branch makes exactly one of the player and the image visible, since a recycled row
        // may have shown the other kind of activity before.
        if (CheckUtil.isNull(itemObject.getVideo())) {
            holder.videoPlayer.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.VISIBLE);
            GlideUtil.loadPicture(itemObject.getActivityImage(), holder.ivImage, R.drawable.default_image);
        } else {
            holder.ivImage.setVisibility(View.GONE);
            holder.videoPlayer.setVisibility(View.VISIBLE);
            // setUp gives the player the video address in list mode with an empty title. The
            // activity image is then loaded into the player's thumbnail, so the row shows a
            // picture before playback.
            holder.videoPlayer.setUp(itemObject.getVideo(), JZVideoPlayer.SCREEN_WINDOW_LIST, "");
            GlideUtil.loadPicture(itemObject.getActivityImage(), holder.videoPlayer.thumbImageView, R.drawable.default_image);
        }
        holder.tvName.setText(itemObject.getActivityName());
        // The two times are shown as given, joined by 至.
        holder.tvTime.setText(itemObject.getStartTime() + " 至 " + itemObject.getEndTime());
        holder.tvAddress.setText(itemObject.getAddress());
        holder.tvStoreName.setText(itemObject.getStoreName());
        // A price of "30" shows "30代币"; a price that parses to 0 or below shows 免费.
        if (StringUtil.toDouble(itemObject.getPrice()) > 0) {
            holder.tvPrice.setText(itemObject.getPrice() + "代币");
        } else {
            holder.tvPrice.setText("免费");
        }
        // The points text is set even while hidden; an integral of 0 hides it, and 10 shows
        // （送10积分）.
        holder.tvIntereal.setVisibility(itemObject.getIntegral() == 0 ? View.GONE : View.VISIBLE);
        holder.tvIntereal.setText("（送" + itemObject.getIntegral() + "积分）");
    }

    class ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        /**
         * The inline player shares the media area with ivImage, and holderView switches between
         * them for each row.
         */
        @BindView(R.id.video_player)
        JZVideoPlayerStandard videoPlayer;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_store_name)
        TextView tvStoreName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_intereal)
        TextView tvIntereal;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
