package unnamed;

/**
 * The first team of a recent match, as the recent list builds it.
 */
public class FirstTeamInfo extends TeamInfo {
}
