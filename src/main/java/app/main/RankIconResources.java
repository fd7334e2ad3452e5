/*
 * Holds one named int constant, rank_icons, in a public static field that can be reassigned.
 */
package app.main;

public final class RankIconResources {
    public static int rank_icons = 2130903046;
}
