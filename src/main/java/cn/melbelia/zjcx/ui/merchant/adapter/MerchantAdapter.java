/*
 * Binds each store record to one item_merchant row. newView runs once per inflated row and stores
 * a ViewHolder in the view's tag. holderView runs on every bind, reads that tag back and refills
 * every field from the record, so a recycled row keeps nothing from the store it showed before.
 */
package cn.melbelia.zjcx.ui.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.BusinessDto;
import cn.melbelia.zjcx.widget.RatingBar;

import com.library.adapter.MBaseAdapter;
import com.library.utils.glide.GlideUtil;

import java.util.List;

/**
 * Store rows: first image of the ";"-separated list, name, introduction, stars, collect count and
 * page views. Row taps are handled by the list's item listener.
 */
public class MerchantAdapter extends MBaseAdapter<BusinessDto> {

    /**
     * The row layout is fixed here; only the data list comes from the caller, and it is handed to
     * MBaseAdapter along with the layout.
     */
    public MerchantAdapter(Context context, List<BusinessDto> data) {
        super(context, data, R.layout.item_merchant);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, BusinessDto itemObject, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A null image field is passed on as null rather than split, so a store without images
        // does not throw here.
        String image = itemObject.getBusinessImage() == null ? null : itemObject.getBusinessImage().split(";")[0];
        GlideUtil.loadPicture(image, holder.ivImage, R.drawable.default_image);
        holder.tvName.setText(itemObject.getBusinessName());
        holder.tvIntroduce.setText(itemObject.getBusinessIntroduce());
        // The score runs to 10, the bar to 5 stars.
        holder.ratingBar.setStar(itemObject.getScore() / 2f);
        // Example: a collect total of 12 shows "12人收藏"; the page view count on the next line gets
        // the "次浏览" suffix the same way.
        holder.tvCollect.setText(itemObject.getCollectTotal() + "人收藏");
        holder.tvView.setText(itemObject.getPageView() + "次浏览");
    }

    class ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_introduce)
        TextView tvIntroduce;
        @BindView(R.id.rating_bar)
        RatingBar ratingBar;
        @BindView(R.id.tv_collect)
        TextView tvCollect;
        @BindView(R.id.tv_view)
        TextView tvView;

        /**
         * ButterKnife fills the annotated fields from the row view once, when the holder is made
         * for a newly inflated row.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
