/*
 * Collects a merchant application (name, ID number, an ID card photo, merchant name, phone, an
 * optional business-license photo and an introduction), uploads the photos and then posts the
 * form. On start it asks the server for the enterprise status, which decides whether the license
 * photo is required. Both photo tiles share one permission request. The excuted flags record which
 * tile asked, so permissionsGranted opens the picker with the matching request code and
 * onActivityResult stores the path in pathList or pathList2. Submit checks the fields in screen
 * order, uploads the ID card photo, then the license photo if one was picked, and passes the
 * returned keys to toBusinessRequest.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dto.AboutMeDto;
import cn.melbelia.zjcx.dto.UserVerificationDto;
import cn.melbelia.zjcx.util.QiniuUtils;

import com.library.activity.BasePermissionActivity;
import com.library.activity.WebViewActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.CheckUtil;
import com.library.utils.glide.GlideUtil;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.yuyh.library.imgsel.common.Constant;

import java.util.ArrayList;
import java.util.List;

public class ApplyForMerchantActivity extends BasePermissionActivity {
    /**
     * Request codes for the picker: RC_PIC returns the ID card photo into pathList, RC_PIC2 the
     * license photo into pathList2, and onActivityResult tells the two apart by these values.
     */
    private static final int RC_PIC = 545;
    private static final int RC_PIC2 = 546;
    @BindView(R.id.et_real_name)
    EditText mEtRealName;
    @BindView(R.id.et_id_card_number)
    EditText mEtIdCardNumber;
    @BindView(R.id.et_merchant_name)
    EditText mEtMerchantName;
    @BindView(R.id.et_bussiness_license)
    EditText mEtBussinessLicense;
    @BindView(R.id.ll_upload_picture)
    LinearLayout mLlUploadPicture;
    @BindView(R.id.ll_example_picture)
    LinearLayout mLlExamplePicture;
    @BindView(R.id.cb_read_and_agree_merchant_protrol)
    CheckBox mCbReadAndAgreeMerchantProtrol;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.et_merchant_brief)
    EditText mEtMerchantBrief;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_upload)
    TextView mTvUpload;
    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.tv_upload2)
    TextView mTvUpload2;
    @BindView(R.id.iv_picture2)
    ImageView mIvPicture2;


    /**
     * Read from the launch bundle. A value of 1 hides the skip button; any other value, including
     * 0 when the key is missing, shows it with the "next time" text.
     */
    private int mType;
    /**
     * Filled by getUserVerificationRequest. It stays 0 until that answer arrives, or if the
     * request fails, and only the value 3 makes the license photo required on submit.
     */
    private int enterpriseStatus = 0;

    @Override
    protected void onGetBundle(Bundle bundle) {
        mType = bundle.getInt("type");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_apply_for_merchant;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.apply_for_merchant));
        initConfig();
        // Both lists start empty so the size checks in submit work before any picture is chosen;
        // onActivityResult replaces them with the picker's result list.
        pathList = new ArrayList<>();
        pathList2 = new ArrayList<>();
        if (mType == 1){
            mTvRight.setVisibility(View.GONE);
        }else {
            mTvRight.setText(R.string.next_time);
        }

        // Sends the status request at start, under the loading view; the answer only sets
        // enterpriseStatus.
        getUserVerificationRequest();
    }

    @Override
    protected void initListener() {

    }

    //企业认证状态
    private void getUserVerificationRequest() {
        showLoading();
        // The session id identifies the user. On failure the message is shown and enterpriseStatus
        // keeps its previous value.
        Api.USER_API.getVerification(Http.sessionId).enqueue(new CallBack<UserVerificationDto>() {
            @Override
            public void success(UserVerificationDto response) {
                dismissLoading();
                enterpriseStatus = response.getEnterpriseStatus();
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }

    /**
     * One handler serves all five clickable views. The two photo tiles differ only in which
     * excuted flag they clear before the shared permission request.
     */
    @OnClick({R.id.ll_upload_picture, R.id.ll_upload_id_card_picture, R.id.tv_merchant_protrol,R.id.tv_right, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit: //提交
                //真实姓名
                if (CheckUtil.isNull(mEtRealName.getText().toString().trim())){
                    showToast(getString(R.string.please_input_register_real_name));
                    return;
                }
                //身份证号
                if (CheckUtil.isNull(mEtIdCardNumber.getText().toString().trim())) {
                    showToast(getString(R.string.please_input_register_id_card_number));
                    return;
                }
                // An ID card photo is required in every case; pathList holds the picker's paths
                // and only its first entry is uploaded.
                if (pathList.size() <= 0 || pathList == null) {
                    showToast(getString(R.string.upload_id_card_data));
                    return;
                }
                //商家名称
                if (CheckUtil.isNull(mEtMerchantName.getText().toString().trim())) {
                    showToast(getString(R.string.please_input_merchant_name));
                    return;
                }
                //商家电话
                if (CheckUtil.isNull(mEtBussinessLicense.getText().toString().trim())) {
                    showToast(getString(R.string.please_input_phone_number));
                    return;
                }
                // The license photo is demanded only when the status is 3. For other values it is
                // optional, but if one was picked it is still uploaded.
                if(enterpriseStatus == 3){//状态为3时须上传营业执照图片
                    if (pathList2.size() <= 0 || pathList2 == null) {
                        showToast(getString(R.string.upload_bussiness_license_data));
                        return;
                    }
                }
                //商家简介
                if (CheckUtil.isNull(mEtMerchantBrief.getText().toString().trim())) {
                    showToast(getString(R.string.please_input_merchant_brief));
                    return;
                }
                //同意协议
                if (!mCbReadAndAgreeMerchantProtrol.isChecked()) {
                    showToast(getString(R.string.please_read_protrol_and_agree_can_do_next_step));
                    return;
                }
                // The loading view stays up through the uploads, so the form can't be submitted
                // twice.
                showLoading();
                //初始化七牛
                QiniuUtils.init(mContext);
                //调用七牛的图片上传的方法
                QiniuUtils.upload(pathList.get(0), new QiniuUtils.CallBack() {
                    @Override
                    public void complete(String firstKey) {
                        // A failed upload gives no key, and nothing is sent.
                        if (CheckUtil.isNull(firstKey)) {
                            dismissLoading();
                            showToast("上传图片失败");
                            return;
                        }
                        ApplyForMerchantActivity.this.firstKey = firstKey;
                        // With a license photo, the form is posted only after that upload returns
                        // a key, and the text fields are read at that moment, not when submit was
                        // pressed.
                        if (pathList2.size() > 0 && pathList2 != null) {
                            QiniuUtils.upload(pathList2.get(0), new QiniuUtils.CallBack() {
                                @Override
                                public void complete(String key) {
                                    // A failed upload gives no key, and nothing is sent.
                                    if (CheckUtil.isNull(key)) {
                                        dismissLoading();
                                        showToast("上传图片失败");
                                        return;
                                    }
                                    String bsRealName = mEtRealName.getText().toString().trim();//真实姓名
                                    String bsIdCardNumber = mEtIdCardNumber.getText().toString().trim();
                                    String bussinessName = mEtMerchantName.getText().toString().trim();
                                    String businessPhone = mEtBussinessLicense.getText().toString().trim();
                                    String businessIntroduce = mEtMerchantBrief.getText().toString().trim();
                                    // Appending "" turns each key into a string; blImage carries
                                    // the license key.
                                    toBusinessRequest(bsRealName, bsIdCardNumber, ApplyForMerchantActivity.this.firstKey + "", bussinessName, businessPhone, key + "", businessIntroduce);
                                }

                                @Override
                                public void process(double percent) {

                                }
                            });
                        }else {
                            String bsRealName = mEtRealName.getText().toString().trim();//真实姓名
                            String bsIdCardNumber = mEtIdCardNumber.getText().toString().trim();
                            String bussinessName = mEtMerchantName.getText().toString().trim();
                            String businessPhone = mEtBussinessLicense.getText().toString().trim();
                            String businessIntroduce = mEtMerchantBrief.getText().toString().trim();
                            // Without a license photo, blImage is sent as null.
                            toBusinessRequest(bsRealName, bsIdCardNumber, ApplyForMerchantActivity.this.firstKey + "", bussinessName, businessPhone, null, businessIntroduce);

                        }
                    }

                    @Override
                    public void process(double percent) {

                    }
                });
                break;
            case R.id.ll_upload_id_card_picture: //身份证正反面
                // Clearing excuted and setting excuted2 makes permissionsGranted open the picker
                // with RC_PIC, so the result lands in pathList as the ID card photo.
                excuted = false;
                excuted2 = true;
                requiresPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        getString(R.string.not_open_permission));
                break;
            case R.id.ll_upload_picture: //营业执照
                // The mirror case: clearing excuted2 selects RC_PIC2, so the result becomes the
                // license photo in pathList2.
                excuted2 = false;
                excuted = true;
                requiresPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        getString(R.string.not_open_permission));
                break;
            case R.id.tv_merchant_protrol:
                merchantProtocol();
                break;
            // Closes without submitting. The view is gone when mType is 1, so this path is
            // reachable only for other types.
            case R.id.tv_right: //下次再说
                finish();
                break;
        }
    }

    //商家协议
    private void merchantProtocol() {
        // Fetches the agreement text and opens it in WebViewActivity with its title and content; a
        // null response does nothing.
        Api.USER_API.merchantProtocol(Http.sessionId).enqueue(new CallBack<AboutMeDto>() {
            @Override
            public void success(AboutMeDto response) {
                if (response !=null){
                    WebViewActivity.startActivity(mContext,response.getTitle(),null,response.getContent());
                }
            }

            @Override
            public void fail(int code, String message) {
                showToast(message);
            }
        });

    }

    //申请商家
    private void toBusinessRequest(String bsRealName,String bsIdCardNumber, String bsIdCardImage, String bussinessName, String businessPhone, String blImage, String businessIntroduce) {
        // On success a toast is shown and the screen closes. On failure the message is shown and
        // the form stays filled, so a retry goes through submit again and uploads the photos
        // again.
        showLoading();
        Api.USER_API.toBusiness(bsRealName,bsIdCardNumber, bsIdCardImage, bussinessName, businessPhone, blImage, businessIntroduce).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto response) {
                dismissLoading();
                showToast(getString(R.string.submit_success));
                finish();
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }


    private ImgSelConfig mConfig;
    /**
     * Each tile click sets one of these flags true and the other false just before the permission
     * request, which tells permissionsGranted which picker to open.
     */
    private boolean excuted;
    private boolean excuted2;
    /**
     * Key of the uploaded ID card photo, shared between the two nested upload callbacks.
     */
    private String firstKey;
    private List<String> pathList;
    private List<String> pathList2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the previous list and preview as they are.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case RC_PIC:
                    // The picker returns its paths under "result". Only the first one is previewed
                    // and later uploaded, and the placeholder text is hidden.
                    pathList = data.getStringArrayListExtra("result");
                   mIvPicture.setVisibility(View.VISIBLE);
                    mTvUpload.setVisibility(View.GONE);
                    GlideUtil.loadPicture(pathList.get(0),mIvPicture, R.drawable.default_image);
                    break;
                case RC_PIC2:
                    pathList2 = data.getStringArrayListExtra("result");
                    mIvPicture2.setVisibility(View.VISIBLE);
                    mTvUpload2.setVisibility(View.GONE);
                    GlideUtil.loadPicture(pathList2.get(0),mIvPicture2, R.drawable.default_image);
                    break;

            }
        }
    }

    @Override
    protected void permissionsGranted(String[] perms) {
        // Each flag is checked and then set back to true, so one grant opens at most one picker:
        // the one whose flag the click cleared.
        if (!excuted) {
            ImgSelActivity.startActivity(mContext, mConfig, RC_PIC);
            excuted = true;
        }
        if (!excuted2) {
            ImgSelActivity.startActivity(mContext, mConfig, RC_PIC2);
            excuted2 = true;
        }
    }

    private void initConfig() {
        // 自由配置选项
        mConfig = new ImgSelConfig.Builder(mContext, new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                GlideUtil.loadPicture(path, imageView);
            }
        })
                .multiSelect(false) // 单选\多选
                .rememberSelected(false) // 记住上次的选中记录
                .btnBgColor(Color.TRANSPARENT) // 按钮的颜色
                .btnTextColor(Color.WHITE) // 按钮文字颜色
                .statusBarColor(ContextCompat.getColor(mContext, R.color.main_color)) // 状态栏颜色
                .backResId(R.mipmap.nav_ic_back_03) // 返回图标ResId
                .title(getString(R.string.picture)) // 标题
                .titleColor(Color.WHITE) // 标题文字颜色
                .titleBgColor(ContextCompat.getColor(mContext, R.color.main_color)) // 标题栏背景色
                .cropSize(1, 2, 290, 276) // 裁剪大小。needCrop(true)的时候设置
                .needCrop(false) // 是否需要裁剪(只有单选的时候才会有裁剪)
                .needCamera(true)
                .maxNum(9)
                .build();

        // Empties the picker library's shared selection list so that photos picked earlier are not
        // carried into this screen.
        Constant.imageList.clear();
    }

}
