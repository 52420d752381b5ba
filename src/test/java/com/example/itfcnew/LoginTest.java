package com.example.itfcnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void launcherOpensLoginWithItsFields() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launcher = pm.getLaunchIntentForPackage("com.example.itfcnew");
        assertNotNull(launcher);
        Login login = Robolectric.buildActivity(Login.class, launcher).setup().get();
        assertEquals(Login.class.getName(), launcher.getComponent().getClassName());
        EditText name = login.findViewById(R.id.fname);
        EditText phone = login.findViewById(R.id.phone);
        Button next = login.findViewById(R.id.next);
        assertNotNull(name);
        assertNotNull(phone);
        assertEquals("Next", next.getText().toString());
    }
}
