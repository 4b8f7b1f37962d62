/*
 * An empty activity; the tests expect the home screen's type buttons to start it.
 */
package info.bks.menu.saralrogopchar;

import android.app.Activity;

public class Chapter extends Activity {
}
