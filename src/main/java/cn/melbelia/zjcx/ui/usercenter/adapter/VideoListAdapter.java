/*
 * Shows a person's recorded items as list rows from the column-child layout, one RecordListBean
 * per row. Each bind sets the cover picture, view count, time and title. It uses the item's type
 * and share amount to decide whether a play icon and a share-reward block appear. The price block
 * is always hidden.
 */
package cn.melbelia.zjcx.ui.usercenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.PersonalInfoDto;

import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;
import com.library.utils.StringUtil;
import com.library.utils.glide.GlideUtil;

import java.util.List;

public class VideoListAdapter extends RecyclerAdapter<PersonalInfoDto.RecordListBean> {


    public VideoListAdapter(List<PersonalInfoDto.RecordListBean> data) {
        super(data, R.layout.item_column_child);
    }

    @Override
    public BaseViewHolder holder(View view, int viewType) {
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseViewHolder<PersonalInfoDto.RecordListBean> {
        @BindView(R.id.iv_image)
        ImageView mIvImage;
        @BindView(R.id.tv_share_price)
        TextView mTvSharePrice;
        @BindView(R.id.ll_share)
        LinearLayout mLlShare;
        @BindView(R.id.iv_play)
        ImageView mIvPlay;
        @BindView(R.id.iv_eye)
        ImageView mIvEye;
        @BindView(R.id.tv_eye)
        TextView mTvEye;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.ll_view)
        LinearLayout mLlView;
        @BindView(R.id.ll_price)
        LinearLayout mLlPrice;

        public ViewHolder(View itemView) {
            super(itemView);

        }

        /**
         * Every view's visibility is set on each call, because a recycled holder may still show
         * the previous row's state.
         */
        @Override
        public void build(PersonalInfoDto.RecordListBean object, int position) {
            //播放按钮
            if (object.getType() == 4) {
                mIvPlay.setVisibility(View.VISIBLE);
            } else {
                mIvPlay.setVisibility(View.GONE);
            }
            //分享赚钱
            mLlShare.setVisibility(View.VISIBLE);
            // The share block ends up visible only for type 4 or 5 with a share amount above zero.
            // For example, type 4 with amount "3" shows the play icon and "3". Type 5 with amount
            // "0" hides the share block at the second check, and type 2 hides it here whatever the
            // amount.
            if (object.getType() != 4 && object.getType() != 5) {
                mLlShare.setVisibility(View.GONE);
            }
            mLlPrice.setVisibility(View.GONE);
            GlideUtil.loadPicture(object.getCover(), mIvImage, R.drawable.default_image);
            if (StringUtil.toInt(object.getShareAmount()) > 0) {
                mTvSharePrice.setText(object.getShareAmount());
            } else {
                mLlShare.setVisibility(View.GONE);
            }

            //观看次数
            mTvEye.setText(object.getWatchTotal());
            //创建时间
            mTvTime.setText(object.getTimeString());
            //标题
            mTvTitle.setText(object.getName());
        }
    }


}
