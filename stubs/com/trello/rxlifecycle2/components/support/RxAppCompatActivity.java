// Stand-in for com.trello.rxlifecycle2.components.support.RxAppCompatActivity: an AppCompatActivity (the app binds no streams to its lifecycle).
package com.trello.rxlifecycle2.components.support;

import androidx.appcompat.app.AppCompatActivity;

public class RxAppCompatActivity extends AppCompatActivity {
}
