// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): the five-value test that
// app.adapters2.CardHolder hands on to. No Yandex player runs here, so it answers false.
package yads;

public class w21 {
    public static boolean b(int first, int second, int third, int fourth, int fifth) {
        return false;
    }
}
