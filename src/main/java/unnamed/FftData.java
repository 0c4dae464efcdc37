package unnamed;

/**
 * One FFT capture of the Visualizer, as delivered: the real parts of the first and last bins, then
 * a real and an imaginary byte for each bin between.
 */
public class FftData {
    public byte[] values;

    public FftData(byte[] values) {
        this.values = values;
    }
}
