/*
 * An empty package-private class with no members and no behavior.
 */
package fi.braretec.battlesequel.items;

final class ItemsHelper {
}
