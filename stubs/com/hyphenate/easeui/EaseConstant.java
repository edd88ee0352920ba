// Stand-in for the Hyphenate EaseUI library (not served): holder of its constant keys (none is read here).
package com.hyphenate.easeui;

public class EaseConstant {
}
