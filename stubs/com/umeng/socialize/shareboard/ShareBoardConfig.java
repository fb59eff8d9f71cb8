// Stand-in for the Umeng share board settings (com.umeng.socialize.shareboard.ShareBoardConfig).
package com.umeng.socialize.shareboard;

/**
 * Only stores two flags; the library's ShareBoardConfig also sets the board's title, colors and
 * layout.
 */
public class ShareBoardConfig {
    private boolean indicatorVisible = true;
    private boolean cancelButtonVisible = true;

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        cancelButtonVisible = visible;
        return this;
    }

    public boolean isIndicatorVisible() {
        return indicatorVisible;
    }

    public boolean isCancelButtonVisible() {
        return cancelButtonVisible;
    }
}
