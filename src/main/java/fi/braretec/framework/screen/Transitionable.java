/*
 * BaseScreen casts each pushed child to this type. enter starts it, and isActive turning false
 * ends it.
 */
package fi.braretec.framework.screen;

public interface Transitionable{

    void enter(String rockMessage, int transitionTo);

    boolean isConfirmed();

    int getResult();

    boolean isActive();
}
