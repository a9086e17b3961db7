/*
 * Column rows reuse ColumnAdapter.ViewHolder and its show method, adding a checkbox for edit mode.
 * Check state lives on each item (isCheck/setCheck). checkNum keeps a running total: check adjusts
 * it by one per change and posts it on the default EventBus as a MyCollectionEditableDto.
 * setEditable turns the checkboxes on or off and rebinds every row, and setCheckNum lets the page
 * set the total directly.
 */
package cn.melbelia.zjcx.ui.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.MyCollectionColumnDto;
import cn.melbelia.zjcx.dto.MyCollectionEditableDto;
import cn.melbelia.zjcx.ui.column.adapter.ColumnAdapter;

import com.library.adapter.MBaseAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Collected or browsed columns. Outside edit mode a tap on a row goes to onItemClick. In edit mode
 * each row shows a checkbox; a tap on the row or the box flips its check and posts the number of
 * checked rows, keeping edit mode on.
 */
public class MyCollectionColumnListAdapter extends MBaseAdapter<MyCollectionColumnDto> {

    /**
     * Uses ColumnAdapter's listener type, so one handler type serves both column lists.
     */
    private ColumnAdapter.OnItemClickListener onItemClickListener;
    private boolean editable;
    /**
     * Counts only the changes made through check; setCheckNum and leaving edit mode set it
     * outright.
     */
    private int checkNum;

    public MyCollectionColumnListAdapter(Context context, List<MyCollectionColumnDto> data) {
        super(context, data, R.layout.item_my_collection_column);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, final MyCollectionColumnDto itemObject, final int position) {
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.cbCheck.setVisibility(editable ? View.VISIBLE : View.GONE);
        // The box takes its state from the item, not from the recycled view, so a reused row never
        // shows another item's check.
        holder.cbCheck.setChecked(itemObject.isCheck());
        holder.show(itemObject);
        holder.cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on a CheckBox has already toggled it, so isChecked is the new state.
                // Example: clicking an unchecked item passes true and raises checkNum by 1.
                check(itemObject, holder.cbCheck.isChecked());
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editable) {
                    // Setting the box in code does not fire its click listener, so check runs only
                    // once. isCheck still holds the old value on both lines, so the box and the
                    // item get the same new state.
                    holder.cbCheck.setChecked(!itemObject.isCheck());
                    check(itemObject, !itemObject.isCheck());
                } else if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    private void check(MyCollectionColumnDto item, boolean check) {
        item.setCheck(check);
        // Example: checking two rows and then unchecking one leaves checkNum at 1, and each of the
        // three steps posts its current total.
        checkNum += check ? 1 : -1;
        EventBus.getDefault().post(new MyCollectionEditableDto(true, checkNum));
    }

    public void setListener(ColumnAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Leaving edit mode zeroes the count, as the page clears every check then.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (!editable) {
            checkNum = 0;
        }
        // Rebinding makes every row show or hide its checkbox at once.
        notifyDataSetChanged();
    }

    public void setCheckNum(int checkNum) {
        this.checkNum = checkNum;
    }

    class ViewHolder extends ColumnAdapter.ViewHolder {
        @BindView(R.id.cb_check)
        CheckBox cbCheck;

        ViewHolder(View view) {
            super(view);
        }
    }
}
