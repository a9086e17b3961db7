/*
 * Shows a user's orders as list rows, one OrderListDto per row, inflated from the order-list item
 * layout. The holder writes the order number, goods image and text fields into the row. It also
 * maps the numeric status to a status label and an optional action button. A tap on that button
 * goes to the listener set through setListener, together with the row position, so the screen can
 * start payment or confirm receipt.
 */
package cn.melbelia.zjcx.ui.usercenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.OrderListDto;

import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;
import com.library.utils.glide.GlideUtil;

import java.util.List;

public class MyOrderListAdapter extends RecyclerAdapter<OrderListDto> {

    /**
     * Read when a button is tapped, not when the row is bound, so it may be set or replaced after
     * rows are already shown. Null means taps are ignored.
     */
    public OnItemClick mOnItemClick;

    public MyOrderListAdapter(List<OrderListDto> data) {
        super(data, R.layout.item_my_order_list);
    }

    @Override
    public BaseViewHolder holder(View view, int viewType) {
        return new ViewHoler(view);
    }

    public class ViewHoler extends BaseViewHolder<OrderListDto> {
        @BindView(R.id.tv_order_number)
        TextView mTvOrderNumber;
        @BindView(R.id.tv_order_status)
        TextView mTvOrderStatus;
        @BindView(R.id.iv_image)
        ImageView mIvImage;
        @BindView(R.id.order_goods_title)
        TextView mOrderGoodsTitle;
        @BindView(R.id.tv_goods_type)
        TextView mTvGoodsType;
        @BindView(R.id.tv_goods_price)
        TextView mTvGoodsPrice;
        @BindView(R.id.tv_goods_number)
        TextView mTvGoodsNumber;
        @BindView(R.id.tv_goods_number2)
        TextView mTvGoodsNumber2;
        @BindView(R.id.tv_total_price)
        TextView mTvTotalPrice;
        @BindView(R.id.tv_action_status)
        TextView mTvActionStatus;
        @BindView(R.id.rv_button_field)
        RelativeLayout mRvButtonField;

        public ViewHoler(View itemView) {
            super(itemView);
        }

        @Override
        public void build(final OrderListDto object, final int position) {
            mTvOrderNumber.setText(object.getOrderSn());
            // Kept final so the click listener below reads the status this row was bound with.
            final int status = object.getStatus();
            // Status 1 shows the pay button and status 3 shows the confirm-receipt button, while
            // 2, 4 and 5 hide the button row. For example, status 3 sets the label to
            // wait_to_receiver and the button text to confirm_receiver.
            if (status == 1) {
                mTvOrderStatus.setText(R.string.wait_to_pay);
                mTvActionStatus.setText(R.string.pay_immediately);
                mRvButtonField.setVisibility(View.VISIBLE);
            } else if (status == 2) {
                mTvOrderStatus.setText(R.string.wait_to_deliver);
                mRvButtonField.setVisibility(View.GONE);
            } else if (status == 3) {
                mTvOrderStatus.setText(R.string.wait_to_receiver);
                mTvActionStatus.setText(R.string.confirm_receiver);
                mRvButtonField.setVisibility(View.VISIBLE);
            } else if (status == 4) {
                mTvOrderStatus.setText(R.string.finished);
                mRvButtonField.setVisibility(View.GONE);
            } else if (status == 5) {
                mTvOrderStatus.setText(R.string.canceled);
                mRvButtonField.setVisibility(View.GONE);
            }
            // A fresh listener is attached on every bind and replaces the one left by the row this
            // recycled view showed before, so a tap acts on the current status and position. A tap
            // does nothing for any status other than 1 or 3.
            mTvActionStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClick != null) {
                        if (status == 1) {
                            //待支付
                            mOnItemClick.onPayBtnClick(position);
                        } else if (status == 3) {
                            //待收货
                            mOnItemClick.onFinishBtnClick(position);
                        }
                    }
                }
            });

            GlideUtil.loadPicture(object.getGoodsImage(), mIvImage, R.drawable.default_image);
            mOrderGoodsTitle.setText(object.getGoodsName());
            mTvGoodsType.setText(object.getGoodsTitle());
            mTvGoodsPrice.setText(object.getPrice());
            mTvGoodsNumber.setText(object.getNumber());
            // The same quantity is written to two separate views of the row layout.
            mTvGoodsNumber2.setText(object.getNumber());
            mTvTotalPrice.setText(object.getTotalPrice());
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops button taps from being reported.
     */
    public void setListener(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    /**
     * onPayBtnClick fires for status 1 and onFinishBtnClick for status 3. Each receives the
     * position the row had when it was last bound.
     */
    public interface OnItemClick {
        void onPayBtnClick(int position);

        void onFinishBtnClick(int position);
    }
}
