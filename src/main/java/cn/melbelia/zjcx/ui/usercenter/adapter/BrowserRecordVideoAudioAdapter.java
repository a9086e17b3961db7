/*
 * Fills list rows for browsed media records, one BrowserVideoAudioListDto per row, and keeps a
 * ViewHolder in each row view's tag. newView creates and attaches the holder for a new row view,
 * and holderView reads it back on every bind, so holderView depends on newView having run for that
 * view. The constructor's type changes the row layout: 2 hides the play icon and time, and any
 * other value shows the time text. The share, price and points parts are shown or hidden from each
 * item's own values.
 */
package cn.melbelia.zjcx.ui.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.BrowserVideoAudioListDto;

import com.library.adapter.MBaseAdapter;
import com.library.utils.StringUtil;
import com.library.utils.glide.GlideUtil;

import java.util.List;

public class BrowserRecordVideoAudioAdapter extends MBaseAdapter<BrowserVideoAudioListDto> {

    private int type;

    public BrowserRecordVideoAudioAdapter(Context context, List<BrowserVideoAudioListDto> list, int type) {
        super(context, list, R.layout.item_browser_record_video_audio_list);
        this.type = type;
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, BrowserVideoAudioListDto itemObject, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The views are only hidden, never shown again, but type is fixed for the adapter's
        // lifetime, so reused rows always agree.
        if (type == 2) {
            holder.mIvPlay.setVisibility(View.GONE);
            holder.mTvTime.setVisibility(View.GONE);
        } else {
            holder.mTvTime.setText(itemObject.getTimeString());
        }
        GlideUtil.loadPicture(itemObject.getCover(), holder.mIvImage, R.drawable.default_image);

        holder.mTvSharePrice.setText(itemObject.getShareAmount());
        if (StringUtil.toDouble(itemObject.getShareAmount()) > 0.00) {
            holder.mLlShare.setVisibility(View.VISIBLE);
        } else {
            holder.mLlShare.setVisibility(View.GONE);
        }

        holder.mTvEye.setText(itemObject.getWatchTotal());
        holder.mTvTitle.setText(itemObject.getName());
        // Both branches set the price text and tvYuan, so a reused row never keeps the previous
        // item's state. A price that is not above zero shows the fixed text 免费 with no unit.
        if (StringUtil.toDouble(itemObject.getPrice()) > 0.00) {
            holder.mTvPrice.setText(itemObject.getPrice());
            holder.tvYuan.setVisibility(View.VISIBLE);
        } else {
            holder.mTvPrice.setText("免费");
            holder.tvYuan.setVisibility(View.GONE);
        }
        // The text is always set, and visibility alone decides whether it appears. For example, an
        // integral of 5 shows （送5积分）, while 0 hides the view.
        if (itemObject.getIntegral() == 0) {
            holder.tvIntereal.setVisibility(View.GONE);
        } else {
            holder.tvIntereal.setVisibility(View.VISIBLE);
        }
        holder.tvIntereal.setText("（送" + itemObject.getIntegral() + "积分）");
    }


    /**
     * The fields are package-private because the binding class in this package assigns them
     * directly by name.
     */
    public class ViewHolder {

        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.iv_eye)
        ImageView mIvEye;
        @BindView(R.id.tv_eye)
        TextView mTvEye;
        @BindView(R.id.iv_play)
        ImageView mIvPlay;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.iv_image)
        ImageView mIvImage;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.ll_share)
        LinearLayout mLlShare;
        @BindView(R.id.ll_view)
        LinearLayout mLlView;
        @BindView(R.id.tv_share_price)
        TextView mTvSharePrice;
        @BindView(R.id.tv_yuan)
        TextView tvYuan;
        @BindView(R.id.tv_intereal)
        TextView tvIntereal;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
