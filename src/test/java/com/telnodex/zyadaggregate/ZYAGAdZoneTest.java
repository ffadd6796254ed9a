/*
 * Tests how an ad zone picks, fails over and retries among its platform configs. One test builds a
 * zone by hand; the others start the app through TestApp, fetch a configured zone by name and
 * alter its configs. They watch the zone through a Recorder of callback events and, where a mock
 * ad server runs, through the requests it gets. A server started by a test is shut down after it.
 */
package com.telnodex.zyadaggregate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.TestApp;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

/** The zones' loading rules, their callbacks and reports to the ad server. */
@RunWith(RobolectricTestRunner.class)
public class ZYAGAdZoneTest {
    private TestApp.AdServer adServer;

    @After
    public void stopServer() throws Exception {
        // Only some tests start a server, so the field can still be null here.
        if (adServer != null) {
            adServer.server.shutdown();
        }
    }

    /**
     * Builds an interstitial config on platform 1 whose zone ID, enabled flag, priority and weight
     * vary per test.
     */
    static ZYAGAdPlatformConfig config(String zoneId, boolean enable, int priority, int percentage) {
        ZYAGAdPlatformConfig config = new ZYAGAdPlatformConfig();
        config.platformId = 1;
        config.zoneName = "插屏";
        config.zoneType = ZYAdAggregate.ZoneType.Interstitial;
        config.appId = "5001001";
        config.zoneId = zoneId;
        config.enable = enable;
        config.priority = priority;
        config.percentage = percentage;
        return config;
    }

    @Test
    public void picksByWeightAmongEnabledConfigsSortedByPriority() {
        ZYAGAdZoneImp zone = new ZYAGAdZoneImp(ZYAdAggregate.ZoneType.Interstitial);
        zone.zoneConfig = new ZYAGAdZoneConfig();
        ZYAGAdPlatformConfig weighted = config("a", true, 2, 100);
        ZYAGAdPlatformConfig first = config("b", true, 1, 0);
        // The disabled config c must be left out even though it has the lowest priority value and
        // full weight.
        zone.zoneConfig.platformConfigs.addAll(Arrays.asList(weighted, first, config("c", false, 0, 100)));
        zone.buildPrioritizedPlatformConfigs();
        // Enabled configs sort by ascending priority value, so b (1) comes before a (2).
        assertEquals(Arrays.asList(first, weighted), zone._platformConfigsSortByPreority);
        // The priority pick gives the head of that sorted list.
        assertEquals(first, zone.nextPlatformByPriority());
        // With weights 100 for a and 0 for b, a is the only config the weighted pick may return;
        // twenty draws make a lucky pass unlikely.
        for (int i = 0; i < 20; i++) {
            assertEquals(weighted, zone.nextPlatformByPercent());
        }
    }

    @Test
    public void failedPlatformIsDroppedAndReportedThenTheNextByPriorityLoads() throws Exception {
        TestApp.launch();
        adServer = new TestApp.AdServer();
        TestApp.Recorder recorder = new TestApp.Recorder();
        ZYAGAdZone zone = ZYAdAggregate.instance().getZone("插屏");
        // Zeroing the first config's weight and adding an enabled config with an empty zone ID
        // makes the first try fail with AdZoneIdEmpty; the expected events then show the zone
        // falling back to the original platform, which loads.
        zone.zoneConfig.platformConfigs.get(0).percentage = 0;
        zone.zoneConfig.platformConfigs.add(config("", true, 0, 100));
        zone.loadAd();
        TestApp.idle(0);
        assertEquals(Arrays.asList("AdZoneIdEmpty:插屏", "received:插屏"), recorder.events);

        // The failure is reported twice: an error log of type 2 whose logsData JSON names the
        // zone, and a LoadAdFailed event naming the platform and zone.
        HttpUrl errlog = adServer.await("/api/errlog").getRequestUrl();
        assertEquals("2", errlog.queryParameter("type"));
        assertEquals("1.0", errlog.queryParameter("version"));
        assertEquals("", errlog.queryParameter("key"));
        assertEquals("", errlog.queryParameter("idfa"));
        assertTrue(errlog.queryParameter("logsData").contains("\"zoneName\":\"插屏\""));
        HttpUrl failed = adServer.await("event=LoadAdFailed").getRequestUrl();
        assertEquals("/api/event", failed.encodedPath());
        assertEquals("TouTiao", failed.queryParameter("platformName"));
        assertEquals("插屏", failed.queryParameter("zoneName"));
        // The fallback's load is reported as its own success event.
        adServer.await("event=LoadAdSuccess");
    }

    @Test
    public void whenEveryPlatformFailedTheZoneLoadsAgainLater() {
        TestApp.launch();
        TestApp.Recorder recorder = new TestApp.Recorder();
        ZYAGAdZone zone = ZYAdAggregate.instance().getZone("插屏");
        // With the only platform's zone ID emptied, every attempt fails and the zone has nothing
        // else to try.
        zone.zoneConfig.platformConfigs.get(0).zoneId = "";
        zone.loadAd();
        // The counts show one failure by 9000 ms and a second by 10000 ms, so the retry falls
        // between those two times.
        TestApp.idle(9000);
        assertEquals(1, recorder.count("AdZoneIdEmpty:插屏"));
        TestApp.idle(1000);
        assertEquals(2, recorder.count("AdZoneIdEmpty:插屏"));
    }

    @Test
    public void noAnswerWithinTheTimeoutIsATimeOutFailure() throws Exception {
        TestApp.launch();
        adServer = new TestApp.AdServer();
        // NO_RESPONSE makes the mock server take the request and never answer, so only the zone's
        // timeout can end the load.
        adServer.adResponse = new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE);
        TestApp.Recorder recorder = new TestApp.Recorder();
        ZYAGAdZone zone = ZYAdAggregate.instance().getZone("视频");
        // Disabling the first config makes the zone ask the ad server itself, as the awaited
        // /api/ad request confirms.
        zone.zoneConfig.platformConfigs.get(0).enable = false;
        // A timeout of 1 keeps the wait short; the events show it ends the load as TimeOut and not
        // as a platform failure.
        zone.timeout = 1;
        zone.loadAd();
        adServer.await("/api/ad");
        // The failure arrives asynchronously, so the test polls until an event is recorded.
        TestApp.waitFor(() -> !recorder.events.isEmpty());
        assertEquals(Arrays.asList("TimeOut:视频"), recorder.events);
    }
}
