package cn.melbelia.zjcx.ui.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.MyCollectionEditableDto;
import cn.melbelia.zjcx.dto.MyCollectionMerchantDto;
import cn.melbelia.zjcx.widget.RatingBar;

import com.library.adapter.MBaseAdapter;
import com.library.utils.glide.GlideUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Collected or browsed merchants. Row taps are left to the ListView's caller. In edit mode each
 * row shows a checkbox; a tap on it flips the row's check and posts the number of checked rows,
 * keeping edit mode on.
 */
public class MyCollectionMerchantListAdapter extends MBaseAdapter<MyCollectionMerchantDto> {

    private boolean editable;
    private int checkNum;

    public MyCollectionMerchantListAdapter(Context context, List<MyCollectionMerchantDto> data) {
        super(context, data, R.layout.item_my_collection_merchant);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, final MyCollectionMerchantDto itemObject, int position) {
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.cbCheck.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.cbCheck.setChecked(itemObject.isCheck());
        // The image field is a ";"-joined list; the row shows the first one.
        String image = itemObject.getBusinessImage() == null ? null : itemObject.getBusinessImage().split(";")[0];
        GlideUtil.loadPicture(image, holder.ivImage, R.drawable.default_image);
        holder.tvName.setText(itemObject.getBusinessName());
        holder.tvIntroduce.setText(itemObject.getBusinessIntroduce());
        // The score runs to 10, the bar to 5 stars.
        holder.ratingBar.setStar(itemObject.getScore() / 2f);
        holder.tvView.setText(itemObject.getPageView() + "次浏览");
        holder.cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemObject.setCheck(holder.cbCheck.isChecked());
                checkNum += itemObject.isCheck() ? 1 : -1;
                EventBus.getDefault().post(new MyCollectionEditableDto(true, checkNum));
            }
        });
    }

    /**
     * Leaving edit mode zeroes the count, as the page clears every check then.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (!editable) {
            checkNum = 0;
        }
        notifyDataSetChanged();
    }

    public void setCheckNum(int checkNum) {
        this.checkNum = checkNum;
    }

    class ViewHolder {
        @BindView(R.id.cb_check)
        CheckBox cbCheck;
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_introduce)
        TextView tvIntroduce;
        @BindView(R.id.rating_bar)
        RatingBar ratingBar;
        @BindView(R.id.tv_view)
        TextView tvView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
