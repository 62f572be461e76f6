/*
 * Binds BottomMoreDialog's two view fields by looking up their ids in a source view, which by
 * default is the dialog window's decor view; the lookup fails if a view is missing or has the
 * wrong type. unbind clears those fields and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.dravonia.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravonia.booknovel.R;

public class BottomMoreDialog_ViewBinding implements Unbinder {
  private BottomMoreDialog target;

  public BottomMoreDialog_ViewBinding(BottomMoreDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BottomMoreDialog_ViewBinding(BottomMoreDialog target, View source) {
    this.target = target;

    target.dialog_bottoms_ll = Utils.findRequiredViewAsType(source, R.id.dialog_bottoms_ll, "field 'dialog_bottoms_ll'", LinearLayout.class);
    target.user_bookcoupon = Utils.findRequiredViewAsType(source, R.id.user_bookcoupon, "field 'user_bookcoupon'", TextView.class);
  }

  @Override
  public void unbind() {
    BottomMoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog_bottoms_ll = null;
    target.user_bookcoupon = null;
  }
}
