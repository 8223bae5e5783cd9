package fi.braretec.framework.graphics;

/**
 * One shape draw order. Particles and ShapeRenderer hold these; no member is used yet.
 */
public class PrimitiveOrder {
}
