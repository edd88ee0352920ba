// Stand-in for SmartRefreshLayout 1.x (not served): marks a child view as the refresh header.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
