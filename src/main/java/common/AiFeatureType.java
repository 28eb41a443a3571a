package common;

/**
 * The features the main screen opens. Screens pass a type on as its ordinal ("type_shape"), and a
 * missing type reads as 0, so NONE stays first.
 */
public enum AiFeatureType {
    NONE,
    SPLASH,
    MIRROR,
    MOTION,
    SPIRAL,
    BEAUTY,
    FILTER,
    REMOVE_OFJECT,
    SKY,
    BACKGROUND_CHANGER,
    CREATE_AI_IMAGE,
    FACE_SWAP,
    BABY_PREDICT,
    SKETCH_2_IMAGE,
    NATURE_TRANSFER,
    ART_WORK,
    AVATAR_RETAKE,
    PORTRAIT_AI,
    MAGIC_IMAGE,
    EXTENT_IMAGE,
    TIME_TUNNEL_AI
}
