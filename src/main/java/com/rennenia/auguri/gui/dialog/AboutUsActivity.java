/*
 * An Activity with no members of its own, running only inherited behaviour.
 */
package com.rennenia.auguri.gui.dialog;

import android.app.Activity;

public class AboutUsActivity extends Activity {
}
