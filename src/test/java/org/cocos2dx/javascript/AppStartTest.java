package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telnodex.zyadaggregate.ZYAdAggregate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The app's start: launches AppActivity as Android does and prints the log to the console. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsAndLoadsTheShippedZones() {
        ShadowLog.stream = System.out;
        TestApp.Recorder recorder = new TestApp.Recorder();
        AppActivity activity = TestApp.launch().get();
        assertEquals(activity, AppActivity.instance);
        assertNotNull(AppActivity.callbackManager);
        for (String zone : new String[]{"开屏", "banner", "视频", "插屏", "信息流"}) {
            assertNotNull(zone, ZYAdAggregate.instance().getZone(zone));
            assertTrue(recorder.events.toString(), recorder.events.contains("received:" + zone));
        }
    }
}
