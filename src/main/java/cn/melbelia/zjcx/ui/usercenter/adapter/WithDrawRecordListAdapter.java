/*
 * Shows withdrawal records as list rows, one WithdrawListDto per row. Each bind writes the amount
 * and time strings. It then shows exactly one of three status labels, chosen by comparing the
 * record's status text with the app's localized success and processing strings.
 */
package cn.melbelia.zjcx.ui.usercenter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.WithdrawListDto;

import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;
import com.library.utils.CheckUtil;

import java.util.List;

public class WithDrawRecordListAdapter extends RecyclerAdapter<WithdrawListDto> {

    public WithDrawRecordListAdapter(List<WithdrawListDto> data) {
        super(data, R.layout.item_my_withdraw_record_list);
    }

    @Override
    public BaseViewHolder holder(View view, int viewType) {
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseViewHolder<WithdrawListDto> {
        @BindView(R.id.tv_benefit_title)
        TextView mTvBenefitTitle;
        @BindView(R.id.tv_status_success)
        TextView mTvStatusSuccess;
        @BindView(R.id.tv_status_handle)
        TextView mTvStatusHandle;
        @BindView(R.id.tv_status_fail)
        TextView mTvStatusFail;
        @BindView(R.id.tv_benefit_time)
        TextView mTvBenefitTime;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(WithdrawListDto object, int position) {
            mTvBenefitTitle.setText(object.getBalanceString());
            mTvBenefitTime.setText(object.getCreateTimeString());
            String status = object.getStatusString();
            // The comparison is against the current locale's string resources. The record's status
            // text must use the same wording for success or processing to be recognized.
            if (CheckUtil.checkEqual(status, WithDrawRecordListAdapter.this.mContext.getString(R.string.success))) {
                //成功
                mTvStatusSuccess.setVisibility(View.VISIBLE);
                // All three labels are set on every bind because a recycled row may still show
                // another status.
                mTvStatusHandle.setVisibility(View.GONE);
                mTvStatusFail.setVisibility(View.GONE);
            } else if (CheckUtil.checkEqual(status, WithDrawRecordListAdapter.this.mContext.getString(R.string.handle))) {
                //处理中
                mTvStatusHandle.setVisibility(View.VISIBLE);
                mTvStatusSuccess.setVisibility(View.GONE);
                mTvStatusFail.setVisibility(View.GONE);
            } else {
                //失败
                mTvStatusSuccess.setVisibility(View.GONE);
                // Any status text that matches neither string lands here and shows the failure
                // label.
                mTvStatusHandle.setVisibility(View.GONE);
                mTvStatusFail.setVisibility(View.VISIBLE);
            }
        }
    }
}
