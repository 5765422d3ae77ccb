package app.base;

import androidx.appcompat.app.AppCompatActivity;

/** The AppCompat base of the splash and alert screens. */
public class BaseActivity extends AppCompatActivity {
}
