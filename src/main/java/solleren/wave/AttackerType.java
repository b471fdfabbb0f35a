package solleren.wave;

public enum AttackerType {
    BLOB,
    SMALL_BLOB,
    MELEER,
    RANGER,
    MAGER,
    JAD
}
