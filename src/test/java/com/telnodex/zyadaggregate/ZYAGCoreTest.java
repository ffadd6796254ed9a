/*
 * Tests two core pieces as plain JUnit tests, without starting the app: the TouTiao platform's
 * lookup from zone type to adapter class, and ZYTimer, a pausable timer. Scheduled tasks count
 * down a CountDownLatch, so the test can wait for a firing, or its absence, with a time bound.
 */
package com.telnodex.zyadaggregate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telnodex.zyadaggregate.zyagtoutiao.ZYAGAdPlatformTouTiao;
import com.telnodex.zyadaggregate.zyagtoutiao.ZYAGTouTiaoBannerAdapter;
import com.telnodex.zyadaggregate.zyagtoutiao.ZYAGTouTiaoNativeAdapter;
import com.telnodex.zyadaggregate.zyagtoutiao.ZYAGTouTiaoSplashAdapter;
import com.telnodex.zyadaggregate.zyagtoutiao.ZYAGTouTiaoVideoAdapter;
import com.telnodex.zyadaggregate.zyagtoutiao.ZYAGTouTiaoVideoInterstitialAdapter;

import org.junit.Test;

import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ZYAGCoreTest {

    @Test
    public void adapterClassesMapToTheirZoneTypes() {
        // The interstitial zone type maps to the video interstitial adapter, not to a separate
        // interstitial class.
        ZYAGAdPlatform platform = ZYAGAdPlatformTouTiao.instance();
        assertEquals(ZYAGTouTiaoBannerAdapter.class, platform.getAdapterClass(ZYAdAggregate.ZoneType.Banner));
        assertEquals(ZYAGTouTiaoVideoInterstitialAdapter.class, platform.getAdapterClass(ZYAdAggregate.ZoneType.Interstitial));
        assertEquals(ZYAGTouTiaoSplashAdapter.class, platform.getAdapterClass(ZYAdAggregate.ZoneType.Splash));
        assertEquals(ZYAGTouTiaoVideoAdapter.class, platform.getAdapterClass(ZYAdAggregate.ZoneType.Video));
        assertEquals(ZYAGTouTiaoNativeAdapter.class, platform.getAdapterClass(ZYAdAggregate.ZoneType.Native));
    }

    /**
     * Wraps a latch in a TimerTask so a firing shows as the latch reaching zero.
     */
    private static TimerTask countDown(CountDownLatch latch) {
        return new TimerTask() {
            @Override
            public void run() {
                latch.countDown();
            }
        };
    }

    @Test
    public void timerKeepsTheRemainingDelayAcrossPauseAndFiresNothingAfterCancel() throws Exception {
        CountDownLatch fired = new CountDownLatch(1);
        ZYTimer timer = new ZYTimer();
        timer.schedule(countDown(fired), 1000);
        // The pause falls 300 ms into the 1000 ms delay.
        Thread.sleep(300);
        timer.pause();
        // Waiting 1500 ms, longer than the whole delay, proves a paused timer does not fire.
        assertFalse(fired.await(1500, TimeUnit.MILLISECONDS));
        timer.resume();
        // the remaining ~700 ms, not the 30 s that an overdue timer waits
        assertTrue(fired.await(10, TimeUnit.SECONDS));

        CountDownLatch cancelled = new CountDownLatch(1);
        ZYTimer other = new ZYTimer();
        other.schedule(countDown(cancelled), 200);
        // Cancelling before the 200 ms delay ends, then 800 ms without a firing, shows the pending
        // task was dropped.
        other.cancel();
        assertFalse(cancelled.await(800, TimeUnit.MILLISECONDS));
    }
}
