/*
 * Screen for editing the saved delivery address. init loads the current address and copies each
 * non-empty part into its field. initListener sets up the shared city picker, whose selection
 * writes "province-city-district" into the region text. Save checks the name and phone, splits the
 * region text on "-" and sends the three parts with the detail address. A successful save closes
 * the screen, and failures only show the server's message.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dto.DefaultAddressDto;

import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.CheckUtil;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

public class EditDeliveryAddressActivity extends BaseActivity {

    @BindView(R.id.et_delivery_name)
    EditText mEtDeliveryName;
    @BindView(R.id.et_contact_number)
    EditText mEtContactNumber;
    @BindView(R.id.tv_choose_address)
    TextView mTvChooseAddress;
    @BindView(R.id.et_input_address)
    EditText mEtInputAddress;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    private String province;
    private String city;
    private String area;
    private int mType;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // getInt returns 0 when the bundle has no "type" entry.
        mType = bundle.getInt("type");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_edit_delivery_address;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.edit_address));
        mTvRight.setText(R.string.save);
        getAddressRequest();
    }

    @Override
    protected void initListener() {
        // The picker is set up here, whether or not the saved address loads.
        CityPickerView.getInstance().init(EditDeliveryAddressActivity.this);
        CityConfig cityConfig = new CityConfig.Builder(EditDeliveryAddressActivity.this).build();
        CityPickerView.getInstance().setConfig(cityConfig);
        CityPickerView.getInstance().setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Joins the three beans' toString values with "-", the same format the loaded
                // address uses and the save step splits.
                mTvChooseAddress.setText(province.toString() + "-" + city.toString() + "-" + district.toString());

            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void getAddressRequest() {
        showLoading();
        Api.SHOP_API.getAddress(Http.sessionId).enqueue(new CallBack<DefaultAddressDto>() {
            @Override
            public void success(DefaultAddressDto response) {
                dismissLoading();
                if (response != null) {
                    // Each field is filled only when the server value is non-empty. Empty values
                    // leave that field unchanged.
                    if (!CheckUtil.isNull(response.getReceiver())) {//收件人
                        mEtDeliveryName.setText(response.getReceiver());
                    }
                    if (!CheckUtil.isNull(response.getTelephone())) {//电话号码
                        mEtContactNumber.setText(response.getTelephone());
                    }
                    // The region text is shown only when all three parts are present, so the save
                    // step always splits it into three.
                    if (!CheckUtil.isNull(response.getProvince()) && !CheckUtil.isNull(response.getCity()) && !CheckUtil.isNull(response.getArea())) {//收件地址
                        mTvChooseAddress.setText(response.getProvince() + "-" + response.getCity() + "-" + response.getArea());
                    }
                    if (!CheckUtil.isNull(response.getDetailAddress())) {//收件详细地址
                        mEtInputAddress.setText(response.getDetailAddress());
                    }
                }
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                // Only the message is shown. Fields keep whatever they held, and the user can
                // still edit and save.
                showToast(message);
            }
        });
    }

    @OnClick({R.id.tv_right, R.id.tv_choose_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_address:
                CityPickerView.getInstance().showCityPicker(this);
                break;
            case R.id.tv_right:
                String receiver = mEtDeliveryName.getText().toString().trim();//收货人姓名
                String telephone = mEtContactNumber.getText().toString().trim();//收货人电话号码
                // Text from either the picker or the loaded address splits into three parts, and
                // the save call below reads indices 0 to 2 from this array.
                String[] address = mTvChooseAddress.getText().toString().split("-");//收货人地址
                String detailAddress = mEtInputAddress.getText().toString().trim();
                // The checks stop at the first failure, in this order: name, phone present, phone
                // format, region.
                if (CheckUtil.isNull(receiver)) {
                    showToast(getString(R.string.please_input_delivery_name));
                } else if (CheckUtil.isNull(telephone)) {
                    showToast(getString(R.string.please_input_phone_number));
                } else if (!CheckUtil.isMobileNumBer(telephone)) {
                    showToast(getString(R.string.please_input_correct_number));
                } else if (CheckUtil.isNull(address)) {
                    showToast(getString(R.string.please_choose_province_city_country));
                } else {
                    // The detail address is not validated and may be sent empty.
                    modAddressRequest(receiver, telephone, address[0], address[1], address[2], detailAddress);
                }
                break;
            default:
                break;
        }
    }

    private void modAddressRequest(String receiver, String telephone, String province, String city, String area, String detailAddress) {
        showLoading();
        Api.SHOP_API.modAddress(receiver, telephone, province, city, area, detailAddress).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto response) {
                dismissLoading();
                // The screen closes without setting a result, so the caller is not told that the
                // address changed.
                finish();
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The shared picker would otherwise keep this screen through its listener.
        CityPickerView.getInstance().setOnCityItemClickListener(null);
        super.onDestroy();
    }
}
