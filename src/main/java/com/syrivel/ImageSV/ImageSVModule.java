/*
 * Exposes to JavaScript, under the module name "ImageSV", a call that copies a raw audio resource
 * bundled with the app into a folder on external storage, registers the copy in the media store,
 * and can make it the default ringtone, notification or alarm sound. These steps run in that order
 * within one call, and each uses the file or URI made by the step before it. The map passed to the
 * callback holds the resource name under "fname" in every path that reaches the callback. It holds
 * "case" only when a default was changed. A constant tells the JavaScript side that it is running
 * on Android.
 */
package com.syrivel.ImageSV;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ImageSVModule extends ReactContextBaseJavaModule {
    /**
     * Kept so the call can reach resources, the content resolver and system settings.
     */
    ReactApplicationContext context = null;

    public ImageSVModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @Override
    public String getName() {
        return "ImageSV";
    }

    /**
     * choice selects the target: 1 is ringtone, 2 is notification, 3 is alarm. Any other value
     * still copies and registers the file but changes no default and adds no "case" key. That
     * makes its callback result the same as the one returned when opening or copying the resource
     * fails.
     */
    @ReactMethod
    public void setRingtone(final String rawResName, String songTitle, Integer choice, Callback cb) {
        WritableMap params = Arguments.createMap();
        params.putString("fname",rawResName);

        Activity activity = getCurrentActivity();

        context.getResources().getIdentifier(rawResName, "raw", context.getPackageName());

        File folder = new File(Environment.getExternalStorageDirectory(), "/myRingtonFolder/Audio/");
        ContentResolver mCr = context.getContentResolver();
        FileInputStream fIn;
        FileOutputStream fOut;
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myRingtonFolder/Audio/";
        String filename = dir + "/" + rawResName + ".mp3";
        File saved = new File(filename);
        // A copy left by an earlier call is removed from the media store before it is overwritten,
        // so the insert below does not add a second row for the same path.
        if (saved.exists()) {
            Uri audioUri = MediaStore.Audio.Media.getContentUriForPath(saved.getAbsolutePath());
            mCr.delete(audioUri, MediaStore.MediaColumns.DATA + "=?", new String[]{saved.getAbsolutePath()});
        }
        //Copy the file
        Uri fileUri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + rawResName);
        AssetFileDescriptor fdesc = null;
        try {
            // If no raw resource has this name, opening fails. The callback then gets only "fname"
            // and nothing is written.
            fdesc = mCr.openAssetFileDescriptor(fileUri, "r");
        } catch (FileNotFoundException e) {
            cb.invoke(params);
            return;
        }
        try {
            // Copies in 1024-byte chunks until read returns -1. For example, a 2500-byte resource
            // is read as 1024, 1024 and 452 bytes.
            byte[] readData = new byte[1024];
            fIn = fdesc.createInputStream();
            fOut = new FileOutputStream(saved);
            int i = fIn.read(readData);
            while (i != -1) {
                fOut.write(readData, 0, i);
                i = fIn.read(readData);
            }
            fOut.close();
        } catch (IOException e) {
            cb.invoke(params);
            return;
        }
        // Built after the copy finishes so that SIZE holds the length of the file actually
        // written.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, saved.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, songTitle);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.SIZE, saved.length());
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        // Sets exactly one of the three type flags to true and the other two to false, so the row
        // matches the default chosen below.
        switch (choice) {
            case 1:
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
                break;
            case 2:
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
                values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                break;
            case 3:
                values.put(MediaStore.Audio.Media.IS_ALARM, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                break;
            default:
                break;
        }
        // Chosen from the same path as the one used for the delete, so the insert and the delete
        // use the same media table.
        Uri audioUri = MediaStore.Audio.Media.getContentUriForPath(saved.getAbsolutePath());
        Uri savedUri = mCr.insert(audioUri, values);
        // Each default is stored through RingtoneManager and also written under the matching
        // Settings.System key.
        switch (choice) {
            case 1:
                RingtoneManager.setActualDefaultRingtoneUri(context,
                    RingtoneManager.TYPE_RINGTONE, savedUri);
                Settings.System.putString(mCr, Settings.System.RINGTONE, savedUri.toString());
                params.putString("case","1");
                break;
            case 2:
                RingtoneManager.setActualDefaultRingtoneUri(context,
                    RingtoneManager.TYPE_NOTIFICATION, savedUri);
                Settings.System.putString(mCr, Settings.System.NOTIFICATION_SOUND, savedUri.toString());
                params.putString("case","2");
                break;
            case 3:
                RingtoneManager.setActualDefaultRingtoneUri(context,
                    RingtoneManager.TYPE_ALARM, savedUri);
                Settings.System.putString(mCr, Settings.System.ALARM_ALERT, savedUri.toString());
                params.putString("case","3");
                break;
            default:
                break;
        }
        // The sound settings screen opens only when an activity is in the foreground. Otherwise
        // this step is skipped and the callback still runs.
        if (activity != null) activity.startActivityForResult(new Intent(Settings.ACTION_SOUND_SETTINGS), 0);

        cb.invoke(params);
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put("IsAndroid", true);
        return constants;
    }
}
