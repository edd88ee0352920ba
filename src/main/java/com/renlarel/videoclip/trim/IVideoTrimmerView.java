/*
 * A trimmer view contract with a single teardown hook.
 */
package com.renlarel.videoclip.trim;

public interface IVideoTrimmerView {

    void onDestroy();

}
