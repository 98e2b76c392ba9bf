// Stand-in for the BidMachine SDK's ad extension message (its protobuf classes can't be had): no custom parameters,
// and the event configuration ad.view.CallbackAdapter.sendEvent reads (no actions: no event is sent).
package io.bidmachine.protobuf;

import com.explorestack.protobuf.Struct;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AdExtension {
    public Map<String, String> getCustomParamsMap() {
        return Collections.emptyMap();
    }

    public static final class EventConfiguration {
        private static final EventConfiguration DEFAULT = new EventConfiguration();

        public static EventConfiguration getDefaultInstance() {
            return DEFAULT;
        }

        public List<Integer> getActionsList() {
            return Collections.emptyList();
        }

        public String getUrl() {
            return "";
        }

        public Struct getContext() {
            return null;
        }
    }
}
