/*
 * Abstract type with no members that joins the ChatMessage and Analytics interfaces.
 */
package app.di;

import app.component.Analytics;
import app.viewmodel.ChatMessage;

public abstract class BaseModule implements ChatMessage, Analytics {
}
