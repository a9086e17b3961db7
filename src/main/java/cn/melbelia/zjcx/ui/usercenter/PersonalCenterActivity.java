/*
 * Shows the user centre and keeps it in step with the login flag stored in Hawk under
 * "hawk_has_login". Each onResume reads that flag. When logged in, it swaps the login/register
 * block for the user details and calls getInfo and getMessageCount. Their callbacks fill the
 * avatar, name, token, points and balance figures, the horizontal record strip and the unread
 * badge. When logged out, it hides the badge and empties the records. onViewClicked sends
 * logged-out users to login first and otherwise opens the screen matching the tapped view.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dto.PersonalInfoDto;
import cn.melbelia.zjcx.ui.auth.LoginActivity;
import cn.melbelia.zjcx.ui.auth.RegisterActivity;
import cn.melbelia.zjcx.ui.usercenter.adapter.VideoListAdapter;
import cn.melbelia.zjcx.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.glide.GlideUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * The user centre: the user's figures and records from getInfo, the unread message count, and the
 * way to every screen of the user's own (login and register while logged out).
 */
public class PersonalCenterActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.tv_unread)
    TextView mTvUnread;
    @BindView(R.id.tv_register)
    Button mTvRegister;
    @BindView(R.id.tv_login)
    Button mTvLogin;
    @BindView(R.id.tv_pay_record)
    TextView mTvPayRecord;
    @BindView(R.id.tv_my_collection)
    TextView mTvMyCollection;
    @BindView(R.id.tv_my_activity)
    TextView mTvMyActivity;
    @BindView(R.id.tv_contact_client_service)
    TextView mTvContactClientService;
    @BindView(R.id.rv_video)
    RecyclerView mRvVideo;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;
    @BindView(R.id.ll_login_register)
    LinearLayout mLlLoginRegister;
    @BindView(R.id.civ_user_avatar)
    com.library.widget.CircleImageView mCivUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.fl_user_details)
    FrameLayout mFlUserDetails;
    @BindView(R.id.iv_member)
    ImageView mIvMember;
    @BindView(R.id.tv_my_order)
    TextView mTvMyOrder;
    @BindView(R.id.v_line_my_order)
    View mVLineMyOrder;
    @BindView(R.id.v_line_my_record)
    View mVLineMyRecord;
    @BindView(R.id.v_line_apply_to_be_a_merchant)
    View mVLineApplyToBeAMerchant;
    @BindView(R.id.tv_apply_to_be_a_merchant)
    TextView mTvApplyToBeAMerchant;
    @BindView(R.id.tv_daibi)
    TextView tvDaibi;
    @BindView(R.id.ll_daibi)
    LinearLayout llDaibi;
    @BindView(R.id.tv_intereal)
    TextView tvIntereal;
    @BindView(R.id.ll_intergrel)
    LinearLayout llIntergrel;
    @BindView(R.id.tv_shouyi)
    TextView tvShouyi;
    @BindView(R.id.ll_shouyi)
    LinearLayout llShouyi;
    @BindView(R.id.tv_all)
    TextView tvAll;
    /**
     * Backing list of the record strip. getInfo and onResume change it in place and then notify
     * mAdapter.
     */
    private List<PersonalInfoDto.RecordListBean> mData = new ArrayList<>();
    private VideoListAdapter mAdapter;

    /**
     * No extras are read when this screen starts.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mAdapter = new VideoListAdapter(mData);
        // Records are laid out side by side in one horizontally scrolling strip.
        mRvVideo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRvVideo.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        // The login and register buttons skip the login check of onViewClicked, since their ids
        // are not in its @OnClick list.
        mTvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(null, LoginActivity.class);
            }
        });
        mTvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Register opens with "type" set to 1, the same key and value the merchant
                // application screen gets from onViewClicked.
                bundle.putInt("type", 1);
                startActivity(bundle, RegisterActivity.class);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // False is the default, so a missing flag counts as logged out.
        boolean login = Hawk.get("hawk_has_login", false);
        mLlLoginRegister.setVisibility(login ? View.GONE : View.VISIBLE);
        mFlUserDetails.setVisibility(login ? View.VISIBLE : View.GONE);
        if (login) {
            getInfo();
            getMessageCount();
        } else {
            mTvUnread.setVisibility(View.GONE);
            // Clearing the list drops the previous session's records, so a logged-out page shows
            // an empty strip.
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getInfo() {
        // The request runs through enqueue, so the page keeps its previous figures until success
        // replaces them.
        Api.USER_API.getInfo(Http.sessionId).enqueue(new CallBack<PersonalInfoDto>() {
            @Override
            public void success(PersonalInfoDto response) {
                GlideUtil.loadPicture(response.getAvatar(), mCivUserAvatar, R.mipmap.me_defaultavatar);
                mTvUserName.setText(response.getNickname());
                tvDaibi.setText(response.getTokens());
                tvIntereal.setText(response.getIntegral());
                tvShouyi.setText(response.getBalance());
                // The records replace the previous list rather than append to it, so repeated
                // resumes do not duplicate entries.
                mData.clear();
                mData.addAll(response.getRecordList());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(int code, String message) {
                // On failure a toast shows the code and message, and every figure and record stays
                // as it was.
                ToastUtils.showToast(context, code, message);
            }
        });
    }

    private void getMessageCount() {
        Api.USER_API.getMessageCount(Http.sessionId).enqueue(new CallBack<Integer>() {
            @Override
            public void success(Integer response) {
                // A count of 0 hides the badge; a count of 3 shows it with the text "3".
                mTvUnread.setVisibility(response > 0 ? View.VISIBLE : View.GONE);
                mTvUnread.setText(response + "");
            }

            // A failed count request changes nothing, so the badge keeps whatever it showed
            // before.
            @Override
            public void fail(int code, String message) {

            }
        });
    }

    @OnClick({R.id.tv_pay_record, R.id.tv_my_collection, R.id.tv_my_activity, R.id.tv_contact_client_service,
            R.id.iv_setting, R.id.tv_my_order, R.id.tv_apply_to_be_a_merchant, R.id.ll_daibi, R.id.ll_intergrel,
            R.id.ll_shouyi, R.id.tv_all, R.id.fl_message, R.id.ll_user_details, R.id.tv_live_record})
    public void onViewClicked(View view) {
        // Every id in the list needs a login. A logged-out tap stores this screen in
        // LoginActivity.lastActivity, opens login and skips the switch.
        if (!Hawk.get("hawk_has_login", false)) {
            LoginActivity.lastActivity = context;
            startActivity(null, LoginActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_pay_record:
                startActivity(null, PayRecordActivity.class);
                break;
            case R.id.tv_my_collection:
                startActivity(null, MyCollectionActivity.class);
                break;
            case R.id.tv_my_activity:
                startActivity(null, MyActivitiesActivity.class);
                break;
            // The customer service entry and the message icon (fl_message) both open
            // MessageActivity.
            case R.id.tv_contact_client_service:
                startActivity(null, MessageActivity.class);
                break;
            case R.id.iv_setting:
                startActivity(null, SettingActivity.class);
                break;
            case R.id.tv_my_order:
                startActivity(null, MyOrderActivity.class);
                break;
            case R.id.tv_apply_to_be_a_merchant:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                startActivity(bundle, ApplyForMerchantActivity.class);
                break;
            case R.id.ll_daibi:
                startActivity(null, MyDaiBiActivity.class);
                break;
            case R.id.ll_intergrel:
                startActivity(null, MyIntergrealActivity.class);
                break;
            case R.id.ll_shouyi:
                startActivity(null, MyBenefitActivity.class);
                break;
            case R.id.tv_all:
                startActivity(null, MyBrowserRecordActivity.class);
                break;
            case R.id.fl_message:
                startActivity(null, MessageActivity.class);
                break;
            case R.id.ll_user_details:
                startActivity(null, PersonalDataActivity.class);
                break;
            case R.id.tv_live_record:
                startActivity(null, LiveRecordActivity.class);
                break;
            // Each id in the @OnClick list has its own case, so nothing reaches here through that
            // binding.
            default:
                break;
        }
    }
}
