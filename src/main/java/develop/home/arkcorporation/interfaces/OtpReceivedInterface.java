/*
 * Callback contract with two outcomes: an otp string arrives, or waiting times out.
 */
package develop.home.arkcorporation.interfaces;

public interface OtpReceivedInterface {
    void onOtpReceived(String otp);
    void onOtpTimeout();
}
