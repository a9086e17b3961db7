package cn.melbelia.zjcx.ui.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.MyBenefitDto;

import com.library.adapter.MBaseAdapter;

import java.util.List;

/**
 * Points log rows: related info, amount and creation time.
 */
public class MyIntergrealAdapter extends MBaseAdapter<MyBenefitDto.AppWalletLogsBean> {

    public MyIntergrealAdapter(Context context, List<MyBenefitDto.AppWalletLogsBean> data) {
        super(context, data, R.layout.item_my_benefit_list);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, MyBenefitDto.AppWalletLogsBean itemObject, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tvTitle.setText(itemObject.getRelatedInfo());
        holder.tvAmount.setText(itemObject.getBalance());
        holder.tvTime.setText(itemObject.getCreateTimeString());
    }

    class ViewHolder {
        @BindView(R.id.tv_benefit_title)
        TextView tvTitle;
        @BindView(R.id.tv_benefit_amount)
        TextView tvAmount;
        @BindView(R.id.tv_benefit_time)
        TextView tvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
