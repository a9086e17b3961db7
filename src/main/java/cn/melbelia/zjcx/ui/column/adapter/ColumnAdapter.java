/*
 * Shows ColumnDto cards and reports taps to one listener. holderView delegates drawing to the
 * static ViewHolder.show, then attaches two click listeners per bind: one on the whole card and
 * one on the share part. Each listener reports the position it was bound with, so a reused view
 * always reports the item it currently shows. Taps are dropped until setListener is called.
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

    /**
     * A single listener receives both callbacks. It stays null until setListener runs, and each
     * tap checks for that.
     */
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
        holder.show(itemObject);
        // A new listener is attached on every bind. It captures the final position, so a reused
        // view reports the item it now shows, not the one it showed first.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        // The share part has its own listener, so a tap there reaches onItemShare. It does not
        // fall through to the card's onItemClick.
        holder.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemShare(position);
                }
            }
        });
    }

    /**
     * Positions are indexes into the adapter's data list, as passed to holderView.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemShare(int position);
    }

    /**
     * Replaces any earlier listener. Views already bound see the new one at once, because their
     * click handlers read the field when tapped.
     */
    public void setListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** A column card's views; the collection list shows its rows with them too. */
    public static class ViewHolder {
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

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Fills every view from one item with no adapter state. That lets another list draw its
         * rows through this holder by calling show directly.
         */
        public void show(ColumnDto item) {
            GlideUtil.loadPicture(item.getSpecialistAvatar(), ivImage, R.drawable.default_image);
            tvTitle.setText(item.getTitle());
            tvStoreName.setText(item.getStoreName());
            // The score runs to 10, the bar to 5 stars: 7 shows 3.5 stars.
            ratingBar.setStar(item.getEvaluateTotal() / 2f);
            // The watch count is shown with a suffix. For example, 12 shows 12人看过.
            tvEye.setText(item.getWatchTotal() + "人看过");
            // For example, price "19.9" shows 19.9元, while "0" shows 免费.
            if (StringUtil.toDouble(item.getPrice()) > 0) {
                tvPrice.setText(item.getPrice() + "元");
            } else {
                tvPrice.setText("免费");
            }
            // The points label is hidden when integral is 0, but its text is still set so a later
            // bind can simply show it.
            if (item.getIntegral() == 0) {
                tvIntereal.setVisibility(View.GONE);
            } else {
                tvIntereal.setVisibility(View.VISIBLE);
            }
            tvIntereal.setText("（送" + item.getIntegral() + "积分）");
            if (StringUtil.toDouble(item.getShareAmount()) > 0) {
                llShare.setVisibility(View.VISIBLE);
            } else {
                llShare.setVisibility(View.GONE);
            }
            tvSharePrice.setText(item.getShareAmount());
        }
    }
}
