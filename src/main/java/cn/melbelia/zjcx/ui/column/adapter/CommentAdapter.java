/*
 * Binds CommentListBean items into comment rows. newView binds a holder once per created view.
 * holderView then fills avatar, nickname, star rating, creation date string, content, the item's
 * name and a reply counter. Every view is set on each bind, so reused rows carry nothing over.
 */
package cn.melbelia.zjcx.ui.column.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.ColumnViewDto;
import cn.melbelia.zjcx.widget.RatingBar;

import com.library.adapter.MBaseAdapter;
import com.library.utils.glide.GlideUtil;

import java.util.List;

/**
 * Comment rows: avatar, nickname, stars, time, text, the commented item's name and the reply
 * count. Row taps are handled by the list's item listener.
 */
public class CommentAdapter extends MBaseAdapter<ColumnViewDto.CommentListBean> {

    public CommentAdapter(Context context, List<ColumnViewDto.CommentListBean> data) {
        super(context, data, R.layout.item_comment);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, ColumnViewDto.CommentListBean itemObject, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // While the avatar loads, or if it fails, the default avatar mipmap is shown.
        GlideUtil.loadPicture(itemObject.getUserAvatar(), holder.ivHead, R.mipmap.me_defaultavatar);
        holder.tvName.setText(itemObject.getUserNickname());
        // The score runs to 10, the bar to 5 stars: 7 shows 3.5 stars.
        holder.ratingBar.setStar(itemObject.getEvaluateTotal() / 2f);
        // The server's preformatted date string is shown as is.
        holder.tvTime.setText(itemObject.getCreateDateString());
        holder.tvContent.setText(itemObject.getContent());
        // tvVideo shows getName, the name carried by the comment, not the commenter's nickname.
        holder.tvVideo.setText(itemObject.getName());
        // The reply count is wrapped in a label. For example, a commentNum of 3 shows 回复(3).
        holder.tvCommentNum.setText("回复(" + itemObject.getCommentNum() + ")");
    }

    class ViewHolder {
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.rating_bar)
        RatingBar ratingBar;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_video)
        TextView tvVideo;
        @BindView(R.id.tv_comment_num)
        TextView tvCommentNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
