/*
 * onCreate binds the four card fields, the message line and the pay button, and a click runs
 * createToken. createToken builds a Stripe Card from the fields and checks it locally before any
 * network call. It then disables the button while the asynchronous token request runs. The
 * callback either finishes the screen or turns the button back on for another try.
 */
package es.telretor.myjobsitesupport.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import es.telretor.myjobsitesupport.R;

/**
 * Takes the card details and makes a Stripe card token with them. On a token the screen ends with
 * RESULT_OK and the token's id in the extra "token"; an invalid card or a failed token call is shown here.
 */
public class PayWithCreditCardActivity extends AppCompatActivity {

    private EditText cardNumber;
    private EditText cardMonth;
    private EditText cardYear;
    private EditText cardCvc;
    private Button payButton;
    private TextView cardMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_with_credit_card);
        cardNumber = findViewById(R.id.card_number_edt);
        cardMonth = findViewById(R.id.card_month_edt);
        cardYear = findViewById(R.id.card_year_edt);
        cardCvc = findViewById(R.id.card_cvc_edt);
        cardMessage = findViewById(R.id.card_message);
        payButton = findViewById(R.id.card_pay_button);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createToken();
            }
        });
    }

    private void createToken() {
        // Month and year pass through toInteger, so blank or non-numeric text reaches Card as null
        // instead of throwing, and validateCard judges it.
        Card card = new Card(cardNumber.getText().toString(), toInteger(cardMonth), toInteger(cardYear),
                cardCvc.getText().toString());
        if (!card.validateCard()) {
            cardMessage.setText(R.string.card_invalid);
            return;
        }
        // Disabling the button stops a second click from starting a second token request while
        // this one runs; onError turns it back on.
        payButton.setEnabled(false);
        cardMessage.setText(R.string.loading);
        new Stripe(this, PaymentConfiguration.getInstance().getPublishableKey()).createToken(card, new TokenCallback() {
            @Override
            public void onSuccess(Token token) {
                // Only the token's id goes back to the caller; the typed card details are not put
                // in the result.
                setResult(RESULT_OK, new Intent().putExtra("token", token.getId()));
                finish();
            }

            @Override
            public void onError(Exception error) {
                payButton.setEnabled(true);
                cardMessage.setText(getString(R.string.got_error) + " " + error.getLocalizedMessage());
            }
        });
    }

    /**
     * Returns null for empty or non-numeric text: " 7 " gives 7 after trim, "ab" gives null.
     */
    private static Integer toInteger(EditText field) {
        try {
            return Integer.valueOf(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
