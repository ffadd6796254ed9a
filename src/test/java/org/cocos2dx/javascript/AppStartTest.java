package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import adserver.AdServerStandIn;

import com.telnodex.zyadaggregate.ZYAdAggregate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start: starts the ad server's stand-in, launches AppActivity as Android does and prints
 * the log to the console, until the zones' load reports have reached the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsAndLoadsTheShippedZones() throws Exception {
        ShadowLog.stream = System.out;
        AdServerStandIn adServer = new AdServerStandIn();
        try {
            TestApp.Recorder recorder = new TestApp.Recorder();
            AppActivity activity = TestApp.launch().get();
            assertEquals(activity, AppActivity.instance);
            assertNotNull(AppActivity.callbackManager);
            for (String zone : new String[]{"开屏", "banner", "视频", "插屏", "信息流"}) {
                assertNotNull(zone, ZYAdAggregate.instance().getZone(zone));
                assertTrue(recorder.events.toString(), recorder.events.contains("received:" + zone));
                TestApp.waitFor(() -> adServer.requests.stream().anyMatch(r -> r.contains("zoneName=" + zone + "&event=LoadAdSuccess")));
            }
        } finally {
            adServer.stop();
        }
    }
}
