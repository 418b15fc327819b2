/*
 * Binds the pay_keyboard_del view of a PayPasswordView so its long presses reach the view's
 * onLongClick, and removes that wiring on unbind.
 */
package example.com.fristsquare.PayDialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import example.com.fristsquare.R;

public class PayPasswordView_ViewBinding implements Unbinder {
  private PayPasswordView target;

  private View payKeyboardDelView;

  @UiThread
  public PayPasswordView_ViewBinding(final PayPasswordView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if source has no such id; the description string names this binding
    // in that error.
    view = Utils.findRequiredView(source, R.id.pay_keyboard_del, "method 'onLongClick'");
    payKeyboardDelView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The target's boolean is returned unchanged, so it decides whether the long press is
        // consumed.
        return target.onLongClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PayPasswordView target = this.target;
    // A second unbind fails fast because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener drops the anonymous class's hold on target, so the key view no longer
    // references the PayPasswordView.
    payKeyboardDelView.setOnLongClickListener(null);
    payKeyboardDelView = null;

  }
}
