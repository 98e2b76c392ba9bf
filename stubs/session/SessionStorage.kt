// Stand-in for an ad SDK's session storage (the SDK can't be had); its holders only keep it.
package session

class SessionStorage
