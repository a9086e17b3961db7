/*
 * Shows one keyword per row in the search history list. newView binds a holder once per created
 * view, and holderView writes the keyword into it. Click handling is left to the list.
 */
package cn.melbelia.zjcx.ui.column.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;

import com.library.adapter.MBaseAdapter;

import java.util.List;

/**
 * Search history: one keyword per row.
 */
public class SearchAdapter extends MBaseAdapter<String> {

    public SearchAdapter(Context context, List<String> data) {
        super(context, data, R.layout.item_search_history);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, String itemObject, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tvName.setText(itemObject);
    }

    class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
