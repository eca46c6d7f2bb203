/*
 * Collects an order description and contact details, lets the user pick a unit price of 45, 90 or
 * 650 and a quantity, and charges the total through a server call once a card token is obtained.
 * The pay button's handler checks each text field in turn, then opens a dialog whose one option
 * starts a card-entry activity. That result, or a Google Pay result, arrives in onActivityResult,
 * which passes the token to chargeUserAPICall. That call rebuilds the amount from the total
 * label's text, so the label, count and valueSelected must stay in step; successDialog resets the
 * form after a charge reports success.
 */
package es.telretor.myjobsitesupport.ui.fragments.shop_section;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.CardRequirements;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.TransactionInfo;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.model.Token;

import es.telretor.myjobsitesupport.R;
import es.telretor.myjobsitesupport.pojo.PaymentResponse;
import es.telretor.myjobsitesupport.retrofitmanager.RetrofitInitialization;
import es.telretor.myjobsitesupport.ui.activities.PayWithCreditCardActivity;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupportShopFragment extends Fragment {


    @BindView(R.id.choose_month)
    TextView choose_month;

    @BindView(R.id.totalPrice)
    TextView totalPrice;

    @BindView(R.id.countTextView)
    TextView countTextView;

    @BindView(R.id.increaseValue)
    ImageView increaseValue;

    @BindView(R.id.pay_button_first)
    Button pay_button_first;

    @BindView(R.id.deccreaseValue)
    ImageView deccreaseValue;

    @BindView(R.id.guestsNames)
    AppCompatEditText guestsNames;

    @BindView(R.id.name_edt)
    AppCompatEditText name_edt;

    @BindView(R.id.phone_edt)
    AppCompatEditText phone_edt;

    @BindView(R.id.email_edt)
    AppCompatEditText email_edt;

    @BindView(R.id.address_edt)
    AppCompatEditText address_edt;

    private PaymentsClient paymentsClient;
    /**
     * Quantity; starts at 1, and the increase and decrease handlers keep it at 1 or more.
     */
    private int count = 1;
    /**
     * Unit price in whole dollars; the radio handlers set it to 45, 90 or 650, and the total label
     * shows count times this value.
     */
    private int valueSelected = 45;

    /**
     * Request codes that onActivityResult uses to tell a Google Pay result (53) from a card-entry
     * activity result (5).
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 53;
    private static final int LOAD_PAYMENT_CREDIT_CARD_DATA_REQUEST_CODE = 5;
    /**
     * Used both for Stripe's PaymentConfiguration and inside the Google Pay tokenization
     * parameters, so both paths use the same key.
     */
    private static final String PUBLISHABLE_KEY = "YOUR_STRIPE_PUBLISHABLE_KEY";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support_shop, container, false);

        // Binding must come before isReadyToPay, whose callback writes to pay_button_first.
        ButterKnife.bind(this, view);

        PaymentConfiguration.init(PUBLISHABLE_KEY);

        // Google Pay API client for the production environment.
        paymentsClient =
                Wallet.getPaymentsClient(getActivity(),
                        new Wallet.WalletOptions.Builder()
                                .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                                .build());

        // The check is asynchronous; the button is enabled only if the callback gets true, and
        // otherwise it keeps the state set by the layout.
        isReadyToPay();

        return view;
    }

    @OnClick({R.id.pay_button_first})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.pay_button_first:

                // Fields are checked in this order and only the first empty one is reported; text
                // is not trimmed, so a field holding only spaces counts as filled.
                if (guestsNames.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), R.string.enter_desc, Toast.LENGTH_SHORT).show();
                } else if (name_edt.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), R.string.enter_name, Toast.LENGTH_SHORT).show();
                } else if (phone_edt.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), R.string.enter_phone, Toast.LENGTH_SHORT).show();
                } else if (email_edt.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), R.string.enter_email, Toast.LENGTH_SHORT).show();
                } else if (address_edt.getText().toString().isEmpty()) {
                    // The address message is built from two strings joined by a space, unlike the
                    // other checks, which use one resource each.
                    Toast.makeText(getActivity(), view.getContext().getString(R.string.enter) + " " + getString(R.string.shop_location_address), Toast.LENGTH_SHORT).show();
                } else {
                    startDialog();
                }

                break;
        }
    }

    @OnClick(R.id.radioFortyFive)
    public void radioFortyFive(View view) {


        // Runs on every click, but only a checked button changes the price; choosing a price
        // resets count to 1, so the total equals the unit price.
        boolean checked = ((RadioButton) view).isChecked();

        if (checked) {
            valueSelected = 45;
            totalPrice.setText("$45");
            count = 1;
            countTextView.setText("1");

        }

    }

    @OnClick(R.id.radioNinety)
    public void radioNinety(View view) {

        boolean checked = ((RadioButton) view).isChecked();

        if (checked) {
            valueSelected = 90;
            totalPrice.setText("$90");
            count = 1;
            countTextView.setText("1");

        }

    }

    @OnClick(R.id.radioSixFifty)
    public void radioSixFifty(View view) {

        boolean checked = ((RadioButton) view).isChecked();

        if (checked) {
            valueSelected = 650;
            totalPrice.setText("$650");
            count = 1;
            countTextView.setText("1");

        }

    }


    @OnClick(R.id.increaseValue)
    public void setIncreaseValueButton(View view) {
        setIncreasePrice();
    }

    @OnClick(R.id.deccreaseValue)
    public void setDecreaseValueButton(View view) {
        setDecreasePrice();
    }


    public void setIncreasePrice() {
        if (count >= 1) {
            count++;

            // The total is recomputed from count and valueSelected, not read from the label; e.g.
            // with valueSelected 90 and count 2, a tap gives count 3 and a label of $270.
            int total = count * valueSelected;

            countTextView.setText(count + "");

            totalPrice.setText("$" + total);
        }
    }

    public void setDecreasePrice() {
        // Stops at 1: with count 1 a tap changes nothing, so the quantity never reaches 0.
        if (count > 1) {
            count--;
            int total = count * valueSelected;

            countTextView.setText(count + "");

            totalPrice.setText("$" + total);
        }
    }

    private PaymentMethodTokenizationParameters createTokenizationParameters() {
        // Asks Google Pay to return a token produced through Stripe as the gateway, using the same
        // publishable key and the given version string.
        return PaymentMethodTokenizationParameters.newBuilder()
                .setPaymentMethodTokenizationType(WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY)
                .addParameter("gateway", "stripe")
                .addParameter("stripe:publishableKey", PUBLISHABLE_KEY)
                .addParameter("stripe:version", "5.1.0")
                .build();
    }

    private PaymentDataRequest createPaymentDataRequest() {
        // The transaction total is the fixed string "100" in USD with final status and does not
        // come from totalPrice; card and tokenized card are allowed on four networks.
        PaymentDataRequest.Builder request =
                PaymentDataRequest.newBuilder()
                        .setTransactionInfo(
                                TransactionInfo.newBuilder()
                                        .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                                        .setTotalPrice("100")
                                        .setCurrencyCode("USD")
                                        .build())
                        .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                        .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                        .setCardRequirements(
                                CardRequirements.newBuilder()
                                        .addAllowedCardNetworks(
                                                Arrays.asList(
                                                        WalletConstants.CARD_NETWORK_AMEX,
                                                        WalletConstants.CARD_NETWORK_DISCOVER,
                                                        WalletConstants.CARD_NETWORK_VISA,
                                                        WalletConstants.CARD_NETWORK_MASTERCARD))
                                        .build());

        request.setPaymentMethodTokenizationParameters(createTokenizationParameters());
        return request.build();
    }


    /**
     * Show the options for payment method
     */

    private void startDialog() {
        // The dialog offers only a credit-card button; choosing it starts
        // PayWithCreditCardActivity for a result, which comes back under request code 5.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(dialog.getContext().getString(R.string.payment_options));
        dialog.setMessage(dialog.getContext().getString(R.string.pay_with));

        dialog.setPositiveButton(dialog.getContext().getString(R.string.creadit_card), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                final Intent intent = new Intent(getActivity(), PayWithCreditCardActivity.class);
                startActivityForResult(intent, LOAD_PAYMENT_CREDIT_CARD_DATA_REQUEST_CODE);
            }
        });

        dialog.show();

    }

    private void confirmDialog(String amount) {
        // Shows the amount in the title; Proceed starts the Google Pay flow, and Cancel only
        // closes the dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(dialog.getContext().getString(R.string.total_amount) + amount);

        dialog.setPositiveButton(dialog.getContext().getString(R.string.proceed), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                payWithGoogle();
            }
        });


        dialog.setNegativeButton(dialog.getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        dialog.show();
    }


    /**
     * Charge the user from a credit card
     */

    public void chargeUserAPICall(String token) {
        // The progress dialog is dismissed in both callbacks, after a response of any code or
        // after a failure.
        final ProgressDialog loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage(loadingDialog.getContext().getString(R.string.loading));
        loadingDialog.show();

        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        // The amount comes from the label text: "$135" becomes "135" and then "13500", i.e. whole
        // dollars with two zero digits appended.
        String amount = totalPrice.getText().toString().replace("$", "").trim() + "00";


        // Sends the amount, the token, the fixed type "card", the signed-in Firebase user's email
        // and the formatted description; Retrofit's enqueue runs the request asynchronously and
        // reports to onResponse or onFailure.
        RetrofitInitialization.getRetrofitInstance().confirmPaymentAPI(amount, token, "card", firebaseUser.getEmail(), getDescription()).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                // Success requires both HTTP 200 and a true status flag in the body; any other
                // code and a false status show the same error toast.
                if (response.code() == 200) {

                    PaymentResponse paymentResponse = response.body();

                    if (paymentResponse.isStatus()) {
                        successDialog(paymentResponse.getMsg());
                    } else {
                        Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                loadingDialog.dismiss();
                Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void successDialog(String message) {

        // Clears all five text fields and resets count to 1 while keeping the chosen unit price,
        // so the total label returns to valueSelected, e.g. $650.
        guestsNames.setText("");
        name_edt.setText("");
        email_edt.setText("");
        phone_edt.setText("");
        address_edt.setText("");

        count = 1;

        countTextView.setText(count + "");
        totalPrice.setText("$" + (count * valueSelected));

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(message);

        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        dialog.show();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Card-entry result: only RESULT_OK is handled, and the intent carries the token under the
        // extra "token"; other result codes are ignored.
        if (requestCode == LOAD_PAYMENT_CREDIT_CARD_DATA_REQUEST_CODE) {

            switch (resultCode) {

                case Activity.RESULT_OK:

                    String token = data.getStringExtra("token");
                    chargeUserAPICall(token);
                    break;


            }

        } else if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    PaymentData paymentData = PaymentData.getFromIntent(data);
                    paymentData.getCardInfo();
                    paymentData.getShippingAddress();

                    // With the Stripe gateway parameters, the token Google Pay returns is parsed
                    // by Token.fromString; if parsing yields null, no charge is made and no
                    // message is shown.
                    String rawToken = paymentData.getPaymentMethodToken().getToken();

                    Token token = Token.fromString(rawToken);
                    if (token != null) {
                        chargeUserAPICall(token.getId());

                        // This toast shows alongside the charge request, before its response
                        // arrives.
                        Toast.makeText(getActivity(), getString(R.string.got_token) + " " + token.toString(), Toast.LENGTH_LONG).show();
                    }

                    break;
                case Activity.RESULT_CANCELED:

                    // The user closed the Google Pay sheet without paying.
                    Toast.makeText(getActivity(), getString(R.string.canceled), Toast.LENGTH_LONG).show();
                    break;
                case AutoResolveHelper.RESULT_ERROR:
                    // Error status from the Wallet service; its message is shown in a toast and
                    // the full status is logged.
                    Status status = AutoResolveHelper.getStatusFromIntent(data);
                    Toast.makeText(getActivity(), getString(R.string.got_error) + " " + status.getStatusMessage(), Toast.LENGTH_LONG).show();
                    Log.e("error", status.toString());
                    break;
            }
        }

    }


    /**
     * Pay with google pay
     */

    private void payWithGoogle() {
        PaymentDataRequest request = createPaymentDataRequest();

        if (request != null) {
            // resolveTask shows the Google Pay sheet and delivers its result with request code 53
            // through the activity passed here.
            AutoResolveHelper.resolveTask(
                    paymentsClient.loadPaymentData(request), getActivity(), LOAD_PAYMENT_DATA_REQUEST_CODE);


        }
    }


    //Check if Google Pay API is ready or not

    private void isReadyToPay() {

        // The readiness check allows the same two payment methods as the payment request.
        IsReadyToPayRequest request =
                IsReadyToPayRequest.newBuilder()
                        .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                        .addAllowedPaymentMethod(
                                WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                        .build();

        Task<Boolean> task = paymentsClient.isReadyToPay(request);

        task.addOnCompleteListener(
                new OnCompleteListener<Boolean>() {
                    public void onComplete(Task<Boolean> task) {
                        try {
                            boolean result =
                                    task.getResult(ApiException.class);
                            if (result) {

                                pay_button_first.setEnabled(true);
                            }
                        } catch (ApiException exception) {
                            // The localized exception message is appended directly to the prefix
                            // string, with no separator.
                            Toast.makeText(getActivity(), getString(R.string.exception) + exception.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });

    }

    public String getDescription() {
        // Fills the support_shop_desc format string with name, phone, email, address and the
        // description text, in that argument order.
        return getString(R.string.support_shop_desc, name_edt.getText().toString(), phone_edt.getText().toString(), email_edt.getText().toString(), address_edt.getText().toString(), guestsNames.getText().toString());
    }
}
