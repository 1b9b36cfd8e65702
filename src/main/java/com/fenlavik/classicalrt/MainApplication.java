/*
 * Gives React Native a host whose only package is ImageSVPackage, so ImageSV is the one native
 * module this app registers.
 */
package com.fenlavik.classicalrt;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.syrivel.ImageSV.ImageSVPackage;

import java.util.Collections;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    /**
     * Kept in a final field, so each getReactNativeHost call returns this same host.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.<ReactPackage>singletonList(new ImageSVPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
