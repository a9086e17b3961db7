/*
 * Binds live room cards through MBaseAdapter's newView/holderView pair: the holder is created and
 * tagged once per inflated view, then refilled from a HotLiveDto on each bind.
 */
package cn.melbelia.zjcx.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.HotLiveDto;

import com.library.adapter.MBaseAdapter;
import com.library.utils.StringUtil;
import com.library.utils.glide.GlideUtil;

import java.util.List;

/**
 * Live room cards: cover with a 直播中 badge while live, title, anchor and the price in tokens
 * (已购买 once bought, 免费 at zero). Taps are handled by the caller.
 */
public class ZhiBoListAdapter extends MBaseAdapter<HotLiveDto> {

    public ZhiBoListAdapter(Context context, List<HotLiveDto> data) {
        super(context, data, R.layout.item_zhibo_list);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, HotLiveDto itemObject, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        GlideUtil.loadPicture(itemObject.getImage(), holder.ivImage, R.drawable.default_image);
        // Only an isLive of 1 shows the badge; any other value hides it with GONE. Since it is set
        // on every bind, a recycled card never keeps a stale badge.
        holder.tvLive.setVisibility(itemObject.getIsLive() == 1 ? View.VISIBLE : View.GONE);
        holder.tvTitle.setText(itemObject.getTitle());
        holder.tvName.setText(itemObject.getNickname());
        // Purchase wins over price: a bought room reads 已购买 even when paid, and an unbought one
        // whose price parses to 0 reads 免费. Any other price, such as "20", reads "20代币".
        if (itemObject.getIsBuy() == 1) {
            holder.tvPrice.setText("已购买");
        } else if (StringUtil.toDouble(itemObject.getPrice()) == 0) {
            holder.tvPrice.setText("免费");
        } else {
            holder.tvPrice.setText(itemObject.getPrice() + "代币");
        }
    }

    class ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_live)
        TextView tvLive;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
