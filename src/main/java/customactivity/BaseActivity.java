/*
 * Declares the two setup hooks and a title-bar TextView; no code here calls the hooks, so
 * subclasses must invoke them.
 */
package customactivity;

import android.app.Activity;
import android.widget.TextView;

/**
 * Base of the plain screens: each looks up its views in initComponents and wires them in
 * addListener.
 */
public abstract class BaseActivity extends Activity {
	protected TextView txt_title_bar;

	public abstract void initComponents();

	public abstract void addListener();
}
