// React Native stand-in (see README): marks a method that JavaScript calls.
package com.facebook.react.bridge;

public @interface ReactMethod {
}
