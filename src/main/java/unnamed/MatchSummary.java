package unnamed;

/**
 * Names only the element type of a list type that the live list keeps and does not use.
 */
public class MatchSummary {
}
