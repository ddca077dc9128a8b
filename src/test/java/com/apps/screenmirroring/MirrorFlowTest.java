/*
 * Drives the screen-mirroring flow under Robolectric. One test taps from the main screen through
 * the brand list, connection mode and scanning screens to the step screen, checks the settings
 * intent its start button fires, and then opens the guide. The other test checks the start
 * button's Wi-Fi check and its fallbacks. Each hop taps a view, calls idle(), then takes the
 * started screen with next(), so that order of calls matters at every step.
 */
package com.apps.screenmirroring;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.screenmirroring.screenmirror_activity.Screenc_BListActivity;
import com.apps.screenmirroring.screenmirror_activity.Screenc_ConnectionemodeActivity;
import com.apps.screenmirroring.screenmirror_activity.Screenc_GuideActivity;
import com.apps.screenmirroring.screenmirror_activity.Screenc_MainActivity;
import com.apps.screenmirroring.screenmirror_activity.Screenc_SacanningActivity;
import com.apps.screenmirroring.screenmirror_activity.Screenc_StepActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.apps.screenmirroring.AppTestSupport.idle;
import static com.apps.screenmirroring.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mirror flow from the main screen to the step and guide screens. */
@RunWith(RobolectricTestRunner.class)
public class MirrorFlowTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from the same reset state whatever an earlier
        // test changed.
        AppTestSupport.resetApp();
    }

    @Test
    public void mirrorButtonLeadsThroughBrandModeAndScanningToStepAndGuide() throws Exception {
        // Wi-Fi is switched on before any screen exists, because the second test shows that the
        // start button on the step screen refuses to act without it.
        AppTestSupport.setWifi(true);
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked at once.
        Screenc_MainActivity main = Robolectric.buildActivity(Screenc_MainActivity.class).setup().get();
        main.findViewById(R.id.imgmirror).performClick();
        // Gives the work posted by the click a chance to run before the started screen is looked
        // up.
        idle();
        // The returned value is typed as the brand list, so the tap on the mirror button must have
        // started that screen.
        Screenc_BListActivity brands = next(main, Screenc_BListActivity.class);
        // Lets the brand list lay out its rows; until it does, findViewHolderForAdapterPosition
        // returns null and the click on the next line would fail.
        idle();
        ((RecyclerView) brands.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Screenc_ConnectionemodeActivity mode = next(brands, Screenc_ConnectionemodeActivity.class);

        // The next button on the connection mode screen leads on to scanning.
        mode.findViewById(R.id.imgnext).performClick();
        idle();
        // Robolectric runs the ten-second scan animation's frames while the screen comes up.
        Screenc_SacanningActivity scan = next(mode, Screenc_SacanningActivity.class);
        // All four boxes must be ticked once the scan has run its course.
        for (int box : new int[]{R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4}) {
            // The tick is read through reflection because the box exposes no getter for it.
            assertTrue(ticked(scan.findViewById(box)));
        }
        View nextButton = scan.findViewById(R.id.imgnext);
        // The next button is asserted visible here, after the scan.
        assertEquals(View.VISIBLE, nextButton.getVisibility());
        nextButton.performClick();
        idle();
        Screenc_StepActivity step = next(scan, Screenc_StepActivity.class);
        step.findViewById(R.id.imgstart).performClick();
        // Without checkActivities, Robolectric lets any intent start, so the first choice of the
        // start button, the Wi-Fi display settings, is what gets recorded.
        assertEquals("android.settings.WIFI_DISPLAY_SETTINGS", shadowOf(step).getNextStartedActivity().getAction());
        step.findViewById(R.id.imgguide).performClick();
        idle();
        next(step, Screenc_GuideActivity.class);
    }

    @Test
    public void startNeedsWifiAndFallsBackToCastSettingsElseToast() {
        // The screen is built before Wi-Fi is turned off, so the check is made at click time
        // rather than at creation.
        Screenc_StepActivity step = Robolectric.buildActivity(Screenc_StepActivity.class).setup().get();
        AppTestSupport.setWifi(false);
        step.findViewById(R.id.imgstart).performClick();
        // With Wi-Fi off, nothing is started.
        assertNull(shadowOf(step).getNextStartedActivity());
        // Only the start of the toast text is compared.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please turn on WIFI"));

        AppTestSupport.setWifi(true);
        // From here on, startActivity throws for any intent that no activity resolves, so the
        // Wi-Fi display intent fails. The button then falls back to cast settings, which also
        // fails, and the error toast is shown.
        shadowOf(step.getApplication()).checkActivities(true);
        step.findViewById(R.id.imgstart).performClick();
        assertEquals("Your Device doesn't support screen mirroring.", ShadowToast.getTextOfLatestToast());

        // Registers an activity for the cast settings intent, so the fallback now resolves and
        // starts instead of reaching the toast.
        ResolveInfo cast = new ResolveInfo();
        cast.activityInfo = new ActivityInfo();
        cast.activityInfo.packageName = "com.android.settings";
        shadowOf(step.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_CAST_SETTINGS), cast);
        step.findViewById(R.id.imgstart).performClick();
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(step).getNextStartedActivity().getAction());
    }

    /** The check box keeps its state private; the tick is what the user sees. */
    private static boolean ticked(View box) throws ReflectiveOperationException {
        // getDeclaredField looks only at the view's exact runtime class, so a field declared on a
        // superclass would throw NoSuchFieldException.
        Field checked = box.getClass().getDeclaredField("checked");
        checked.setAccessible(true);
        return checked.getBoolean(box);
    }
}
