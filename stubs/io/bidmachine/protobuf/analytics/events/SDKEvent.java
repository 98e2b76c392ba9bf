// Stand-in for the BidMachine SDK's analytics event message (its protobuf classes can't be had): the fields
// ad.view.CallbackAdapter.sendEvent sets; nothing is serialized here.
package io.bidmachine.protobuf.analytics.events;

import com.explorestack.protobuf.Struct;
import com.explorestack.protobuf.Timestamp;

import io.bidmachine.protobuf.sdk.Error;

public final class SDKEvent {
    public int action;
    public boolean billable;
    public Struct context;
    public Timestamp startTime;
    public Timestamp finishTime;
    public String adType;
    public String network;
    public double price;
    public Struct customParams;
    public Error error;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final SDKEvent event = new SDKEvent();

        public Builder setAction(int action) { event.action = action; return this; }
        public Builder setBillable(boolean billable) { event.billable = billable; return this; }
        public Builder setContext(Struct context) { event.context = context; return this; }
        public Builder setStartTime(Timestamp time) { event.startTime = time; return this; }
        public Builder setFinishTime(Timestamp time) { event.finishTime = time; return this; }
        public Builder setAdType(String adType) { event.adType = adType; return this; }
        public Builder setNetwork(String network) { event.network = network; return this; }
        public Builder setPrice(double price) { event.price = price; return this; }
        public Builder setCustomParams(Struct params) { event.customParams = params; return this; }
        public Builder setError(Error.Builder error) { event.error = error.build(); return this; }
        public SDKEvent build() { return event; }
    }
}
