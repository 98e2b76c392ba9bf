/*
 * Ad event listener that can also rewrite a text string.
 */
package ads.listeners;

public interface TextFilterListener extends AdEventListener {
    String transformText(String text);
}
