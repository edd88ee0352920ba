// Stand-in for aakira expandable-layout (not served): a layout that opens and closes.
package com.github.aakira.expandablelayout;

public interface ExpandableLayout {
    void toggle();
}
