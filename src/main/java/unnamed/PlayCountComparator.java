package unnamed;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders track ids (the keys of the play-count preferences) by their count, highest first.
 */
class PlayCountComparator implements Comparator<String> {

	final Map<String, ?> counts;

	PlayCountComparator(Map<String, ?> counts) {
		this.counts = counts;
	}

	@Override
	public int compare(String a, String b) {
		return ((Integer) counts.get(b)).compareTo((Integer) counts.get(a));
	}
}
