// React Native stand-in (see README): holds the current activity and the native modules by name.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactApplicationContext extends ContextWrapper {
    private final Map<String, NativeModule> nativeModules = new HashMap<>();
    private Activity currentActivity;

    public ReactApplicationContext(Context context) {
        super(context);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * This stub only records the activity, whereas React Native's version also notifies lifecycle
     * event listeners.
     */
    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public void addNativeModules(List<NativeModule> modules) {
        for (NativeModule module : modules) {
            nativeModules.put(module.getName(), module);
        }
    }

    public NativeModule getNativeModule(String name) {
        return nativeModules.get(name);
    }
}
