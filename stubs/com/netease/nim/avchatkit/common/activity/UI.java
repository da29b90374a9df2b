// Stand-in for the avchatkit base activity com.netease.nim.avchatkit.common.activity.UI (not served here).
package com.netease.nim.avchatkit.common.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the login screen; it adds nothing that screen uses to AppCompatActivity. */
public class UI extends AppCompatActivity {
}
