/*
 * Binds twelve views from the reading-settings layout into fields of a ReadSettingDialog and later
 * clears them. A constructor looks up each view by id under a root view and casts it to the
 * field's type; the lookup fails at once if a view is missing or has another type. unbind nulls
 * the same fields and works only once for each binding object.
 */
package com.dravonia.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravonia.booknovel.R;

public class ReadSettingDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields were filled. It is set to null by unbind, which marks this binding as
   * already cleared.
   */
  private ReadSettingDialog target;

  /**
   * Searches the dialog's whole window, starting from its decor view, so the dialog's content must
   * already be set.
   */
  public ReadSettingDialog_ViewBinding(ReadSettingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the twelve fields from source, which must contain the light, text-size, background and
   * effect controls by these ids.
   */
  public ReadSettingDialog_ViewBinding(ReadSettingDialog target, View source) {
    this.target = target;

    // The quoted field name is used only in the failure message, so a missing id shows which field
    // could not be bound.
    target.dialog_read_setting_ll = Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_ll, "field 'dialog_read_setting_ll'", LinearLayout.class);
    target.dialog_read_setting_light_tv = Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_light_tv, "field 'dialog_read_setting_light_tv'", TextView.class);
    target.dialog_read_setting_light_sb = Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_light_sb, "field 'dialog_read_setting_light_sb'", SeekBar.class);
    target.dialog_read_setting_textSize = Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_textSize, "field 'dialog_read_setting_textSize'", TextView.class);
    target.dialog_read_setting_reduce = Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_reduce, "field 'dialog_read_setting_reduce'", TextView.class);
    target.dialog_read_setting_font_size = Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_font_size, "field 'dialog_read_setting_font_size'", TextView.class);
    target.dialog_read_setting_increase = Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_increase, "field 'dialog_read_setting_increase'", TextView.class);
    target.dialog_read_setting_size_tv = Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_size_tv, "field 'dialog_read_setting_size_tv'", TextView.class);
    target.dialog_read_setting_bg = Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_bg, "field 'dialog_read_setting_bg'", TextView.class);
    target.dialog_read_setting_bg_rv = Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_bg_rv, "field 'dialog_read_setting_bg_rv'", RecyclerView.class);
    target.dialog_read_setting_effect_tv = Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_effect_tv, "field 'dialog_read_setting_effect_tv'", TextView.class);
    target.dialog_read_setting_effect_rv = Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_effect_rv, "field 'dialog_read_setting_effect_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReadSettingDialog target = this.target;
    // A second unbind on the same binding throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer holds the dialog.
    this.target = null;

    // Nulling every bound field lets the dialog drop its views. Any code that reads these fields
    // after unbind will see null.
    target.dialog_read_setting_ll = null;
    target.dialog_read_setting_light_tv = null;
    target.dialog_read_setting_light_sb = null;
    target.dialog_read_setting_textSize = null;
    target.dialog_read_setting_reduce = null;
    target.dialog_read_setting_font_size = null;
    target.dialog_read_setting_increase = null;
    target.dialog_read_setting_size_tv = null;
    target.dialog_read_setting_bg = null;
    target.dialog_read_setting_bg_rv = null;
    target.dialog_read_setting_effect_tv = null;
    target.dialog_read_setting_effect_rv = null;
  }
}
