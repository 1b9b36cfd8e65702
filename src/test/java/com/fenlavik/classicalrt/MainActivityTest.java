/*
 * Robolectric tests that start MainActivity, fetch the ImageSV module from the application's React
 * context and check what setRingtone does to the copied file, the MediaStore inserts and deletes,
 * and each type's default sound. Results arrive through the callback, which the helper below
 * captures, and the shadow resolver records the writes.
 */
package com.fenlavik.classicalrt;

import static android.media.RingtoneManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.os.Environment;
import android.provider.MediaStore.Audio.Media;
import android.provider.Settings;

import com.syrivel.ImageSV.ImageSVModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Both arrays are indexed by choice minus one, so choice 1 is ringtone, 2 is notification and
     * 3 is alarm. Keep the two in the same order.
     */
    private static final String[] FLAGS = {Media.IS_RINGTONE, Media.IS_NOTIFICATION, Media.IS_ALARM};
    private static final int[] TYPES = {TYPE_RINGTONE, TYPE_NOTIFICATION, TYPE_ALARM};

    private Activity activity;
    private ImageSVModule imageSV;
    private ShadowContentResolver resolver;
    private File copy;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        imageSV = (ImageSVModule) ((MainApplication) activity.getApplication()).getReactNativeHost()
            .getCurrentReactContext().getNativeModule("ImageSV");
        resolver = shadowOf(activity.getContentResolver());
        copy = new File(Environment.getExternalStorageDirectory(), "myRingtonFolder/Audio/ave.mp3");
    }

    /**
     * Relies on setRingtone calling the callback before it returns, since result[0] stays null
     * otherwise. The one-element array lets the lambda store the callback's first argument.
     */
    private Map<?, ?> setRingtone(String name, int choice) {
        Object[] result = new Object[1];
        imageSV.setRingtone(name, "Ave Maria", choice, args -> result[0] = args[0]);
        return (Map<?, ?>) result[0];
    }

    private ContentValues lastInsert() {
        // Returns the most recent insert, and throws if no insert has been recorded.
        return resolver.getInsertStatements().get(resolver.getInsertStatements().size() - 1).getContentValues();
    }

    @Test
    public void startRegistersImageSVAndRunsTheComponent() {
        assertEquals(true, imageSV.getConstants().get("IsAndroid"));
        assertEquals("Running \"christianrt\"", ShadowLog.getLogsForTag("ReactNative").get(0).msg);
    }

    @Test
    public void setRingtoneMakesTheSoundTheDefaultOfItsType() throws Exception {
        for (int choice = 1; choice <= 3; choice++) {
            Map<?, ?> result = setRingtone("ave", choice);
            assertEquals("ave", result.get("fname"));
            assertEquals(String.valueOf(choice), result.get("case"));
            assertArrayEquals(Files.readAllBytes(new File("src/main/res/raw/ave.mp3").toPath()),
                Files.readAllBytes(copy.toPath()));
            assertEquals("Ave Maria", lastInsert().getAsString(Media.TITLE));
            for (int flag = 0; flag < 3; flag++) {
                // For choice 2, only IS_NOTIFICATION is true. getAsBoolean gives null for an
                // absent key, so the other two flags must also be present and false.
                assertEquals(flag == choice - 1, lastInsert().getAsBoolean(FLAGS[flag]));
            }
            // The expected row id equals the choice because each pass makes one insert into this
            // test's resolver, giving ids 1, 2 and 3 in turn.
            assertEquals(ContentUris.withAppendedId(Media.getContentUriForPath(copy.getPath()), choice),
                getActualDefaultRingtoneUri(activity, TYPES[choice - 1]));
            assertEquals(Settings.ACTION_SOUND_SETTINGS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        }
    }

    @Test
    public void setRingtoneOutsideTheChoicesOrFailingSetsNothingAndARepeatReplacesTheRow() {
        // An unknown raw name and a choice of 4 both report back without a case key.
        assertFalse(setRingtone("none", 1).containsKey("case"));
        assertFalse(setRingtone("ave", 4).containsKey("case"));
        // After choice 4, the last inserted row carries none of the three flags and no type gets a
        // default.
        for (int flag = 0; flag < 3; flag++) {
            assertFalse(lastInsert().containsKey(FLAGS[flag]));
            assertNull(getActualDefaultRingtoneUri(activity, TYPES[flag]));
        }
        assertTrue(resolver.getDeleteStatements().isEmpty());
        // Repeating ave issues a delete whose selection argument is the copy's absolute path, so
        // the earlier row goes before the new insert.
        setRingtone("ave", 4);
        assertEquals(copy.getAbsolutePath(), resolver.getDeleteStatements().get(0).getSelectionArgs()[0]);
        // Replacing the copy with a directory of the same path makes the next copy fail, so even
        // valid choice 2 must report no case.
        copy.delete();
        copy.mkdirs();
        assertFalse(setRingtone("ave", 2).containsKey("case"));
    }
}
