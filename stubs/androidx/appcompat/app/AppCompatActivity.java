// Stand-in for androidx.appcompat.app.AppCompatActivity: the FragmentActivity its callers extend; no action-bar support is needed by them.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
