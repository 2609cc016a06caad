package unnamed;

import android.support.v4.app.Fragment;

/**
 * Declares no members of its own; all behaviour comes from Fragment.
 */
public class PlaceholderFragment extends Fragment {
}
