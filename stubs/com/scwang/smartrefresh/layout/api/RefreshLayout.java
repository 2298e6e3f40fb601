// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (1.x is not served): the type the listeners
// receive; callers call nothing on it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
