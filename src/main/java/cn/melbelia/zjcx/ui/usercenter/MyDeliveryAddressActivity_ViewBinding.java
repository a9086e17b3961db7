/*
 * Connects MyDeliveryAddressActivity's annotated fields and click handler to views in its layout,
 * and releases them again. The one-argument constructor searches the activity's decor view. The
 * two-argument constructor looks up each required view, casts it to the field's type, and sends
 * clicks on tv_unread and tv_add_address to onViewClicked through debouncing listeners. unbind
 * nulls the fields and detaches both listeners, and it may be called only once.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melbelia.zjcx.R;

public class MyDeliveryAddressActivity_ViewBinding implements Unbinder {
  private MyDeliveryAddressActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131297130;

  private View view2131296985;

  @UiThread
  public MyDeliveryAddressActivity_ViewBinding(MyDeliveryAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDeliveryAddressActivity_ViewBinding(final MyDeliveryAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_unread, "field 'mTvUnread' and method 'onViewClicked'");
    target.mTvUnread = Utils.castView(view, R.id.tv_unread, "field 'mTvUnread'", TextView.class);
    view2131297130 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlMsg = Utils.findRequiredViewAsType(source, R.id.fl_msg, "field 'mFlMsg'", FrameLayout.class);
    target.mRvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.rv_delivery_address, "field 'mRvDeliveryAddress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_address, "method 'onViewClicked'");
    view2131296985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeliveryAddressActivity target = this.target;
    // The first call sets target to null, so a second call fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUnread = null;
    target.mFlMsg = null;
    target.mRvDeliveryAddress = null;

    view2131297130.setOnClickListener(null);
    view2131297130 = null;
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
  }
}
