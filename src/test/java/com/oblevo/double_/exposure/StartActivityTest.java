/*
 * Drives Start_activity through Robolectric, with each test launching its own activity. On launch
 * it asks for write and read storage access, toasting once if refused and asking nothing when both
 * are already granted. While resumed it switches a background between two drawables every three
 * seconds, and the switching halts while stopped. A settings button toggles two link views that
 * open web addresses or toast when nothing can handle them. The galaxy button starts Main_activity
 * with extras.
 */
package com.oblevo.double_.exposure;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void storagePermissionIsAskedForAndARefusalIsToldOnce() {
        Start_activity activity = Robolectric.setupActivity(Start_activity.class);
        // The runner records the permission request rather than showing a dialog, so its order and
        // request code can be read back.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals(READ_EXTERNAL_STORAGE, request.requestedPermissions[1]);
        // Write is denied and read granted, yet the refusal toast must still appear: one denial is
        // enough.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("No Permission", ShadowToast.getTextOfLatestToast());

        // Cleared so the later null check proves the granted launch shows no toast of its own.
        ShadowToast.reset();
        // Granted at application level before the second launch, so that activity finds nothing to
        // ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        Start_activity granted = Robolectric.setupActivity(Start_activity.class);
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void slideshowAlternatesTheBackgroundEveryThreeSecondsWhileInSight() {
        // setup takes the activity through create, start and resume, so the slideshow is running
        // before the clock moves.
        ActivityController<Start_activity> controller = Robolectric.buildActivity(Start_activity.class).setup();
        View image = controller.get().findViewById(R.id.image);
        // Each idle moves the main looper's clock forward and runs what falls due: one1 at 3 s,
        // two2 at 6 s, one1 again at 9 s.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(AppFlow.sameResource(image.getBackground(), R.drawable.one1));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(AppFlow.sameResource(image.getBackground(), R.drawable.two2));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(AppFlow.sameResource(image.getBackground(), R.drawable.one1));

        controller.pause().stop();
        // Nine seconds would be three more switches, ending on two2, if ticking went on; staying
        // on one1 shows it halts while stopped.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertTrue(AppFlow.sameResource(image.getBackground(), R.drawable.one1));
        // After restart and resume the next switch comes three seconds later and moves on to two2.
        controller.restart().resume();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(AppFlow.sameResource(image.getBackground(), R.drawable.two2));
    }

    @Test
    public void settingsShowsThenHidesTheLinksWhichOpenTheirAddresses() {
        Start_activity activity = Robolectric.setupActivity(Start_activity.class);
        View facebook = activity.findViewById(R.id.facebook);
        View rateus = activity.findViewById(R.id.rateus);
        assertEquals(View.GONE, facebook.getVisibility());

        activity.findViewById(R.id.setting_btn).performClick();
        assertEquals(View.VISIBLE, facebook.getVisibility());
        assertEquals(View.VISIBLE, rateus.getVisibility());

        facebook.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://www.facebook.com/ExampleStudio/"), web.getData());
        rateus.performClick();
        web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.doubleexposure"), web.getData());

        // With no app for web links, each tap says so instead of crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, starting an activity that nothing resolves throws
        // ActivityNotFoundException, which the tap must handle.
        facebook.performClick();
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
        // Reset so the second toast is known to come from the rateus tap.
        ShadowToast.reset();
        rateus.performClick();
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());

        // A second settings tap toggles both links back to hidden.
        activity.findViewById(R.id.setting_btn).performClick();
        assertEquals(View.GONE, facebook.getVisibility());
        assertEquals(View.GONE, rateus.getVisibility());
    }

    @Test
    public void galaxyButtonOpensTheEditorInGalaxyMode() {
        Start_activity activity = Robolectric.setupActivity(Start_activity.class);
        activity.findViewById(R.id.galaxy_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main_activity.class.getName(), started.getComponent().getClassName());
        // classic_id carries the pressed button's own id; getIntExtra would give the default 0 if
        // it were missing.
        assertEquals(R.id.galaxy_btn, started.getIntExtra("classic_id", 0));
        assertEquals("Galaxy", started.getStringExtra("action_title"));
    }
}
