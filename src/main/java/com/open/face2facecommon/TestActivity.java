package com.open.face2facecommon;

import android.app.Activity;

/**
 * The blank page that the route table names "testact"; nothing in the app opens it.
 */
public class TestActivity extends Activity {
}
