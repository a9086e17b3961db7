/*
 * Shows and edits the signed-in user's profile. On start it sends two independent requests: one
 * fills the avatar, account, name, sex, birthday, profession and income views, and the other
 * stores two verification codes that label the personal and enterprise rows and decide what
 * tapping them does. Edits stay in the views until the done button reads them back, checks the
 * income, turns the sex label back into 1, 2 or 0 and posts everything in one request. The avatar
 * takes its own path: a permission grant opens an image picker, the chosen file is uploaded, and
 * the returned url is saved at once by a separate request. The nickname and certification screens
 * report back through onActivityResult, which either sets the name or reloads both requests.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dialog.CommonDialog;
import cn.melbelia.zjcx.dialog.SelectActionSheetDialog;
import cn.melbelia.zjcx.dto.UserInfoDto;
import cn.melbelia.zjcx.dto.UserVerificationDto;
import cn.melbelia.zjcx.util.QiniuUtils;

import com.bigkoo.pickerview.TimePickerView;
import com.library.activity.BasePermissionActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.CheckUtil;
import com.library.utils.glide.GlideUtil;
import com.library.widget.CircleImageView;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.yuyh.library.imgsel.common.Constant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 个人资料界面
 */
public class PersonalDataActivity extends BasePermissionActivity {


    /**
     * Request codes for startForResult that onActivityResult switches on, so each must differ from
     * the others and from RC_PIC.
     */
    private static final int ALTER_NICKNAME = 1001;
    private static final int RC_ENTERPRISE = 1002;
    private static final int RC_PERSONAL = 1003;


    @BindView(R.id.tv_login_account)
    TextView mTvLoginAccount;
    @BindView(R.id.civ_user_avatar)
    CircleImageView mCivUserAvatar;

    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_sex)
    TextView mTvUserSex;
    @BindView(R.id.tv_user_birthday)
    TextView mTvUserBirthday;
    @BindView(R.id.et_user_profession)
    EditText mEtUserProfession;
    @BindView(R.id.et_user_annual_earnings)
    EditText mEtUserAnnualEarnings;
    @BindView(R.id.tv_user_personal_authentication)
    TextView mTvUserPersonalAuthentication;
    @BindView(R.id.tv_user_certification)
    TextView mTvUserCertification;
    @BindView(R.id.tv_right)
    TextView mTvRight;



    /**
     * Verification codes from the server. Both start at 0, so until the request returns, tapping
     * either certification row does nothing.
     */
    private int personalStatus;
    private int enterpriseStatus;

    /**
     * Built once in init and reused on every permission grant.
     */
    private ImgSelConfig mConfig;
    private static final int RC_PIC = 0x221;
    /**
     * Paths returned by the picker; only the first entry is read.
     */
    private List<String> pathList;
    /**
     * Reset to false on each avatar tap and set to true once the picker opens, so
     * permissionsGranted opens it once per tap even if it is called again.
     */
    private boolean mExcuted;

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.modify_person_data));
        mTvRight.setText(R.string.done);

        // The two requests run side by side, and each shows and dismisses the loading indicator on
        // its own.
        getUserInfoRequest();
        getUserVerificationRequest();

        initConfig();


    }

    /**
     * Stores both codes and labels the two rows: 1 shows the unrecognized string, 2 handled, 3
     * recognized, and any other value unpass. The codes are kept in fields because onViewClicked
     * routes the row taps on them.
     */
    private void getUserVerificationRequest() {
        showLoading();
        Api.USER_API.getVerification(Http.sessionId).enqueue(new CallBack<UserVerificationDto>() {
            @Override
            public void success(UserVerificationDto response) {
                dismissLoading();
                personalStatus = response.getPersonalStatus();
                enterpriseStatus = response.getEnterpriseStatus();
                mTvUserPersonalAuthentication.setText(personalStatus == 1 ? getString(R.string.unrecognized) : (personalStatus == 2 ? getString(R.string.handled) : (personalStatus == 3 ? getString(R.string.recognized) : getString(R.string.unpass))));
                mTvUserCertification.setText(enterpriseStatus == 1 ? getString(R.string.unrecognized) : (enterpriseStatus == 2 ? getString(R.string.handled) : (enterpriseStatus == 3 ? getString(R.string.recognized) : getString(R.string.unpass))));
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }

    /**
     * 个人资料接口请求
     */
    private void getUserInfoRequest() {
        showLoading();
        Api.USER_API.getUserInfo(Http.sessionId).enqueue(new CallBack<UserInfoDto>() {
            @Override
            public void success(UserInfoDto response) {
                dismissLoading();
                // With a null body every view keeps its layout text.
                if (response != null) {
                    GlideUtil.loadPicture(response.getAvatar(), mCivUserAvatar, R.mipmap.me_defaultavatar);
                    mTvLoginAccount.setText(response.getPhone());
                    mTvUserName.setText(response.getNickname());
                    // Sex 1 shows the man string, 2 the woman string, and any other value an empty
                    // label. The done button reverses this, so an empty label is sent back as 0.
                    mTvUserSex.setText(response.getSex() == 1 ? getString(R.string.man) : (response.getSex() == 2 ? getString(R.string.woman) : ""));
                    mTvUserBirthday.setText(response.getBirthday());
                    mEtUserProfession.setText(response.getProfession());
                    // Puts the cursor after the loaded text, so typing appends to it.
                    mEtUserProfession.setSelection(mEtUserProfession.getText().length());
                    mEtUserAnnualEarnings.setText(response.getAnnualIncome());
                    mEtUserAnnualEarnings.setSelection(mEtUserAnnualEarnings.getText().length());
                }
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }

    @Override
    protected void initListener() {
    }

    /**
     * Each row opens a dialog, another screen or the permission flow; only tv_right submits the
     * profile fields.
     */
    @OnClick({R.id.ll_avatar, R.id.ll_user_name, R.id.ll_user_sex, R.id.ll_user_birthday, R.id.ll_user_personal_authentication, R.id.ll_user_certification, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_avatar:
                //个人头像
                mExcuted = false;
                requiresPermission(new String[]{permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE, permission
                        .READ_EXTERNAL_STORAGE}, getString(R.string.not_open_permission));
                break;
            case R.id.ll_user_name:
                //昵称
                Bundle nicknameBundle = new Bundle();
                // The nickname screen gets type 1 and the current name, and returns the new name
                // under the nickname extra.
                nicknameBundle.putInt("type", 1);
                nicknameBundle.putString("nickname", mTvUserName.getText().toString());
                startForResult(nicknameBundle, ALTER_NICKNAME, ModifyNickNameActivity.class);
                break;
            case R.id.ll_user_sex:
                //性别
                showGenderDialog();
                break;
            case R.id.ll_user_birthday:
                //出生年月
                timeDialog(mTvUserBirthday);
                break;
            case R.id.ll_user_personal_authentication:
                //个人认证
                if (personalStatus == 1 || personalStatus == 4) {
                    Bundle personalBundle = new Bundle();
                    personalBundle.putInt("type", 1);
                    startForResult(personalBundle, RC_PERSONAL, PersonalCertificationActivity.class);
                } else if (personalStatus == 2) {
                    new CommonDialog(mContext, getString(R.string.your_authentation_is_handled), new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                        }
                    }).setNegativeEnable(false).show();
                } else if (personalStatus == 3) {
                    new CommonDialog(mContext, getString(R.string.you_already_reply_do_not_repeat), new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                        }
                    }).setNegativeEnable(false).show();
                }


                break;
            case R.id.ll_user_certification:
                //企业认证
                if (enterpriseStatus == 1 || enterpriseStatus == 4) {
                    Bundle enterpriseBundle = new Bundle();
                    enterpriseBundle.putInt("type", 1);
                    startForResult(enterpriseBundle, RC_ENTERPRISE, EnterpriseCertificationActivity.class);
                } else if (enterpriseStatus == 2) {
                    new CommonDialog(mContext, getString(R.string.your_authentation_is_handled), new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                        }
                    }).setNegativeEnable(false).show();
                } else if (enterpriseStatus == 3) {

                    new CommonDialog(mContext, getString(R.string.you_already_reply_do_not_repeat), new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                        }
                    }).setNegativeEnable(false).show();
                }
                break;
            case R.id.tv_right:
                // Nickname, sex and birthday come from the labels that the dialogs and the
                // nickname screen filled in, not from a saved copy of the server data.
                String nickName = mTvUserName.getText().toString();
                String annualIncome = mEtUserAnnualEarnings.getText().toString().trim();
                if (CheckUtil.isNull(annualIncome)) {
                    showToast("年收入不能为空");
                    return;
                }

                // Only the exact text 0 is rejected here; the earlier check covers empty or blank
                // input.
                if (annualIncome.equals("0")) {
                    showToast("年收入不能为0");
                    return;
                }

                // Reverses the display mapping: the man string gives 1, the woman string 2, and
                // any other text, such as the empty label, 0.
                int sex = CheckUtil.checkEqual(mTvUserSex.getText().toString(), getString(R.string.man)) ? 1 : (CheckUtil
                        .checkEqual(mTvUserSex.getText
                                ().toString(), getString(R.string.woman)) ? 2 : 0);
                String birthday = mTvUserBirthday.getText().toString();
                String profession = mEtUserProfession.getText().toString().trim();

                // Profession may be empty; only the income is checked before sending.
                modUserInfoRequest(nickName, annualIncome, sex, birthday, profession);
                break;
        }
    }

    /**
     * Posts all five fields in one call. On success it shows a toast and closes the screen. On
     * failure it stays open with the server message, so the edits are kept for another try.
     */
    private void modUserInfoRequest(String nickName, String annualIncome, int sex, String birthday, String
            profession) {
        showLoading();
        Api.USER_API.modUserInfo(nickName, annualIncome, sex, birthday, profession).enqueue(new CallBack<EmptyDto>
                () {
            @Override
            public void success(EmptyDto response) {
                dismissLoading();

                showToast(getString(R.string.modify_personal_data_success));
                finish();
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });

    }


    /**
     * Saves the uploaded avatar url. Success only hides the loading, because the picker result
     * already shows the new image locally.
     */
    private void modUserAvatarRequest(String avatar) {
        showLoading();
        Api.USER_API.modUserAvatar(avatar).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto response) {
                dismissLoading();
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });

    }

    /**
     * 性别选择框
     */
    private void showGenderDialog() {

        SelectActionSheetDialog selectActionSheetDialog = new SelectActionSheetDialog(mContext);
        // Two choices are offered; the third text is null.
        selectActionSheetDialog.setTexts(getString(R.string.man), getString(R.string.woman), null);
        selectActionSheetDialog.setListener(new SelectActionSheetDialog.OnClickCallbackListener() {
            @Override
            public void onClickCallback(int position) {
                // A negative position leaves the label unchanged; 0 gives man and any other
                // non-negative position gives woman.
                if (position >= 0) {
                    mTvUserSex.setText(position == 0 ? getString(R.string.man) : getString(R.string.woman));
                }
            }
        });
        selectActionSheetDialog.show();
    }

    /**
     * 时间选择
     */
    private void timeDialog(final TextView textView) {

        // The range starts on January 1st a hundred years back and ends today, so in year Y the
        // earliest date is January 1st of Y-100. Future dates cannot be picked.
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) - 100);
        startDate.set(Calendar.MONTH, 0);
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats the date as year-month-day with zero padding, and done sends that string
                // unchanged as the birthday.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                textView.setText(sdf.format(date));
            }
        }).setCancelText(mContext.getString(R.string.cancel)).setSubmitText(mContext.getString(R.string.confirm)).isCenterLabel(true).setLabel("年", "月", "日", ":", "", "").setType(new
                boolean[]{true, true, true, false, false, false}).setRangDate(startDate, Calendar.getInstance()).build();
        // The wheel opens on today, not on the birthday already shown.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so every view keeps its value.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ALTER_NICKNAME:
                    String nickName = data.getStringExtra("nickname");
                    mTvUserName.setText(nickName);
                    break;
                case RC_PIC:
                    // The picker returns paths under the result extra. The image is shown locally
                    // before the upload starts.
                    pathList = data.getStringArrayListExtra("result");
                    GlideUtil.loadPicture(pathList.get(0), mCivUserAvatar, R.mipmap.me_defaultavatar);

                    // The uploader is initialised before every upload.
                    QiniuUtils.init(mContext);
                    QiniuUtils.upload(pathList.get(0), new QiniuUtils.CallBack() {
                        @Override
                        public void process(double percent) {

                        }

                        @Override
                        public void complete(String url) {
                            // A failed upload gives no url, and the avatar stays as it was.
                            if (CheckUtil.isNull(url)) {
                                showToast("上传图片失败");
                                return;
                            }
                            modUserAvatarRequest(url + "");
                        }
                    });
                    break;
                case RC_ENTERPRISE:
                case RC_PERSONAL:
                    // After a certification form returns OK, both the profile and the codes are
                    // fetched again, so the row labels and the tap routing match the server.
                    getUserInfoRequest();
                    getUserVerificationRequest();
                    break;
            }
        }
    }


    /**
     * Called once the camera and storage permissions are granted; the flag stops one tap from
     * opening the picker twice.
     */
    @Override
    protected void permissionsGranted(String[] perms) {
        if (!mExcuted) {
            ImgSelActivity.startActivity(mContext, mConfig, RC_PIC);
            mExcuted = true;
        }
    }

    /**
     * Configures a single selection with a camera entry and a 1:1 crop with a 200 by 200 output
     * size.
     */
    private void initConfig() {
        mConfig = new ImgSelConfig.Builder(
                mContext,
                new ImageLoader() {
                    @Override
                    public void displayImage(Context context, String path, ImageView imageView) {
                        GlideUtil.loadPicture(path, imageView);
                    }
                })
                // 是否多选
                .multiSelect(false)
                // 是否记住上次选中记录
                .rememberSelected(false)
                // “确定”按钮背景色
                .btnBgColor(Color.TRANSPARENT)
                // “确定”按钮文字颜色
                .btnTextColor(Color.WHITE)
                // 使用沉浸式状态栏
                .statusBarColor(ContextCompat.getColor(mContext, R.color.main_color))
                // 返回图标ResId
                .backResId(R.mipmap.nav_ic_back_03)
                .title(getString(R.string.picture))
                .titleColor(Color.WHITE)
                .titleBgColor(ContextCompat.getColor(mContext, R.color.main_color))
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(9)
                .needCrop(true)
                .cropSize(1, 1, 200, 200)
                .build();

        // Empties the picker library's shared selection list, so no earlier pick carries into this
        // screen.
        Constant.imageList.clear();

    }
}
