// Stand-in for the BidMachine SDK's targeting parameters (the SDK can't be had): only the targeting data that
// ads.omsdk.UserDataFiller copies into a request's user context (user ids, year of birth, gender, keywords), and the
// city, zip and device location that ads.omsdk.MaskedSignalsFiller masks.
package io.bidmachine;

import java.util.List;

public class TargetingParams {
    public static class Data {
        public String userId;
        public List<ExternalUserId> externalUserIdList;
        public Integer birthdayYear;
        public Gender gender;
        public List<String> keywords;
        public String city;
        public String zip;
        public android.location.Location deviceLocation;
    }

    public static class ExternalUserId {
        private final String sourceId;
        private final String value;

        public ExternalUserId(String sourceId, String value) {
            this.sourceId = sourceId;
            this.value = value;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getValue() {
            return value;
        }
    }

    public enum Gender {
        MALE("M"), FEMALE("F"), OMITTED("O");

        private final String ortbValue;

        Gender(String ortbValue) {
            this.ortbValue = ortbValue;
        }

        public String getOrtbValue() {
            return ortbValue;
        }
    }
}
