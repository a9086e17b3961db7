/*
 * Binds home page tiles: newView creates a ButterKnife ViewHolder and stores it as the row's tag.
 * holderView fetches it on every bind to load the image, with default_image as fallback, and to
 * set the title.
 */
package cn.melbelia.zjcx.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.IndexDto;

import com.library.adapter.MBaseAdapter;
import com.library.utils.glide.GlideUtil;

import java.util.List;

/**
 * Home page tiles: image and title, in the order of the list (the caller indexes taps into it).
 */
public class IndexAdapter extends MBaseAdapter<IndexDto> {

    public IndexAdapter(Context context, List<IndexDto> data) {
        super(context, data, R.layout.item_index);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, IndexDto itemObject, int position) {
        // Rows are recycled, so image and title are set on every bind rather than once in newView.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        GlideUtil.loadPicture(itemObject.getImage(), holder.ivImage, R.drawable.default_image);
        holder.tvTitle.setText(itemObject.getTitle());
    }

    class ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
