// React Native stand-in (see README).
package com.facebook.react.bridge;

import android.app.Activity;

import java.util.Map;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    protected final Activity getCurrentActivity() {
        return reactContext.getCurrentActivity();
    }

    public Map<String, Object> getConstants() {
        return null;
    }
}
