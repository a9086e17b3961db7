/*
 * Shows wallet log entries, one MyBenefitDto.AppWalletLogsBean per row, through a RecyclerAdapter
 * with item_my_benefit_list as the row layout. holder wraps each row view in a ViewHolder, and
 * build fills the title, amount and time views from the entry's getters.
 */
package cn.melbelia.zjcx.ui.usercenter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.MyBenefitDto;

import com.library.adapter.recyclerview.BaseViewHolder;
import com.library.adapter.recyclerview.RecyclerAdapter;

import java.util.List;

public class MyBenefitListAdapter extends RecyclerAdapter<MyBenefitDto.AppWalletLogsBean> {

    public MyBenefitListAdapter(List<MyBenefitDto.AppWalletLogsBean> datas) {
        super(datas, R.layout.item_my_benefit_list);
    }

    @Override
    public BaseViewHolder holder(View view, int viewType) {
        // The viewType is ignored, so every row uses the same holder class.
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseViewHolder<MyBenefitDto.AppWalletLogsBean> {

        @BindView(R.id.tv_benefit_title)
        TextView mTvBenefitTitle;
        @BindView(R.id.tv_benefit_amount)
        TextView mTvBenefitAmount;
        @BindView(R.id.tv_benefit_time)
        TextView mTvBenefitTime;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void build(MyBenefitDto.AppWalletLogsBean object, int position) {
            // Each text is replaced on every build, so a reused holder never shows the previous
            // entry.
            mTvBenefitTitle.setText(object.getRelatedInfo());

            // The amount view is filled from getBalance.
            mTvBenefitAmount.setText(object.getBalance());
            mTvBenefitTime.setText(object.getCreateTimeString());
        }
    }
}
