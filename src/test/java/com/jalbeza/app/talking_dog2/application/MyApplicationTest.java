/*
 * Robolectric creates the manifest's application before the test, and the test checks that it is
 * MyApplication and that it gave itself to CMMessaging as the messaging context.
 */
package com.jalbeza.app.talking_dog2.application;

import static org.junit.Assert.assertSame;

import com.tellato.android.messaging.CMMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startsAsTheManifestsApplicationWithMessaging() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

        assertSame(app, CMMessaging.getApplicationContext());
    }
}
