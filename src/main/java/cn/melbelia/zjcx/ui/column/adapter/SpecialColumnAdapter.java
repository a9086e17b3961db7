/*
 * Draws each SpecialColumnDto as one section: a header naming the section with its count, and a
 * strip of cards built by hand from listBeans. The row position serves both as the index into
 * TITLES and as the switch that drops the play icon and duration. Callbacks report the row and,
 * for cards, the card's index in that row's list. The strip is rebuilt from scratch on every bind.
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
import cn.melbelia.zjcx.dto.ColumnDetailDto;
import cn.melbelia.zjcx.dto.SpecialColumnDto;

import com.library.adapter.MBaseAdapter;
import com.library.utils.StringUtil;
import com.library.utils.glide.GlideUtil;

import java.util.List;

/**
 * The three sections of a column: row 0 video, 1 audio, 2 article. Each row has a header with the
 * count and "全部" (onItemClickAll(row)) and a horizontal strip of cards (onItemClickDetail(row,
 * card index)).
 */
public class SpecialColumnAdapter extends MBaseAdapter<SpecialColumnDto> {

    /**
     * Titles are indexed by row position, so the data list must hold at most three sections, in
     * the order video, audio, article.
     */
    private static final String[] TITLES = {"视频", "音频", "文章"};
    private OnItemClickListener onItemClickListener;

    public SpecialColumnAdapter(Context context, List<SpecialColumnDto> data) {
        super(context, data, R.layout.item_special_column);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, SpecialColumnDto itemObject, final int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // For example, row 0 with num 5 gives the header 视频（5）.
        holder.tvTitle.setText(TITLES[position] + "（" + itemObject.getNum() + "）");
        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickAll(position);
                }
            }
        });
        // The strip is cleared before the null check, so a reused row never keeps another
        // section's cards, and a null list leaves the strip empty.
        holder.llContent.removeAllViews();
        // Gson leaves a list the server omits as null.
        if (itemObject.getListBeans() == null) {
            return;
        }
        // Each card is inflated anew on every bind. With n items this adds n child views, each
        // with its own ChildHolder and listener.
        for (int i = 0; i < itemObject.getListBeans().size(); i++) {
            ColumnDetailDto bean = itemObject.getListBeans().get(i);
            View child = View.inflate(mContext, R.layout.item_column_child, null);
            ChildHolder childHolder = new ChildHolder(child);
            GlideUtil.loadPicture(bean.getCover(), childHolder.ivImage, R.drawable.default_image);
            // Articles have neither play icon nor duration.
            childHolder.ivPlay.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
            // An empty string, rather than hiding the view, clears the duration left on article
            // cards.
            childHolder.tvTime.setText(position == 2 ? "" : bean.getTimeString());
            childHolder.tvTitle.setText(bean.getName());
            childHolder.tvEye.setText(bean.getWatchTotal());
            childHolder.tvSharePrice.setText(bean.getShareAmount());
            childHolder.llShare.setVisibility(StringUtil.toDouble(bean.getShareAmount()) > 0 ? View.VISIBLE : View.GONE);
            // For example, price "19.9" shows 19.9元, while "0" shows 免费.
            childHolder.tvPrice.setText(StringUtil.toDouble(bean.getPrice()) > 0 ? bean.getPrice() + "元" : "免费");
            // The loop index is copied into a final local so the click handler keeps this card's
            // index after the loop moves on.
            final int clickPosition = i;
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // Passes the row (0 video, 1 audio, 2 article) and the card's index within
                        // that row's listBeans.
                        onItemClickListener.onItemClickDetail(position, clickPosition);
                    }
                }
            });
            holder.llContent.addView(child);
        }
    }

    /**
     * onItemClickAll receives the row position. onItemClickDetail receives the row position and
     * the card index.
     */
    public interface OnItemClickListener {
        void onItemClickAll(int position);

        void onItemClickDetail(int position, int click_position);
    }

    /**
     * Only one listener is held, and it is read when a tap happens, so replacing it affects cards
     * already on screen.
     */
    public void setListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_all)
        TextView tvAll;
        @BindView(R.id.ll_content)
        LinearLayout llContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Never stored as a tag, because the cards are rebuilt on each bind and the holder is used
     * only while one card is being filled.
     */
    class ChildHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.iv_play)
        ImageView ivPlay;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_eye)
        TextView tvEye;
        @BindView(R.id.ll_share)
        LinearLayout llShare;
        @BindView(R.id.tv_share_price)
        TextView tvSharePrice;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        ChildHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
