/*
 * Supplies item_my_delivery_address cards to a RecyclerView, one card per EmptyDto in the list.
 */
package cn.melbelia.zjcx.ui.usercenter.adapter;

import android.view.View;

import cn.melbelia.zjcx.R;

import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;
import com.library.dto.EmptyDto;

import java.util.List;

/**
 * Delivery address cards. The screen loads no addresses yet, so every row is the same
 * placeholder card.
 */
public class MyDeliveryAddressListAdapter extends RecyclerAdapter<EmptyDto> {

    public MyDeliveryAddressListAdapter(List<EmptyDto> datas) {
        super(datas, R.layout.item_my_delivery_address);
    }

    /**
     * viewType is ignored; every card gets the same ViewHolder and layout.
     */
    @Override
    public BaseViewHolder holder(View view, int viewType) {
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseViewHolder<EmptyDto> {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Binds nothing, so each card shows its layout as inflated, and the list's length alone
         * decides how many cards appear.
         */
        @Override
        public void build(EmptyDto object, int position) {
        }
    }
}
