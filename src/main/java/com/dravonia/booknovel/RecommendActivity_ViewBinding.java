/*
 * Connects RecommendActivity's annotated view fields to views in its layout and clears them again.
 * Each constructor looks up every field by id in a root view and casts it to the field's type;
 * unbind later sets each field back to null and detaches from the activity. All sixteen fields are
 * bound in the constructor and cleared in unbind, so a new field must be added in both places.
 */
package com.dravonia.booknovel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RecommendActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it to mark the bindings as cleared.
   */
  private RecommendActivity target;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run.
   */
  public RecommendActivity_ViewBinding(RecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are searched from source, which must contain every listed id.
   */
  public RecommendActivity_ViewBinding(RecommendActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view is not the declared
    // type; the string names the field in that message.
    target.activity_recommend_back_iv = Utils.findRequiredViewAsType(source, R.id.activity_recommend_back_iv, "field 'activity_recommend_back_iv'", ImageView.class);
    target.activity_recommend_book_name = Utils.findRequiredViewAsType(source, R.id.activity_recommend_book_name, "field 'activity_recommend_book_name'", TextView.class);
    target.activity_recommend_city_ll = Utils.findRequiredViewAsType(source, R.id.activity_recommend_city_ll, "field 'activity_recommend_city_ll'", LinearLayout.class);
    // The field name differs from the id here, so the message names scrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.activity_recommend_sv, "field 'scrollView'", ScrollView.class);
    target.activity_recommend_status_title = Utils.findRequiredViewAsType(source, R.id.activity_recommend_status_title, "field 'activity_recommend_status_title'", TextView.class);
    target.activity_recommend_status_descri = Utils.findRequiredViewAsType(source, R.id.activity_recommend_status_descri, "field 'activity_recommend_status_descri'", TextView.class);
    target.activity_recommend_iv = Utils.findRequiredViewAsType(source, R.id.activity_recommend_iv, "field 'activity_recommend_iv'", ImageView.class);
    target.activity_recommend_name = Utils.findRequiredViewAsType(source, R.id.activity_recommend_name, "field 'activity_recommend_name'", TextView.class);
    target.activity_recommend_descri = Utils.findRequiredViewAsType(source, R.id.activity_recommend_descri, "field 'activity_recommend_descri'", TextView.class);
    target.activity_recommend_author = Utils.findRequiredViewAsType(source, R.id.activity_recommend_author, "field 'activity_recommend_author'", TextView.class);
    target.activity_recommend_status = Utils.findRequiredViewAsType(source, R.id.activity_recommend_status, "field 'activity_recommend_status'", TextView.class);
    target.activity_recommend_type = Utils.findRequiredViewAsType(source, R.id.activity_recommend_type, "field 'activity_recommend_type'", TextView.class);
    target.activity_recommend_chapter_name = Utils.findRequiredViewAsType(source, R.id.activity_recommend_chapter_name, "field 'activity_recommend_chapter_name'", TextView.class);
    target.activity_recommend_chapter_content = Utils.findRequiredViewAsType(source, R.id.activity_recommend_chapter_content, "field 'activity_recommend_chapter_content'", TextView.class);
    target.activity_recommend_change_ll = Utils.findRequiredViewAsType(source, R.id.activity_recommend_change_ll, "field 'activity_recommend_change_ll'", LinearLayout.class);
    target.activity_recommend_read = Utils.findRequiredViewAsType(source, R.id.activity_recommend_read, "field 'activity_recommend_read'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call sees the bindings as already released.
    this.target = null;

    // Nulling every view field stops the activity from holding views after the binding is
    // released.
    target.activity_recommend_back_iv = null;
    target.activity_recommend_book_name = null;
    target.activity_recommend_city_ll = null;
    target.scrollView = null;
    target.activity_recommend_status_title = null;
    target.activity_recommend_status_descri = null;
    target.activity_recommend_iv = null;
    target.activity_recommend_name = null;
    target.activity_recommend_descri = null;
    target.activity_recommend_author = null;
    target.activity_recommend_status = null;
    target.activity_recommend_type = null;
    target.activity_recommend_chapter_name = null;
    target.activity_recommend_chapter_content = null;
    target.activity_recommend_change_ll = null;
    target.activity_recommend_read = null;
  }
}
