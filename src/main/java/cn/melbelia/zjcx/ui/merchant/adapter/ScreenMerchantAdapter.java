package cn.melbelia.zjcx.ui.merchant.adapter;

import android.content.Context;

import cn.melbelia.zjcx.ui.column.adapter.ColumnScreenAdapter;

import java.util.List;

/**
 * Store filter bar cells (分类, 排序), shown as the column filter bar is.
 */
public class ScreenMerchantAdapter extends ColumnScreenAdapter {

    public ScreenMerchantAdapter(Context context, List<String> data) {
        super(context, data);
    }
}
