// Stand-in for the support library's AppCompatActivity (appcompat-v7, not served): a FragmentActivity; the callers use nothing of its own.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
