package com.renlarel.factory.bean;

import java.util.HashMap;

/**
 * Paging by anchor for lists read in both directions: the rows after (DOWN) or before (UP) the row
 * whose order number is anchor; no anchor means from the start.
 */
public class TwoFrontPagerAble {

    public enum Direction {UP, DOWN}

    public Long anchor;

    public Direction direction = Direction.DOWN;

    public HashMap<String, String> getPagerParams() {
        HashMap<String, String> params = new HashMap<>();
        if (anchor != null) params.put("anchor", String.valueOf(anchor));
        params.put("direction", direction.name());
        return params;
    }
}
