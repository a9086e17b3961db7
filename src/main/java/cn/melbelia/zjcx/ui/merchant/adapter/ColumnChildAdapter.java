/*
 * Feeds a store's columns to a RecyclerView: holder creates the ViewHolder, and build fills each
 * card from an AppColumnListBean. setListener adapts the caller's OnItemClickListener to the base
 * OnItemListener.
 */
package cn.melbelia.zjcx.ui.merchant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.BusinessDetailDto;
import cn.melbelia.zjcx.widget.RatingBar;

import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.OnItemListener;
import com.library.adapter.recyclerview.RecyclerAdapter;
import com.library.utils.StringUtil;
import com.library.utils.glide.GlideUtil;

import java.util.List;

/**
 * A store's columns in a horizontal strip: cover, title, store, stars, views, share reward and
 * points. A tap on a card is passed on to OnItemClickListener by position.
 */
public class ColumnChildAdapter extends RecyclerAdapter<BusinessDetailDto.AppColumnListBean> {

    public ColumnChildAdapter(List<BusinessDetailDto.AppColumnListBean> data) {
        super(data, R.layout.item_merchant_column);
    }

    @Override
    public BaseViewHolder holder(View view, int viewType) {
        return new ViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClickDetail(int position);
    }

    public void setListener(final OnItemClickListener onItemClickListener) {
        // Only the position reaches onItemClickDetail; the tapped view is not passed on.
        setOnItemClickListener(new OnItemListener() {
            @Override
            public void onItem(View view, int position) {
                onItemClickListener.onItemClickDetail(position);
            }
        });
    }

    public class ViewHolder extends BaseViewHolder<BusinessDetailDto.AppColumnListBean> {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_store_name)
        TextView tvStoreName;
        @BindView(R.id.rating_bar)
        RatingBar ratingBar;
        @BindView(R.id.tv_eye)
        TextView tvEye;
        @BindView(R.id.tv_share_price)
        TextView tvSharePrice;
        @BindView(R.id.tv_intereal)
        TextView tvIntereal;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(BusinessDetailDto.AppColumnListBean object, int position) {
            GlideUtil.loadPicture(object.getSpecialistAvatar(), ivImage, R.drawable.default_image);
            tvTitle.setText(object.getTitle());
            tvStoreName.setText(object.getStoreName());
            // The score runs to 10, the bar to 5 stars.
            ratingBar.setStar(object.getEvaluateTotal() / 2f);
            // Views read as the count followed by 人看过, for example 120人看过.
            tvEye.setText(object.getWatchTotal() + "人看过");
            // The share reward shows only when it parses above 0, so "2.5" reads 分享赚2.5. The text
            // is set either way, as the card may be recycled.
            tvSharePrice.setVisibility(StringUtil.toDouble(object.getShareAmount()) > 0 ? View.VISIBLE : View.GONE);
            tvSharePrice.setText("分享赚" + object.getShareAmount());
            // An integral of 0 hides the points line, and 8 reads （送8积分）.
            tvIntereal.setVisibility(object.getIntegral() == 0 ? View.GONE : View.VISIBLE);
            tvIntereal.setText("（送" + object.getIntegral() + "积分）");
        }
    }
}
