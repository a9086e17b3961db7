/*
 * Shows a finished game's result from the GameOverDto extra: avatar, name, score, and the gained
 * integral, balance and tokens, each prefixed with a plus sign. The again button opens
 * QuestionActivity with no extras and finishes this screen, so going back from the new round does
 * not return here.
 */
package cn.melbelia.zjcx.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.GameOverDto;

import com.library.activity.BaseActivity;
import com.library.utils.glide.GlideUtil;
import com.library.widget.CircleImageView;

/**
 * 游戏结果
 */
public class GameResultActivity extends BaseActivity {


    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_tokens)
    TextView tvTokens;
    @BindView(R.id.btn_again)
    Button btnAgain;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private GameOverDto dto;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // The "GameOverDto" extra is required, because init reads dto without a null check.
        dto = (GameOverDto) bundle.getSerializable("GameOverDto");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_game_result;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // R.mipmap.me_bg is passed to GlideUtil as a third argument next to the avatar URL.
        GlideUtil.loadPicture(dto.getAvatar(),ivHead,R.mipmap.me_bg);
        tvName.setText(dto.getNickname());
        tvScore.setText(dto.getScore());
        // Each value shows as a gain, e.g. an integral of 20 displays as "+20"; concatenating
        // produces a String, so setText treats it as text.
        tvIntegral.setText("+"+dto.getIntegral());
        tvBalance.setText("+"+dto.getBalance());
        tvTokens.setText("+"+dto.getTokens());

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.btn_again)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_again:
                startActivity(null,QuestionActivity.class);
                finish();
                break;
        }
    }

}
