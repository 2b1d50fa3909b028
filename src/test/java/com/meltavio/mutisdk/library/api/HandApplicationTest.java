/*
 * Checks that Robolectric starts the manifest's HandApplication, that reading the settings file
 * shows no toast, and that GDTAction logs START_APP during that start, before the test body runs.
 */
package com.meltavio.mutisdk.library.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HandApplicationTest {

    @Test
    public void startsFromTheManifestAndStartsTheReporting() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof HandApplication);
        assertEquals("settings file read without a toast", 0, ShadowToast.shownToastCount());
        // Matches the whole message, not a prefix.
        assertTrue(ShadowLog.getLogsForTag("GDTAction").stream().anyMatch(item -> item.msg.equals("logAction START_APP")));
    }
}
