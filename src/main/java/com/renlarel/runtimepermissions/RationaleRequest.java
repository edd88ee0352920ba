package com.renlarel.runtimepermissions;

import androidx.annotation.NonNull;

/**
 * Adds a rationale hook; chained calls keep returning RationaleRequest, not the base type.
 */
public interface RationaleRequest extends Request<RationaleRequest> {

    /**
     * Set the listener that is asked to show the rationale.
     *
     * @param listener RationaleListener RationaleListener.
     * @return Request.
     */
    @NonNull
    RationaleRequest rationale(RationaleListener listener);

}
