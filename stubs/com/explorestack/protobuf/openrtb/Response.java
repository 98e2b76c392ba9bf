// Stand-in for the BidMachine SDK's shaded OpenRTB response message (its protobuf classes can't be had): the seat
// bid and bid fields io.bidmachine.BidResponseInfo reads, at their protobuf defaults.
package com.explorestack.protobuf.openrtb;

public class Response {
    public static class Seatbid {
        public String getSeat() {
            return "";
        }

        public static class Bid {
            public String getId() {
                return "";
            }

            public double getPrice() {
                return 0.0;
            }

            public String getDeal() {
                return "";
            }

            public String getCid() {
                return "";
            }
        }
    }
}
