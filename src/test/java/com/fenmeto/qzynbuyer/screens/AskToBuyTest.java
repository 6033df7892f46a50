/*
 * Robolectric tests walk the four ask-to-buy steps and the farmer pages. Each screen is started
 * through its own static start method, and open builds it from the recorded intent after checking
 * the target class. The step 1 tests check how rows are added, that leaving out the rows or the
 * title keeps the screen from going on, and that the Products extra survives being written to and
 * read from a Parcel. Later steps are checked only for the screen each button leads to, plus the
 * first farm listed.
 */
package com.fenmeto.qzynbuyer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.TestSupport;
import com.fenmeto.qzynbuyer.ui.activity.screens.ApplePeasantActivity;
import com.fenmeto.qzynbuyer.ui.activity.screens.AskToBuy1Activity;
import com.fenmeto.qzynbuyer.ui.activity.screens.AskToBuy2Activity;
import com.fenmeto.qzynbuyer.ui.activity.screens.AskToBuy3Activity;
import com.fenmeto.qzynbuyer.ui.activity.screens.AskTobuy4Activity;
import com.fenmeto.qzynbuyer.ui.activity.screens.MeIsPeasantActivity;
import com.fenmeto.qzynbuyer.ui.activity.screens.MePostMsgActivity;
import com.fenmeto.qzynbuyer.ui.entity.Product;
import com.fenmeto.qzynbuyer.ui.entity.Products;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The ask-to-buy chain and the farmer pages, entered through their own start methods. */
@RunWith(RobolectricTestRunner.class)
public class AskToBuyTest {

    /** The screen a static start method is called from. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * JUnit creates a new test instance for each test method, so every test gets a fresh host
     * whose shadow holds only the intents that test started.
     */
    private final Activity app = host();

    /** Builds the activity the intent names, after checking it is the expected screen. */
    static <T extends Activity> T open(Intent intent, Class<T> type) {
        // The class check makes a wrong target fail the test before that screen is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private AskToBuy1Activity step1() {
        // The string passed to the start method becomes the title that
        // step1AddsRowsAndGoesOnWithProducts reads back.
        AskToBuy1Activity.startActivity(app, "求购苹果");
        return open(shadowOf(app).getNextStartedActivity(), AskToBuy1Activity.class);
    }

    private static RecyclerView rows(Activity a, int id, int count) {
        RecyclerView rv = a.findViewById(id);
        // Rows are added asynchronously, so this waits until exactly count rows have been laid
        // out.
        TestSupport.idleUntil(() -> rv.getChildCount() == count);
        return rv;
    }

    @Test
    public void step1AddsRowsAndGoesOnWithProducts() throws Exception {
        AskToBuy1Activity a = step1();
        TextView title = a.findViewById(R.id.asktobuy_title).findViewById(R.id.title_zbtitle);
        assertEquals("求购苹果", title.getText().toString());
        // Each tap on the add button appends one empty row, so two taps give two rows.
        a.findViewById(R.id.asktobuy_add).performClick();
        a.findViewById(R.id.asktobuy_add).performClick();
        RecyclerView rv = rows(a, R.id.asktobuy_recyclerview, 2);
        Spinner type = rv.getChildAt(0).findViewById(R.id.asktobuy_Spinner01);
        assertEquals(4, type.getAdapter().getCount());
        String[][] typed = {{"name", "苹果"}, {"num", "100"}, {"price", "5"}};
        int[] fields = {R.id.asktobuy_ed1, R.id.asktobuy_ed2, R.id.asktobuy_ed3};
        // Only the first row is filled in; the second is left blank and must still be carried over
        // into Products.
        for (int i = 0; i < 3; i++) ((EditText) rv.getChildAt(0).findViewById(fields[i])).setText(typed[i][1]);
        ((EditText) a.findViewById(R.id.asktobuy_title2)).setText("红富士");
        a.findViewById(R.id.asktobuy_next).performClick();

        // the extras go through a parcel, as between real activities (Product must be Serializable)
        Parcel parcel = Parcel.obtain();
        // Writing the started intent to a Parcel and creating a new one from it reproduces the
        // handoff between activities, which fails if the extra cannot be serialized.
        shadowOf(a).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent next = Intent.CREATOR.createFromParcel(parcel);
        Products products = (Products) next.getSerializableExtra("products");
        assertEquals("红富士", products.getTitles());
        assertEquals(2, products.getMproducts().size());
        for (String[] kv : typed) {
            // The Product fields are read by reflection, by the names in typed, so each typed
            // value can be compared with the field it went into.
            Field f = Product.class.getDeclaredField(kv[0]);
            f.setAccessible(true);
            assertEquals(kv[1], f.get(products.getMproducts().get(0)));
        }
        open(next, AskToBuy2Activity.class);
    }

    @Test
    public void step1NextWithoutRowsStays() {
        AskToBuy1Activity a = step1();
        ((EditText) a.findViewById(R.id.asktobuy_title2)).setText("红富士");
        a.findViewById(R.id.asktobuy_next).performClick();
        // A null next intent means that tapping next started no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void step1NextWithoutTitleStays() {
        AskToBuy1Activity a = step1();
        a.findViewById(R.id.asktobuy_add).performClick();
        rows(a, R.id.asktobuy_recyclerview, 1);
        a.findViewById(R.id.asktobuy_next).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void steps2And3LeadToStep4() {
        // An empty Products is enough for steps 2 and 3, whose buttons lead on without checking
        // their input.
        AskToBuy2Activity.startActivity(app, new Products());
        AskToBuy2Activity a2 = open(shadowOf(app).getNextStartedActivity(), AskToBuy2Activity.class);
        a2.findViewById(R.id.asktobuy2_next).performClick();
        AskToBuy3Activity a3 = open(shadowOf(a2).getNextStartedActivity(), AskToBuy3Activity.class);
        a3.findViewById(R.id.asktobuy3_ok).performClick();
        open(shadowOf(a3).getNextStartedActivity(), AskTobuy4Activity.class);
    }

    @Test
    public void step4OfferOpensApplePeasantList() {
        AskTobuy4Activity.startActivity(app);
        AskTobuy4Activity a4 = open(shadowOf(app).getNextStartedActivity(), AskTobuy4Activity.class);
        RecyclerView rv = rows(a4, R.id.asktobuy4_recyclerview, 1);
        // The first button on the single offer row opens the farmer list, whose first entry must
        // be the seeded orchard.
        rv.getChildAt(0).findViewById(R.id.item_asktobuy4_bu1).performClick();
        ApplePeasantActivity ap = open(shadowOf(a4).getNextStartedActivity(), ApplePeasantActivity.class);
        RecyclerView list = rows(ap, R.id.applepeasant_recyclerview, 1);
        TextView name = list.getChildAt(0).findViewById(R.id.applepeasant_tv1);
        assertEquals("王大伯的果园", name.getText().toString());
    }

    @Test
    public void meIsPeasantOpensPostMsg() {
        MeIsPeasantActivity.startActivity(app);
        MeIsPeasantActivity a = open(shadowOf(app).getNextStartedActivity(), MeIsPeasantActivity.class);
        // The post button on the farmer page opens the message posting screen.
        a.findViewById(R.id.meispeasant_post).performClick();
        open(shadowOf(a).getNextStartedActivity(), MePostMsgActivity.class);
    }
}
