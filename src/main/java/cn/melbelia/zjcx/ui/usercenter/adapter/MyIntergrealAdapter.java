package cn.melbelia.zjcx.ui.usercenter.adapter;

import android.content.Context;

import cn.melbelia.zjcx.dto.MyBenefitDto;

import java.util.List;

/**
 * Points log rows, shown as the token log rows are.
 */
public class MyIntergrealAdapter extends MyDaiBiAdapter {

    public MyIntergrealAdapter(Context context, List<MyBenefitDto.AppWalletLogsBean> data) {
        super(context, data);
    }
}
