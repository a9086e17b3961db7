/*
 * Screen shown to a viewer after a live broadcast ends. It closes the live-room screen and shows
 * the host's avatar, name and viewer total from an ExitLiveDto passed in the bundle, along with
 * the viewer's follow state. The viewer can follow or unfollow, or go back to the main screen.
 * onGetBundle must supply both roomId and the dto before init runs, because init and the click
 * handler read the dto without a null check. Each successful follow request updates both the
 * button text and the dto, so the next tap takes the opposite path.
 */
package cn.melbelia.zjcx.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.MainActivity;
import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.HomeApi;
import cn.melbelia.zjcx.dto.ExitLiveDto;
import cn.melbelia.zjcx.ui.main.EnterZhiBoActivity;
import cn.melbelia.zjcx.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.glide.GlideUtil;

/**
* 功能描述: 观众端直播结束
 **/
public class AudienceEndActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_watch)
    TextView tvWatch;
    @BindView(R.id.btn_home)
    Button btnHome;
    @BindView(R.id.btn_concern)
    Button btnConcern;
    /**
     * isAttention 1 means followed, and any other value is treated as not followed. An unfollow
     * stores 2.
     */
    private ExitLiveDto dto;
    private HomeApi homeApi = Http.http.createApi(HomeApi.class);
    private String roomId;


    @Override
    protected void onGetBundle(Bundle bundle) {
        roomId = bundle.getString("roomId");
        dto = (ExitLiveDto) bundle.getSerializable("ExitLiveDto");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_audience_end;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Asks AppManager to finish EnterZhiBoActivity before the views are filled from the dto.
        AppManager.getInstance().finishActivity(EnterZhiBoActivity.class);
        GlideUtil.loadPicture(dto.getAvatar(), ivHead);
        tvName.setText(dto.getNickname());
        if (dto.getIsAttention() == 1) {
            btnConcern.setText("已关注");
        } else {
            btnConcern.setText("关注");
        }
        // For example, a totalNum of 128 is shown as "128人观看".
        tvWatch.setText(dto.getTotalNum() + "人观看");
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.btn_home, R.id.btn_concern})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_home:
                // The home button keeps only MainActivity, so this screen closes along with the
                // other activities.
                AppManager.getInstance().finishAllActivityExceptClsActivity(MainActivity.class);
                break;
            case R.id.btn_concern:
                if (dto.getIsAttention() == 1) {
                    cancelAttention();
                } else {
                    attention();
                }
                break;
            default:
                break;
        }
    }

    /**
    * 功能描述: 取消关注
    **/
    private void cancelAttention() {
        // Shows loading while the request runs, and both outcomes dismiss it. On failure the
        // button text and the dto keep their old state, so the same tap can be tried again.
        mContext.showLoading();
        homeApi.cancelAttention(roomId).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto response) {
                mContext.dismissLoading();
                btnConcern.setText("关注");
                dto.setIsAttention(2);
            }

            @Override
            public void fail(int code, String message) {
                mContext.dismissLoading();
                ToastUtils.showToast(mContext, code, message);
            }
        });
    }

    /**
    * 功能描述: 关注
    **/
    private void attention() {
        // Mirrors cancelAttention: on success the button reads "已关注" and isAttention becomes 1, so
        // the next tap unfollows.
        mContext.showLoading();
        homeApi.attention(roomId).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto response) {
                mContext.dismissLoading();
                btnConcern.setText("已关注");
                dto.setIsAttention(1);
            }

            @Override
            public void fail(int code, String message) {
                mContext.dismissLoading();
                ToastUtils.showToast(mContext, code, message);
            }
        });
    }
}
