/*
 * Feeds a store's activities to a RecyclerView through RecyclerAdapter: holder returns a
 * ViewHolder whose build fills one card. setListener wraps the caller's OnItemClickListener in the
 * base adapter's OnItemListener.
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
 * A store's activities in a horizontal strip: image, name, price (免费 at zero) and points. A tap
 * on a card is passed on to OnItemClickListener by position.
 */
public class ActivityChildAdapter extends RecyclerAdapter<BusinessDetailDto.AppActivityListBean> {

    public ActivityChildAdapter(List<BusinessDetailDto.AppActivityListBean> data) {
        super(data, R.layout.item_activity_child);
    }

    @Override
    public BaseViewHolder holder(View view, int viewType) {
        return new ViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClickDetail(int position);
    }

    public void setListener(final OnItemClickListener onItemClickListener) {
        // Adapts the base OnItemListener, which receives the view and the position, to the
        // one-argument OnItemClickListener, so only the position is passed on.
        setOnItemClickListener(new OnItemListener() {
            @Override
            public void onItem(View view, int position) {
                onItemClickListener.onItemClickDetail(position);
            }
        });
    }

    public class ViewHolder extends BaseViewHolder<BusinessDetailDto.AppActivityListBean> {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_intereal)
        TextView tvIntereal;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(BusinessDetailDto.AppActivityListBean object, int position) {
            GlideUtil.loadPicture(object.getActivityImage(), ivImage, R.drawable.default_image);
            tvName.setText(object.getActivityName());
            // A price parsing above 0, such as "15", shows "15代币". A price parsing to 0 or less
            // shows 免费.
            if (StringUtil.toDouble(object.getPrice()) > 0) {
                tvPrice.setText(object.getPrice() + "代币");
            } else {
                tvPrice.setText("免费");
            }
            // The points text is written even when hidden, so a card always carries its own value.
            // An integral of 5 reads （送5积分）, and 0 hides the line.
            tvIntereal.setVisibility(object.getIntegral() == 0 ? View.GONE : View.VISIBLE);
            tvIntereal.setText("（送" + object.getIntegral() + "积分）");
        }
    }
}
