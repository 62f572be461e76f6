/*
 * Binds ReadsActivity's views through Butterknife's internal helpers, with no click bindings. The
 * constructor looks up each view by id in a source view and writes it into a field of the
 * activity. unbind() nulls those same fields. The two lists must cover the same fields, so adding
 * or removing a field means editing both methods. unbind() may run only once.
 */
package com.dravonia.booknovel.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dravonia.booknovel.R;
import com.dravonia.booknovel.widget.readwidget.page.CustomFrameLayout;
import com.dravonia.booknovel.widget.readwidget.page.PageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Fills the later reader's view fields from its layout; unbind() sets them back to null.
 */
public class ReadsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to spot a repeat call.
   */
  private ReadsActivity target;

  /**
   * Uses the decor view as the search root, so setContentView must run before this binding is
   * created.
   */
  public ReadsActivity_ViewBinding(ReadsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required. A missing id or a view of another class makes Butterknife throw, and
   * the activity's remaining fields are left unset.
   */
  public ReadsActivity_ViewBinding(final ReadsActivity target, View source) {
    this.target = target;

    // Several field names differ from their ids, here adsImgs and last_page_view_layout_ad.
    // Renames must keep the field, the quoted name and the id in step.
    target.adsImgs = Utils.findRequiredViewAsType(source, R.id.last_page_view_layout_ad, "field 'adsImgs'", ImageView.class);
    target.adsRl = Utils.findRequiredViewAsType(source, R.id.last_page_view_layout_rl, "field 'adsRl'", RelativeLayout.class);
    target.iosLoadingView = Utils.findRequiredViewAsType(source, R.id.read_loading, "field 'iosLoadingView'", LinearLayout.class);
    target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'", AppBarLayout.class);
    target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.read_dl_slide, "field 'mDlSlide'", DrawerLayout.class);
    // The grid and the list are two separate RecyclerViews under different ids. Swapping their ids
    // would put each adapter in the other's view.
    target.mGridRecyclerView = Utils.findRequiredViewAsType(source, R.id.reads_gridChapterRecyclerView, "field 'mGridRecyclerView'", RecyclerView.class);
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.reads_navigation, "field 'mNavigationView'", NavigationView.class);
    // The layout must declare this app's own PageView class, or a subclass of it, for the typed
    // lookup to pass.
    target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.reads_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.read_tv_category, "field 'mTvCategory'", TextView.class);
    target.mTvCategoryIv = Utils.findRequiredViewAsType(source, R.id.read_tv_category_iv, "field 'mTvCategoryIv'", ImageView.class);
    target.mTvCategoryLl = Utils.findRequiredViewAsType(source, R.id.read_tv_category_ll, "field 'mTvCategoryLl'", LinearLayout.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.read_tv_setting_more, "field 'mTvMore'", TextView.class);
    target.mTvMoreIv = Utils.findRequiredViewAsType(source, R.id.read_tv_setting_more_iv, "field 'mTvMoreIv'", ImageView.class);
    target.mTvMoreLl = Utils.findRequiredViewAsType(source, R.id.read_tv_setting_more_ll, "field 'mTvMoreLl'", LinearLayout.class);
    target.mTvNextChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_next_chapter, "field 'mTvNextChapter'", TextView.class);
    target.mTvNightMode = Utils.findRequiredViewAsType(source, R.id.read_tv_night_mode, "field 'mTvNightMode'", TextView.class);
    target.mTvNightModeIv = Utils.findRequiredViewAsType(source, R.id.read_tv_night_mode_iv, "field 'mTvNightModeIv'", ImageView.class);
    target.mTvNightModeLl = Utils.findRequiredViewAsType(source, R.id.read_tv_night_mode_ll, "field 'mTvNightModeLl'", LinearLayout.class);
    target.mTvPreChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_pre_chapter, "field 'mTvPreChapter'", TextView.class);
    target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.read_tv_setting, "field 'mTvSetting'", TextView.class);
    target.mTvSettingIv = Utils.findRequiredViewAsType(source, R.id.read_tv_setting_iv, "field 'mTvSettingIv'", ImageView.class);
    target.mTvSettingLl = Utils.findRequiredViewAsType(source, R.id.read_tv_setting_ll, "field 'mTvSettingLl'", LinearLayout.class);
    target.read_abl_top_title = Utils.findRequiredViewAsType(source, R.id.read_abl_top_title, "field 'read_abl_top_title'", TextView.class);
    // The layout must declare the custom CustomFrameLayout at this id; a plain FrameLayout there
    // would fail the type check.
    target.read_ad_container = Utils.findRequiredViewAsType(source, R.id.read_ad_container, "field 'read_ad_container'", CustomFrameLayout.class);
    target.read_add_shelf_rl = Utils.findRequiredViewAsType(source, R.id.read_add_shelf_rl, "field 'read_add_shelf_rl'", RelativeLayout.class);
    target.read_banner_container = Utils.findRequiredViewAsType(source, R.id.read_banner_container, "field 'read_banner_container'", FrameLayout.class);
    // Typed as plain View, so any widget placed at this id passes the lookup.
    target.read_banner_empty_view = Utils.findRequiredViewAsType(source, R.id.read_banner_empty_view, "field 'read_banner_empty_view'", View.class);
    target.read_bulk_sub_ll = Utils.findRequiredViewAsType(source, R.id.read_bulk_sub_ll, "field 'read_bulk_sub_ll'", LinearLayout.class);
    target.read_gif_iv = Utils.findRequiredViewAsType(source, R.id.read_gif_iv, "field 'read_gif_iv'", ImageView.class);
    target.read_guide_ll = Utils.findRequiredViewAsType(source, R.id.read_guide_ll, "field 'read_guide_ll'", LinearLayout.class);
    target.read_sb_chapter_progress = Utils.findRequiredViewAsType(source, R.id.read_sb_chapter_progress, "field 'read_sb_chapter_progress'", SeekBar.class);
    target.read_tip_all_chapter_tv = Utils.findRequiredViewAsType(source, R.id.read_tip_all_chapter_tv, "field 'read_tip_all_chapter_tv'", TextView.class);
    target.read_tip_current_chapter_tv = Utils.findRequiredViewAsType(source, R.id.read_tip_current_chapter_tv, "field 'read_tip_current_chapter_tv'", TextView.class);
    target.read_tip_ll = Utils.findRequiredViewAsType(source, R.id.read_tip_ll, "field 'read_tip_ll'", LinearLayout.class);
    target.read_tip_title = Utils.findRequiredViewAsType(source, R.id.read_tip_title, "field 'read_tip_title'", TextView.class);
    target.reads_book_author = Utils.findRequiredViewAsType(source, R.id.reads_book_author, "field 'reads_book_author'", TextView.class);
    target.reads_book_name = Utils.findRequiredViewAsType(source, R.id.reads_book_name, "field 'reads_book_name'", TextView.class);
    target.reads_book_pic = Utils.findRequiredViewAsType(source, R.id.reads_book_pic, "field 'reads_book_pic'", ImageView.class);
    target.reads_book_totalNum = Utils.findRequiredViewAsType(source, R.id.reads_book_totalNum, "field 'reads_book_totalNum'", TextView.class);
    target.reads_chv_img = Utils.findRequiredViewAsType(source, R.id.reads_chv_img, "field 'reads_chv_img'", ImageView.class);
    target.reads_chv_ll = Utils.findRequiredViewAsType(source, R.id.reads_chv_ll, "field 'reads_chv_ll'", LinearLayout.class);
    target.reads_chv_text = Utils.findRequiredViewAsType(source, R.id.reads_chv_text, "field 'reads_chv_text'", TextView.class);
    // This is the AndroidX Toolbar. A platform android.widget.Toolbar at this id would fail the
    // cast check.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  /**
   * After this runs, every view field of the activity is null, so code that touches them later
   * will throw.
   */
  @Override
  public void unbind() {
    ReadsActivity target = this.target;
    // Fails fast on a second call instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call is caught even if a later step
    // throws.
    this.target = null;

    // Each field set in the constructor is cleared here, so the activity no longer holds the view
    // tree.
    target.adsImgs = null;
    target.adsRl = null;
    target.iosLoadingView = null;
    target.mAblTopMenu = null;
    target.mDlSlide = null;
    target.mGridRecyclerView = null;
    target.mLlBottomMenu = null;
    target.mNavigationView = null;
    target.mPvPage = null;
    target.mRecyclerView = null;
    target.mTvCategory = null;
    target.mTvCategoryIv = null;
    target.mTvCategoryLl = null;
    target.mTvMore = null;
    target.mTvMoreIv = null;
    target.mTvMoreLl = null;
    target.mTvNextChapter = null;
    target.mTvNightMode = null;
    target.mTvNightModeIv = null;
    target.mTvNightModeLl = null;
    target.mTvPreChapter = null;
    target.mTvSetting = null;
    target.mTvSettingIv = null;
    target.mTvSettingLl = null;
    target.read_abl_top_title = null;
    target.read_ad_container = null;
    target.read_add_shelf_rl = null;
    target.read_banner_container = null;
    target.read_banner_empty_view = null;
    target.read_bulk_sub_ll = null;
    target.read_gif_iv = null;
    target.read_guide_ll = null;
    target.read_sb_chapter_progress = null;
    target.read_tip_all_chapter_tv = null;
    target.read_tip_current_chapter_tv = null;
    target.read_tip_ll = null;
    target.read_tip_title = null;
    target.reads_book_author = null;
    target.reads_book_name = null;
    target.reads_book_pic = null;
    target.reads_book_totalNum = null;
    target.reads_chv_img = null;
    target.reads_chv_ll = null;
    target.reads_chv_text = null;
    target.toolbar = null;
  }
}
