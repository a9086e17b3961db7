package cn.melbelia.zjcx.ui.column.adapter;

import android.content.Context;
import android.view.View;

import cn.melbelia.zjcx.dto.ColumnDto;

import java.util.List;

/**
 * The column cards of one store (its other columns): like ColumnAdapter, without the store name.
 * ColumnAdapter2.OnItemClickListener is ColumnAdapter's interface.
 */
public class ColumnAdapter2 extends ColumnAdapter {

    public ColumnAdapter2(Context context, List<ColumnDto> data) {
        super(context, data);
    }

    @Override
    protected void holderView(View convertView, ColumnDto itemObject, int position) {
        super.holderView(convertView, itemObject, position);
        ((ViewHolder) convertView.getTag()).tvStoreName.setVisibility(View.GONE);
    }
}
