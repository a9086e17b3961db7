/*
 * Runs the chat and control layer of a live room as a full-width dialog, for both the anchor and
 * viewers. It mirrors one IM group conversation into a comment list and a gift animation, and
 * turns control messages into stat refreshes, end-of-live screens or a kick-out. User actions such
 * as sending text, following, buying a gift, muting, kicking or leaving become HomeApi calls.
 * roomId and dto are shared by nearly every request, dto.getIsLiver() picks the anchor or viewer
 * behaviour throughout, and the IM listener registered in the constructor is removed only in
 * dismiss().
 */
package cn.melbelia.zjcx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.HomeApi;
import cn.melbelia.zjcx.dto.ExitLiveDto;
import cn.melbelia.zjcx.dto.GiftListDto;
import cn.melbelia.zjcx.dto.LiveDetailDto;
import cn.melbelia.zjcx.dto.ReqDetailDto;
import cn.melbelia.zjcx.dto.TimMessageDto;
import cn.melbelia.zjcx.ui.main.FinishZhiBoActivity;
import cn.melbelia.zjcx.ui.main.HuiFangActivity;
import cn.melbelia.zjcx.ui.main.ZhiBoActivity;
import cn.melbelia.zjcx.ui.main.ZhiBoListActivity;
import cn.melbelia.zjcx.ui.main.adapter.CommentZhiBoAdapter;
import cn.melbelia.zjcx.ui.usercenter.SystemMessageActivity;
import cn.melbelia.zjcx.util.SoftKeyBoardListener;
import cn.melbelia.zjcx.util.ToastUtils;
import cn.melbelia.zjcx.widget2.GiftItemLayout;
import cn.melbelia.zjcx.widget2.GiftRootLayout;
import cn.melbelia.zjcx.widget2.bean.GiftBean;

import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.http.JsonUtil;
import com.library.utils.AppManager;
import com.library.utils.CheckUtil;
import com.library.utils.LogUtil;
import com.library.utils.glide.GlideUtil;
import com.library.widget.SelectableRoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The hosting activity shows this dialog and can set a Callback to handle camera switching and a
 * failed gift purchase.
 */
public class TextMsgInputDialog extends Dialog {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_head)
    SelectableRoundedImageView ivHead;
    @BindView(R.id.tv_watch)
    TextView tvWatch;
    @BindView(R.id.tv_concern)
    TextView tvConcern;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.ll_others)
    LinearLayout llOthers;
    @BindView(R.id.rl_inputdlg_view)
    LinearLayout rlInputdlgView;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.ll_profit)
    LinearLayout llProfit;
    @BindView(R.id.btn_concern)
    Button btnConcern;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.giftRoot)
    GiftRootLayout giftRoot;
    @BindView(R.id.ll_gift_show)
    LinearLayout llGiftShow;
    @BindView(R.id.iv_gift)
    ImageView ivGift;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.ll_huifang)
    LinearLayout llHuifang;
    @BindView(R.id.firstItemLayout)
    GiftItemLayout firstItemLayout;
    @BindView(R.id.lastItemLayout)
    GiftItemLayout lastItemLayout;
    /**
     * Built in the constructor over mData, so both must be in place before initListener()
     * registers item clicks.
     */
    private CommentZhiBoAdapter mAdapter;
    String TAG = "TextMsgInputDialog";
    /**
     * Chat messages of types 1 and 2 in arrival order; adapter positions index straight into this
     * list, which only grows.
     */
    private List<TimMessageDto> mData = new ArrayList<>();
    private GiftDialog giftDialog;
    /**
     * The constructor's Context cast to BaseActivity, used for loading indicators, toasts and
     * starting activities.
     */
    private BaseActivity mContext;
    /**
     * Room details passed in by the caller; attention() and cancelAttention() change its attention
     * flag in place, so the caller's object changes too.
     */
    private LiveDetailDto dto;
    /**
     * Set by "comment this person" and kept until the next one; sendMessage() checks the text's
     * prefix against it to pick a reply.
     */
    private String replyName;
    private String replyId;
    /**
     * Handles every incoming IM message and keeps only text elements of this dialog's group. Each
     * text is parsed as JSON into a TimMessageDto and routed by its type; any other type is
     * ignored.
     */
    private TIMMessageListener timMessageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            for (int j = 0; j < msgs.size(); j++) {
                TIMMessage msg = msgs.get(j);
                // The conversation is set in the constructor; until then, every message is
                // skipped.
                if (conversation == null) {
                    continue;
                }
                // Messages from other conversations reach the same global listener, so only those
                // whose peer equals this group's peer are handled.
                if (!msg.getConversation().getPeer().equals(conversation.getPeer())) {
                    continue;
                }
                for (int i = 0; i < msg.getElementCount(); i++) {

                    TIMElem elem = msg.getElement(i);
                    TIMElemType elemType = elem.getType();


                    if (elemType == TIMElemType.Text) {
                        LogUtil.e("adsfdasf", "收到文本消息=" + ((TIMTextElem) elem).getText());

                        TimMessageDto timMessageDto = JsonUtil.fromJson(((TIMTextElem) elem).getText(), TimMessageDto.class);
                        // Types 1 and 2 are chat lines. Type 3 is a gift. Types 4 to 7 only change
                        // the room's numbers. Types 8, 10 and 11 end the live, and type 9 is a
                        // kick.
                        switch (timMessageDto.getType()) {
                            case 1:
                            case 2:
                                mData.add(timMessageDto);
                                mAdapter.notifyDataSetChanged();
                                // Scrolls to the last index so that the newest line is visible,
                                // e.g. 5 items scroll to position 4.
                                listView.smoothScrollToPosition(mAdapter.getCount() - 1);
                                break;
                            case 3:  //礼物消息
                                GiftBean bean = new GiftBean();
                                bean.setGroup(1);
                                bean.setSortNum(11);
                                bean.setGiftImage(timMessageDto.getImage());
                                bean.setGiftName("送了一个" + timMessageDto.getContent());
                                bean.setUserName(timMessageDto.getNickname());
                                bean.setUserAvatar(timMessageDto.getAvatar());
                                giftRoot.loadGift(bean);
                                // Only the anchor reloads the stats after a gift, because the gift
                                // changes the profit line that only the anchor sees.
                                if (dto.getIsLiver() == 1) {
                                    getReqDetail();
                                }
                                break;
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                                getReqDetail();
                                break;
                            case 8:
                            case 10:
                            case 11:
                                // A viewer (isLiver 2) fetches the exit summary for any of the
                                // three types and opens the audience end screen. Any other isLiver
                                // value goes to the else branch, where only types 10 and 11 end
                                // the live through closeLiveInfo().
                                if (dto.getIsLiver() == 2) {
                                    mContext.showLoading();
                                    homeApi.exitLiveInfo(roomId).enqueue(new CallBack<ExitLiveDto>() {
                                        @Override
                                        public void success(ExitLiveDto response) {
                                            mContext.dismissLoading();
                                            if (response != null) {
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("ExitLiveDto", response);
                                                bundle.putString("roomId", roomId);
                                                mContext.startActivity(bundle, AudienceEndActivity.class);
                                            }
                                        }

                                        @Override
                                        public void fail(int code, String message) {
                                            mContext.dismissLoading();
                                            ToastUtils.showToast(mContext, code, message);
                                        }
                                    });
                                } else {
                                    if (timMessageDto.getType() == 10 || timMessageDto.getType() == 11) {   //主播关播
                                        closeLiveInfo();
                                    }
                                }
                                break;
                            case 9:// 踢人
                                // Acts only when the kicked userId equals the id stored in Hawk;
                                // other viewers ignore the message.
                                if (timMessageDto.getUserId().equals(Hawk.get("id", ""))) {
                                    // Takes the activity just below the top of the AppManager list
                                    // and starts a fresh one of the same class, so the list must
                                    // hold at least two activities. The same lookup appears in
                                    // closeLiveRoom().
                                    BaseActivity activity = (BaseActivity) AppManager.getInstance().getActivityList().get(AppManager.getInstance().getActivityList().size() - 2);
                                    LogUtil.e("sdfafadsf", activity.getClass().getSimpleName());
                                    String className = activity.getClass().getSimpleName();
                                    if (className.equals("ZhiBoActivity")) {
                                        mContext.startActivity(null, ZhiBoActivity.class);
                                    } else if (className.equals("ZhiBoListActivity")) {
                                        mContext.startActivity(null, ZhiBoListActivity.class);
                                    } else {
                                        mContext.startActivity(null, SystemMessageActivity.class);
                                    }
                                    mContext.showToast("您已被主播踢出房间");
                                    // Tells the server the user left. Success only logs, and a
                                    // failure shows a toast.
                                    homeApi.exitLive(roomId).enqueue(new CallBack<EmptyDto>() {
                                        @Override
                                        public void success(EmptyDto response) {
                                            LogUtil.e("sfadafdaf", "用户退出直播间");
                                        }

                                        @Override
                                        public void fail(int code, String message) {
                                            mContext.dismissLoading();
                                            ToastUtils.showToast(mContext, code, message);
                                        }
                                    });
                                }
                                break;
                        }
                    }
                }
            }
            return false;
        }
    };

    /**
     * Binding, header setup, IM registration, the adapter and the listeners run in this order. The
     * context must be a BaseActivity, otherwise the cast fails.
     */
    public TextMsgInputDialog(Context context, String roomId, String groupId, LiveDetailDto dto) {
        super(context, R.style.InputDialog);
        mContext = (BaseActivity) context;
        setContentView(R.layout.dialog_input_text);
        // ButterKnife can bind only after setContentView has inflated the layout; any @BindView
        // field used earlier would still be null.
        ButterKnife.bind(this);
        this.roomId = roomId;
        this.groupId = groupId;
        this.dto = dto;
        giftDialog = new GiftDialog(context);
        LogUtil.e("sdfadf", Hawk.get("id", ""));
        GlideUtil.loadPicture(dto.getAvatar(), ivHead);
        tvName.setText(dto.getNickname());
        tvWatch.setText(dto.getWatchNum() + "人观看");
        tvConcern.setText(dto.getAttentionNum() + "人关注");
        // The three counters are only set here and in getReqDetail(); no other code changes them.
        tvProfit.setText(dto.getTotalPrice() + "代币");
        if (dto.getIsAttention() == 1) {  //已关注
            btnConcern.setText("已关注");
        } else {
            btnConcern.setText("关注");
        }



        // isLiver 1 means the user is the anchor: profit and camera switch are shown, follow,
        // replay and gift are hidden. Any other value gets the viewer layout.
        if (dto.getIsLiver() == 1) {   //自己
            etContent.setHint("和观众说点什么...");
            btnConcern.setVisibility(View.GONE);
            llProfit.setVisibility(View.VISIBLE);
            llHuifang.setVisibility(View.GONE);
            ivGift.setVisibility(View.GONE);
            ivCamera.setVisibility(View.VISIBLE);
        } else {
            etContent.setHint("和主播说点什么...");
            btnConcern.setVisibility(View.VISIBLE);
            llHuifang.setVisibility(View.VISIBLE);
            llProfit.setVisibility(View.GONE);
            ivGift.setVisibility(View.VISIBLE);
            ivCamera.setVisibility(View.GONE);
        }
        // The group is looked up by groupId, which the listener then compares by peer. roomId is a
        // separate key used only for HTTP calls.
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
        // Registered on the global IM manager; it stays registered until dismiss() removes it.
        TIMManager.getInstance().addMessageListener(timMessageListener);

        mAdapter = new CommentZhiBoAdapter(context, mData);
        listView.setAdapter(mAdapter);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // initListener() needs mAdapter to exist already, and the reply flow it sets up later uses
        // imm.
        initListener();

        softKeyboardListener();
    }

    /**
     * Reloads watch, follow and profit counts for the room. A null response or a failure leaves
     * the current numbers unchanged.
     */
    private void getReqDetail() {
        homeApi.getReqDetail(roomId).enqueue(new CallBack<ReqDetailDto>() {
            @Override
            public void success(ReqDetailDto response) {
                if (response != null) {
                    tvWatch.setText(response.getWatchNum() + "人观看");
                    tvConcern.setText(response.getAttentionNum() + "人关注");
                    tvProfit.setText(response.getTotalPrice() + "代币");
                }
            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }

    /**
     * Turns the input bar between two looks. With the keyboard up it shows the send button on
     * white with dark text; with the keyboard down it shows the other controls on a clear
     * background with white text.
     */
    private void softKeyboardListener() {
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                LogUtil.e("asdfjlajdf", "open");
                btnSend.setVisibility(View.VISIBLE);
                llOthers.setVisibility(View.GONE);
                rlInputdlgView.setBackgroundColor(Color.WHITE);
                etContent.setBackgroundResource(R.drawable.bg_edittext_pink);
                etContent.setTextColor(Color.parseColor("#333a3e"));
                etContent.setHintTextColor(Color.parseColor("#333a3e"));
            }

            @Override
            public void keyBoardHide(int height) {
                LogUtil.e("asdfjlajdf", "close");
                btnSend.setVisibility(View.GONE);
                llOthers.setVisibility(View.VISIBLE);
                rlInputdlgView.setBackgroundColor(Color.TRANSPARENT);
                etContent.setBackgroundResource(R.drawable.bg_edittext_zhibo);
                etContent.setHintTextColor(Color.parseColor("#ffffff"));
                etContent.setTextColor(Color.parseColor("#ffffff"));
            }
        });
    }

    @Override
    public void onBackPressed() {

        closeLiveRoom();

    }

    /**
     * The anchor must confirm. closeLive() is then called, and closeLiveInfo() loads the summary.
     * A viewer leaves at once by going back to the previous screen's class, and the exitLive call
     * is fire-and-forget.
     */
    private void closeLiveRoom() {
        if (dto.getIsLiver() == 1) {
            WarnDialog dialog = new WarnDialog(mContext, "是否结束直播?");
            dialog.show();
            dialog.setCallback(new WarnDialog.Callback() {
                @Override
                public void onComfirm() {
                    // The loading indicator shown here is dismissed in closeLiveInfo()'s
                    // callbacks, or in this call's fail branch if closeLive itself fails.
                    mContext.showLoading();
                    homeApi.closeLive(roomId).enqueue(new CallBack<EmptyDto>() {
                        @Override
                        public void success(EmptyDto response) {
                            closeLiveInfo();
                        }

                        @Override
                        public void fail(int code, String message) {
                            mContext.dismissLoading();
                            ToastUtils.showToast(mContext, code, message);
                        }
                    });
                }
            });
        } else {
            BaseActivity activity = (BaseActivity) AppManager.getInstance().getActivityList().get(AppManager.getInstance().getActivityList().size() - 2);
            LogUtil.e("sdfafadsf", activity.getClass().getSimpleName());
            String className = activity.getClass().getSimpleName();
            if (className.equals("ZhiBoActivity")) {
                mContext.startActivity(null, ZhiBoActivity.class);
            } else if (className.equals("ZhiBoListActivity")) {
                mContext.startActivity(null, ZhiBoListActivity.class);
            } else {
                mContext.startActivity(null, SystemMessageActivity.class);
            }
            homeApi.exitLive(roomId).enqueue(new CallBack<EmptyDto>() {
                @Override
                public void success(EmptyDto response) {
                    LogUtil.e("sfadafdaf", "用户退出直播间");
                }

                @Override
                public void fail(int code, String message) {
                    mContext.dismissLoading();
                    ToastUtils.showToast(mContext, code, message);
                }
            });
        }
    }

    /**
     * Fetches the final summary of the live and opens FinishZhiBoActivity with it and roomId. It
     * is reached after the anchor's own closeLive and also from IM messages of type 10 or 11.
     */
    private void closeLiveInfo() {
        homeApi.closeLiveInfo(roomId).enqueue(new CallBack<ExitLiveDto>() {
            @Override
            public void success(ExitLiveDto response) {
                mContext.dismissLoading();
                if (response != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("roomId", roomId);
                    bundle.putSerializable("ExitLiveDto", response);
                    mContext.startActivity(bundle, FinishZhiBoActivity.class);
                }
            }

            @Override
            public void fail(int code, String message) {
                mContext.dismissLoading();
                ToastUtils.showToast(mContext, code, message);
            }
        });
    }

    /**
     * Wires the comment list and the keyboard's action key. Tapping a comment opens a user dialog
     * that can mute, kick or start a reply to that person.
     */
    private void initListener() {
        mAdapter.setListener(new CommentZhiBoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // The user dialog gets the anchor flag, which decides which of its actions it
                // offers.
                boolean isLiver = false;

                if (dto.getIsLiver() == 1) {
                    isLiver = true;
                }
                TimMessageDto timMessageDto = mData.get(position);
                final CommentUserDialog dialog = new CommentUserDialog(mContext, isLiver, timMessageDto);
                dialog.show();
                dialog.setCallback(new CommentUserDialog.Callback() {
                    @Override
                    public void onShiele() {
                        liveBlack(position, 1);
                    }

                    @Override
                    public void onKick() {
                        liveBlack(position, 2);
                    }

                    @Override
                    public void onCommentPeople() {    //评论

                        replyName = mData.get(position).getNickname();
                        replyId = mData.get(position).getUserId();
                        etContent.setText("@" + mData.get(position).getNickname() + " ");
                        // The timer runs on its own thread after 200 ms. It asks for the keyboard,
                        // then posts to the handler so the caret is moved on the handler's thread;
                        // the timer cancels itself after one run.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                imm.showSoftInput(etContent, 0);
                                handler.sendEmptyMessage(0);
                                timer.cancel();
                            }
                        }, 200);


                    }
                });

            }
        });

        // Sends the text when the keyboard's action is pressed; returning true marks the action as
        // handled.
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                    // Raw actionId 66 is handled the same way as IME_ACTION_DONE.
                    case 66:
                        sendMessage();
                        result = true;
                        break;
                    default:
                        break;
                }
                return result;
            }
        });
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            etContent.setSelection(etContent.getText().length());
            return false;
        }
    });

    /**
     * position indexes mData and gives the target userId. type is passed straight to the API and
     * also picks the success toast: 1 shows "屏蔽成功", and anything else shows "踢人成功".
     */
    private void liveBlack(int position, int type) {   //type=1: 屏蔽互动 2：踢人
        mContext.showLoading();
        homeApi.liveBlack(roomId, type, mData.get(position).getUserId()).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto response) {
                mContext.dismissLoading();
                if (type == 1) {
                    mContext.showToast("屏蔽成功");
                } else {
                    mContext.showToast("踢人成功");
                }
            }

            @Override
            public void fail(int code, String message) {
                mContext.dismissLoading();
                ToastUtils.showToast(mContext, code, message);
            }
        });
    }

    /**
     * Set in the constructor and used as the key for every room-scoped HomeApi call except
     * sendMsg.
     */
    private String roomId;
    private String groupId;

    /**
     * Field initializers run before the constructor body, so homeApi and handler are ready even
     * though they are declared below the code that uses them.
     */
    private HomeApi homeApi = Http.http.createApi(HomeApi.class);

    /**
     * The text is checked while still untrimmed and then trimmed before it is sent. Type 2 with
     * replyId marks a reply; otherwise type 1 is sent.
     */
    private void sendMessage() {
        if (!CheckUtil.isNull(etContent.getText().toString())) {

            String message = etContent.getText().toString().trim();
            Map<String, Object> params = new HashMap<>();
            params.put("msg", message);
            // A reply is detected by prefix alone. After replying to "Amy", the text "@Amy hi" is
            // sent as type 2 with Amy's id, but "hi @Amy" is sent as type 1.
            if (message.startsWith("@" + replyName)) {
                params.put("type", 2);
                params.put("replyId", replyId);
            } else {
                params.put("type", 1);
            }
            // This request sends dto.getId() as roomId, not the roomId field that the other calls
            // use.
            params.put("roomId", dto.getId());
            homeApi.sendMsg(params).enqueue(new CallBack<EmptyDto>() {
                @Override
                public void success(EmptyDto response) {
                    // A successful send only clears the input; the list gains new lines only
                    // through the IM listener.
                    mContext.dismissLoading();
                    etContent.setText("");
                }

                @Override
                public void fail(int code, String message) {
                    mContext.dismissLoading();
                    ToastUtils.showToast(mContext, code, message);
                }
            });
        } else {
            mContext.showToast("内容不能为空");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager windowManager = mContext.getWindowManager();
        Display d = windowManager.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕
        getWindow().setAttributes(p);     //设置生效
    }

    @Override
    public void dismiss() {
        super.dismiss();
        TIMManager.getInstance().removeMessageListener(timMessageListener);
    }

    /**
     * Optional; each use checks it for null, so with no callback set, camera clicks and gift
     * failures of that code do nothing.
     */
    private Callback callback;
    private TIMConversation conversation;

    /**
     * Click handling for the six bound controls. The follow button toggles between following and
     * not following based on dto's current flag.
     */
    @OnClick({R.id.btn_concern, R.id.btn_send, R.id.iv_camera, R.id.iv_close, R.id.iv_gift, R.id.ll_huifang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                closeLiveRoom();
                break;
            case R.id.btn_concern:
                // 1 means already following, so unfollow; any other value means follow. On success
                // each call flips the flag so the next tap does the opposite.
                if (dto.getIsAttention() == 1) {
                    cancelAttention();
                } else {
                    attention();
                }
                break;
            case R.id.btn_send:
                sendMessage();
                break;
            case R.id.iv_gift:
                giftDialog.show();
                giftDialog.setCallback(new GiftDialog.Callback() {   //购买礼物
                    @Override
                    public void callBack(GiftListDto.GiftListBean dto) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("type", 1);
                        params.put("roomId", roomId);
                        params.put("giftId", dto.getId());
                        params.put("number", 1);

                        // Buys exactly one of the chosen gift for this room. The response text is
                        // handed to the gift dialog as its new balance.
                        homeApi.buyOrder(params).enqueue(new CallBack<String>() {
                            @Override
                            public void success(String response) {
                                giftDialog.setBalance(response);
                            }

                            @Override
                            public void fail(int code, String message) {
                                // This one failure code is passed to the host's onSendGiftFail
                                // instead of being shown as a toast.
                                if (code == 50001042) {
                                    if (callback != null) {
                                        callback.onSendGiftFail();
                                    }
                                } else {
                                    ToastUtils.showToast(mContext, code, message);
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.iv_camera:
                if (callback != null) {
                    callback.onSwitchCamaer();
                }
                break;
            // Opens the replay screen for the anchor's userId and tells the server the viewer left
            // the room; this branch shows no loading indicator.
            case R.id.ll_huifang:
                Bundle bundle = new Bundle();
                bundle.putString("userId", dto.getUserId());
                mContext.startActivity(bundle, HuiFangActivity.class);
                homeApi.exitLive(roomId).enqueue(new CallBack<EmptyDto>() {
                    @Override
                    public void success(EmptyDto response) {
                        LogUtil.e("sfadafdaf", "用户退出直播间");
                    }

                    @Override
                    public void fail(int code, String message) {
                        ToastUtils.showToast(mContext, code, message);
                    }
                });
                break;
        }
    }

    private void cancelAttention() {
        mContext.showLoading();
        homeApi.cancelAttention(roomId).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto response) {
                mContext.dismissLoading();
                btnConcern.setText("关注");
                // The flag 2 stored here is any value other than 1 and maps back to "关注" on the
                // next tap.
                dto.setIsAttention(2);
            }

            @Override
            public void fail(int code, String message) {
                mContext.dismissLoading();
                ToastUtils.showToast(mContext, code, message);
            }
        });
    }

    private void attention() {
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

    /**
     * Replaces any previous callback; only one host receives the events.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    /**
     * Set in the constructor; used only to show the keyboard when replying to a comment.
     */
    private InputMethodManager imm;

    /**
     * Hooks the host activity implements: switching the anchor's camera and reacting to a failed
     * gift purchase.
     */
    public interface Callback {
        void onSwitchCamaer();

        void onSendGiftFail();
    }

    /**
     * Lets the host ask the gift dialog to reload the wallet balance, for example after a top-up.
     */
    public void getGiftWallet() {
        giftDialog.getWallet();
    }
}
