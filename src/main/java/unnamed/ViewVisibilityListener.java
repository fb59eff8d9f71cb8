/*
 * Receives a view with its new visibility, plus a reset signal.
 */
package unnamed;

import android.view.View;

public interface ViewVisibilityListener {

	public void onViewVisibilityChanged(View view, boolean visible);

	public void onReset();

}
