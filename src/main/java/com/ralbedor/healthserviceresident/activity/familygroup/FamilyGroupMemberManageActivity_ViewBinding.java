/*
 * Looks up four views of FamilyGroupMemberManageActivity by resource id and stores them in its
 * fields, then clears those fields on unbind. Construct once the layout is set, and call unbind at
 * most once.
 */
package com.ralbedor.healthserviceresident.activity.familygroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class FamilyGroupMemberManageActivity_ViewBinding implements Unbinder {
  private FamilyGroupMemberManageActivity target;

  @UiThread
  public FamilyGroupMemberManageActivity_ViewBinding(FamilyGroupMemberManageActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyGroupMemberManageActivity_ViewBinding(FamilyGroupMemberManageActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.etNoteName = Utils.findRequiredViewAsType(source, R.id.et_note_name, "field 'etNoteName'", EditText.class);
    target.tvNoteNumber = Utils.findRequiredViewAsType(source, R.id.tv_note_number, "field 'tvNoteNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyGroupMemberManageActivity target = this.target;
    // A second unbind call fails here, because the first one cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvSave = null;
    target.etNoteName = null;
    target.tvNoteNumber = null;
  }
}
