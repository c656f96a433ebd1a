// Stand-in for SmartRefreshLayout 1.x's api.RefreshLayout (com.scwang.smartrefresh.layout): the layout handed to the listener.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the running refresh; success tells how it went. */
    RefreshLayout finishRefresh(boolean success);
}
