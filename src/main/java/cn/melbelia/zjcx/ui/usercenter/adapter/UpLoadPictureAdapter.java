/*
 * Supplies rows of the upload-picture layout, one per EmptyDto item, through the MBaseAdapter base
 * class, which receives the context, the item list and that fixed layout id.
 */
package cn.melbelia.zjcx.ui.usercenter.adapter;

import android.content.Context;
import android.view.View;

import cn.melbelia.zjcx.R;

import com.library.adapter.MBaseAdapter;
import com.library.dto.EmptyDto;

import java.util.List;

public class UpLoadPictureAdapter extends MBaseAdapter<EmptyDto> {

    public UpLoadPictureAdapter(Context context, List<EmptyDto> data, int resourceId) {
        super(context, data, R.layout.item_upload_picture);
    }

    @Override
    protected void newView(View convertView, int position) {

    }

    @Override
    protected void holderView(View convertView, EmptyDto itemObject, int position) {

    }
}
