// Stand-in for the BidMachine SDK's rendering protobuf messages (the SDK can't be had): only the enums
// that the app's app.ads5 log messages and enum mappings name; no BidMachine ad is rendered here.
package io.bidmachine.protobuf.rendering;

public final class Rendering {
    public enum CacheType {
    }

    public enum Orientation {
    }

    public static final class Image {
        public enum ScaleType {
        }
    }

    public static final class Phase {
        public static final class Event {
            public enum EventName {
            }

            public static final class Task {
                public enum TaskName {
                }
            }
        }

        public static final class ViewComponent {
            public enum ViewComponentType {
            }

            public static final class Layout {
                public static final class Constraint {
                    public enum Anchor {
                        ANCHOR_LEFT, ANCHOR_TOP, ANCHOR_RIGHT, ANCHOR_BOTTOM, ANCHOR_CENTER_X, ANCHOR_CENTER_Y, ANCHOR_WIDTH, ANCHOR_HEIGHT
                    }
                }
            }

            public static final class ScriptConfig {
                public enum InjectTiming {
                    INJECT_TIMING_AT_DOCUMENT_START, INJECT_TIMING_AT_DOCUMENT_END
                }
            }
        }
    }
}
