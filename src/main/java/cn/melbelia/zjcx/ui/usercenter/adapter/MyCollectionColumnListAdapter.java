package cn.melbelia.zjcx.ui.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.MyCollectionColumnDto;
import cn.melbelia.zjcx.dto.MyCollectionEditableDto;
import cn.melbelia.zjcx.ui.column.adapter.ColumnAdapter;
import cn.melbelia.zjcx.widget.RatingBar;

import com.library.adapter.MBaseAdapter;
import com.library.utils.StringUtil;
import com.library.utils.glide.GlideUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Collected or browsed columns. Outside edit mode a tap on a row goes to onItemClick. In edit mode
 * each row shows a checkbox; a tap on the row or the box flips its check and posts the number of
 * checked rows, keeping edit mode on.
 */
public class MyCollectionColumnListAdapter extends MBaseAdapter<MyCollectionColumnDto> {

    private ColumnAdapter.OnItemClickListener onItemClickListener;
    private boolean editable;
    private int checkNum;

    public MyCollectionColumnListAdapter(Context context, List<MyCollectionColumnDto> data) {
        super(context, data, R.layout.item_my_collection_column);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, final MyCollectionColumnDto itemObject, final int position) {
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.cbCheck.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.cbCheck.setChecked(itemObject.isCheck());
        GlideUtil.loadPicture(itemObject.getSpecialistAvatar(), holder.ivImage, R.drawable.default_image);
        holder.tvTitle.setText(itemObject.getTitle());
        holder.tvStoreName.setText(itemObject.getStoreName());
        // The score runs to 10, the bar to 5 stars.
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
        holder.cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                check(itemObject, holder.cbCheck.isChecked());
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editable) {
                    holder.cbCheck.setChecked(!itemObject.isCheck());
                    check(itemObject, !itemObject.isCheck());
                } else if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    private void check(MyCollectionColumnDto item, boolean check) {
        item.setCheck(check);
        checkNum += check ? 1 : -1;
        EventBus.getDefault().post(new MyCollectionEditableDto(true, checkNum));
    }

    public void setListener(ColumnAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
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
