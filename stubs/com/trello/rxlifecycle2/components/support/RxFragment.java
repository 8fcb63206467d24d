// Stand-in for com.trello.rxlifecycle2.components.support.RxFragment: an androidx Fragment (the app binds no streams to its lifecycle).
package com.trello.rxlifecycle2.components.support;

import androidx.fragment.app.Fragment;

public class RxFragment extends Fragment {
}
