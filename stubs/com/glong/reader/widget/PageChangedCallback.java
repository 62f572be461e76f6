/*
 * Stand-in for the glong reader library's page-turn callback
 * (com.glong.reader.widget.PageChangedCallback), which no registry serves: written from this
 * project's callers. The ReaderView asks it to turn when the user swipes or taps a page edge.
 */
package com.glong.reader.widget;

import com.glong.reader.TurnStatus;

public interface PageChangedCallback {

    TurnStatus toPrevPage();

    TurnStatus toNextPage();
}
