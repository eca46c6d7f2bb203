package es.telretor.myjobsitesupport.pojo;

/**
 * The payment server's answer to a charge: status is true when the charge was made, msg tells the user.
 */
public class PaymentResponse {

    private boolean status;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
