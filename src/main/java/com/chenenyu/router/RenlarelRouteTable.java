package com.chenenyu.router;

import java.util.Map;

/**
 * The renlarel module's routes: no class under com.renlarel carries @Route, so the table is empty.
 */
public class RenlarelRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> map) {
    }
}
