// React Native stand-in (see README): the first start makes the context and the packages' modules.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactApplicationContext reactContext;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    protected abstract List<ReactPackage> getPackages();

    public ReactApplicationContext getCurrentReactContext() {
        return reactContext;
    }

    void onHostResume(Activity activity) {
        if (reactContext == null) {
            // This stub builds the context and modules synchronously on the first resume, whereas
            // React Native builds its context asynchronously.
            reactContext = new ReactApplicationContext(application);
            for (ReactPackage reactPackage : getPackages()) {
                reactContext.addNativeModules(reactPackage.createNativeModules(reactContext));
            }
        }
        reactContext.onHostResume(activity);
    }
}
