/*
 * Lets the user edit a nickname. The field is prefilled from the "nickname" extra with the cursor
 * at the end. Save returns the trimmed text to the caller as the "nickname" result extra, while
 * blank input just closes the screen with no data.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;

import com.library.activity.BaseActivity;
import com.library.utils.CheckUtil;
import com.library.widget.ClearEditText;

public class ModifyNickNameActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView        mTvRight;
    @BindView(R.id.cet_nickname)
    ClearEditText   mCetNickname;
    private String  mNickname;
    private int     mType;

    @Override
    protected void onGetBundle(Bundle bundle) {
        mNickname = bundle.getString("nickname");
        mType = bundle.getInt("type");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        setTitle(getString(R.string.modify_name));
        mTvRight.setText(R.string.save);

        mCetNickname.setText(mNickname);
        // The cursor goes after the last character; a missing nickname gives an empty field and
        // position 0.
        mCetNickname.setSelection(mCetNickname.getText().toString().length());
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.tv_right)
    public void onViewClicked() {

        String nickname = mCetNickname.getText().toString().trim();
        // For example, "  abc " is returned as "abc", and input of only spaces finishes without a
        // result intent.
        if (!CheckUtil.isNull(nickname)) {
            Bundle bundle = new Bundle();
            bundle.putString("nickname", nickname);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            finishResult(intent);
        } else {
            finish();
        }

    }
}
