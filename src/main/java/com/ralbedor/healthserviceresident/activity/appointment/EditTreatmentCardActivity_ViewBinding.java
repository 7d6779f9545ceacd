/*
 * Connects the views of an EditTreatmentCardActivity layout to that activity's fields and sends
 * clicks from four of those views to its single onClick method. The constructor looks up each view
 * by id under a root view, which is the window's decor view by default. It keeps the four
 * clickable views in its own fields so that unbind can later remove their listeners. unbind
 * reverses every binding and works only once; after it runs, the activity's view fields are null.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.ClearEditText;

public class EditTreatmentCardActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which also uses it as a guard against a second unbind.
   */
  private EditTreatmentCardActivity target;

  /**
   * Kept here because unbind must still reach these views to detach their listeners; the two rlty
   * views have no field on the activity.
   */
  private View tvSaveView;
  private View btnDeleteView;
  private View rltyCardTypeView;
  private View rltySetDefaultView;

  @UiThread
  public EditTreatmentCardActivity_ViewBinding(EditTreatmentCardActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTreatmentCardActivity_ViewBinding(final EditTreatmentCardActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, using the quoted description in its message, if the id is
    // missing under source or the view has the wrong type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Finding and casting are separate steps so that one view can be both stored in the field and
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // The debouncing listener drops a repeated tap that arrives before the previous one is
    // handled; each listener passes the clicked view to target.onClick, which distinguishes the
    // views by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewDivider2 = Utils.findRequiredView(source, R.id.view_divider2, "field 'viewDivider2'");
    target.tv_hospital_name = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tv_hospital_name'", TextView.class);
    target.et_people_name = Utils.findRequiredViewAsType(source, R.id.et_people_name, "field 'et_people_name'", ClearEditText.class);
    target.et_id_card = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'et_id_card'", ClearEditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", ClearEditText.class);
    target.llty_cardNO = Utils.findRequiredViewAsType(source, R.id.llty_cardNO, "field 'llty_cardNO'", LinearLayout.class);
    target.et_treat_card = Utils.findRequiredViewAsType(source, R.id.et_treat_card, "field 'et_treat_card'", ClearEditText.class);
    target.tv_cardType = Utils.findRequiredViewAsType(source, R.id.tv_cardType, "field 'tv_cardType'", TextView.class);
    target.cb_set_default = Utils.findRequiredViewAsType(source, R.id.cb_set_default, "field 'cb_set_default'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onClick'");
    target.btn_delete = Utils.castView(view, R.id.btn_delete, "field 'btn_delete'", TextView.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no field on the activity; only its clicks are wired.
    view = Utils.findRequiredView(source, R.id.rlty_cardType, "method 'onClick'");
    rltyCardTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_set_default, "method 'onClick'");
    rltySetDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTreatmentCardActivity target = this.target;
    // A second call fails loudly instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvSave = null;
    target.viewDivider2 = null;
    target.tv_hospital_name = null;
    target.et_people_name = null;
    target.et_id_card = null;
    target.et_mobile = null;
    target.llty_cardNO = null;
    target.et_treat_card = null;
    target.tv_cardType = null;
    target.cb_set_default = null;
    target.btn_delete = null;

    // Detaching the listeners stops the views from holding on to the activity through the
    // anonymous classes.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    rltyCardTypeView.setOnClickListener(null);
    rltyCardTypeView = null;
    rltySetDefaultView.setOnClickListener(null);
    rltySetDefaultView = null;
  }
}
