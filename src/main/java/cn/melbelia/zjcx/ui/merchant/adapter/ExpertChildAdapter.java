/*
 * Feeds a store's experts to a RecyclerView: holder supplies the ViewHolder, and build fills each
 * card from an AppExpertListBean. setListener adapts the caller's OnItemClickListener so that only
 * the tapped position reaches it.
 */
package cn.melbelia.zjcx.ui.merchant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.BusinessDetailDto;

import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.OnItemListener;
import com.library.adapter.recyclerview.RecyclerAdapter;
import com.library.utils.StringUtil;
import com.library.utils.glide.GlideUtil;

import java.util.List;

/**
 * A store's experts in a horizontal strip: image, name, introduction, consult price and points.
 * A tap on a card is passed on to OnItemClickListener by position.
 */
public class ExpertChildAdapter extends RecyclerAdapter<BusinessDetailDto.AppExpertListBean> {

    public ExpertChildAdapter(List<BusinessDetailDto.AppExpertListBean> data) {
        super(data, R.layout.item_expert_child);
    }

    @Override
    public BaseViewHolder holder(View view, int viewType) {
        return new ViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClickDetail(int position);
    }

    public void setListener(final OnItemClickListener onItemClickListener) {
        // The base OnItemListener receives the view and the position. The wrapper keeps the
        // caller's listener through the final parameter and forwards just the position.
        setOnItemClickListener(new OnItemListener() {
            @Override
            public void onItem(View view, int position) {
                onItemClickListener.onItemClickDetail(position);
            }
        });
    }

    public class ViewHolder extends BaseViewHolder<BusinessDetailDto.AppExpertListBean> {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_introduce)
        TextView tvIntroduce;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_intereal)
        TextView tvIntereal;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(BusinessDetailDto.AppExpertListBean object, int position) {
            GlideUtil.loadPicture(object.getExpertImage(), ivImage, R.drawable.default_image);
            tvName.setText(object.getExpertName());
            tvIntroduce.setText(object.getExpertIntroduce());
            // Unlike the activity strip, this tests for exactly 0: a price parsing to 0 shows
            // 免费咨询. Any other price, say "50", shows 咨询50代币.
            if (StringUtil.toDouble(object.getPrice()) == 0) {
                tvPrice.setText("免费咨询");
            } else {
                tvPrice.setText("咨询" + object.getPrice() + "代币");
            }
            // The points line is filled even when hidden; an integral of 0 hides it, and 3 reads
            // （送3积分）.
            tvIntereal.setVisibility(object.getIntegral() == 0 ? View.GONE : View.VISIBLE);
            tvIntereal.setText("（送" + object.getIntegral() + "积分）");
        }
    }
}
