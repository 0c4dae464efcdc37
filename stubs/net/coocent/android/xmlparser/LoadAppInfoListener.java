package net.coocent.android.xmlparser;

import java.util.ArrayList;

/**
 * Stands in for the maker's promotion SDK listener, told when the list of promoted apps is loaded.
 */
public interface LoadAppInfoListener {

	void onAppInfoLoaded(ArrayList list);
}
