/*
 * Collects a real name, contact number, ID card number and one ID photo. It uploads the photo
 * through QiniuUtils, then sends the fields with the returned key to
 * Api.USER_API.personalValidate. A tap on the upload area asks for camera and storage permissions;
 * once they are granted, the image picker opens. The picker's result in onActivityResult fills
 * pathList and shows a preview, so a photo must be picked before submit can proceed. The int under
 * "type" in the bundle switches between a plain certification screen and a skippable one that
 * leads on to MainActivity.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.MainActivity;
import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.util.QiniuUtils;

import com.library.activity.BasePermissionActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.utils.CheckUtil;
import com.library.utils.glide.GlideUtil;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.yuyh.library.imgsel.common.Constant;

import java.util.ArrayList;
import java.util.List;

public class PersonalCertificationActivity extends BasePermissionActivity {

    /**
     * Screen mode from the bundle key "type": 1 hides the skip button, and any other value shows
     * it and changes the title; 2 also opens MainActivity once a submit starts.
     */
    private int mType;

    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.et_real_name)
    EditText mEtRealName;
    @BindView(R.id.et_contact_number)
    EditText mEtContactNumber;
    @BindView(R.id.et_id_card_number)
    EditText mEtIdCardNumber;
    @BindView(R.id.ll_upload_picture)
    LinearLayout mLlUploadPicture;
    @BindView(R.id.tv_upload)
    TextView mTvUpload;
    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.ll_example_picture)
    LinearLayout mLlExamplePicture;

    private ImgSelConfig mConfig;//配置项
    /**
     * Request code for the picker; onActivityResult acts only on a result that comes back with
     * this code and RESULT_OK.
     */
    private static final int RC_PIC = 0x221;
    /**
     * Paths returned by the picker, replaced whole on each pick; only the first entry is uploaded.
     */
    private List<String> pathList;
    /**
     * Set once the picker opens, so repeated permission callbacks for one tap start it only once;
     * reset on each tap of the upload area.
     */
    private boolean mExcuted;
    @Override
    protected void onGetBundle(Bundle bundle) {
        mType = bundle.getInt("type");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_personal_certification;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.personal_certification));
        initConfig();
        pathList = new ArrayList<>();
        // With any value other than 1, the right button becomes a skip that closes this screen and
        // goes to MainActivity.
        if (mType == 1) {
            mTvRight.setVisibility(View.GONE);
        } else {
            setTitle(getString(R.string.perfect_data));
            mTvRight.setText(R.string.next_time);
        }

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.btn_submit, R.id.ll_upload_picture, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Fields are checked in order. The first one CheckUtil.isNull rejects ends the
                // case with its own toast, so only one message shows per tap.
                String realName = mEtRealName.getText().toString().trim();
                if (CheckUtil.isNull(realName)) {
                    showToast(getString(R.string.please_input_register_real_name));
                    break;
                }
                String personNumber = mEtContactNumber.getText().toString().trim();
                if (CheckUtil.isNull(personNumber)) {
                    showToast(getString(R.string.please_input_register_contact_number));
                    break;
                }
                String idCardNumber = mEtIdCardNumber.getText().toString().trim();
                if (CheckUtil.isNull(idCardNumber)) {
                    showToast(getString(R.string.please_input_register_id_card_number));
                    break;
                }
                if (pathList.size() > 0 && pathList != null) {
                    // The loading view stays up through the upload, so the form can't be
                    // submitted twice.
                    showLoading();
                    // QiniuUtils is set up again before each upload; the key it hands back becomes
                    // the idCardImage value sent to the server.
                    QiniuUtils.init(mContext);

                    QiniuUtils.upload(pathList.get(0), new QiniuUtils.CallBack() {
                        @Override
                        public void complete(String key) {
                            // A failed upload gives no key, and nothing is sent.
                            if (CheckUtil.isNull(key)) {
                                dismissLoading();
                                showToast("上传图片失败");
                                return;
                            }
                            // The fields are read again when the upload finishes, so edits made
                            // during the upload go into the request.
                            String realName = mEtRealName.getText().toString().trim();
                            String personNumber = mEtContactNumber.getText().toString().trim();
                            String idCardNumber = mEtIdCardNumber.getText().toString().trim();
                            personalValidateRequest(realName, personNumber, idCardNumber, key + "");
                        }

                        @Override
                        public void process(double percent) {

                        }
                    });
                    // Runs as soon as the upload has been started, not when it or the request
                    // finishes, so in mode 2 MainActivity opens while the submission is still
                    // under way.
                    if (mType == 2) {
                        startActivity(null, MainActivity.class);
                    }
                } else {
                    // No photo has been picked yet, so nothing is uploaded or sent.
                    showToast(getString(R.string.upload_id_card_data));
                }
                break;
            case R.id.ll_upload_picture:
                // Cleared before asking, so the next permissionsGranted call may open the picker
                // again.
                mExcuted = false;

                requiresPermission(new String[]{Manifest.permission.CAMERA,    Manifest.permission.WRITE_EXTERNAL_STORAGE,  Manifest.permission.READ_EXTERNAL_STORAGE}, getString(R.string.not_open_permission));
                break;
            case R.id.tv_right:
                // Skip: closes this screen and opens MainActivity without submitting anything.
                finish();
                startActivity(null, MainActivity.class);
                break;
        }
    }

    /**
     * Sends the form with the upload key as idCardImage. On success the screen closes through
     * finishResult; on failure the server's message is shown and the form stays open for another
     * try.
     */
    private void personalValidateRequest(String realName, String personPhone, String idCardNumber, String idCardImage) {
        showLoading();
        Api.USER_API.personalValidate(realName, personPhone, idCardNumber, idCardImage).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto response) {
                dismissLoading();
                showToast(getString(R.string.submit_success));
                finishResult();
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves pathList and the preview unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case RC_PIC:
                    // The picker's list under "result" replaces pathList; the first path is
                    // previewed, and the upload hint is hidden.
                    pathList = data.getStringArrayListExtra("result");
                    mIvPicture.setVisibility(View.VISIBLE);
                    mTvUpload.setVisibility(View.GONE);
                    GlideUtil.loadPicture(pathList.get(0), mIvPicture, R.drawable.default_image);
                    break;
            }
        }
    }

    @Override
    protected void permissionsGranted(String[] perms) {
        // Opens the picker at most once per tap of the upload area.
        if (!mExcuted) {
            ImgSelActivity.startActivity(mContext, mConfig, RC_PIC);
            mExcuted = true;
        }
    }

    /**
     * 初始化配置
     */
    private void initConfig() {
        // Single-choice picker with camera and cropping turned on; its thumbnails are drawn
        // through GlideUtil.
        mConfig = new ImgSelConfig.Builder(mContext, new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                GlideUtil.loadPicture(path, imageView);
            }
        })
                .multiSelect(false)
                .rememberSelected(false)
                .btnBgColor(Color.TRANSPARENT)
                .btnTextColor(Color.WHITE)
                .statusBarColor(ContextCompat.getColor(mContext, R.color.main_color))
                .backResId(R.mipmap.nav_ic_back_03)
                .title(getString(R.string.picture))
                .titleColor(Color.WHITE)
                .titleBgColor(ContextCompat.getColor(mContext, R.color.main_color))
                .cropSize(1, 1, 290, 276)
                .needCrop(true)
                .needCamera(true)
                .maxNum(9)
                .build();
        // Empties the library's static Constant.imageList before the picker is used on this
        // screen.
        Constant.imageList.clear();
    }
}
