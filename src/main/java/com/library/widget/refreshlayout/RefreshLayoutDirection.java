package com.library.widget.refreshlayout;

/**
 * Which pulls a RefreshLayout answers: TOP pull-down only, BOTTOM pull-up only, BOTH.
 */
public enum RefreshLayoutDirection {
    TOP, BOTTOM, BOTH
}
