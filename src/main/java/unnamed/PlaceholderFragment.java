package unnamed;

/**
 * Declares no members of its own; all behaviour comes from gu.
 */
public class PlaceholderFragment extends gu {
}
