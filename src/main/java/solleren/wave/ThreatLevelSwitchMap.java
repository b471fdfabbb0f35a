package solleren.wave;

class ThreatLevelSwitchMap {
    static final int[] SWITCH_MAP = new int[ThreatLevel.values().length];

    static {
        try {
            SWITCH_MAP[ThreatLevel.VERY_HIGH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime; left unmapped
        }
        try {
            SWITCH_MAP[ThreatLevel.HIGH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime; left unmapped
        }
        try {
            SWITCH_MAP[ThreatLevel.MEDIUM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime; left unmapped
        }
        try {
            SWITCH_MAP[ThreatLevel.LOW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime; left unmapped
        }
        try {
            SWITCH_MAP[ThreatLevel.VERY_LOW.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime; left unmapped
        }
    }
}
