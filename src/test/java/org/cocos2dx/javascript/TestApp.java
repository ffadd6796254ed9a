package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telnodex.zyadaggregate.ZYAGAdPlatformConfig;
import com.telnodex.zyadaggregate.ZYAdAggregate;

import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helpers: the app's start, the ad server of the shipped settings, a recording delegate. */
public class TestApp {

    public static ActivityController<AppActivity> launch() {
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** Advances the main thread's clock in steps, so that tasks posted by tasks run on time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        for (long step = 0; step < millis; step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - step)));
        }
    }

    /** Waits in real time (for timers and network), then runs what was posted to the main thread. */
    public static void waitAndIdle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        idle(0);
    }

    /** Waits (in real time, idling the main thread) until the condition holds, 5 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            waitAndIdle(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The ad server named in the settings, on this machine; it records requests and answers /api/ad with adResponse. */
    public static class AdServer extends Dispatcher {
        public final MockWebServer server = new MockWebServer();
        public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
        public volatile MockResponse adResponse = new MockResponse().setBody("{}");

        public AdServer() throws IOException {
            HttpUrl url = HttpUrl.parse(ZYAdAggregate.instance().serverUrl);
            server.setDispatcher(this);
            server.start(InetAddress.getByName(url.host()), url.port());
        }

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            requests.add(request);
            return request.getPath().startsWith("/api/ad") ? adResponse : new MockResponse().setBody("{}");
        }

        public RecordedRequest await(String pathPart) throws InterruptedException {
            for (int i = 0; i < 100; i++) {
                for (RecordedRequest request : requests) {
                    if (request.getPath().contains(pathPart)) {
                        return request;
                    }
                }
                Thread.sleep(50);
            }
            throw new AssertionError("no request " + pathPart);
        }
    }

    /** Records the aggregate's callbacks as "callback:zone". */
    public static class Recorder implements ZYAdAggregate.Delegate {
        public final List<String> events = new CopyOnWriteArrayList<>();

        public Recorder() {
            ZYAdAggregate.instance().delegate = this;
        }

        public int count(String event) {
            int n = 0;
            for (String e : events) {
                n += e.equals(event) ? 1 : 0;
            }
            return n;
        }

        @Override
        public void onAdComplete(ZYAGAdPlatformConfig config) {
            events.add("complete:" + config.zoneName);
        }

        @Override
        public void onAdReceived(ZYAGAdPlatformConfig config) {
            events.add("received:" + config.zoneName);
        }

        @Override
        public void onAdDisplay(ZYAGAdPlatformConfig config) {
            events.add("display:" + config.zoneName);
        }

        @Override
        public void onAdClick(ZYAGAdPlatformConfig config) {
            events.add("click:" + config.zoneName);
        }

        @Override
        public void onAdSkipped(ZYAGAdPlatformConfig config) {
            events.add("skipped:" + config.zoneName);
        }

        @Override
        public void onFailToReceiveAd(ZYAGAdPlatformConfig config, ZYAdAggregate.ErrorType errorType) {
            events.add(errorType + ":" + config.zoneName);
        }
    }
}
