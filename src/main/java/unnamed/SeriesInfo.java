package unnamed;

/**
 * The first team of a recent match, under the name that the recent list gives it.
 */
public class SeriesInfo extends TeamInfo {
}
