/*
 * Checks that a list put in the menu-list cache is returned as the same object until the key's
 * time-to-live has passed, and is gone after it. The test moves Robolectric's system clock instead
 * of sleeping, so it only works while the cache reads that clock.
 */
package br.com.solvovia.diskcook.cache;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.miretec.webservice.model.menu.CategoryMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// CacheManager and CacheEntry run instrumented, so their clock is Robolectric's.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "br.com.solvovia.diskcook.Cache")
public class MenuCacheTest {

    @Test
    public void menuCachedByKeyExpiresAfterItsTtl() {
        List<CategoryMenu> menu = new ArrayList<>();
        // The menu screen puts the list; the cart adapter reads it through the same registry.
        CacheRegistry.getCache(CacheKey.RESTAURANT_MENU_LIST).put("restaurant-menu-list-cache7", menu);
        // The first step stops 1000 ms before the TTL and the next adds 2000 ms, so a TTL of T is
        // probed at T-1000 (still there) and at T+1000 (expired).
        ShadowSystemClock.advanceBy(Duration.ofMillis(CacheKey.RESTAURANT_MENU_LIST.ttlMillis - 1000));
        assertSame(menu, CacheRegistry.getCache(CacheKey.RESTAURANT_MENU_LIST).get("restaurant-menu-list-cache7"));
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        assertNull(CacheRegistry.getCache(CacheKey.RESTAURANT_MENU_LIST).get("restaurant-menu-list-cache7"));
    }
}
