/*
 * Shows a summary after a live session ends, reading the avatar, nickname, viewer total and
 * earnings from the ExitLiveDto extra. On start it finishes any open EnterZhiBoActivity, and the
 * home button finishes every activity except MainActivity.
 */
package cn.melbelia.zjcx.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.MainActivity;
import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.ExitLiveDto;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.glide.GlideUtil;

/**
 * 结束直播
 */
public class FinishZhiBoActivity extends BaseActivity {


    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_watch)
    TextView tvWatch;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.btn_home)
    Button btnHome;
    private String roomId;
    private ExitLiveDto dto;

    @Override
    protected void onGetBundle(Bundle bundle) {
        roomId = bundle.getString("roomId");
        // The "ExitLiveDto" extra is required, because init reads dto without a null check.
        dto = (ExitLiveDto) bundle.getSerializable("ExitLiveDto");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_finish_zhibo;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        //结束关闭所有进入直播间的activity
        AppManager.getInstance().finishActivity(EnterZhiBoActivity.class);

        GlideUtil.loadPicture(dto.getAvatar(),ivHead);
        tvName.setText(dto.getNickname());
        tvWatch.setText(dto.getTotalNum());
        tvProfit.setText(dto.getTotalPrice());
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.btn_home)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_home:
                // Only MainActivity is kept, so the whole live flow, this screen included, is
                // closed.
                AppManager.getInstance().finishAllActivityExceptClsActivity(MainActivity.class);
                break;
        }
    }

}
