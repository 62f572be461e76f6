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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Fills the book detail screen's view fields from its layout (ids as numbers) and routes its clicks to clickEvent; unbind() undoes both.
 */
public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;

  private View view2131230834;
  private View view2131230843;
  private View view2131230853;
  private View view2131230837;
  private View view2131230846;
  private View view2131230830;
  private View view2131230848;

  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    View view;
    target.activity_book_detail_iv = Utils.findRequiredViewAsType(source, 2131230844, "field 'activity_book_detail_iv'", ImageView.class);
    target.activity_book_detail_bg_iv = Utils.findRequiredViewAsType(source, 2131230835, "field 'activity_book_detail_bg_iv'", ImageView.class);
    target.activity_book_detail_back = Utils.findRequiredViewAsType(source, 2131230834, "field 'activity_book_detail_back'", ImageView.class);
    target.activity_book_detail_title = Utils.findRequiredViewAsType(source, 2131230856, "field 'activity_book_detail_title'", TextView.class);
    target.activity_book_detail_name = Utils.findRequiredViewAsType(source, 2131230845, "field 'activity_book_detail_name'", TextView.class);
    target.activity_book_detail_actor = Utils.findRequiredViewAsType(source, 2131230829, "field 'activity_book_detail_actor'", TextView.class);
    target.activity_book_detail_author = Utils.findRequiredViewAsType(source, 2131230833, "field 'activity_book_detail_author'", TextView.class);
    target.activity_book_detail_status = Utils.findRequiredViewAsType(source, 2131230855, "field 'activity_book_detail_status'", TextView.class);
    target.activity_book_detail_type = Utils.findRequiredViewAsType(source, 2131230858, "field 'activity_book_detail_type'", TextView.class);
    target.activity_book_detail_word = Utils.findRequiredViewAsType(source, 2131230860, "field 'activity_book_detail_word'", TextView.class);
    target.activity_book_detail_descp = Utils.findRequiredViewAsType(source, 2131230843, "field 'activity_book_detail_descp'", TextView.class);
    target.activity_book_detail_show_iv = Utils.findRequiredViewAsType(source, 2131230852, "field 'activity_book_detail_show_iv'", ImageView.class);
    target.activity_book_detail_show_tv = Utils.findRequiredViewAsType(source, 2131230854, "field 'activity_book_detail_show_tv'", TextView.class);
    target.activity_book_detail_show_ll = Utils.findRequiredViewAsType(source, 2131230853, "field 'activity_book_detail_show_ll'", LinearLayout.class);
    target.activity_book_detail_all_chapter_num = Utils.findRequiredViewAsType(source, 2131230832, "field 'activity_book_detail_all_chapter_num'", TextView.class);
    target.activity_book_detail_update_time = Utils.findRequiredViewAsType(source, 2131230859, "field 'activity_book_detail_update_time'", TextView.class);
    target.layout_loading_fl = Utils.findRequiredViewAsType(source, 2131231602, "field 'layout_loading_fl'", FrameLayout.class);
    target.activity_book_detail_scv = Utils.findRequiredViewAsType(source, 2131230851, "field 'activity_book_detail_scv'", NestedScrollView.class);
    target.activity_book_detail_title_rl = Utils.findRequiredViewAsType(source, 2131230857, "field 'activity_book_detail_title_rl'", RelativeLayout.class);
    target.activity_book_detail_chapter_content = Utils.findRequiredViewAsType(source, 2131230839, "field 'activity_book_detail_chapter_content'", TextView.class);
    target.activity_book_detail_chapter_name = Utils.findRequiredViewAsType(source, 2131230841, "field 'activity_book_detail_chapter_name'", TextView.class);
    target.activity_book_detail_preview_txt = Utils.findRequiredViewAsType(source, 2131230847, "field 'activity_book_detail_preview_txt'", TextView.class);
    target.activity_book_detail_preview_ll = Utils.findRequiredViewAsType(source, 2131230846, "field 'activity_book_detail_preview_ll'", LinearLayout.class);
    target.activity_book_detail_chapter_ll = Utils.findRequiredViewAsType(source, 2131230840, "field 'activity_book_detail_chapter_ll'", LinearLayout.class);
    target.activity_book_detail_chapter_pb = Utils.findRequiredViewAsType(source, 2131230842, "field 'activity_book_detail_chapter_pb'", ProgressBar.class);
    target.activity_book_detail_add_tv = Utils.findRequiredViewAsType(source, 2131230831, "field 'activity_book_detail_add_tv'", TextView.class);
    target.activity_book_detail_read_tv = Utils.findRequiredViewAsType(source, 2131230849, "field 'activity_book_detail_read_tv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131230850, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, 2131230834, "method 'clickEvent'");
    view2131230834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131230843, "method 'clickEvent'");
    view2131230843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131230853, "method 'clickEvent'");
    view2131230853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131230837, "method 'clickEvent'");
    view2131230837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131230846, "method 'clickEvent'");
    view2131230846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131230830, "method 'clickEvent'");
    view2131230830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131230848, "method 'clickEvent'");
    view2131230848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    view2131230834.setOnClickListener(null);
    view2131230834 = null;
    view2131230843.setOnClickListener(null);
    view2131230843 = null;
    view2131230853.setOnClickListener(null);
    view2131230853 = null;
    view2131230837.setOnClickListener(null);
    view2131230837 = null;
    view2131230846.setOnClickListener(null);
    view2131230846 = null;
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
    view2131230848.setOnClickListener(null);
    view2131230848 = null;
  }
}
