/*
 * In onCreate SysFunc is built from this activity and reads the launch extras before
 * NativeManager.init starts the SDK. Resume, pause, key and activity-result events go on to
 * SysFunc. onPause lets SysFunc act before the superclass pauses. A key reaches the default
 * Activity handling only when SysFunc.onKeyDown returns false.
 */
package com.zaldalio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.bf.sysfunc.SysFunc;
import com.renvanex.JNI.NativeManager;

/**
 * The start: creates SysFunc, reads the launch Intent and starts the platform SDK, then hands the
 * activity's events to SysFunc.
 */
public class MainActivity extends Activity {
    private SysFunc mSysFunc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSysFunc = new SysFunc(this, this);
        mSysFunc.InitBundle();
        NativeManager.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSysFunc.onResume();
    }

    @Override
    protected void onPause() {
        mSysFunc.onPause();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mSysFunc.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSysFunc.onActivityResult(requestCode, resultCode, data);
    }
}
