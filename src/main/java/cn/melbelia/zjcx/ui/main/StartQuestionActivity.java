/*
 * Runs one quiz round from the question list passed in the bundle: init shows the first question,
 * onResume starts a one-second Timer whose ticks reach the main-thread handler, and the handler
 * counts the per-question time down and submits a timeout answer at zero. Tapping an answer posts
 * it with the game uuid, topicId and sort; a result other than 1 cancels the timer, marks both
 * answers and ends the game through gameOver, while a right one moves to the next question after
 * 300 ms or ends the game after the last. The three tool icons spend items through useSilkBag,
 * which offers a purchase when the server refuses with code 50001032.
 */
package cn.melbelia.zjcx.ui.main;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.HomeApi;
import cn.melbelia.zjcx.dialog.AnswerWrongialog;
import cn.melbelia.zjcx.dialog.BuyTipDialog;
import cn.melbelia.zjcx.dialog.HintDialog;
import cn.melbelia.zjcx.dialog.WarnDialog;
import cn.melbelia.zjcx.dto.AnswerDto;
import cn.melbelia.zjcx.dto.GameOverDto;
import cn.melbelia.zjcx.dto.QuesListDto;
import cn.melbelia.zjcx.dto.SkillBagDto;
import cn.melbelia.zjcx.ui.main.adapter.StartQuestionAdapter;
import cn.melbelia.zjcx.ui.usercenter.ChargeDaiBiActivity;
import cn.melbelia.zjcx.util.MusicUtil;
import cn.melbelia.zjcx.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.CheckUtil;
import com.library.utils.LogUtil;
import com.library.widget.NListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 开始答题
 */
public class StartQuestionActivity extends BaseActivity {


    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.listView)
    NListView listView;
    @BindView(R.id.iv_ab)
    ImageView ivAb;
    @BindView(R.id.iv_ten)
    ImageView ivTen;
    @BindView(R.id.iv_tips)
    ImageView ivTips;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.tv_all)
    TextView tvAll;
    /**
     * Whole round as received from QuestionActivity; its topic list is indexed by current_topic,
     * and its count decides when the last question has been answered.
     */
    private QuesListDto dto;
    /**
     * Handed to the adapter and refilled in place for each question, followed by
     * notifyDataSetChanged.
     */
    private List<QuesListDto.TopicResultListBean.AnswerListBean> mData = new ArrayList<>();
    private StartQuestionAdapter mAdapter;
    /**
     * Seconds left for the current question; the handler decrements it on each tick, the time tool
     * adds to it, and moving to a new question resets it to dto.getTime().
     */
    private int time;
    private String uuid;
    private String topicId;
    private int sort;
    /**
     * Zero-based index into the topic list; the screen shows it plus one, e.g. index 0 as question
     * 1.
     */
    private int current_topic = 0;
    private HomeApi homeApi = Http.http.createApi(HomeApi.class);
    /**
     * Built once with the item price; each refused tool use installs a new callback, so a purchase
     * is placed for the tool most recently refused.
     */
    private BuyTipDialog tipDialog;
    /**
     * Set once a wrong answer or a timeout has ended the game, so no countdown starts again.
     */
    private boolean over;

    @Override
    protected void onGetBundle(Bundle bundle) {
        dto = (QuesListDto) bundle.getSerializable("QuesListDto");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_start_quesiton;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        LogUtil.e("fdasfa", "测试");
        // Background music starts only when the round has a non-empty bgm URL; the playback
        // callbacks are left empty.
        if (!CheckUtil.isNull(dto.getBgmUrl())) {
            MusicUtil.playSound(dto.getBgmUrl(), new MusicUtil.CallBack() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {

                }

                @Override
                public void onCompletion(MediaPlayer mp) {

                }

                @Override
                public void onPrepared(MediaPlayer mp) {

                }
            });
        }

        tvAll.setText(dto.getCount() + "");
        // setTime only formats the display; the countdown value itself is set a few lines below.
        setTime(dto.getTime());
        uuid = dto.getUuid();
        // Requires the topic list to hold at least one question; the fields set here are the same
        // ones the ANSWER_RIGHT handler refreshes for later questions.
        tvQuestion.setText((current_topic + 1) + "." + dto.getTopicResultList().get(current_topic).getTopicName());
        tvCurrent.setText((current_topic + 1) + "");
        topicId = dto.getTopicResultList().get(current_topic).getId();
        sort = dto.getTopicResultList().get(current_topic).getSort();
        time = dto.getTime();
        mData.clear();
        mData.addAll(dto.getTopicResultList().get(current_topic).getAnswerList());
        mAdapter = new StartQuestionAdapter(context, mData);
        listView.setAdapter(mAdapter);
        tipDialog = new BuyTipDialog(context, dto.getPrice());

    }

    @Override
    protected void initListener() {
        // The inherited back icon ends the game on the server and closes the screen only after
        // that call succeeds.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backGameOver();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //答题
                answer(position, mData.get(position).getId(),1);
            }
        });
    }

    //type	1为答题,2为超时
    private void answer(int position, String id,int type) {
        // Shared by taps and timeouts: a timeout passes position -1 and answer id "0" with type 2,
        // so wrong_answer becomes -1 if the result is wrong.
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);//本次游戏uuid
        params.put("topicId", topicId);//题目id（普通字符串）
        params.put("sort", sort);//题目排序id（普通数字）
        params.put("answerId", id);//答案id（普通字符串）
        params.put("type", type);//1为答题,2为超时

        showLoading();
        homeApi.answer(params).enqueue(new CallBack<AnswerDto>() {
            @Override
            public void success(AnswerDto response) {
                dismissLoading();
                if (response != null) {
                    if (response.getAnswerResult() != 1) {
                        //回答错误
                        over = true;
                        timer.cancel();
                        // Locates the row whose id equals the server's correct answer id; if none
                        // matches, index 0 is used.
                        int correct_position = 0;
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i).getId().equals(response.getAnswerId())) {
                                correct_position = i;
                                break;
                            }
                        }
                        // Both indexes are handed to the adapter before the redraw; e.g. picking
                        // row 0 when the server names row 2 gives correct_answer 2 and
                        // wrong_answer 0.
                        mAdapter.correct_answer = correct_position;
                        mAdapter.wrong_answer = position;
                        mAdapter.notifyDataSetChanged();
                        AnswerWrongialog dialog = new AnswerWrongialog(context);
                        dialog.show();
                        // Both dialog callbacks lead to gameOver, which fetches the result and
                        // opens the result screen.
                        dialog.setCallback(new AnswerWrongialog.Callback() {
                            @Override
                            public void cancle() {
                                gameOver();
                            }

                            @Override
                            public void onComfirm() {
                                gameOver();
                            }
                        });


                    } else {
                        //回答正确
                        mAdapter.correct_answer = position;
                        mAdapter.notifyDataSetChanged();
                        // The 300 ms delay keeps the marked answer visible before the handler
                        // swaps in the next question; the countdown is not cancelled here and
                        // keeps ticking meanwhile.
                        handler.sendEmptyMessageDelayed(ANSWER_RIGHT, 300);

                    }


                }
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                ToastUtils.showToast(context, code, message);
            }
        });
    }


    /**
     * Used by the back icon and the back key; unlike gameOver it shows no loading indicator and
     * opens no result screen, and on failure only a toast is shown.
     */
    private void backGameOver() {
        homeApi.gameOver(uuid).enqueue(new CallBack<GameOverDto>() {
            @Override
            public void success(GameOverDto response) {
                finish();
            }

            @Override
            public void fail(int code, String message) {
                ToastUtils.showToast(context, code, message);
            }
        });

    }

    /**
     * On success the server's GameOverDto is passed under the key "GameOverDto" to
     * GameResultActivity and this screen finishes; on failure only a toast is shown.
     */
    private void gameOver() {
        showLoading();
        homeApi.gameOver(uuid).enqueue(new CallBack<GameOverDto>() {
            @Override
            public void success(GameOverDto response) {
                dismissLoading();
                Bundle bundle = new Bundle();
                bundle.putSerializable("GameOverDto", response);
                startActivity(bundle, GameResultActivity.class);
                finish();
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                ToastUtils.showToast(context, code, message);
            }
        });

    }


    /**
     * Each icon maps to a tool type sent to the server: 1 for A+B, 2 for extra time, 3 for a hint,
     * which buyOrder translates to purchase types 3, 4 and 5.
     */
    @OnClick({R.id.iv_ab, R.id.iv_ten, R.id.iv_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ab:
                useSilkBag(1);
                break;
            case R.id.iv_ten:
                useSilkBag(2);
                break;
            case R.id.iv_tips:
                useSilkBag( 3);
                break;
        }
    }

    /**
     * type is final so the request callbacks, and the buy dialog callback inside them, can read
     * it.
     */
    private void useSilkBag(final int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("topicId", topicId);
        params.put("sort", sort);
        params.put("type", type);
        showLoading();
        homeApi.useSilkBag(params).enqueue(new CallBack<SkillBagDto>() {
            @Override
            public void success(SkillBagDto response) {
                dismissLoading();
                if (response != null) {
                    if (type == 3) {
                        HintDialog dialog = new HintDialog(context, response.getTips());
                        dialog.show();
                    } else if (type == 2) {
                        // Extends the running countdown, e.g. 12 seconds left plus 10 gives 22;
                        // the display updates on the next tick.
                        time = time + response.getTime();
                        showToast("已增加" + response.getTime() + "s答题时间");
                    } else if (type == 1) {
                        // Each answer id the server lists is matched against the current rows and
                        // flagged wrong, then the list is redrawn.
                        for (int j = 0; j < response.getAnswerList().size(); j++) {
                            for (int i = 0; i < mData.size(); i++) {
                                if (mData.get(i).getId().equals(response.getAnswerList().get(j))) {
                                    mData.get(i).setWrong(true);
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                // Code 50001032 opens the purchase dialog for this tool instead of a toast; a
                // purchase does not repeat the tool use.
                if (code == 50001032) {

                    //弹出购买dialog
                    tipDialog.show();
                    tipDialog.setCallback(new BuyTipDialog.Callback() {
                        @Override
                        public void onPay(int count) {
                            buyOrder(count, type);
                        }
                    });
                } else {
                    ToastUtils.showToast(context, code, message);
                }
            }
        });
    }

    /**
     * Maps the tool type to its purchase type and orders count items; a type outside 1 to 3 sends
     * no type at all.
     */
    private void buyOrder(int count, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("number", count);
        switch (type) {
            case 1:
                params.put("type", 3);//	3购买A+B 4购买时间 5购买提示类
                break;
            case 2:
                params.put("type", 4);//	3购买A+B 4购买时间 5购买提示类
                break;
            case 3:
                params.put("type", 5);//	3购买A+B 4购买时间 5购买提示类
                break;
        }

        showLoading();
        homeApi.buyOrder(params).enqueue(new CallBack<String>() {
            @Override
            public void success(String response) {
                dismissLoading();
                // A successful purchase only shows a toast; the tool is not applied here.
                showToast("购买成功");
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                // Code 50001042 offers recharging; confirming cancels the countdown before opening
                // ChargeDaiBiActivity, and onResume starts a new one on return unless over is set.
                if (code == 50001042) {
                    WarnDialog warnDialog = new WarnDialog(context, "代币不足", "取消", "去充值");
                    warnDialog.show();
                    warnDialog.setCallback(new WarnDialog.Callback() {
                        @Override
                        public void onComfirm() {
                            timer.cancel();
                            startActivity(null, ChargeDaiBiActivity.class);
                        }
                    });

                } else {
                    ToastUtils.showToast(context, code, message);
                }
            }
        });

    }


    /**
     * Formats seconds with zero padding, e.g. 9 gives 00:09, 45 gives 00:45, 65 gives 01:05 and 75
     * gives 01:15; zero or negative shows 00:00.
     */
    private void setTime(int time) {

        if (time <= 0) {
            tvTime.setText("00:00");
        } else if (time < 10) {
            tvTime.setText("00:0" + time);
        } else if (time < 60) {
            tvTime.setText("00:" + time);
        } else {
            int minute = time / 60;
            int second = time % 60;
            if (second < 10) {
                tvTime.setText("0" + minute + ":" + "0" + second);
            } else {
                tvTime.setText("0" + minute + ":" + second);
            }
        }
    }


    /**
     * Message codes the handler switches on: countdown ticks from the Timer and the delayed move
     * to the next question.
     */
    private final int COUNT_DOWN = 1;
    private final int ANSWER_RIGHT = 2;
    /**
     * Created and replaced in onResume; cancelled on a wrong answer, at zero time, before
     * recharging and in onDestroy.
     */
    Timer timer;
    /**
     * Created on the main thread, so ticks sent from the Timer's own thread are handled here,
     * where views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_DOWN:
                    // Each tick takes one second off and redraws; at zero the timer is cancelled
                    // before a type 2 answer is sent, so the timeout is submitted once.
                    time--;
                    setTime(time);
                    LogUtil.e("adsfasdf", "sdfa");
                    if (time <= 0) {
                        //时间归零,停止倒计时,提交服务器
                        timer.cancel();
                        answer(-1, "0", 2);
                    }
                    break;
                case ANSWER_RIGHT:
                    //进入下一题,数据重新加载
                    current_topic++;
                    if (current_topic > dto.getCount() - 1) {
                        //最后一题的正确答案，游戏结束,提交服务器
                        gameOver();
                    } else {
                        tvQuestion.setText((current_topic + 1) + "." + dto.getTopicResultList().get(current_topic).getTopicName());
                        tvCurrent.setText((current_topic + 1) + "");
                        topicId = dto.getTopicResultList().get(current_topic).getId();
                        sort = dto.getTopicResultList().get(current_topic).getSort();
                        time = dto.getTime();
                        mData.clear();
                        mData.addAll(dto.getTopicResultList().get(current_topic).getAnswerList());
                        // Clearing both highlight indexes drops the previous question's marks
                        // before the new rows are drawn.
                        mAdapter.wrong_answer = -1;
                        mAdapter.correct_answer = -1;
                        mAdapter.notifyDataSetChanged();
                        time = dto.getTime();
                    }
                    break;
            }
        }
    };


    @Override
    public void onBackPressed() {
        // The back key runs the default back handling and then reports the game over through
        // backGameOver.
        super.onBackPressed();
        backGameOver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the music pauses here; the countdown is replaced when onResume runs.
        MusicUtil.pause();


    }

    @Override
    public void onResume() {
        super.onResume();

        // A cancelled java.util.Timer cannot be rescheduled, so a fresh one is created, unless the
        // game is over. Cancelling the old one first ensures only one countdown ticks. Ticks start
        // immediately and repeat every 1000 ms.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (!over) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(COUNT_DOWN);
                }
            }, 0, 1000);
        }

        // Resumes the background music paused in onPause.
        MusicUtil.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown and drops a pending next question, so neither reaches the handler
        // after destroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
        MusicUtil.release();
    }


}
