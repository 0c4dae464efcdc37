/*
 * Declares the interface through which the player screens query and drive playback, the play queue
 * and the audio effects. It extends IInterface, which ties it to Android's binder model, and most
 * methods declare RemoteException. Callers such as DancePresetClickListener catch that exception
 * and print it.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface PlaybackService extends IInterface {

    /* Playstate/progress */
    boolean isPlaying() throws RemoteException;

    /**
     * DancePresetClickListener checks only isPlaying, not this method, before it toggles a preset.
     */
    boolean isPlaybackActive() throws RemoteException;

    /**
     * getStatus, setShuffleMode, getAudioId, getQueue, clearQueue and enqueue declare no
     * RemoteException, so implementations cannot throw that checked exception from them.
     */
    int getStatus();

    long getPosition() throws RemoteException;

    void setShuffleMode(int shufflemode);

    int getBassStrength() throws RemoteException;

    void setBassStrength(int strength) throws RemoteException;

    int getShuffleMode() throws RemoteException;




	/* Current Track info */

    long getAudioId();

    long getAlbumId() throws RemoteException;

    String getArtistName() throws RemoteException;

    long getCurrentPosition() throws RemoteException;

    String getAlbumName() throws RemoteException;

    long getDuration() throws RemoteException;

    String getTrackName() throws RemoteException;

    String getPath() throws RemoteException;



	/* Queue info (keeps a list of track IDs) */

    int getQueueSize() throws RemoteException;

    int getBandLevel(int band) throws RemoteException;

    int getAudioSessionId() throws RemoteException;

    void setQueuePosition(int index) throws RemoteException;

    /**
     * Returns the queue as a long[] of track ids, the same form the browsers build from their
     * lists.
     */
    long[] getQueue();

    /**
     * This overloads setQueuePosition(int) with an added long[] of ids; Java picks the overload by
     * argument types, so passing a long[] selects this one.
     */
    void setQueuePosition(long[] list, int i) throws RemoteException;

    void clearQueue();




	/* Active queue control */

    void play() throws RemoteException;

    void pause() throws RemoteException;

    void togglePlayback() throws RemoteException;

    void nextTrack() throws RemoteException;

    void prev() throws RemoteException;

    void next() throws RemoteException;



	/* Add/remove to queue */

    void enqueue(long[] list, int action);

    boolean removeTrack(long id) throws RemoteException;




	/* Active file(s) */

    void openPath(String path) throws RemoteException;




	/* Equalizer effects */

    void setCrossfade(boolean set) throws RemoteException;

    void setEffectEnabled(boolean enabled, int audioSessionId) throws RemoteException;

    /**
     * DancePresetClickListener sets this to the preset it has just stored, which is either 0 or
     * 3.
     */
    void selectPreset(int preset) throws RemoteException;

    /**
     * These three share the (band, level) shape, so the compiler cannot catch swapped arguments or
     * a call to the wrong one of them.
     */
    void setEffectParam(int band, int level) throws RemoteException;
    void setEffectBand(int band, int level) throws RemoteException;

    void setEffectLevel(int band, int level) throws RemoteException;
    /**
     * Returns a level for a band; the second argument is named unused, and the interface gives it
     * no meaning.
     */
    int getEffectLevel(int band, int unused) throws RemoteException;


    void setRepeatMode(int repeatmode) throws RemoteException;
    int getEffectMinLevel() throws RemoteException;

    int getEffectMaxLevel() throws RemoteException;

    int getVirtualizerStrength() throws RemoteException;

    int getCurrentPreset() throws RemoteException;

    int getLoudnessLevel() throws RemoteException;



	/* Track Management */

    void startSleepTimer(long millis) throws RemoteException;

    void previousTrack() throws RemoteException;

    int getPreampLevel() throws RemoteException;

    /**
     * seekTo returns a long while seek further down returns nothing; an implementation must
     * provide both.
     */
    long seekTo(long position) throws RemoteException;

    void setPlaybackSpeed(int speed) throws RemoteException;



	/* Stringified track info */

    String[] getBandNames() throws RemoteException;

    int getTrackIndex(long id) throws RemoteException;

    int getRepeatMode() throws RemoteException;



	/* Called by the player screens (transaction codes 54 on) */

    boolean isEnabled() throws RemoteException;

    void setEnabled(boolean enabled) throws RemoteException;

    void applyEnabled(boolean enabled, int flags) throws RemoteException;

    int getPresetIndex() throws RemoteException;

    /**
     * setPreset takes a short while selectPreset takes an int, so an int value needs a cast before
     * it can be passed here.
     */
    void setPreset(short preset) throws RemoteException;

    void setBandLevel(int band, int level) throws RemoteException;

    int getCurrentBand() throws RemoteException;

    int getMinBandLevel() throws RemoteException;

    boolean isAudioEffectReady() throws RemoteException;

    boolean isEffectSwitchOn() throws RemoteException;

    void setVolume(int channel, int value) throws RemoteException;

    int getVolumeChannel() throws RemoteException;

    /**
     * This is the one-argument overload beside setEffectLevel(int, int).
     */
    void setEffectLevel(int value) throws RemoteException;

    void setEffectStrength(int value) throws RemoteException;

    void seek(long position) throws RemoteException;

    boolean isPlaybackRunning() throws RemoteException;

    void toggleFavorite() throws RemoteException;

    boolean isFavorite(long id) throws RemoteException;

    void cancelSleepTimer() throws RemoteException;
}
