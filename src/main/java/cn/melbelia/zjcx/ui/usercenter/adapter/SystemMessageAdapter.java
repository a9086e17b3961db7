/*
 * Fills item_system_message rows from MessageDto, writing the title, time string and content.
 * newView stores a ViewHolder in the row's tag once per inflated row, and holderView reads it back
 * on every bind. Recycled rows therefore get all three fields rewritten.
 */
package cn.melbelia.zjcx.ui.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.MessageDto;

import com.library.adapter.MBaseAdapter;

import java.util.List;

/**
 * System message rows: title, time and content. Taps are handled by the ListView's caller.
 */
public class SystemMessageAdapter extends MBaseAdapter<MessageDto> {

    public SystemMessageAdapter(Context context, List<MessageDto> data) {
        super(context, data, R.layout.item_system_message);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, MessageDto itemObject, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tvTitle.setText(itemObject.getTitle());
        // The time comes ready-made from getTimeString; nothing is formatted here.
        holder.tvTime.setText(itemObject.getTimeString());
        holder.tvContent.setText(itemObject.getContent());
    }

    class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;

        /**
         * ButterKnife binds the three text fields once, when the holder is made for a newly
         * inflated row.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
