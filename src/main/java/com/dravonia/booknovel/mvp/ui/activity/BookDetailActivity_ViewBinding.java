/*
 * Binds BookDetailActivity's views and clicks through Butterknife's internal helpers. The
 * constructor looks up each view in a source view and writes it into a field of the activity. It
 * then attaches a debounced click listener to seven views, and every one of them calls the
 * activity's clickEvent with the clicked view. The binding keeps those seven views in fields of
 * its own. unbind() must run at most once: it nulls the activity's view fields, removes the seven
 * listeners and drops every reference it holds.
 */
package com.dravonia.booknovel.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dravonia.booknovel.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Fills the book detail screen's view fields from its layout and routes its clicks to clickEvent; unbind() undoes both.
 */
public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind treats null here as a sign that it has
   * already run.
   */
  private BookDetailActivity target;

  /**
   * These views hold click listeners, and unbind needs them again to remove those listeners; the
   * activity's fields may already be null by then.
   */
  private View backView;
  private View descpView;
  private View showLlView;
  private View catalogueView;
  private View previewLlView;
  private View addView;
  private View readView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set, or
   * every required lookup fails.
   */
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any required view that is missing from source, or has the wrong type, makes Butterknife throw
   * here, so the layout and these ids must stay in step.
   */
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    // One local slot is reused for each click target before its reference is stored in the
    // matching field.
    View view;
    // The text in quotes only names the field in Butterknife's error message when the lookup
    // fails.
    target.activity_book_detail_iv = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_iv, "field 'activity_book_detail_iv'", ImageView.class);
    target.activity_book_detail_bg_iv = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_bg_iv, "field 'activity_book_detail_bg_iv'", ImageView.class);
    target.activity_book_detail_back = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_back, "field 'activity_book_detail_back'", ImageView.class);
    target.activity_book_detail_title = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_title, "field 'activity_book_detail_title'", TextView.class);
    target.activity_book_detail_name = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_name, "field 'activity_book_detail_name'", TextView.class);
    target.activity_book_detail_actor = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_actor, "field 'activity_book_detail_actor'", TextView.class);
    target.activity_book_detail_author = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_author, "field 'activity_book_detail_author'", TextView.class);
    target.activity_book_detail_status = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_status, "field 'activity_book_detail_status'", TextView.class);
    target.activity_book_detail_type = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_type, "field 'activity_book_detail_type'", TextView.class);
    target.activity_book_detail_word = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_word, "field 'activity_book_detail_word'", TextView.class);
    target.activity_book_detail_descp = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_descp, "field 'activity_book_detail_descp'", TextView.class);
    target.activity_book_detail_show_iv = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_show_iv, "field 'activity_book_detail_show_iv'", ImageView.class);
    target.activity_book_detail_show_tv = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_show_tv, "field 'activity_book_detail_show_tv'", TextView.class);
    target.activity_book_detail_show_ll = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_show_ll, "field 'activity_book_detail_show_ll'", LinearLayout.class);
    target.activity_book_detail_all_chapter_num = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_all_chapter_num, "field 'activity_book_detail_all_chapter_num'", TextView.class);
    target.activity_book_detail_update_time = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_update_time, "field 'activity_book_detail_update_time'", TextView.class);
    target.layout_loading_fl = Utils.findRequiredViewAsType(source, R.id.layout_loading_fl, "field 'layout_loading_fl'", FrameLayout.class);
    target.activity_book_detail_scv = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_scv, "field 'activity_book_detail_scv'", NestedScrollView.class);
    target.activity_book_detail_title_rl = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_title_rl, "field 'activity_book_detail_title_rl'", RelativeLayout.class);
    target.activity_book_detail_chapter_content = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_chapter_content, "field 'activity_book_detail_chapter_content'", TextView.class);
    target.activity_book_detail_chapter_name = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_chapter_name, "field 'activity_book_detail_chapter_name'", TextView.class);
    target.activity_book_detail_preview_txt = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_preview_txt, "field 'activity_book_detail_preview_txt'", TextView.class);
    target.activity_book_detail_preview_ll = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_preview_ll, "field 'activity_book_detail_preview_ll'", LinearLayout.class);
    target.activity_book_detail_chapter_ll = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_chapter_ll, "field 'activity_book_detail_chapter_ll'", LinearLayout.class);
    target.activity_book_detail_chapter_pb = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_chapter_pb, "field 'activity_book_detail_chapter_pb'", ProgressBar.class);
    target.activity_book_detail_add_tv = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_add_tv, "field 'activity_book_detail_add_tv'", TextView.class);
    target.activity_book_detail_read_tv = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_read_tv, "field 'activity_book_detail_read_tv'", TextView.class);
    // The field name differs from the id, so renaming the field means changing both the quoted
    // text and the activity.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_book_detail_rv, "field 'recyclerView'", RecyclerView.class);
    // The back, description, show and preview views are also bound as fields above, so here the
    // same view is looked up a second time, for its listener.
    view = Utils.findRequiredView(source, R.id.activity_book_detail_back, "method 'clickEvent'");
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // quick double tap reaches clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_book_detail_descp, "method 'clickEvent'");
    descpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_book_detail_show_ll, "method 'clickEvent'");
    showLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    // The catalogue, add and read views are bound only for clicks. The activity gets them through
    // clickEvent's argument, not through a field.
    view = Utils.findRequiredView(source, R.id.activity_book_detail_catalogue, "method 'clickEvent'");
    catalogueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_book_detail_preview_ll, "method 'clickEvent'");
    previewLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    // This is the add container, not activity_book_detail_add_tv, so clickEvent must switch on
    // this id.
    view = Utils.findRequiredView(source, R.id.activity_book_detail_add, "method 'clickEvent'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_book_detail_read, "method 'clickEvent'");
    readView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  /**
   * After unbind the activity's view fields are null, so any later code that uses them will fail
   * with a NullPointerException.
   */
  @Override
  public void unbind() {
    BookDetailActivity target = this.target;
    // A second call throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other step, so even if a later step throws, a repeat call
    // still fails fast here.
    this.target = null;

    // Nulling these fields lets the view tree be collected while the activity object is still
    // referenced.
    target.activity_book_detail_iv = null;
    target.activity_book_detail_bg_iv = null;
    target.activity_book_detail_back = null;
    target.activity_book_detail_title = null;
    target.activity_book_detail_name = null;
    target.activity_book_detail_actor = null;
    target.activity_book_detail_author = null;
    target.activity_book_detail_status = null;
    target.activity_book_detail_type = null;
    target.activity_book_detail_word = null;
    target.activity_book_detail_descp = null;
    target.activity_book_detail_show_iv = null;
    target.activity_book_detail_show_tv = null;
    target.activity_book_detail_show_ll = null;
    target.activity_book_detail_all_chapter_num = null;
    target.activity_book_detail_update_time = null;
    target.layout_loading_fl = null;
    target.activity_book_detail_scv = null;
    target.activity_book_detail_title_rl = null;
    target.activity_book_detail_chapter_content = null;
    target.activity_book_detail_chapter_name = null;
    target.activity_book_detail_preview_txt = null;
    target.activity_book_detail_preview_ll = null;
    target.activity_book_detail_chapter_ll = null;
    target.activity_book_detail_chapter_pb = null;
    target.activity_book_detail_add_tv = null;
    target.activity_book_detail_read_tv = null;
    target.recyclerView = null;

    // Each stored view is non-null here, because the constructor either set all seven or threw.
    // Removing the listener breaks its reference back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    descpView.setOnClickListener(null);
    descpView = null;
    showLlView.setOnClickListener(null);
    showLlView = null;
    catalogueView.setOnClickListener(null);
    catalogueView = null;
    previewLlView.setOnClickListener(null);
    previewLlView = null;
    addView.setOnClickListener(null);
    addView = null;
    readView.setOnClickListener(null);
    readView = null;
  }
}
