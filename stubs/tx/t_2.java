// Stand-in for an ad SDK's media item under its compiled name (an SDK internal that can't be had); type only.
package tx;

public class t_2 {
}
