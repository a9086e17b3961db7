/*
 * Binds a column's media rows by first letting ArticleAdapter bind the ordinary article row, then
 * showing the play icon and duration on the same holder. Each bind attaches a click handler that
 * reports the row's position to the listener set through setListener.
 */
package cn.melbelia.zjcx.ui.column.adapter;

import android.content.Context;
import android.view.View;

import cn.melbelia.zjcx.dto.ColumnDetailDto;

import java.util.List;

/**
 * Video or audio rows of a column: the article row plus play icon and duration. A row tap goes to
 * onItemClickDetail.
 */
public class VideoListAdapter extends ArticleAdapter {

    private OnItemClickListener onItemClickListener;

    public VideoListAdapter(Context context, List<ColumnDetailDto> data) {
        super(context, data);
    }

    @Override
    protected void holderView(View convertView, ColumnDetailDto itemObject, final int position) {
        super.holderView(convertView, itemObject, position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mIvPlay.setVisibility(View.VISIBLE);
        holder.mTvTime.setVisibility(View.VISIBLE);
        holder.mTvTime.setText(itemObject.getTimeString());
        // A new handler is set on every bind, so a recycled row reports its current position. The
        // listener is read at tap time, so setListener may be called after the rows are already
        // shown.
        convertView.setOnClickListener(new View.OnClickListener() {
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
}
