/*
 * Collects enterprise certification details: four text fields plus an ID-card picture and a
 * business-license picture. These are sent to the user API after both pictures are uploaded with
 * QiniuUtils. Each picture row asks for camera and storage permission. The mExcuted/mExcuted2
 * flags tell permissionsGranted which picker to open, and each request code routes the picker's
 * result into pathList or pathList2. Submit reads those lists, uploads the ID card and then the
 * license, and sends the form with both returned keys. The "type" extra decides whether a
 * top-right "next time" shortcut that simply closes the screen is shown.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

/**
 * 企业认证
 */
public class EnterpriseCertificationActivity extends BasePermissionActivity {

    @BindView(R.id.tv_right)
    TextView                mTvRight;
    @BindView(R.id.iv_picture)
    ImageView               mIvPicture;
    @BindView(R.id.tv_upload)
    TextView                mTvUpload;
    @BindView(R.id.iv_picture2)
    ImageView               mIvPicture2;
    @BindView(R.id.tv_upload2)
    TextView                mTvUpload2;
    @BindView(R.id.et_enterprise_name)
    EditText                mEtEnterpriseName;
    @BindView(R.id.et_corporate_representative)
    EditText                mEtCorporateRepresentative;
    @BindView(R.id.et_id_card_number)
    EditText                mEtIdCardNumber;
    @BindView(R.id.et_enterprise_brief)
    EditText                mEtEnterpriseBrief;
    private String          firstKey;
    /**
     * Read from the "type" extra; 1 hides the "next time" shortcut.
     */
    private int             mType;
    /**
     * Picker settings, built once in init and used for both pictures.
     */
    private ImgSelConfig    mConfig;
    /**
     * Request code for the ID-card picker; its result fills pathList and mIvPicture. RC_PIC2 does
     * the same for the license, filling pathList2 and mIvPicture2.
     */
    private static final int RC_PIC  = 545;
    private static final int RC_PIC2 = 546;
    /**
     * Chosen ID-card path. Only index 0 is used, and an empty list means no picture has been
     * chosen yet; pathList2 holds the license picture in the same way.
     */
    private List<String> pathList;
    private List<String> pathList2;
    /**
     * A false flag marks the picker that permissionsGranted should open. Each picture click clears
     * exactly one flag and sets the other. permissionsGranted sets the flag back to true after
     * launching, so a repeated grant callback does not open the picker again.
     */
    private boolean mExcuted;
    private boolean mExcuted2;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Bundle.getInt returns 0 when "type" is absent, so the shortcut is shown by default.
        mType = bundle.getInt("type");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_enterprise_certification;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.enterprise_authentication));
        initConfig();
        // The lists start empty, so submitting before any pick stops at the ID-card prompt.
        pathList = new ArrayList<>();
        pathList2 = new ArrayList<>();

        if (mType == 1) {
            mTvRight.setVisibility(View.GONE);
        } else {
            mTvRight.setText(R.string.next_time);
        }
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.btn_submit, R.id.tv_right, R.id.ll_upload_license_picture, R.id.ll_upload_id_card_picture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:

                // Fields are checked in this order: name, representative, ID number, ID-card
                // picture, license picture, brief. The first one missing shows its toast, and
                // break ends the click.
                String enterpriseName = mEtEnterpriseName.getText().toString().trim();
                String enterpriseDeputy = mEtCorporateRepresentative.getText().toString().trim();
                String enterpriseIdCard = mEtIdCardNumber.getText().toString().trim();
                String enterpriseIntroduce = mEtEnterpriseBrief.getText().toString().trim();
                if (CheckUtil.isNull(enterpriseName)) {
                    showToast(getString(R.string.please_input_enterprise_name));
                    break;
                }
                if (CheckUtil.isNull(enterpriseDeputy)) {
                    showToast(getString(R.string.please_input_corporate_representative));
                    break;
                }
                if (CheckUtil.isNull(enterpriseIdCard)) {
                    showToast(getString(R.string.please_input_corporate_representative_id_number));
                    break;
                }
                if (pathList.size() > 0 && pathList != null) {
                    if (pathList2.size() > 0 && pathList2 != null) {
                        // The brief is checked only after both pictures are present.
                        if (CheckUtil.isNull(enterpriseIntroduce)) {
                            showToast(getString(R.string.please_input_enterprise_brief));
                            break;
                        }
                        // The uploads run one after the other. The ID card key is kept in firstKey
                        // until the license upload completes, then both keys are submitted
                        // together. The loading view stays up through the uploads, so the form
                        // can't be submitted twice.
                        showLoading();
                        // The uploader is initialised with the context right before each
                        // submission's uploads.
                        QiniuUtils.init(mContext);
                        // Both process callbacks are empty, so upload progress is never shown;
                        // only completion matters.
                        QiniuUtils.upload(pathList.get(0), new QiniuUtils.CallBack() {
                            @Override
                            public void complete(String key) {
                                firstKey = key;
                                QiniuUtils.upload(pathList2.get(0), new QiniuUtils.CallBack() {
                                    @Override
                                    public void process(double percent) {
                                    }

                                    @Override
                                    public void complete(String key) {
                                        // A failed upload gives no key, and nothing is sent.
                                        if (CheckUtil.isNull(firstKey) || CheckUtil.isNull(key)) {
                                            dismissLoading();
                                            showToast("上传图片失败");
                                            return;
                                        }
                                        // The form is read again here, after both uploads finish,
                                        // rather than reusing the values checked before the
                                        // upload.
                                        String enterpriseName = mEtEnterpriseName.getText().toString().trim();
                                        String enterpriseDeputy = mEtCorporateRepresentative.getText().toString().trim();
                                        String enterpriseIdCard = mEtIdCardNumber.getText().toString().trim();
                                        String enterpriseIntroduce = mEtEnterpriseBrief.getText().toString().trim();
                                        enterpriseValidateRequest(enterpriseName, enterpriseDeputy, enterpriseIdCard, firstKey + "", key + "", enterpriseIntroduce);
                                    }
                                });
                            }

                            @Override
                            public void process(double percent) {

                            }
                        });
                    } else {
                        showToast(getString(R.string.upload_bussiness_license_data));
                    }
                } else {
                    showToast(getString(R.string.upload_id_card_data));
                }

                break;
            case R.id.ll_upload_license_picture:    // 企业营业执照图片
                // License row: clearing mExcuted2 makes permissionsGranted open the RC_PIC2
                // picker, and setting mExcuted stops it from also opening the ID-card picker.
                mExcuted2 = false;
                mExcuted = true;
                // The picker is opened from permissionsGranted below, once these camera and
                // storage permissions are granted.
                requiresPermission(new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        getString(R.string.not_open_permission));
                break;
            case R.id.ll_upload_id_card_picture:    // 企业法人身份证
                // ID-card row: the mirror of the license case, so only the RC_PIC picker opens.
                mExcuted = false;
                mExcuted2 = true;
                requiresPermission(new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        getString(R.string.not_open_permission));
                break;
            case R.id.tv_right: //下次再说
                // Closes the screen without submitting anything.
                finish();
                break;
        }
    }

    /**
     * 企业认证请求
     */
    private void enterpriseValidateRequest(String enterpriseName,
                                           String enterpriseDeputy,
                                           String edIdCardNumber,
                                           String edIdCardImage, String enterpriseImage,
                                           String enterpriseIntroduce) {
        // The server gets the text fields plus the two upload keys, the ID-card key first. On
        // success the screen closes through finishResult. On failure the server's message is shown
        // and the form stays, with both picks kept for a retry.
        showLoading();
        Api.USER_API.enterpriseValidate(enterpriseName, enterpriseDeputy,
                edIdCardNumber, edIdCardImage, enterpriseImage, enterpriseIntroduce)
                .enqueue(new CallBack<EmptyDto>() {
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
        // A cancelled picker or missing data leaves the earlier pick and its preview unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case RC_PIC:
                    // The whole list is replaced by the picker's "result" list. The picker is
                    // single-select, so index 0 is the chosen picture.
                    pathList = data.getStringArrayListExtra("result");
                    // Once a picture is chosen, the preview image takes the place of the upload
                    // prompt.
                    mIvPicture.setVisibility(View.VISIBLE);
                    mTvUpload.setVisibility(View.GONE);
                    GlideUtil.loadPicture(pathList.get(0), mIvPicture, R.drawable.default_image);

                    break;
                case RC_PIC2:
                    pathList2 = data.getStringArrayListExtra("result");
                    mIvPicture2.setVisibility(View.VISIBLE);
                    mTvUpload2.setVisibility(View.GONE);
                    GlideUtil.loadPicture(pathList2.get(0), mIvPicture2, R.drawable.default_image);

                    break;
            }
        }
    }

    @Override
    protected void permissionsGranted(String[] perms) {
        // Normally only one flag is false here, set by the row that was tapped, so only that row's
        // picker is launched.
        if (!mExcuted) {
            ImgSelActivity.startActivity(mContext, mConfig, RC_PIC);
            mExcuted = true;
        }
        if (!mExcuted2) {
            ImgSelActivity.startActivity(mContext, mConfig, RC_PIC2);
            mExcuted2 = true;
        }
    }

    /**
     * Builds a single-select picker that offers the camera and crops the chosen image; its
     * ImageLoader draws thumbnails with GlideUtil.
     */
    private void initConfig() {
        mConfig = new ImgSelConfig.Builder(mContext, new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView
                    imageView) {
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
                // 状态栏颜色
                .statusBarColor(ContextCompat.getColor(mContext, R.color.main_color))
                // 返回图标ResId
                .backResId(R.mipmap.nav_ic_back_03)
                .title(getString(R.string.picture))
                // 标题字体颜色
                .titleColor(Color.WHITE)
                // 标题背景颜色
                .titleBgColor(ContextCompat.getColor(mContext, R.color.main_color))
                // 裁剪大小。needCrop为true的时候配置
                .cropSize(1, 1, 290, 276)
                .needCrop(true)
                .needCamera(true)
                .maxNum(9)
                .build();
        // Empties the picker library's static selection list, so earlier selections do not show as
        // already chosen.
        Constant.imageList.clear();
    }

}
