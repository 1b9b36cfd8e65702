// React Native stand-in (see README).
package com.facebook.react;

public interface ReactApplication {

    ReactNativeHost getReactNativeHost();
}
