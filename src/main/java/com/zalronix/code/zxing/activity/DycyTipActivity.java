/*
 * An activity whose only behavior is showing the dycy_tip layout when it is created; it keeps no
 * state and sets no listeners.
 */
package com.zalronix.code.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zalronix.R;

public class DycyTipActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dycy_tip);

    }
}
