// Stand-in for the payment gateway that takes the membership plan payment (a billing service that can't be
// had here). It takes no money: every charge is answered unpaid. Only a test's own call to answerPaid(true)
// makes it answer paid.
package standin.billing;

public final class Billing {

    private static boolean answerPaid;
    private static int count;

    private Billing() {
    }

    /** For tests only. */
    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }

    /** Charges the amount; answers {payment id, "Paid" or "Unpaid"}. */
    public static String[] charge(String amount, String currency) {
        return new String[]{"pay_standin_" + (++count), answerPaid ? "Paid" : "Unpaid"};
    }
}
