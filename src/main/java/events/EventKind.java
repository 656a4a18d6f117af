/*
 * Kinds of game event; startLevel is its only constant.
 */
package events;

public enum EventKind {
    startLevel
}
