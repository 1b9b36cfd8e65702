// React Native stand-in (see README).
package com.facebook.react.bridge;

public interface NativeModule {

    String getName();
}
