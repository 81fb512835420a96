/*
 * Feeds text through TextInputWatcher on a bare EditText and checks what is kept. Both tests
 * change the Editable directly, which calls the watcher as typing would.
 */
package com.norribex.health;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import com.norribex.health.Watcher.TextInputWatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The name and nickname inputs cut off a typed special character (PatternHelp), but keep
 * letters, digits and Chinese characters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextInputWatcherTest {

    @Test
    public void specialCharacterIsCutOffAndWordCharactersStay() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.addTextChangedListener(new TextInputWatcher(editText));
        // setText also passes through the watcher; "Ann1" holds only letters and digits, so it
        // stays whole.
        editText.setText("Ann1");
        editText.getText().append("#");
        assertEquals("Ann1", editText.getText().toString());
        editText.getText().append("李");
        assertEquals("Ann1李", editText.getText().toString());
    }

    @Test
    public void specialCharacterTypedInsideTheTextKeepsWhatFollows() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.addTextChangedListener(new TextInputWatcher(editText));
        editText.setText("Ann1");
        // Inserting at index 2 gives "An#n1". The watcher must take out only the "#" and keep the
        // "n1" after it, leaving "Ann1".
        editText.getText().insert(2, "#");
        assertEquals("Ann1", editText.getText().toString());
    }
}
