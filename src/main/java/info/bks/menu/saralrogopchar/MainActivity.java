/*
 * Inflates the main layout and places a BasicInfoFragment and an AdsFreeFragment in its two
 * containers.
 */
package info.bks.menu.saralrogopchar;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// On recreation the FragmentManager restores both fragments itself, so adding them again
		// would stack duplicates.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.basicinfo, new BasicInfoFragment())
					.add(R.id.adsfree, new AdsFreeFragment()).commit();
		}
	}
}
