// Stand-in for Umeng share SDK (com.umeng.*), not served by any registry here.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/** Weibo share callback screen. There is never a Weibo answer to handle here, so it just closes. */
public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
