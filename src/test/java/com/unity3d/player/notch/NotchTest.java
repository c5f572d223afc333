/*
 * Tests how a notch provider is chosen and what cutout rectangles and safe areas come out.
 * NotchFactory.createProvider picks its provider by Build.VERSION.SDK_INT and Build.MANUFACTURER.
 * providerFor overwrites both, and restoreBuild writes them back after each test so that a faked
 * device does not carry into the next test. NotchUtils turns an activity, a provider and
 * WindowInsets into cutout rectangles and safe-area insets, and HuaweiPNotchProvider is also
 * checked directly. The qualifiers fix a 1080 by 2340 dp screen at mdpi, so one dp is one pixel.
 */
package com.unity3d.player.notch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.WindowInsets;

import com.unity3d.player.notch.device.DefaultNotchProvider;
import com.unity3d.player.notch.device.HuaweiNotchProvider;
import com.unity3d.player.notch.device.HuaweiPNotchProvider;
import com.unity3d.player.notch.device.OppoNotchProvider;
import com.unity3d.player.notch.device.UnsupportedNotchProvider;
import com.unity3d.player.notch.device.VivoNotchProvider;
import com.unity3d.player.notch.device.XiaomiNotchProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h2340dp-mdpi")
public class NotchTest {
    /**
     * These are read for each test instance before the test body changes Build, so restoreBuild
     * has the real values to write back.
     */
    private final int sdk = Build.VERSION.SDK_INT;
    private final String manufacturer = Build.MANUFACTURER;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void restoreBuild() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        ShadowBuild.setManufacturer(manufacturer);
    }

    /**
     * Only the class is returned, because the tests compare types.
     */
    private static Class<?> providerFor(int sdk, String manufacturer) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        ShadowBuild.setManufacturer(manufacturer);
        return NotchFactory.createProvider().getClass();
    }

    /**
     * Rect(440, 0, 640, 80) gives one top cutout bound and a top safe inset of 80, which is its
     * bottom edge.
     */
    private static WindowInsets topNotch(Rect notch) {
        return new WindowInsets.Builder().setDisplayCutout(
                new DisplayCutout(Insets.of(0, notch.bottom, 0, 0), null, notch, null, null)).build();
    }

    @Test
    public void factoryPicksBySdkLevelAndManufacturer() {
        // At SDK 35 only HUAWEI keeps a vendor provider. At SDK 26 and 27 each listed vendor has
        // its own class, and samsung, which is not listed, gets the unsupported provider.
        assertEquals(HuaweiPNotchProvider.class, providerFor(35, "HUAWEI"));
        assertEquals(DefaultNotchProvider.class, providerFor(35, "Google"));
        assertEquals(HuaweiNotchProvider.class, providerFor(27, "HUAWEI"));
        assertEquals(XiaomiNotchProvider.class, providerFor(27, "Xiaomi"));
        assertEquals(OppoNotchProvider.class, providerFor(26, "OPPO"));
        assertEquals(VivoNotchProvider.class, providerFor(27, "vivo"));
        assertEquals(UnsupportedNotchProvider.class, providerFor(27, "samsung"));
    }

    @Test
    public void cutoutsAndSafeAreaComeFromTheDisplayCutout() {
        NotchProvider provider = NotchFactory.createProvider();
        Rect notch = new Rect(440, 0, 640, 80);
        assertEquals(Collections.singletonList(notch), NotchUtils.getCutoutRects(activity, provider, topNotch(notch)));
        // NotchUtils gives the safe area as insets on each side, so the notch's bottom edge of 80
        // becomes the top inset.
        assertEquals(new Rect(0, 80, 0, 0), NotchUtils.getSafeArea(activity, provider, topNotch(notch)));

        WindowInsets none = new WindowInsets.Builder().build();
        assertEquals(new Rect(0, 0, 0, 0), NotchUtils.getSafeArea(activity, provider, none));
        assertTrue(NotchUtils.getCutoutRects(activity, provider, none).isEmpty());
        assertTrue(NotchUtils.getCutoutRects(activity, new UnsupportedNotchProvider(), none).isEmpty());
        for (NotchProvider vendor : Arrays.asList(new HuaweiNotchProvider(), new XiaomiNotchProvider(),
                new OppoNotchProvider(), new VivoNotchProvider())) {
            assertTrue(vendor.getType(), NotchUtils.getCutoutRects(activity, vendor, none).isEmpty());
        }
        // With the Oppo feature flag set, this provider reports a fixed top notch of 324 by 80
        // even without a cutout in the insets. The notch is centred, since (378 + 702) / 2 = 540,
        // which is half of 1080.
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertEquals(Collections.singletonList(new Rect(378, 0, 702, 80)),
                NotchUtils.getCutoutRects(activity, new OppoNotchProvider(), none));
    }

    @Test
    public void huaweiPSafeAreaHonoursNotchSettingAndRotation() {
        HuaweiPNotchProvider provider = new HuaweiPNotchProvider();
        WindowInsets insets = topNotch(new Rect(440, 0, 640, 80));
        WindowInsets none = new WindowInsets.Builder().build();
        // This provider gives screen bounds instead: the top starts below the 80-pixel notch, and
        // the area spans 1080 by 2340.
        assertEquals(new Rect(0, 80, 1080, 2340), provider.getSafeArea(activity, insets));
        assertEquals(new Rect(0, 0, 1080, 2340), provider.getSafeArea(activity, none));

        // With display_notch_status at 1, the notch is expected to be ignored in portrait. After a
        // 90-degree rotation the 80-pixel top returns, and the bounds without a cutout are 2340 by
        // 1080.
        Settings.Secure.putInt(activity.getContentResolver(), "display_notch_status", 1);
        assertEquals(new Rect(0, 0, 1080, 2340), provider.getSafeArea(activity, insets));
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        assertEquals(new Rect(0, 80, 1080, 2340), provider.getSafeArea(activity, insets));
        assertEquals(new Rect(0, 0, 2340, 1080), provider.getSafeArea(activity, none));
    }
}
