package install

/** The holder of an ad's inline install view (ads.EventCollector kind 5; no first-commit file builds one). */
class InstallPromptHost(val installView: Any?)
