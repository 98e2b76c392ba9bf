// Stand-in for the BidMachine SDK's ad extension message (its protobuf classes can't be had): no custom parameters.
package io.bidmachine.protobuf;

import java.util.Collections;
import java.util.Map;

public class AdExtension {
    public Map<String, String> getCustomParamsMap() {
        return Collections.emptyMap();
    }
}
