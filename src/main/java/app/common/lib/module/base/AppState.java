/*
 * Static fields hold one shared value per process for all screens; ArticShowNoEdit adds one to
 * zanCount or plCount for each like or comment the server accepts.
 */
package app.common.lib.module.base;

/**
 * What one screen leaves for the screen it returns to. state: 8 the chart shown was deleted, 9 its
 * question was edited, 10 the collection was imported; the list that applies a state clears it.
 * selectedIndex, plCount and zanCount carry an article's new comments and likes back to its list.
 */
public class AppState {

    public static int state = 0;

    public static int selectedIndex = 0;
    public static int plCount = 0;
    public static int zanCount = 0;
}
