/*
 * Offers share targets in a bottom sheet and sends the stored title, introduction, link and image
 * to the tapped platform through ShareSDK. Each platform method builds that platform's
 * ShareParams, gets the Platform by name, attaches the one shared result listener and starts the
 * share. That listener turns completion, error and cancel into toasts. A tap on any row, cancel
 * included, dismisses the dialog after the share call returns. Only the five-argument constructor
 * fills the share fields.
 */
package cn.melbelia.zjcx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.library.activity.BaseActivity;
import com.library.utils.LogUtil;

import java.util.HashMap;

public class ShareDialog extends Dialog {

    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_frinend)
    LinearLayout llFrinend;
    @BindView(R.id.ll_weibo)
    LinearLayout llWeibo;
    @BindView(R.id.ll_qzon)
    LinearLayout llQzon;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_cancle)
    LinearLayout llCancle;
    private BaseActivity activity;

    private String title;
    private String introduction;
    private String link;
    private String imageUrl;

    public ShareDialog(Context context) {
        super(context, R.style.Dialog);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        // The cast comes after binding; a Context that is not a BaseActivity throws
        // ClassCastException here.
        this.activity = (BaseActivity) context;

    }

    /**
     * Takes a BaseActivity directly, so no cast is needed, and stores the content that every share
     * button sends.
     */
    public ShareDialog(BaseActivity context, String title, String introduction, String link, String imageUrl) {
        super(context, R.style.Dialog);
        this.activity = context;
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);

        this.title = title;
        this.introduction = introduction;
        this.link = link;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置父视图，决定对话框的大小
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_int_out_dialog_style);
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.setLayout(dm.widthPixels, window.getAttributes().height);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * One listener instance reused by every platform method, so result toasts look the same
     * whichever platform ran.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            activity.showToast("分享成功");
            LogUtil.e("share", "成功");
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            // The throwable is turned into a string and searched for the name of WeChat's
            // missing-client exception; concatenating with an empty string makes a null throwable
            // give the text null instead of throwing at this check.
            if (("" + throwable).contains("WechatClientNotExistException")){
                activity.showToast("您尚未安装微信客户端");
            } else {
                activity.showToast("分享失败");
                LogUtil.e("share", throwable.getMessage());
                LogUtil.e("share", "" + action);
            }
            LogUtil.e("share", "失败");
        }

        @Override
        public void onCancel(Platform platform, int action) {
            activity.showToast("取消分享");
            LogUtil.e("share", "取消");
        }
    };


    /**
     * QQ空间分享
     *
     * @param title
     * @param introduction
     * @param link
     */
    private void qqZone(String title, String introduction, String link, String imageUrl) {
        // QZone gets a clickable title plus a site name and site URL, all taken from the same
        // title and link.
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(link); // 标题的超链接
        sp.setText(introduction);
        // Every platform method appends this same fixed query suffix to imageUrl.
        sp.setImageUrl(imageUrl + "?imageView2/1/w/100/h/100");
        sp.setSite(title);
        sp.setSiteUrl(link);

        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
// 执行图文分享
        qzone.share(sp);
    }

    /**
     * 微博分享
     *
     * @param title
     * @param introduction
     * @param link
     */
    private void weibo(String title, String introduction, String link, String imageUrl) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(title);
        // Weibo gets no separate link field here, so the link is appended directly after the
        // introduction in the post text, with no separator.
        sp.setText(introduction + link);
        sp.setImageUrl(imageUrl + "?imageView2/1/w/100/h/100");
        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        sinaWeibo.setPlatformActionListener(platformActionListener);
        sinaWeibo.share(sp);
    }

    /**
     * 朋友圈分享
     *
     * @param title
     * @param introduction
     * @param link
     */
    private void moments(String title, String introduction, String link, String imageUrl) {
        WechatMoments.ShareParams wechat = new WechatMoments.ShareParams();
        // Sent as a webpage share, so setUrl supplies the page that the shared card opens.
        wechat.setShareType(Platform.SHARE_WEBPAGE);
        wechat.setTitle(title);
        wechat.setText(introduction);
        wechat.setImageUrl(imageUrl + "?imageView2/1/w/100/h/100");
        wechat.setUrl(link);

        Platform pf = ShareSDK.getPlatform(WechatMoments.NAME);
        pf.setPlatformActionListener(platformActionListener); // 设置分享事件回调

        pf.share(wechat);
    }

    /**
     * qq好友分享
     *
     * @param title
     * @param introduction
     * @param link
     */
    public void qq(String title, String introduction, String link, String imageUrl) {
        QQ.ShareParams qq = new QQ.ShareParams();
        qq.setTitle(title);
        qq.setText(introduction);
        qq.setImageUrl(imageUrl + "?imageView2/1/w/100/h/100");
        // QQ friends carry the link through setTitleUrl, as QZone does, rather than through setUrl
        // as the WeChat targets do.
        qq.setTitleUrl(link);
        Platform pf = ShareSDK.getPlatform(QQ.NAME);
        pf.setPlatformActionListener(platformActionListener); // 设置分享事件回调

        pf.share(qq);

    }

    /**
     * 微信分享
     *
     * @param title
     * @param introduction
     * @param link
     */
    private void wechat(String title, String introduction, String link, String imageUrl) {
        Wechat.ShareParams wechat = new Wechat.ShareParams();
        wechat.setShareType(Platform.SHARE_WEBPAGE);
        wechat.setTitle(title);
        wechat.setText(introduction);
        wechat.setImageUrl(imageUrl + "?imageView2/1/w/100/h/100");
        wechat.setUrl(link);

        Platform pf = ShareSDK.getPlatform(Wechat.NAME);
        if (!pf.isClientValid()) {
            activity.showToast("没有安装微信");
        }
        pf.setPlatformActionListener(platformActionListener); // 设置分享事件回调

        pf.share(wechat);
    }

    /**
     * Cancel has no case of its own and falls to default, so every branch, cancel included, ends
     * in dismiss.
     */
    @OnClick({R.id.ll_wechat, R.id.ll_frinend, R.id.ll_weibo, R.id.ll_qzon, R.id.ll_qq, R.id.ll_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wechat:
                wechat(title, introduction, link, imageUrl);
                break;
            case R.id.ll_frinend:
                moments(title, introduction, link, imageUrl);
                break;
            case R.id.ll_weibo:
                weibo(title, introduction, link, imageUrl);
                break;
            case R.id.ll_qzon:
                qqZone(title, introduction, link, imageUrl);
                break;
            case R.id.ll_qq:
                qq(title, introduction, link, imageUrl);
                break;
            default:
                break;
        }
        dismiss();
    }
}
