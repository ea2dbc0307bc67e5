package com.ralnelin.clive.navigationDrawer;

import static com.ralnelin.clive.TestUi.dialog;
import static com.ralnelin.clive.TestUi.unreachable;
import static com.ralnelin.clive.TestUi.waitUntil;
import static com.ralnelin.clive.navigationDrawer.ShowsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.ralnelin.clive.R;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    private static ListView plans() {
        PlansActivity activity = Robolectric.setupActivity(PlansActivity.class);
        ListView list = activity.findViewById(R.id.list_plans);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // A ListView creates its rows only during measure and layout, so it is laid out in a 480
        // by 1600 box once the adapter holds two plans; unscrolled, getChildAt(position) then
        // matches the adapter position.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    // Taps Buy on the plan's row and gives the form it opens
    private static View buyForm(ListView list, int position) {
        list.getChildAt(position).findViewById(R.id.plan_buy).performClick();
        // The form is taken from the latest popup window that the application shadow recorded, so
        // the tap must have opened one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * All three fields are set, even to empty strings, before Buy is tapped, so each call replaces
     * whatever an earlier call left in the reused form.
     */
    private static void fill(View form, String name, String mail, String mobile) {
        ((TextInputEditText) form.findViewById(R.id.buyer_name)).setText(name);
        ((TextInputEditText) form.findViewById(R.id.buyer_mail)).setText(mail);
        ((TextInputEditText) form.findViewById(R.id.buyer_mobile)).setText(mobile);
        form.findViewById(R.id.button_buy).performClick();
    }

    @Test
    public void plansShowPriceBandwidthAndDevices() {
        ListView list = plans();
        View basic = list.getChildAt(0);
        assertEquals("Basic", text(basic, R.id.plan_name));
        assertEquals("\u20B9 199", text(basic, R.id.plan_price));
        assertEquals("512 Kbps", text(basic, R.id.plan_peak_bandwidth));
        assertEquals("Mobile", text(basic, R.id.plan_devices));
        View premium = list.getChildAt(1);
        assertEquals("10 Mbps", text(premium, R.id.plan_peak_bandwidth));
        assertEquals("Mobile, TV\nLive + VOD", text(premium, R.id.plan_devices));
    }

    @Test
    public void buyFlowSendsTheRequest() throws Exception {
        ListView list = plans();
        View form = buyForm(list, 1);
        View buy = list.getChildAt(1).findViewById(R.id.plan_buy);
        int[] location = new int[2];
        buy.getLocationOnScreen(location);
        // The form is placed by the tapped button's position
        assertEquals(location[1] + buy.getHeight(), ((WindowManager.LayoutParams) form.getRootView().getLayoutParams()).y);
        // The form arrives prefilled with the tapped row's plan, row 1 being Premium, and that
        // field is disabled so the buyer cannot change it.
        TextInputEditText plan = form.findViewById(R.id.buyer_plan_name);
        assertEquals("Premium", plan.getText().toString());
        assertFalse(plan.isEnabled());

        // The nanoTime suffix makes the name unique, so the check below finds this run's line even
        // though every complete form is appended to the same file across runs.
        String name = "Buyer " + System.nanoTime();
        fill(form, name, "buyer@example.com", "9876543210");
        // Buying takes two steps: the form's Buy opens a confirm dialog, and only its positive
        // button sends the request, after which a Request Sent.. dialog appears.
        waitUntil(() -> dialog("Are You Sure To Buy This Plan..") != null);
        dialog("Are You Sure To Buy This Plan..").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> dialog("Request Sent..") != null);
        assertTrue(new String(Files.readAllBytes(Paths.get("target/buy_requests.txt")))
                .contains("name=" + name + "\tmobile=9876543210\tmail_id=buyer@example.com\tplan_name=Premium"));
    }

    @Test
    public void buyFormChecksItsFieldsInOrder() {
        View form = buyForm(plans(), 0);
        // Each row gives name, mail and mobile, then the expected toast and the resource name of
        // the field that should get focus. Each row makes one more field valid than the last, so
        // passing shows name is checked before mail and mail before mobile. It also shows that
        // ravi@mail and a five-digit mobile are rejected.
        String[][] cases = {
                {"", "", "", "Enter Your Name", "buyer_name"},
                {"Ravi", "", "", "Enter Mail ID..", "buyer_mail"},
                {"Ravi", "ravi@mail", "", "Enter Valid Mail ID..", "buyer_mail"},
                {"Ravi", "ravi@example.com", "", "Enter Valid Mobile Number..", "buyer_mobile"},
                {"Ravi", "ravi@example.com", "98765", "Enter Valid Mobile Number..", "buyer_mobile"}};
        for (String[] c : cases) {
            fill(form, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // getResourceEntryName turns the focused view's id into its layout name, such as
            // buyer_mail, to compare with the table.
            assertEquals(c[4], form.getResources().getResourceEntryName(form.findFocus().getId()));
        }
        // Every case stops at a field check, so the confirm dialog must never have appeared.
        assertNull(dialog("Are You Sure To Buy This Plan.."));
    }

    @Test
    public void unreachableShopShowsLayout() {
        // The client is replaced before setup runs onCreate, so the screen's first load already
        // goes through the unreachable client.
        ActivityController<PlansActivity> controller = Robolectric.buildActivity(PlansActivity.class);
        controller.get().client = unreachable();
        PlansActivity activity = controller.setup().get();
        waitUntil(() -> dialog(activity.getString(R.string.server_not_reached)) != null);
    }
}
