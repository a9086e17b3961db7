package cn.melbelia.zjcx.ui.column.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.ColumnDto;
import cn.melbelia.zjcx.widget.RatingBar;

import com.library.adapter.MBaseAdapter;
import com.library.utils.StringUtil;
import com.library.utils.glide.GlideUtil;

import java.util.List;

/**
 * Column cards: cover, title, store, stars, watch count, price, points and share-to-earn. A tap on
 * the row goes to onItemClick, a tap on the share part to onItemShare.
 */
public class ColumnAdapter extends MBaseAdapter<ColumnDto> {

    private OnItemClickListener onItemClickListener;

    public ColumnAdapter(Context context, List<ColumnDto> data) {
        super(context, data, R.layout.item_column);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, ColumnDto itemObject, final int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        GlideUtil.loadPicture(itemObject.getSpecialistAvatar(), holder.ivImage, R.drawable.default_image);
        holder.tvTitle.setText(itemObject.getTitle());
        holder.tvStoreName.setText(itemObject.getStoreName());
        // The score runs to 10, the bar to 5 stars: 7 shows 3.5 stars.
        holder.ratingBar.setStar(itemObject.getEvaluateTotal() / 2f);
        holder.tvEye.setText(itemObject.getWatchTotal() + "人看过");
        if (StringUtil.toDouble(itemObject.getPrice()) > 0) {
            holder.tvPrice.setText(itemObject.getPrice() + "元");
        } else {
            holder.tvPrice.setText("免费");
        }
        if (itemObject.getIntegral() == 0) {
            holder.tvIntereal.setVisibility(View.GONE);
        } else {
            holder.tvIntereal.setVisibility(View.VISIBLE);
        }
        holder.tvIntereal.setText("（送" + itemObject.getIntegral() + "积分）");
        if (StringUtil.toDouble(itemObject.getShareAmount()) > 0) {
            holder.llShare.setVisibility(View.VISIBLE);
        } else {
            holder.llShare.setVisibility(View.GONE);
        }
        holder.tvSharePrice.setText(itemObject.getShareAmount());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        holder.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemShare(position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemShare(int position);
    }

    public void setListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder {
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
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_intereal)
        TextView tvIntereal;
        @BindView(R.id.ll_share)
        LinearLayout llShare;
        @BindView(R.id.tv_share_price)
        TextView tvSharePrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
