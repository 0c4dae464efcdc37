package unnamed;

/**
 * One waveform capture of the Visualizer, as delivered: unsigned 8-bit samples.
 */
public class WaveformData {
    public byte[] samples;

    public WaveformData(byte[] samples) {
        this.samples = samples;
    }
}
