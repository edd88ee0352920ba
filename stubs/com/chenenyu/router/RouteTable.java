// Stand-in for the chenenyu Router runtime (not served): the interface the generated route tables implement.
package com.chenenyu.router;

import java.util.Map;

public interface RouteTable {
    void handle(Map<String, Class<?>> map);
}
