package com.poursoleiman.mehdi.leitner.Pages;

import android.app.Activity;

public class BaseActivity extends Activity {
    // The full version is a purchase. There is no billing here, so nothing sets it.
    public static boolean hasFullAccess;
}
