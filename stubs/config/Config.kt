// Stand-in for an ad SDK's configuration (the SDK can't be had); its holders only keep it.
package config

class Config
