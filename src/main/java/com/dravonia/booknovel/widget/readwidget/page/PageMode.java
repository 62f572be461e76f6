package com.dravonia.booknovel.widget.readwidget.page;

/**
 * Page turn styles; NONE changes pages with no animation.
 */
public enum PageMode {
    COVER,          // 覆盖
    SIMULATION,     // 仿真
    SCROLL,         // 滑动
    NONE,          // 没有动画
    SLIDE          // 平移
}
