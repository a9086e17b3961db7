/*
 * Lists payment records, one PayRecordListDto per row, using the pay-record layout. Each holder
 * copies four prepared strings from the record into its text views: the title, amount, payment way
 * and time.
 */
package cn.melbelia.zjcx.ui.usercenter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.PayRecordListDto;

import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;

import java.util.List;

public class PayRecordListAdapter extends RecyclerAdapter<PayRecordListDto> {

    public PayRecordListAdapter(List<PayRecordListDto> data) {
        super(data, R.layout.item_pay_record_list);
    }

    @Override
    public BaseViewHolder holder(View view, int viewType) {
        // One holder type serves every row because the adapter uses a single layout.
        return new ViewHoler(view);
    }

    public class ViewHoler extends BaseViewHolder<PayRecordListDto> {
        @BindView(R.id.tv_pay_title)
        TextView mTvPayTitle;
        @BindView(R.id.tv_pay_amount)
        TextView mTvPayAmount;
        @BindView(R.id.tv_pay_way)
        TextView mTvPayWay;
        @BindView(R.id.tv_pay_time)
        TextView mTvPayTime;

        public ViewHoler(View itemView) {
            super(itemView);
        }

        /**
         * The record supplies display-ready strings, so no formatting happens here. Each bind
         * overwrites all four views, so nothing carries over from a recycled row.
         */
        @Override
        public void build(PayRecordListDto object, int position) {
            //充值栏目
            mTvPayTitle.setText(object.getTitle());
            //页面露出金额
            mTvPayAmount.setText(object.getBalanceString());
            //支付方式
            mTvPayWay.setText(object.getPayTypeString());
            //支付时间
            mTvPayTime.setText(object.getCreateTimeString());
        }
    }
}
