/*
 * Checks what the application's injection graph provides, asking AppTest.get for each object and
 * inspecting the result. Images must be cached under their URL without the query, and background
 * work must run on threads named ScheduledExecutor-N. The network helper must follow the system
 * ConnectivityManager, and the Marketplace property must choose the purchasing service. The graph
 * must also hand out one shared, open database helper.
 */
package com.evvatec.vivaukraine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import com.evvatec.vivaukraine.library.preview.FolioPreviewProvider;
import com.evvatec.vivaukraine.persistence.ApplicationOpenHelper;
import com.evvatec.vivaukraine.purchasing.PurchasingServiceFactory;
import com.evvatec.vivaukraine.utils.NetworkUtils;
import com.evvatec.vivaukraine.utils.concurrent.BackgroundExecutor;
import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import billing.BillingService;

/**
 * The module's providers.
 */
public class ModuleTest extends AppTest {

    @Test
    public void imagesAreCachedUnderTheirUrlWithoutTheQuery() {
        get(FolioPreviewProvider.class);
        // The FolioPreviewProvider lookup above is kept only for its side effects, ahead of
        // reading ImageLoader's disc cache.
        DiscCacheAware cache = ImageLoader.getInstance().getDiscCache();
        // URLs that differ only in their query map to the same cache file, so a new v= value
        // reuses the cached image instead of storing another copy.
        assertEquals(cache.get("http://host/a.png?v=1").getName(), cache.get("http://host/a.png?v=2").getName());
        assertEquals(cache.get("http://host/a.png").getName(), cache.get("http://host/a.png?v=2").getName());
        // Different paths still map to different files.
        assertNotEquals(cache.get("http://host/a.png").getName(), cache.get("http://host/b.png").getName());
    }

    @Test
    public void backgroundWorkRunsOnTheScheduledExecutor() throws Exception {
        CompletableFuture<String> threadName = new CompletableFuture<String>();
        get(BackgroundExecutor.class).execute(() -> threadName.complete(Thread.currentThread().getName()));
        // The thread name must have the form prefix-N that ThreadUtils.getNamedThreadFactory
        // produces, with the prefix ScheduledExecutor; the five-second bound keeps the test from
        // hanging.
        assertTrue(threadName.get(5, TimeUnit.SECONDS).startsWith("ScheduledExecutor-"));
    }

    @Test
    public void networkStateComesFromTheConnectivityManager() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The helper must return the very NetworkInfo object that the system service reports.
        assertSame(connectivityManager.getActiveNetworkInfo(), get(NetworkUtils.class).getNetworkInfo());
        // The test expects Robolectric's default connectivity state to count as online.
        assertTrue(get(NetworkUtils.class).isOnline());
    }

    @Test
    public void theMarketplaceSettingChoosesTheBillingService() {
        // With no Marketplace property there is no purchasing service; AppTest clears the property
        // after each test, so the GOOGLE value set here does not carry over.
        assertNull(get(PurchasingServiceFactory.class).getPurchasingService());
        System.setProperty("Marketplace", "GOOGLE");
        assertTrue(get(PurchasingServiceFactory.class).getPurchasingService() instanceof BillingService);
    }

    @Test
    public void theDatabaseHelperIsShared() {
        ApplicationOpenHelper helper = get(ApplicationOpenHelper.class);
        // The graph returns the same helper each time, and its database opens for writing; AppTest
        // closes it and clears OpenHelperManager's static helper after each test.
        assertSame(helper, get(ApplicationOpenHelper.class));
        assertTrue(helper.getWritableDatabase().isOpen());
    }
}
