/*
 * Attaches ReadsActivity's view fields to the views with matching ids inside a root view, and
 * releases them again. A constructor looks up each view once and assigns it straight to the
 * activity's non-private fields; unbind later sets each of those fields back to null. The two
 * steps pair one to one: unbind works on the target the constructor stored and can run only once.
 */
package com.dravonia.booknovel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravonia.readwidget.page.PageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

/**
 * Implements ButterKnife's Unbinder, so the activity can keep this object and call unbind when its
 * views should be released.
 */
public class ReadsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, where a null value marks the bindings as cleared.
   */
  private ReadsActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups throw.
   */
  public ReadsActivity_ViewBinding(ReadsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through findRequiredViewAsType, which throws when the id is absent or the
   * view is not of the given class; the quoted field text appears only in that error. Ids and
   * field names do not always match, for example read_pv_page goes to mPvPage and read_loading to
   * iosLoadingView, so search by id when changing the layout.
   */
  public ReadsActivity_ViewBinding(ReadsActivity target, View source) {
    this.target = target;

    // Each lookup is independent of the others, so their order does not matter.
    target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.read_dl_slide, "field 'mDlSlide'", DrawerLayout.class);
    target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.read_abl_top_title = Utils.findRequiredViewAsType(source, R.id.read_abl_top_title, "field 'read_abl_top_title'", TextView.class);
    target.read_add_shelf_rl = Utils.findRequiredViewAsType(source, R.id.read_add_shelf_rl, "field 'read_add_shelf_rl'", RelativeLayout.class);
    target.read_bulk_sub_ll = Utils.findRequiredViewAsType(source, R.id.read_bulk_sub_ll, "field 'read_bulk_sub_ll'", LinearLayout.class);
    // mPvPage is typed as the PageView from the readwidget package; the next two lines bind
    // last_page_view_layout_rl and last_page_view_layout_ad to adsRl and adsImgs.
    target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
    target.adsRl = Utils.findRequiredViewAsType(source, R.id.last_page_view_layout_rl, "field 'adsRl'", RelativeLayout.class);
    target.adsImgs = Utils.findRequiredViewAsType(source, R.id.last_page_view_layout_ad, "field 'adsImgs'", ImageView.class);
    target.read_tip_ll = Utils.findRequiredViewAsType(source, R.id.read_tip_ll, "field 'read_tip_ll'", LinearLayout.class);
    target.read_tip_title = Utils.findRequiredViewAsType(source, R.id.read_tip_title, "field 'read_tip_title'", TextView.class);
    target.read_tip_current_chapter_tv = Utils.findRequiredViewAsType(source, R.id.read_tip_current_chapter_tv, "field 'read_tip_current_chapter_tv'", TextView.class);
    target.read_tip_all_chapter_tv = Utils.findRequiredViewAsType(source, R.id.read_tip_all_chapter_tv, "field 'read_tip_all_chapter_tv'", TextView.class);
    // From here, most controls are bound as a LinearLayout, ImageView and TextView trio whose ids
    // share a prefix.
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
    target.mTvPreChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_pre_chapter, "field 'mTvPreChapter'", TextView.class);
    target.read_sb_chapter_progress = Utils.findRequiredViewAsType(source, R.id.read_sb_chapter_progress, "field 'read_sb_chapter_progress'", SeekBar.class);
    target.mTvNextChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_next_chapter, "field 'mTvNextChapter'", TextView.class);
    target.mTvCategoryLl = Utils.findRequiredViewAsType(source, R.id.read_tv_category_ll, "field 'mTvCategoryLl'", LinearLayout.class);
    target.mTvCategoryIv = Utils.findRequiredViewAsType(source, R.id.read_tv_category_iv, "field 'mTvCategoryIv'", ImageView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.read_tv_category, "field 'mTvCategory'", TextView.class);
    target.mTvNightModeLl = Utils.findRequiredViewAsType(source, R.id.read_tv_night_mode_ll, "field 'mTvNightModeLl'", LinearLayout.class);
    target.mTvNightModeIv = Utils.findRequiredViewAsType(source, R.id.read_tv_night_mode_iv, "field 'mTvNightModeIv'", ImageView.class);
    target.mTvNightMode = Utils.findRequiredViewAsType(source, R.id.read_tv_night_mode, "field 'mTvNightMode'", TextView.class);
    target.mTvSettingLl = Utils.findRequiredViewAsType(source, R.id.read_tv_setting_ll, "field 'mTvSettingLl'", LinearLayout.class);
    target.mTvSettingIv = Utils.findRequiredViewAsType(source, R.id.read_tv_setting_iv, "field 'mTvSettingIv'", ImageView.class);
    target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.read_tv_setting, "field 'mTvSetting'", TextView.class);
    target.mTvMoreLl = Utils.findRequiredViewAsType(source, R.id.read_tv_setting_more_ll, "field 'mTvMoreLl'", LinearLayout.class);
    target.mTvMoreIv = Utils.findRequiredViewAsType(source, R.id.read_tv_setting_more_iv, "field 'mTvMoreIv'", ImageView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.read_tv_setting_more, "field 'mTvMore'", TextView.class);
    target.read_guide_ll = Utils.findRequiredViewAsType(source, R.id.read_guide_ll, "field 'read_guide_ll'", LinearLayout.class);
    // Typed as LinearLayout despite the field name, so the layout's read_loading view must be a
    // LinearLayout or a subclass for the type check to pass.
    target.iosLoadingView = Utils.findRequiredViewAsType(source, R.id.read_loading, "field 'iosLoadingView'", LinearLayout.class);
    target.read_gif_iv = Utils.findRequiredViewAsType(source, R.id.read_gif_iv, "field 'read_gif_iv'", ImageView.class);
    // The remaining views are the NavigationView, the reads_ book and reads_chv views, and two
    // RecyclerViews, all found under the same root.
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.reads_navigation, "field 'mNavigationView'", NavigationView.class);
    target.reads_book_pic = Utils.findRequiredViewAsType(source, R.id.reads_book_pic, "field 'reads_book_pic'", ImageView.class);
    target.reads_book_name = Utils.findRequiredViewAsType(source, R.id.reads_book_name, "field 'reads_book_name'", TextView.class);
    target.reads_book_author = Utils.findRequiredViewAsType(source, R.id.reads_book_author, "field 'reads_book_author'", TextView.class);
    target.reads_book_totalNum = Utils.findRequiredViewAsType(source, R.id.reads_book_totalNum, "field 'reads_book_totalNum'", TextView.class);
    target.reads_chv_ll = Utils.findRequiredViewAsType(source, R.id.reads_chv_ll, "field 'reads_chv_ll'", LinearLayout.class);
    target.reads_chv_text = Utils.findRequiredViewAsType(source, R.id.reads_chv_text, "field 'reads_chv_text'", TextView.class);
    target.reads_chv_img = Utils.findRequiredViewAsType(source, R.id.reads_chv_img, "field 'reads_chv_img'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.reads_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mGridRecyclerView = Utils.findRequiredViewAsType(source, R.id.reads_gridChapterRecyclerView, "field 'mGridRecyclerView'", RecyclerView.class);
  }

  /**
   * Clears the same set of fields the constructor filled, so the activity drops its references to
   * these views; reading any of them afterwards yields null.
   */
  @Override
  public void unbind() {
    ReadsActivity target = this.target;
    // A second unbind call fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the check above trips on any later call.
    this.target = null;

    target.mDlSlide = null;
    target.mAblTopMenu = null;
    target.toolbar = null;
    target.read_abl_top_title = null;
    target.read_add_shelf_rl = null;
    target.read_bulk_sub_ll = null;
    target.mPvPage = null;
    target.adsRl = null;
    target.adsImgs = null;
    target.read_tip_ll = null;
    target.read_tip_title = null;
    target.read_tip_current_chapter_tv = null;
    target.read_tip_all_chapter_tv = null;
    target.mLlBottomMenu = null;
    target.mTvPreChapter = null;
    target.read_sb_chapter_progress = null;
    target.mTvNextChapter = null;
    target.mTvCategoryLl = null;
    target.mTvCategoryIv = null;
    target.mTvCategory = null;
    target.mTvNightModeLl = null;
    target.mTvNightModeIv = null;
    target.mTvNightMode = null;
    target.mTvSettingLl = null;
    target.mTvSettingIv = null;
    target.mTvSetting = null;
    target.mTvMoreLl = null;
    target.mTvMoreIv = null;
    target.mTvMore = null;
    target.read_guide_ll = null;
    target.iosLoadingView = null;
    target.read_gif_iv = null;
    target.mNavigationView = null;
    target.reads_book_pic = null;
    target.reads_book_name = null;
    target.reads_book_author = null;
    target.reads_book_totalNum = null;
    target.reads_chv_ll = null;
    target.reads_chv_text = null;
    target.reads_chv_img = null;
    target.mRecyclerView = null;
    target.mGridRecyclerView = null;
  }
}
