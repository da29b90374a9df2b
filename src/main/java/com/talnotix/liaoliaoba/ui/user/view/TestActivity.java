/*
 * Minimal activity that only sets the activity_test layout in onCreate and adds no behaviour of
 * its own.
 */
package com.talnotix.liaoliaoba.ui.user.view;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.talnotix.liaoliaoba.R;

public class TestActivity extends AppCompatActivity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
