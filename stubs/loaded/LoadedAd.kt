// Stand-in for the SCAR ad loader's loaded ad (type only; no ad is loaded here).
package loaded

class LoadedAd
