/*
 * Fills rows of an expert list from ExpertDto items. The layout id item_expert goes to
 * MBaseAdapter; newView attaches a ViewHolder to a row as its tag, and holderView reads it back to
 * push one item's image, name, introduction, consult price and integral into the row's views. A
 * single OnItemClickListener, set through setListener, receives the row position when the row
 * container is tapped; it may be set or replaced at any time because the click handler reads the
 * field at click time.
 */
package cn.melbelia.zjcx.ui.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.ExpertDto;

import com.library.adapter.MBaseAdapter;
import com.library.utils.Dp2PxUtil;
import com.library.utils.StringUtil;
import com.library.utils.glide.GlideUtil;

import java.util.List;

public class ExpertAdapter extends MBaseAdapter<ExpertDto> {

    private OnItemClickListener onItemClickListener;

    public ExpertAdapter(Context context, List<ExpertDto> data) {
        super(context, data, R.layout.item_expert);
    }

    @Override
    protected void newView(View convertView, int position) {
        // Storing the holder in the tag lets holderView fetch the already bound views from the
        // same row view without looking them up again.
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, ExpertDto itemObject, final int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Image height keeps a 420:245 width-to-height ratio of the screen width minus 180dp; for
        // example, a 1080px screen at density 3 gives 1080 − 540 = 540px wide and 540 × 245 / 420
        // = 315px high.
        double ratio = 245 / 420.0;
        int width = mContext.screenWidth - Dp2PxUtil.dip2px(mContext, 180);
        int height = (int) (width * ratio);
        holder.ivIamge.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        GlideUtil.loadPicture(itemObject.getExpertImage(), holder.ivIamge);
        holder.tvCom.setText(itemObject.getExpertName());
        holder.tvComIntroduce.setText(itemObject.getExpertIntroduce());
        // A price of zero, written as "0" or parsing to 0, leaves the consult button blank instead
        // of showing a cost.
        if (itemObject.getPrice().equals("0") || (StringUtil.toDouble(itemObject.getPrice()) == 0)) {
            holder.btnConsult.setText("");
        } else {
            holder.btnConsult.setText("咨询" + itemObject.getPrice() + "代币");
        }
        if (itemObject.getIntegral() == 0) {
            holder.tvIntereal.setVisibility(View.GONE);
        } else {
            holder.tvIntereal.setVisibility(View.VISIBLE);
        }
        // The text is set on every bind; only its visibility depends on whether the integral is
        // zero.
        holder.tvIntereal.setText("（送" + itemObject.getIntegral() + "积分）");
        // A new listener is attached on each bind, so the captured position matches the item
        // currently shown in this row.
        holder.llExpert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickDetail(position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClickDetail(int position);
    }

    public void setListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder {
        @BindView(R.id.iv_iamge)
        ImageView ivIamge;
        @BindView(R.id.tv_com)
        TextView tvCom;
        @BindView(R.id.tv_com_introduce)
        TextView tvComIntroduce;
        @BindView(R.id.btn_consult)
        Button btnConsult;
        @BindView(R.id.ll_expert)
        LinearLayout llExpert;
        @BindView(R.id.tv_intereal)
        TextView tvIntereal;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
