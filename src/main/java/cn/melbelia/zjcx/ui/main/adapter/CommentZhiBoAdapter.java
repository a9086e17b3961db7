package cn.melbelia.zjcx.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.TimMessageDto;

import java.util.List;

/**
 * Chat lines of a live room: sender's nickname and the message (an @reply carries the name in its
 * text). Built on a plain Context, so it inflates by itself instead of through MBaseAdapter. A tap
 * on a line goes to OnItemClickListener, as the dialog's ListView has no item listener.
 */
public class CommentZhiBoAdapter extends BaseAdapter {

    private Context mContext;
    private List<TimMessageDto> mData;
    private OnItemClickListener onItemClickListener;

    public CommentZhiBoAdapter(Context context, List<TimMessageDto> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public TimMessageDto getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment_zhibo, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TimMessageDto itemObject = getItem(position);
        holder.tvName.setText(itemObject.getNickname() + "：");
        holder.tvContent.setText(itemObject.getContent());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
