/*
 * A single callback fired on release. Button exposes one as its public onClick field.
 */
package fi.braretec.framework.screen;

public interface ReleaseListener{

    void fire();
}
