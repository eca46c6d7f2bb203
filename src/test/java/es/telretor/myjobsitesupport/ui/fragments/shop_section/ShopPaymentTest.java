/*
 * Robolectric tests of paying on the shop pages: the support page's field checks, plan and
 * quantity pricing, card payment, and Google Pay on the phone page. Each test starts a local
 * PaymentServer and points the app's Retrofit client at it through a system property, so
 * answerPaid decides whether a charge succeeds. PaymentsClient.setTestAnswers likewise fixes what
 * the Google Pay sheet returns. Pages open through ShopNavigationTest.openShop with the
 * container's fragment swapped. Charges answered on background threads are awaited by polling the
 * main looper.
 */
package es.telretor.myjobsitesupport.ui.fragments.shop_section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentsClient;

import es.telretor.myjobsitesupport.R;
import es.telretor.myjobsitesupport.paymentserver.PaymentServer;
import es.telretor.myjobsitesupport.retrofitmanager.RetrofitInitialization;
import es.telretor.myjobsitesupport.ui.activities.PayWithCreditCardActivity;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopPaymentTest {

    private PaymentServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back by getPort.
        server = PaymentServer.start(0);
        // The base URL ends with a slash because Retrofit rejects one whose path does not.
        System.setProperty(RetrofitInitialization.PAYMENT_SERVER_URL, "http://127.0.0.1:" + server.getPort() + "/");
        // Start with a Google Pay sheet that is cancelled; the phone test's first attempt relies
        // on this.
        PaymentsClient.setTestAnswers(false, null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open(Fragment page) {
        AppCompatActivity host = ShopNavigationTest.openShop();
        // commitNow runs the replace at once, so the page's views exist when looked up; the
        // replace is not added to the back stack.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.container_view, page).commitNow();
        activity = host;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until a background answer has come. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 800 rounds of 25 ms, about 20 seconds; each idle lets results posted from
        // background threads run, and the final assert fails the test on timeout.
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void fill(String value, int... ids) {
        for (int id : ids) {
            ((TextView) activity.findViewById(id)).setText(value);
        }
    }

    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private static boolean charged() {
        // True whenever no progress dialog is showing, including before one was ever shown.
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** Pays by card: the card screen returns a token, charged through the payment server. */
    private void chargeByCard() throws InterruptedException {
        click(R.id.pay_button_first);
        press(AlertDialog.BUTTON_POSITIVE);
        Intent card = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers the page as the card screen would, with a token under the extra "token", without
        // running that screen.
        shadowOf(activity).receiveResult(card, Activity.RESULT_OK, new Intent().putExtra("token", "tok_1"));
        await(ShopPaymentTest::charged);
    }

    @Test
    public void supportChecksTheFieldsInOrderThenTheCardScreenTakesTheCard() throws Exception {
        open(new SupportShopFragment());
        int[] fields = {R.id.guestsNames, R.id.name_edt, R.id.phone_edt, R.id.email_edt, R.id.address_edt};
        // Each click toasts the first empty field, which is then filled so the next click reaches
        // the next check; the address message is built from two strings, so the 0 here is never
        // read.
        int[] toasts = {R.string.enter_desc, R.string.enter_name, R.string.enter_phone, R.string.enter_email, 0};
        for (int i = 0; i < fields.length; i++) {
            click(R.id.pay_button_first);
            assertEquals(i < 4 ? activity.getString(toasts[i]) : activity.getString(R.string.enter) + " "
                    + activity.getString(R.string.shop_location_address), ShadowToast.getTextOfLatestToast());
            fill("x", fields[i]);
        }
        click(R.id.pay_button_first);
        assertEquals(activity.getString(R.string.payment_options), dialogTitle());
        press(AlertDialog.BUTTON_POSITIVE);

        Activity card = Robolectric.buildActivity(PayWithCreditCardActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        activity = card;
        click(R.id.card_pay_button);
        // With empty fields the card is rejected before any request is made.
        assertEquals(card.getString(R.string.card_invalid), text(R.id.card_message));
        fill("4242424242424242", R.id.card_number_edt);
        fill("12", R.id.card_month_edt);
        fill("2099", R.id.card_year_edt);
        fill("123", R.id.card_cvc_edt);
        // Offline: Stripe's token request goes to a closed local port (as proxy) and fails there.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        try {
            click(R.id.card_pay_button);
            await(() -> text(R.id.card_message).startsWith(card.getString(R.string.got_error)));
            assertTrue(!card.isFinishing());
        } finally {
            System.clearProperty("https.proxyHost");
        }
    }

    @Test
    public void plansAndQuantitySetTheTotalWhichAPaidCardChargeResetsToThePlan() throws Exception {
        open(new SupportShopFragment());
        // Trace: the default plan shows $45; the 650 plan with one decrease stays $650 because the
        // count does not drop below one; the 90 plan with two increases gives 3 x 90 = $270, and
        // one decrease gives 2 units, $180.
        assertEquals("$45", text(R.id.totalPrice));
        click(R.id.radioSixFifty);
        click(R.id.deccreaseValue);
        assertEquals("$650", text(R.id.totalPrice));
        click(R.id.radioNinety);
        click(R.id.increaseValue);
        click(R.id.increaseValue);
        assertEquals("$270", text(R.id.totalPrice));
        click(R.id.deccreaseValue);
        assertEquals("2", text(R.id.countTextView));
        fill("x", R.id.guestsNames, R.id.name_edt, R.id.phone_edt, R.id.email_edt, R.id.address_edt);

        // The server does not answer paid yet, so the form and total stay as they were.
        chargeByCard();
        assertEquals("$180", text(R.id.totalPrice));
        assertEquals("x", text(R.id.name_edt));

        server.answerPaid(true);
        chargeByCard();
        // A paid charge shows the amount in the title, clears the form and resets the count to one
        // at the chosen $90 plan, as the next increase to $180 confirms.
        assertEquals("Payment of $180.00 received", dialogTitle());
        assertEquals("", text(R.id.name_edt));
        assertEquals("$90", text(R.id.totalPrice));
        click(R.id.increaseValue);
        assertEquals("$180", text(R.id.totalPrice));
    }

    private void payPhoneWithGooglePay() {
        click(R.id.pay_button_first);
        press(AlertDialog.BUTTON_NEGATIVE);
        // The negative button picks Google Pay; the total shown is 10 x 399 = 3990.
        assertEquals(activity.getString(R.string.total_amount) + "$ 3990", dialogTitle());
        press(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void phoneQuantityStopsAtTenAndGooglePayResultsAreHandled() throws Exception {
        open(new PhoneShopFragment());
        // Twelve taps, but the count stops at 10.
        for (int i = 0; i < 12; i++) {
            click(R.id.increaseValue);
        }
        assertEquals("10", text(R.id.countTextView));
        fill("x", R.id.name_edt, R.id.phone_edt, R.id.email_edt, R.id.address_edt);

        payPhoneWithGooglePay();
        assertEquals(activity.getString(R.string.canceled), ShadowToast.getTextOfLatestToast());

        PaymentsClient.setTestAnswers(true, null, new Status(CommonStatusCodes.INTERNAL_ERROR, "Card declined"));
        payPhoneWithGooglePay();
        assertEquals(activity.getString(R.string.got_error) + " Card declined", ShadowToast.getTextOfLatestToast());

        server.answerPaid(true);
        // A payment token is toasted with got_token, then charged through the server, which now
        // answers paid; the total then returns to one phone, $399.
        PaymentsClient.setTestAnswers(true, new PaymentData("Visa 4242", null, "{\"id\":\"tok_gp\",\"created\":1700000000,"
                + "\"livemode\":false,\"used\":false,\"type\":\"card\",\"card\":{\"exp_month\":12,\"exp_year\":2030}}"), null);
        payPhoneWithGooglePay();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.got_token)));
        await(ShopPaymentTest::charged);
        assertEquals("Payment of $3990.00 received", dialogTitle());
        assertEquals("$399", text(R.id.totalPrice));
    }
}
