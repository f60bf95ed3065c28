/*
 * Checks the token flow from the merged manifest: creating the provider registered as the package
 * name plus ".firebaseinitprovider" must start a service with the INSTANCE_ID_EVENT action. The
 * test then runs whichever service the manifest registers for that intent and requires the
 * Firebase token to reach MoodServer under user id 2 and the "token" key of the MoodAppKey
 * preferences.
 */
package com.mibero.moodapp.services;

import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import com.google.firebase.iid.FirebaseInstanceId;
import com.mibero.moodapp.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MoodServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIDServiceTest {

    @Test
    public void theStartedTokenServiceStoresAndPostsTheToken() throws Exception {
        MoodServer server = TestSupport.server();
        // The user id written here is the key under which the test later looks up the posted token
        // on the server.
        TestSupport.signIn("2", "Ravi Kumar", "Students");
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers when the app's process starts.
        ProviderInfo provider = app.getPackageManager()
                .resolveContentProvider(app.getPackageName() + ".firebaseinitprovider", 0);
        // Creating the provider is what causes the service start that the next line reads from the
        // shadow application.
        Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.google.firebase.INSTANCE_ID_EVENT", started.getAction());
        // The service class is resolved from the intent, not named, so the test runs whatever
        // service the manifest declares for this action.
        ResolveInfo registered = app.getPackageManager().resolveService(started, 0);

        Robolectric.buildService(Class.forName(registered.serviceInfo.name).asSubclass(Service.class), started)
                .create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        // The upload happens off the test thread, so the check waits until the server holds the
        // token for user "2".
        TestSupport.waitFor(() -> token.equals(server.getToken("2")));
        assertEquals(token, app.getSharedPreferences("MoodAppKey", 0).getString("token", null));
    }
}
