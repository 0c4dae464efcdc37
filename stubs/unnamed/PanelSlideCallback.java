package unnamed;

import android.view.View;

/**
 * Stands in for the sliding panel library's slide listener. The offset runs from 0 (expanded)
 * to 1 (collapsed).
 */
public interface PanelSlideCallback {

	void onPanelSlide(View panel, float slideOffset);

	void onPanelCollapsed(View panel);

	void onPanelExpanded(View panel);

	void onPanelAnchored(View panel);
}
