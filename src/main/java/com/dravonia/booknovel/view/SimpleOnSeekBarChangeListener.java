/*
 * Implements every SeekBar.OnSeekBarChangeListener callback as an empty method, so a subclass
 * overrides only the callbacks it needs.
 */
package com.dravonia.booknovel.view;

import android.widget.SeekBar;

public class SimpleOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
