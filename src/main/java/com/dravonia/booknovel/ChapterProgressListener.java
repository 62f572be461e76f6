/*
 * Drives chapter jumping from a seek bar whose progress is an index into the activity's
 * chapterList. While the user drags, it shows the chapter overlay and updates the name and number;
 * on release it hides the overlay, asks the reader manager to open that chapter and redraws both
 * pages.
 */
package com.dravonia.booknovel;

import android.view.View;
import android.widget.SeekBar;

import com.dravonia.booknovel.view.SimpleOnSeekBarChangeListener;
import com.glong.reader.TurnStatus;

class ChapterProgressListener extends SimpleOnSeekBarChangeListener {
    final ReadActivity readActivity;

    ChapterProgressListener(ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        readActivity.chapterName.setText(readActivity.chapterList
                .get(progress).getName());
        // The stored num is zero-based, so num "4" displays as 5; a non-numeric num throws
        // NumberFormatException from parseInt.
        readActivity.chapterShowCur.setText((Integer.parseInt(
                readActivity.chapterList.get(progress).getNum()) + 1) + "");
        if (readActivity.firstComein == 1 &&
                Integer.parseInt(readActivity.chapterList
                        .get(progress).getNum()) < readActivity.last_num) {
        }
    }

    // 停止滑动
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 跳转
        readActivity.chapterShowNum.setVisibility(View.GONE);
        // allowNet is cleared for the jump and set back to 1 only when the chapter opens with
        // LOAD_SUCCESS, so a failed load leaves it at 0.
        readActivity.allowNet = 0;
        if (readActivity.mReaderManager
                .toSpecifiedChapter(seekBar.getProgress(), 0) == TurnStatus.LOAD_SUCCESS) {
            readActivity.allowNet = 1;
        }
        readActivity.mReaderView.invalidateBothPage();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        readActivity.chapterShowNum.setVisibility(View.VISIBLE);
    }
}
