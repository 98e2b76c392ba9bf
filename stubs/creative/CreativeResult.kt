// Stand-in for the Appodeal IAB adapter's creative load result under a short name: the ad object it belongs to.
package creative

class CreativeResult(val owner: Any?)
