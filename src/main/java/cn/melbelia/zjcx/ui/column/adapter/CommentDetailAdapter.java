/*
 * Binds CommentInfoListBean items into reply rows. newView binds a holder once per created view.
 * holderView fills avatar, nickname, content and the preformatted creation date from each item. No
 * state is kept between binds and no click handling is set, so every view is simply overwritten on
 * each bind.
 */
package cn.melbelia.zjcx.ui.column.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.CommentDetailDto;

import com.library.adapter.MBaseAdapter;
import com.library.utils.glide.GlideUtil;

import java.util.List;

/**
 * Replies to a comment: avatar, nickname, text and time.
 */
public class CommentDetailAdapter extends MBaseAdapter<CommentDetailDto.CommentInfoListBean> {

    public CommentDetailAdapter(Context context, List<CommentDetailDto.CommentInfoListBean> data) {
        super(context, data, R.layout.item_comment_reply);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, CommentDetailDto.CommentInfoListBean itemObject, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The default avatar mipmap stands in while the image loads or when it is missing.
        GlideUtil.loadPicture(itemObject.getUserAvatar(), holder.ivHead, R.mipmap.me_defaultavatar);
        holder.tvName.setText(itemObject.getUserNickname());
        holder.tvContent.setText(itemObject.getContent());
        // The creation date is shown as the string the bean holds, with no formatting here.
        holder.tvTime.setText(itemObject.getCreateDateString());
    }

    class ViewHolder {
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
