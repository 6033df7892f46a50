/*
 * Checks that CommodityDetail and the screens package's MainActivity, each launched through its
 * own static startActivity, open the intended activity and fill their first text view from the
 * server that setUp starts before every test. Each test starts from a plain Activity, takes the
 * intent Robolectric recorded, builds the target from that intent, and waits until the text view
 * is non-empty before comparing its text.
 */
package com.fenmeto.qzynbuyer.foundation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.TestSupport;
import com.fenmeto.qzynbuyer.ui.activity.commodity.CommodityDetail;
import com.fenmeto.qzynbuyer.ui.activity.screens.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The duplicates of the first commit still open through their own start methods and work. */
@RunWith(RobolectricTestRunner.class)
public class DuplicateScreensTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /**
     * Takes the most recently recorded start from the shadow of from and asserts that its
     * component is type. It then builds and sets up that activity with the same intent, so extras
     * such as the goods id reach it. getNextStartedActivity consumes the intent, so each start can
     * be read once.
     */
    private static <A extends Activity> A next(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void commodityDetailTwinShowsTheGoods() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommodityDetail.startActivity(from, "1");
        CommodityDetail detail = next(from, CommodityDetail.class);
        // The title is only filled once the page's data has come back, so the test idles until the
        // view holds text; reading it at once would see an empty string.
        TestSupport.idleUntil(() -> ((TextView) detail.findViewById(R.id.fragment_commodity_detail_tv30)).length() > 0);
        assertEquals("烟台红富士苹果", ((TextView) detail.findViewById(R.id.fragment_commodity_detail_tv30)).getText().toString());
    }

    @Test
    public void screensMainActivityTwinShowsTheHomeTab() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.startActivity(from);
        MainActivity main = next(from, MainActivity.class);
        TestSupport.idleUntil(() -> ((TextView) main.findViewById(R.id.text1)).length() > 0);
        assertEquals("新鲜水果", ((TextView) main.findViewById(R.id.text1)).getText().toString());
    }
}
