/*
 * Binds twelve views from the recommendation layout into RecommendDialog's fields and later clears
 * them. Each view is looked up by id under a root view and cast to the field's type, and the
 * binding fails if a view is missing or has another type. The field scrollView is filled from the
 * id dialog_recommend_sv, so field names and ids need not match. unbind nulls every bound field
 * and works only once.
 */
package com.dravonia.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravonia.booknovel.R;

public class RecommendDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value means the bindings were already released.
   */
  private RecommendDialog target;

  /**
   * Searches from the dialog window's decor view, so setContentView must have run first.
   */
  public RecommendDialog_ViewBinding(RecommendDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout without any one of these ids cannot be bound.
   */
  public RecommendDialog_ViewBinding(RecommendDialog target, View source) {
    this.target = target;

    target.dialog_recommend_close_iv = Utils.findRequiredViewAsType(source, R.id.dialog_recommend_close_iv, "field 'dialog_recommend_close_iv'", ImageView.class);
    target.dialog_recommend_change_ll = Utils.findRequiredViewAsType(source, R.id.dialog_recommend_change_ll, "field 'dialog_recommend_change_ll'", LinearLayout.class);
    // The failure message names the field, scrollView, not the id it is looked up by.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.dialog_recommend_sv, "field 'scrollView'", ScrollView.class);
    target.dialog_recommend_iv = Utils.findRequiredViewAsType(source, R.id.dialog_recommend_iv, "field 'dialog_recommend_iv'", ImageView.class);
    target.dialog_recommend_name = Utils.findRequiredViewAsType(source, R.id.dialog_recommend_name, "field 'dialog_recommend_name'", TextView.class);
    target.dialog_recommend_descri = Utils.findRequiredViewAsType(source, R.id.dialog_recommend_descri, "field 'dialog_recommend_descri'", TextView.class);
    target.dialog_recommend_author = Utils.findRequiredViewAsType(source, R.id.dialog_recommend_author, "field 'dialog_recommend_author'", TextView.class);
    target.dialog_recommend_type = Utils.findRequiredViewAsType(source, R.id.dialog_recommend_type, "field 'dialog_recommend_type'", TextView.class);
    target.dialog_recommend_status = Utils.findRequiredViewAsType(source, R.id.dialog_recommend_status, "field 'dialog_recommend_status'", TextView.class);
    target.dialog_recommend_chapter_name = Utils.findRequiredViewAsType(source, R.id.dialog_recommend_chapter_name, "field 'dialog_recommend_chapter_name'", TextView.class);
    target.dialog_recommend_content = Utils.findRequiredViewAsType(source, R.id.dialog_recommend_content, "field 'dialog_recommend_content'", TextView.class);
    target.dialog_recommend_change_read_tv = Utils.findRequiredViewAsType(source, R.id.dialog_recommend_change_read_tv, "field 'dialog_recommend_change_read_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendDialog target = this.target;
    // Calling unbind twice throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's click handlers and setBookInfo would find null views if they were
    // still called.
    target.dialog_recommend_close_iv = null;
    target.dialog_recommend_change_ll = null;
    target.scrollView = null;
    target.dialog_recommend_iv = null;
    target.dialog_recommend_name = null;
    target.dialog_recommend_descri = null;
    target.dialog_recommend_author = null;
    target.dialog_recommend_type = null;
    target.dialog_recommend_status = null;
    target.dialog_recommend_chapter_name = null;
    target.dialog_recommend_content = null;
    target.dialog_recommend_change_read_tv = null;
  }
}
