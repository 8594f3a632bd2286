package compat;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's activity base on AppCompatActivity: BaseActivity and the editor screens that need no
 * ads or analytics extend it.
 */
public class CompatActivity extends AppCompatActivity {
}
