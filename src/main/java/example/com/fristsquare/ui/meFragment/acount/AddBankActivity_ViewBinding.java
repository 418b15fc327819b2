/*
 * Binds AddBankActivity's views. The constructor finds each required view under the given root,
 * stores it in the activity's fields, and routes the back icon and the submit button to
 * onViewClicked through debouncing listeners. unbind reverses this exactly once: it nulls the
 * fields and detaches both listeners.
 */
package example.com.fristsquare.ui.meFragment.acount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import example.com.fristsquare.R;

public class AddBankActivity_ViewBinding implements Unbinder {
  private AddBankActivity target;

  /**
   * Kept so that unbind can detach the back icon's listener.
   */
  private View view2131756365;

  private View view2131755576;

  @UiThread
  public AddBankActivity_ViewBinding(AddBankActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankActivity_ViewBinding(final AddBankActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted text names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = Utils.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
    view2131756365 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before passing a click on to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.evBankCard = Utils.findRequiredViewAsType(source, R.id.ev_bank_card, "field 'evBankCard'", EditText.class);
    target.evBank = Utils.findRequiredViewAsType(source, R.id.ev_bank, "field 'evBank'", EditText.class);
    target.evBankInfo = Utils.findRequiredViewAsType(source, R.id.ev_bank_info, "field 'evBankInfo'", EditText.class);
    target.et_namee = Utils.findRequiredViewAsType(source, R.id.et_namee, "field 'et_namee'", EditText.class);
    // The submit button has no field in the activity, so its view is stored only here, for unbind.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    view2131755576 = view;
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
    AddBankActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleLeft = null;
    target.tvTitle = null;
    target.etName = null;
    target.evBankCard = null;
    target.evBank = null;
    target.evBankInfo = null;
    target.et_namee = null;

    // Detaching the listeners stops these views from referring to the activity through the
    // anonymous listeners.
    view2131756365.setOnClickListener(null);
    view2131756365 = null;
    view2131755576.setOnClickListener(null);
    view2131755576 = null;
  }
}
