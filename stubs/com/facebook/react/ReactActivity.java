// React Native stand-in (see README): starts the app's host and logs the component; runs no JavaScript.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public abstract class ReactActivity extends Activity {

    protected abstract String getMainComponentName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ReactApplication) getApplication()).getReactNativeHost().onHostResume(this);
        Log.i("ReactNative", "Running \"" + getMainComponentName() + "\"");
    }
}
