/*
 * Shows a bottom-sheet gift picker. On construction it fetches the gift list and token balance,
 * splits the gifts into pages of eight shown as grids in a ViewPager, and adds one indicator dot
 * per page. A single selection is tracked through check flags on the shared gift beans: tapping a
 * grid item clears every flag and sets the tapped one. Tapping send finds the checked gift, asks
 * for confirmation in a WarnDialog, and only after confirm passes that gift to the registered
 * Callback. The hosting Context must be a BaseActivity, because it is cast and then used for
 * loading, toasts and inflation.
 */
package cn.melbelia.zjcx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.api.HomeApi;
import cn.melbelia.zjcx.dialog.adapter.GiftAdapter;
import cn.melbelia.zjcx.dialog.adapter.ViewGridAdapter;
import cn.melbelia.zjcx.dto.GiftListDto;
import cn.melbelia.zjcx.dto.MyBenefitDto;
import cn.melbelia.zjcx.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;

import java.util.ArrayList;
import java.util.List;

public class GiftDialog extends Dialog {

    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_dot)
    LinearLayout llDot;
    @BindView(R.id.btn_send)
    Button btnSend;
    private Callback callback;
    /**
     * Full gift list from the latest response; its index order is what maps a page and grid
     * position back to a gift.
     */
    private List<GiftListDto.GiftListBean> mData = new ArrayList<>();
    private BaseActivity context;

    /**
     * One grid and one adapter per page, kept in page order; the adapters list is walked to
     * refresh every page after the selection changes.
     */
    private List<GridView> gridViews = new ArrayList<>();
    private List<GiftAdapter> adapters = new ArrayList<>();
    private ViewGridAdapter viewGridAdapter;
    /**
     * Number of pages, ceil(gift count / maxPageSize); it is only set when the list arrives, so it
     * stays 0 before then.
     */
    private int totalPage;
    /**
     * Gifts per page; the page slicing, the click index and the dot-visibility check all depend on
     * it.
     */
    private int maxPageSize = 8;
    /**
     * Page indicator dots, one per page; index 0 starts white and onPageSelected keeps only the
     * current page's dot white.
     */
    private ImageView[] ivPoints;


    private HomeApi homeApi = Http.http.createApi(HomeApi.class);


    public GiftDialog(Context context) {
        super(context, R.style.Dialog2);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_gift);
        setCanceledOnTouchOutside(true);
        // Binding must come after setContentView so the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);

        // A Context that is not a BaseActivity throws ClassCastException here.
        this.context = (BaseActivity) context;
        // mutate() gives this background its own drawable state, so the alpha of 153 out of 255
        // (about 60% opaque) does not leak into other views sharing the same drawable.
        llMain.getBackground().mutate().setAlpha(153);
        // The load starts right away; grids and dots only appear once the response arrives.
        initData();
    }

    /**
     * Refreshes only the balance text from the wallet endpoint; on failure nothing happens and the
     * old text stays.
     */
    public void getWallet() {
        Api.USER_API.getWallet(1, 1, 2).enqueue(new CallBack<MyBenefitDto>() {
            @Override
            public void success(MyBenefitDto response) {
                if (response != null) {
                    tvProfit.setText("代币：" + response.getBalance());
                }
            }

            @Override
            public void fail(int code, String message) {

            }
        });

    }


    /**
     * Sets the balance text directly without a request, using the same prefix as the loaded value.
     */
    public void setBalance(String balance) {
        tvProfit.setText("代币：" + balance);
    }

    private void initData() {
        // The loading indicator is dismissed in both the success and the fail path.
        context.showLoading();
        homeApi.getGiftList(Http.sessionId).enqueue(new CallBack<GiftListDto>() {
            @Override
            public void success(GiftListDto response) {
                context.dismissLoading();
                if (response != null) {
                    tvProfit.setText("代币：" + response.getTokens());
                    mData.clear();
                    mData.addAll(response.getGiftList());
                    // Example: 19 gifts gives ceil(19 / 8.0) = 3 pages; multiplying by 1.0 forces
                    // floating division so a partial last page is counted. An empty list gives 0
                    // pages, so no dots or grids are built.
                    totalPage = (int) Math.ceil(mData.size() * 1.0 / maxPageSize);


                    ivPoints = new ImageView[totalPage];

                    for (int i = 0; i < totalPage; i++) {
                        // 循环加入点点
                        ivPoints[i] = new ImageView(context);
                        if (i == 0) {
                            ivPoints[i].setImageResource(R.drawable.round_white);
                        } else {
                            ivPoints[i].setImageResource(R.drawable.round_gray);
                        }
                        ivPoints[i].setPadding(8, 8, 8, 8);

                        // Dots are appended to llDot without clearing it, and this dialog fills it
                        // once from the constructor's single load.
                        llDot.addView(ivPoints[i]);
                    }

                    // The indicator is hidden only with fewer than maxPageSize gifts, that is, a
                    // single partial page; with exactly 8 gifts one dot stays visible.
                    if (mData.size() < maxPageSize) {
                        llDot.setVisibility(View.GONE);
                    }


                    for (int i = 0; i < totalPage; i++) {
                        final GridView gridView = (GridView) View.inflate(context, R.layout.item_grid, null);

                        List<GiftListDto.GiftListBean> pageGifts = new ArrayList<>();
                        // The last page may be partial: with 19 gifts, page 2 takes subList(16,
                        // 19), while pages 0 and 1 take full ranges of 8.
                        if ((i + 1) * maxPageSize > mData.size()) {
                            pageGifts.addAll(mData.subList(i * maxPageSize, mData.size()));
                        } else {
                            pageGifts.addAll(mData.subList(i * maxPageSize, (i + 1) * maxPageSize));
                        }

                        // pageGifts holds the same bean objects as mData, so check flags set through
                        // mData show up in every page's adapter.
                        final GiftAdapter giftAdapter = new GiftAdapter(context, pageGifts);
                        gridView.setAdapter(giftAdapter);
                        gridViews.add(gridView);
                        adapters.add(giftAdapter);

                        // Captured per page so the listener can turn its local grid position into
                        // an index in mData.
                        final int page = i;
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                // Clearing every flag first keeps at most one gift checked across
                                // all pages.
                                for (int j = 0; j < mData.size(); j++) {
                                    mData.get(j).setCheck(false);
                                }


                                // Example: position 2 on page 1 maps to mData index 1 * 8 + 2 =
                                // 10.
                                mData.get(page * maxPageSize + position).setCheck(true);

                                // Every page is refreshed, not just this one, because the
                                // previously checked gift may sit on another page.
                                for (int j = 0; j < adapters.size(); j++) {
                                    adapters.get(j).notifyDataSetChanged();
                                }
                            }
                        });

                    }
                    viewGridAdapter = new ViewGridAdapter(context, gridViews);

                    viewPager.setAdapter(viewGridAdapter);
                    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            for (int j = 0; j < totalPage; j++) {
                                if (j == position) {
                                    ivPoints[j].setImageResource(R.drawable.round_white);
                                } else {
                                    ivPoints[j].setImageResource(R.drawable.round_gray);
                                }
                            }

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });


                }
            }

            @Override
            public void fail(int code, String message) {
                // On failure no pages are built, so the pager stays empty and send only shows the
                // choose-a-gift prompt.
                context.dismissLoading();
                ToastUtils.showToast(context, code, message);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置父视图，决定对话框的大小
        Window window = getWindow();
        // The window is anchored to the bottom and stretched to the full display width while
        // keeping its layout height; the transparent background lets only the layout's own
        // background show.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_int_out_dialog_style);
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.setLayout(dm.widthPixels, window.getAttributes().height);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


    }


    @OnClick(R.id.btn_send)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                GiftListDto.GiftListBean dto = null;
                boolean isCheck = false;
                // Takes the first checked gift; the grid click handler keeps at most one checked.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isCheck()) {
                        dto = mData.get(i);
                        isCheck = true;
                        break;
                    }
                }

                // Without a selection, only a prompt toast is shown.
                if (!isCheck) {
                    context.showToast("请选择礼物");
                    return;
                }

                // The confirmation text embeds the gift price. Callback fires only from the
                // WarnDialog's confirm button, and this gift dialog itself stays open.
                WarnDialog dialog = new WarnDialog(context, "确定扣除" + dto.getPrice() + "代币？", "取消", "确定");
                dialog.show();
                // Copied into a final local so the anonymous WarnDialog callback can capture it.
                final GiftListDto.GiftListBean finalDto = dto;
                dialog.setCallback(new WarnDialog.Callback() {
                    @Override
                    public void onComfirm() {
                        if (callback != null) {
                            callback.callBack(finalDto);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Receives the chosen gift after the user has confirmed its price.
     */
    public interface Callback {
        void callBack(GiftListDto.GiftListBean gift);
    }

}
