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
import com.dravonia.booknovel.widget.readwidget.page.CustomFrameLayout;
import com.dravonia.booknovel.widget.readwidget.page.PageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Fills the later reader's view fields from its layout (ids as numbers); unbind() sets them back to null.
 */
public class ReadsActivity_ViewBinding implements Unbinder {
  private ReadsActivity target;

  public ReadsActivity_ViewBinding(ReadsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReadsActivity_ViewBinding(final ReadsActivity target, View source) {
    this.target = target;

    target.adsImgs = Utils.findRequiredViewAsType(source, 2131231597, "field 'adsImgs'", ImageView.class);
    target.adsRl = Utils.findRequiredViewAsType(source, 2131231598, "field 'adsRl'", RelativeLayout.class);
    target.iosLoadingView = Utils.findRequiredViewAsType(source, 2131231774, "field 'iosLoadingView'", LinearLayout.class);
    target.mAblTopMenu = Utils.findRequiredViewAsType(source, 2131231763, "field 'mAblTopMenu'", AppBarLayout.class);
    target.mDlSlide = Utils.findRequiredViewAsType(source, 2131231770, "field 'mDlSlide'", DrawerLayout.class);
    target.mGridRecyclerView = Utils.findRequiredViewAsType(source, 2131231802, "field 'mGridRecyclerView'", RecyclerView.class);
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, 2131231773, "field 'mLlBottomMenu'", LinearLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, 2131231803, "field 'mNavigationView'", NavigationView.class);
    target.mPvPage = Utils.findRequiredViewAsType(source, 2131231775, "field 'mPvPage'", PageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131231804, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, 2131231781, "field 'mTvCategory'", TextView.class);
    target.mTvCategoryIv = Utils.findRequiredViewAsType(source, 2131231782, "field 'mTvCategoryIv'", ImageView.class);
    target.mTvCategoryLl = Utils.findRequiredViewAsType(source, 2131231783, "field 'mTvCategoryLl'", LinearLayout.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, 2131231792, "field 'mTvMore'", TextView.class);
    target.mTvMoreIv = Utils.findRequiredViewAsType(source, 2131231793, "field 'mTvMoreIv'", ImageView.class);
    target.mTvMoreLl = Utils.findRequiredViewAsType(source, 2131231794, "field 'mTvMoreLl'", LinearLayout.class);
    target.mTvNextChapter = Utils.findRequiredViewAsType(source, 2131231784, "field 'mTvNextChapter'", TextView.class);
    target.mTvNightMode = Utils.findRequiredViewAsType(source, 2131231785, "field 'mTvNightMode'", TextView.class);
    target.mTvNightModeIv = Utils.findRequiredViewAsType(source, 2131231786, "field 'mTvNightModeIv'", ImageView.class);
    target.mTvNightModeLl = Utils.findRequiredViewAsType(source, 2131231787, "field 'mTvNightModeLl'", LinearLayout.class);
    target.mTvPreChapter = Utils.findRequiredViewAsType(source, 2131231788, "field 'mTvPreChapter'", TextView.class);
    target.mTvSetting = Utils.findRequiredViewAsType(source, 2131231789, "field 'mTvSetting'", TextView.class);
    target.mTvSettingIv = Utils.findRequiredViewAsType(source, 2131231790, "field 'mTvSettingIv'", ImageView.class);
    target.mTvSettingLl = Utils.findRequiredViewAsType(source, 2131231791, "field 'mTvSettingLl'", LinearLayout.class);
    target.read_abl_top_title = Utils.findRequiredViewAsType(source, 2131231764, "field 'read_abl_top_title'", TextView.class);
    target.read_ad_container = Utils.findRequiredViewAsType(source, 2131231765, "field 'read_ad_container'", CustomFrameLayout.class);
    target.read_add_shelf_rl = Utils.findRequiredViewAsType(source, 2131231766, "field 'read_add_shelf_rl'", RelativeLayout.class);
    target.read_banner_container = Utils.findRequiredViewAsType(source, 2131231767, "field 'read_banner_container'", FrameLayout.class);
    target.read_banner_empty_view = Utils.findRequiredViewAsType(source, 2131231768, "field 'read_banner_empty_view'", View.class);
    target.read_bulk_sub_ll = Utils.findRequiredViewAsType(source, 2131231769, "field 'read_bulk_sub_ll'", LinearLayout.class);
    target.read_gif_iv = Utils.findRequiredViewAsType(source, 2131231771, "field 'read_gif_iv'", ImageView.class);
    target.read_guide_ll = Utils.findRequiredViewAsType(source, 2131231772, "field 'read_guide_ll'", LinearLayout.class);
    target.read_sb_chapter_progress = Utils.findRequiredViewAsType(source, 2131231776, "field 'read_sb_chapter_progress'", SeekBar.class);
    target.read_tip_all_chapter_tv = Utils.findRequiredViewAsType(source, 2131231777, "field 'read_tip_all_chapter_tv'", TextView.class);
    target.read_tip_current_chapter_tv = Utils.findRequiredViewAsType(source, 2131231778, "field 'read_tip_current_chapter_tv'", TextView.class);
    target.read_tip_ll = Utils.findRequiredViewAsType(source, 2131231779, "field 'read_tip_ll'", LinearLayout.class);
    target.read_tip_title = Utils.findRequiredViewAsType(source, 2131231780, "field 'read_tip_title'", TextView.class);
    target.reads_book_author = Utils.findRequiredViewAsType(source, 2131231795, "field 'reads_book_author'", TextView.class);
    target.reads_book_name = Utils.findRequiredViewAsType(source, 2131231796, "field 'reads_book_name'", TextView.class);
    target.reads_book_pic = Utils.findRequiredViewAsType(source, 2131231797, "field 'reads_book_pic'", ImageView.class);
    target.reads_book_totalNum = Utils.findRequiredViewAsType(source, 2131231798, "field 'reads_book_totalNum'", TextView.class);
    target.reads_chv_img = Utils.findRequiredViewAsType(source, 2131231799, "field 'reads_chv_img'", ImageView.class);
    target.reads_chv_ll = Utils.findRequiredViewAsType(source, 2131231800, "field 'reads_chv_ll'", LinearLayout.class);
    target.reads_chv_text = Utils.findRequiredViewAsType(source, 2131231801, "field 'reads_chv_text'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, 2131231805, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ReadsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
