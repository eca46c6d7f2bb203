/*
 * Declares one form-encoded POST to confirm_payment that Retrofit turns into a call: the five
 * string fields go in the request body, and the JSON answer is read into a PaymentResponse by the
 * Gson converter.
 */
package es.telretor.myjobsitesupport.retrofitmanager;

import es.telretor.myjobsitesupport.pojo.PaymentResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PaymentService {

    /**
     * Charges amount (in cents) to the card behind token.
     */
    @FormUrlEncoded
    @POST("confirm_payment")
    Call<PaymentResponse> confirmPaymentAPI(@Field("amount") String amount, @Field("token") String token,
                                            @Field("type") String type, @Field("email") String email,
                                            @Field("description") String description);
}
