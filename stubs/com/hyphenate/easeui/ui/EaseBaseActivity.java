// Stand-in for the Hyphenate EaseUI library (not served): base activity of its screens.
package com.hyphenate.easeui.ui;

import androidx.appcompat.app.AppCompatActivity;

public class EaseBaseActivity extends AppCompatActivity {
}
