package app.coroutines;

/**
 * Each constant names one kind of app event that can be reported.
 */
public enum AppEventType {
    /** MobileInstall event enum type */
    MOBILE_INSTALL_EVENT,
    /** CustomAppEvent event enum type */
    CUSTOM_APP_EVENTS
}
