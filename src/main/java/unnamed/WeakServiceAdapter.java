/*
 * Implements the MediaPlaybackServiceStub operations by forwarding each one to a
 * MediaPlaybackService held only through a WeakReference, so the adapter does not keep the service
 * alive. Most calls go to instance methods. Several reads, such as the effect level range, band
 * names, band levels and the bass, virtualizer and loudness values, go through static accessors
 * that take the service as an argument. Every forward dereferences get(), so each call assumes the
 * service is still reachable; once it is collected, get() returns null and the call throws
 * NullPointerException.
 */
package unnamed;

import com.ralvoza.equalizerplayer.MediaPlaybackService;

import java.lang.ref.WeakReference;

public class WeakServiceAdapter extends MediaPlaybackServiceStub {

    /**
     * A raw WeakReference, cast back to MediaPlaybackService on each call.
     */
    WeakReference serviceRef;

    public WeakServiceAdapter(MediaPlaybackService service) {
        serviceRef = new WeakReference(service);
    }

    @Override
    public int getPreampLevel() {
        // Reads the preamp level through the static accessor.
        return MediaPlaybackService.getPreampLevel((MediaPlaybackService) serviceRef.get());
    }

    /**
     * Also calls stopForeground(true), which takes the service out of the foreground state and
     * removes its notification; togglePlayback reaches this path too.
     */
    @Override
    public void pause() {
        ((MediaPlaybackService) serviceRef.get()).pausePlayback();
        ((MediaPlaybackService) serviceRef.get()).stopForeground(true);
    }

    /**
     * Goes through the static isPlaying(service), while isPlaybackRunning further down calls the
     * instance isPlaying() and isPlaybackActive calls yet another service method.
     */
    @Override
    public boolean isPlaying() {
        return MediaPlaybackService.isPlaying((MediaPlaybackService) serviceRef.get());
    }

    /**
     * Bass strength is read through a static accessor but written through the instance
     * setBassStrength.
     */
    @Override
    public int getBassStrength() {
        return MediaPlaybackService.getBassStrength((MediaPlaybackService) serviceRef.get());
    }

    /**
     * Calls the service's next(), while nextTrack below calls nextTrack(true); prev and
     * previousTrack likewise reach two different service methods.
     */
    @Override
    public void next() {
        if (serviceRef != null)
            ((MediaPlaybackService) serviceRef.get()).next();
    }

    @Override
    public String[] getBandNames() {
        return MediaPlaybackService.getBandNames((MediaPlaybackService) serviceRef.get());
    }

    @Override
    public void prev() {
        ((MediaPlaybackService) serviceRef.get()).prev();
    }

    /**
     * Pauses while playing, otherwise plays.
     */
    @Override
    public void togglePlayback() {
        // The decision uses the static playing check, so toggling off also leaves the foreground
        // state through pause.
        if (isPlaying())
            pause();
        else
            play();
    }

    @Override
    public int getStatus() {
        return ((MediaPlaybackService) serviceRef.get()).getStatus();
    }

    /**
     * Returns the service's result, whereas seek further down forwards the same long and returns
     * nothing.
     */
    @Override
    public long seekTo(long position) {
        return ((MediaPlaybackService) serviceRef.get()).seekTo(position);
    }

    @Override
    public void setBassStrength(int strength) {
        ((MediaPlaybackService) serviceRef.get()).setBassStrength(strength);
    }

    /**
     * Two overloads exist: this one passes an index together with a value, and the later one
     * passes a single value.
     */
    @Override
    public void setEffectLevel(int index, int value) {
        ((MediaPlaybackService) serviceRef.get()).setEffectLevel(index, value);
    }

    @Override
    public void openPath(String path) {
        ((MediaPlaybackService) serviceRef.get()).openPath(path);
    }

    /**
     * Crossfade is written through a static setter that takes the service as its first argument.
     */
    @Override
    public void setCrossfade(boolean enabled) {
        MediaPlaybackService.setCrossfade((MediaPlaybackService) serviceRef.get(), enabled);
    }

    /**
     * The caller's session id goes straight to the service; no session is looked up here.
     */
    @Override
    public void setEffectEnabled(boolean enabled, int sessionId) {
        ((MediaPlaybackService) serviceRef.get()).setEffectEnabled(enabled, sessionId);
    }

    /**
     * The id array reference and the action code reach enqueue without checks.
     */
    @Override
    public void enqueue(long[] list, int action) {
        ((MediaPlaybackService) serviceRef.get()).enqueue(list, action);
    }

    @Override
    public int getEffectLevel(int index, int value) {
        return ((MediaPlaybackService) serviceRef.get()).getEffectLevel(index, value);
    }

    @Override
    public int getTrackIndex(long id) {
        return ((MediaPlaybackService) serviceRef.get()).getTrackIndex(id);
    }

    @Override
    public void setShuffleMode(int mode) {
        ((MediaPlaybackService) serviceRef.get()).setShuffleMode(mode);
    }

    /**
     * This overload passes a track id list with a position; the later overload passes only a
     * position.
     */
    @Override
    public void setQueuePosition(long[] list, int position) {
        ((MediaPlaybackService) serviceRef.get()).setQueuePosition(list, position);
    }

    @Override
    public boolean isPlaybackActive() {
        return ((MediaPlaybackService) serviceRef.get()).isPlaybackActive();
    }

    @Override
    public void play() {
        ((MediaPlaybackService) serviceRef.get()).play();
    }

    @Override
    public void setRepeatMode(int mode) {
        ((MediaPlaybackService) serviceRef.get()).setRepeatMode(mode);
    }

    @Override
    public void setEffectParam(int index, int value) {
        ((MediaPlaybackService) serviceRef.get()).setEffectParam(index, value);
    }

    @Override
    public boolean removeTrack(long id) {
        return ((MediaPlaybackService) serviceRef.get()).removeTrack(id);
    }

    /**
     * Indexes the array from the static getBandLevels, so an index outside it throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public int getBandLevel(int index) {
        return MediaPlaybackService.getBandLevels((MediaPlaybackService) serviceRef.get())[index];
    }

    @Override
    public void previousTrack() {
        ((MediaPlaybackService) serviceRef.get()).previousTrack();
    }

    @Override
    public void setEffectBand(int index, int value) {
        ((MediaPlaybackService) serviceRef.get()).setEffectBand(index, value);
    }

    /**
     * The millisecond count is passed unchanged; cancelSleepTimer at the end of the class forwards
     * the cancel.
     */
    @Override
    public void startSleepTimer(long millis) {
        ((MediaPlaybackService) serviceRef.get()).startSleepTimer(millis);
    }

    @Override
    public void clearQueue() {
        ((MediaPlaybackService) serviceRef.get()).clearQueue();
    }

    @Override
    public void setQueuePosition(int position) {
        ((MediaPlaybackService) serviceRef.get()).setQueuePosition(position);
    }

    /**
     * Unlike pause, this only forwards and does not call stopForeground.
     */
    public void stop() {
        ((MediaPlaybackService) serviceRef.get()).stop();
    }

    /**
     * The int preset is narrowed to short, so values outside the short range wrap. For example,
     * 65537 arrives as 1.
     */
    @Override
    public void selectPreset(int preset) {
        ((MediaPlaybackService) serviceRef.get()).selectPreset((short) preset);
    }

    /**
     * Always calls nextTrack with true; callers of this adapter cannot pass false.
     */
    @Override
    public void nextTrack() {
        ((MediaPlaybackService) serviceRef.get()).nextTrack(true);
    }

    /**
     * The speed int is forwarded without any range check.
     */
    @Override
    public void setPlaybackSpeed(int speed) {
        ((MediaPlaybackService) serviceRef.get()).setPlaybackSpeed(speed);
    }

    /**
     * Durations and positions come back as longs; getCurrentPosition and getPosition call two
     * different service methods.
     */
    @Override
    public long getDuration() {
        return ((MediaPlaybackService) serviceRef.get()).getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return ((MediaPlaybackService) serviceRef.get()).getCurrentPosition();
    }

    /**
     * The track, album and artist getters ask the service on every call; nothing is cached here.
     */
    @Override
    public String getTrackName() {
        return ((MediaPlaybackService) serviceRef.get()).getTrackName();
    }

    @Override
    public String getAlbumName() {
        return ((MediaPlaybackService) serviceRef.get()).getAlbumName();
    }

    @Override
    public long getAlbumId() {
        return ((MediaPlaybackService) serviceRef.get()).getAlbumId();
    }

    @Override
    public String getArtistName() {
        return ((MediaPlaybackService) serviceRef.get()).getArtistName();
    }

    @Override
    public long getPosition() {
        return ((MediaPlaybackService) serviceRef.get()).getPosition();
    }

    @Override
    public long[] getQueue() {
        return ((MediaPlaybackService) serviceRef.get()).getQueue();
    }

    @Override
    public String getPath() {
        return ((MediaPlaybackService) serviceRef.get()).getPath();
    }

    @Override
    public long getAudioId() {
        return ((MediaPlaybackService) serviceRef.get()).getAudioId();
    }

    /**
     * Shuffle and repeat modes are plain ints that pass through the service's setters and getters.
     */
    @Override
    public int getShuffleMode() {
        return ((MediaPlaybackService) serviceRef.get()).getShuffleMode();
    }

    @Override
    public int getRepeatMode() {
        return ((MediaPlaybackService) serviceRef.get()).getRepeatMode();
    }

    @Override
    public int getQueueSize() {
        return ((MediaPlaybackService) serviceRef.get()).getQueueSize();
    }

    @Override
    public int getAudioSessionId() {
        return ((MediaPlaybackService) serviceRef.get()).getAudioSessionId();
    }

    /**
     * The level range and the effect levels come from static accessors on the service. This adapter
     * neither caches nor validates them.
     */
    @Override
    public int getEffectMinLevel() {
        return MediaPlaybackService.getEffectMinLevel((MediaPlaybackService) serviceRef.get());
    }

    @Override
    public int getEffectMaxLevel() {
        return MediaPlaybackService.getEffectMaxLevel((MediaPlaybackService) serviceRef.get());
    }

    @Override
    public int getVirtualizerStrength() {
        return MediaPlaybackService.getVirtualizerStrength((MediaPlaybackService) serviceRef.get());
    }

    @Override
    public int getCurrentPreset() {
        return MediaPlaybackService.getCurrentPreset((MediaPlaybackService) serviceRef.get());
    }

    @Override
    public int getLoudnessLevel() {
        return MediaPlaybackService.getLoudnessLevel((MediaPlaybackService) serviceRef.get());
    }

    /**
     * isEnabled, setEnabled and applyEnabled all reach instance methods; applyEnabled also passes
     * a flags int.
     */
    @Override
    public boolean isEnabled() {
        return ((MediaPlaybackService) serviceRef.get()).isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        ((MediaPlaybackService) serviceRef.get()).setEnabled(enabled);
    }

    @Override
    public void applyEnabled(boolean enabled, int flags) {
        ((MediaPlaybackService) serviceRef.get()).applyEnabled(enabled, flags);
    }

    @Override
    public int getPresetIndex() {
        return ((MediaPlaybackService) serviceRef.get()).getPresetIndex();
    }

    /**
     * Forwards a short directly, whereas selectPreset above narrows an int first.
     */
    @Override
    public void setPreset(short preset) {
        ((MediaPlaybackService) serviceRef.get()).setPreset(preset);
    }

    /**
     * Band and level are passed in that order; getBandLevel above reads through the static array
     * instead.
     */
    @Override
    public void setBandLevel(int band, int level) {
        ((MediaPlaybackService) serviceRef.get()).setBandLevel(band, level);
    }

    @Override
    public int getCurrentBand() {
        return ((MediaPlaybackService) serviceRef.get()).getCurrentBand();
    }

    @Override
    public int getMinBandLevel() {
        return ((MediaPlaybackService) serviceRef.get()).getMinBandLevel();
    }

    /**
     * isAudioEffectReady and isEffectSwitchOn are separate service queries; the adapter does not
     * combine them.
     */
    @Override
    public boolean isAudioEffectReady() {
        return ((MediaPlaybackService) serviceRef.get()).isAudioEffectReady();
    }

    @Override
    public boolean isEffectSwitchOn() {
        return ((MediaPlaybackService) serviceRef.get()).isEffectSwitchOn();
    }

    /**
     * The channel and the value are forwarded to setVolume without range checks.
     */
    @Override
    public void setVolume(int channel, int value) {
        ((MediaPlaybackService) serviceRef.get()).setVolume(channel, value);
    }

    @Override
    public int getVolumeChannel() {
        return ((MediaPlaybackService) serviceRef.get()).getVolumeChannel();
    }

    @Override
    public void setEffectLevel(int value) {
        ((MediaPlaybackService) serviceRef.get()).setEffectLevel(value);
    }

    @Override
    public void setEffectStrength(int value) {
        ((MediaPlaybackService) serviceRef.get()).setEffectStrength(value);
    }

    @Override
    public void seek(long position) {
        ((MediaPlaybackService) serviceRef.get()).seek(position);
    }

    @Override
    public boolean isPlaybackRunning() {
        return ((MediaPlaybackService) serviceRef.get()).isPlaying();
    }

    /**
     * toggleFavorite takes no id, while isFavorite asks about a given id.
     */
    @Override
    public void toggleFavorite() {
        ((MediaPlaybackService) serviceRef.get()).toggleFavorite();
    }

    @Override
    public boolean isFavorite(long id) {
        return ((MediaPlaybackService) serviceRef.get()).isFavorite(id);
    }

    @Override
    public void cancelSleepTimer() {
        ((MediaPlaybackService) serviceRef.get()).cancelSleepTimer();
    }
}
