package fi.braretec.framework.screen;

import fi.braretec.framework.input.TouchListener;

/**
 * Marker interface.
 */
public interface ScreenMarker extends TouchListener{
}
