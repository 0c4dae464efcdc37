/*
 * Picks random indices in [0, range) that differ from the previous pick.
 */
package unnamed;

import java.util.Random;

public class ShuffleSelector {
    private int lastValue;
    private Random random;

    public ShuffleSelector() {
        random = new Random();
    }

    public int nextIndex(int range) {
        int value;
        do {
            value = random.nextInt(range);
        } while ((value == lastValue) && (range > 1));
        lastValue = value;
        return value;
    }
}
