// Stand-in for androidx.fragment.app.FixDialogFragment (a DialogFragment variant kept in the androidx package so its show and dismiss don't fail once the activity saved its state); this FragmentManager never refuses a commit, so it is a DialogFragment as it is.
package androidx.fragment.app;

public class FixDialogFragment extends DialogFragment {
}
