/*
 * Server side of the playback service's binder interface: a Binder that registers itself as the
 * local PlaybackService under a fixed descriptor token and turns each numbered transaction into a
 * call on the abstract PlaybackService methods a subclass supplies. asInterface is the client
 * entry point, returning the same-process object when the binder is local and wrapping a remote
 * binder in MediaPlaybackServiceProxy otherwise. onTransact reads arguments from data in the order
 * the caller wrote them, calls the method, then writes a no-exception header and any result into
 * reply; the code numbers and argument order form the contract both sides must share.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MediaPlaybackServiceStub extends Binder implements PlaybackService {
	/**
	 * Descriptor checked by every enforceInterface call and returned for INTERFACE_TRANSACTION; a
	 * parcel whose header does not carry this same string is rejected.
	 */
	private static final String token = "com.ralvoza.equalizerplayer.IMediaPlaybackService";

	public MediaPlaybackServiceStub() {
		// Registering this object as the owner of the descriptor is what lets queryLocalInterface
		// in asInterface find it and skip the proxy when client and service share a process.
		this.attachInterface(this, "com.ralvoza.equalizerplayer.IMediaPlaybackService");
	}

	/**
	 * Returns null for a null binder, the binder's own local PlaybackService when one is
	 * registered under the token, and otherwise a proxy that sends transactions across processes.
	 * LockScreenServiceConnection uses it to turn the binder from onServiceConnected into the
	 * interface it stores on the activity.
	 */
	public static PlaybackService asInterface(IBinder binder) {
		PlaybackService service;
		if (binder == null) {
			service = null;
		} else {
			IInterface sevice = binder.queryLocalInterface(token);
			if (sevice != null && sevice instanceof PlaybackService) {
				service = (PlaybackService) sevice;
			} else {
				MediaPlaybackServiceProxy serviceProxy = new MediaPlaybackServiceProxy(binder);
				service = serviceProxy;
			}
		}

		return service;
	}

	/**
	 * The stub is its own binder, so asBinder hands clients the object that receives the
	 * transactions below.
	 */
	public IBinder asBinder() {
		return this;
	}

	/**
	 * Returns true for every code listed here; other codes go to Binder.onTransact, whose result
	 * is passed back unchanged.
	 */
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		boolean onTransact = true;
		switch (code) {
			case 1:
				// Each case checks the descriptor at the head of the parcel before reading
				// anything, because the reads are positional and a parcel written for another
				// interface would otherwise be decoded as arguments.
				data.enforceInterface(token);
				String openPath = data.readString();
				this.openPath(openPath);
				// The no-exception header is written before any result so the caller can read it
				// first; for void methods it is the whole reply.
				reply.writeNoException();
				break;
			case 2:
				data.enforceInterface(token);
				// Arguments are read in the order the caller wrote them, here the id array first
				// and then the action int; a caller writing them in another order would pass wrong
				// values without any error.
				long[] enqueueArray = data.createLongArray();
				int enqueueAction = data.readInt();
				this.enqueue(enqueueArray, enqueueAction);
				reply.writeNoException();
				break;
			case 3:
				data.enforceInterface(token);
				int status = this.getStatus();
				reply.writeNoException();
				reply.writeInt(status);
				break;
			case 4:
				data.enforceInterface(token);
				boolean playbackActive = this.isPlaybackActive();
				reply.writeNoException();
				// Booleans travel as ints, 1 for true and 0 for false; cases 43, 45, 55 and 56
				// decode incoming booleans by treating any non-zero int as true.
				reply.writeInt(playbackActive ? 1 : 0);
				break;
			case 5:
				data.enforceInterface(token);
				this.play();
				reply.writeNoException();
				break;
			case 6:
				data.enforceInterface(token);
				this.togglePlayback();
				reply.writeNoException();
				break;
			case 7:
				data.enforceInterface(token);
				this.clearQueue();
				reply.writeNoException();
				break;
			case 8:
				data.enforceInterface(token);
				this.previousTrack();
				reply.writeNoException();
				break;
			case 9:
				data.enforceInterface(token);
				this.nextTrack();
				reply.writeNoException();
				break;
			case 10:
				data.enforceInterface(token);
				long duration = this.getDuration();
				reply.writeNoException();
				reply.writeLong(duration);
				break;
			case 11:
				data.enforceInterface(token);
				long currentPosition = this.getCurrentPosition();
				reply.writeNoException();
				reply.writeLong(currentPosition);
				break;
			case 12:
				data.enforceInterface(token);
				long seekPosition = data.readLong();
				// The reply carries the position seekTo returns, not the requested value echoed
				// back.
				long newPosition = this.seekTo(seekPosition);
				reply.writeNoException();
				reply.writeLong(newPosition);
				break;
			case 13:
				data.enforceInterface(token);
				String trackName = this.getTrackName();
				reply.writeNoException();
				reply.writeString(trackName);
				break;
			case 14:
				data.enforceInterface(token);
				String albumName = this.getAlbumName();
				reply.writeNoException();
				reply.writeString(albumName);
				break;
			case 15:
				data.enforceInterface(token);
				long albumId = this.getAlbumId();
				reply.writeNoException();
				reply.writeLong(albumId);
				break;
			case 16:
				data.enforceInterface(token);
				String artistName = this.getArtistName();
				reply.writeNoException();
				reply.writeString(artistName);
				break;
			case 17:
				data.enforceInterface(token);
				long position = this.getPosition();
				reply.writeNoException();
				reply.writeLong(position);
				break;
			case 18:
				data.enforceInterface(token);
				long[] queue = data.createLongArray();
				int queuePosition = data.readInt();
				this.setQueuePosition(queue, queuePosition);
				reply.writeNoException();
				break;
			case 19:
				data.enforceInterface(token);
				long[] getQueue = this.getQueue();
				reply.writeNoException();
				// A null queue is written as a length of -1, which createLongArray on the reading
				// side turns back into null.
				reply.writeLongArray(getQueue);
				break;
			case 20:
				data.enforceInterface(token);
				int which = data.readInt();
				int level = data.readInt();
				this.setEffectLevel(which, level);
				reply.writeNoException();
				break;
			case 21:
				data.enforceInterface(token);
				int strength = data.readInt();
				this.setBassStrength(strength);
				reply.writeNoException();
				break;
			case 22:
				data.enforceInterface(token);
				String getPath = this.getPath();
				reply.writeNoException();
				reply.writeString(getPath);
				break;
			case 23:
				data.enforceInterface(token);
				long getAudioId = this.getAudioId();
				reply.writeNoException();
				reply.writeLong(getAudioId);
				break;
			case 24:
				data.enforceInterface(token);
				int shufflemode = data.readInt();
				this.setShuffleMode(shufflemode);
				reply.writeNoException();
				break;
			case 25:
				data.enforceInterface(token);
				int shuffleMode = this.getShuffleMode();
				reply.writeNoException();
				reply.writeInt(shuffleMode);
				break;
			case 26:
				data.enforceInterface(token);
				int bandnumber = data.readInt();
				int type = data.readInt();
				// Two ints are read in order, band number then type, and one int level is
				// returned.
				int effectlevel = this.getEffectLevel(bandnumber, type);
				reply.writeNoException();
				reply.writeInt(effectlevel);
				break;
			case 27:
				data.enforceInterface(token);
				long trackId = data.readLong();
				int trackIndex = this.getTrackIndex(trackId);
				reply.writeNoException();
				reply.writeInt(trackIndex);
				break;
			case 28:
				data.enforceInterface(token);
				int repeatMode = data.readInt();
				this.setRepeatMode(repeatMode);
				reply.writeNoException();
				break;
			case 29:
				data.enforceInterface(token);
				int getRepeatMode = this.getRepeatMode();
				reply.writeNoException();
				reply.writeInt(getRepeatMode);
				break;
			case 30:
				data.enforceInterface(token);
				int getQueueSize = this.getQueueSize();
				reply.writeNoException();
				reply.writeInt(getQueueSize);
				break;
			case 31:
				data.enforceInterface(token);
				int audioSessionId = this.getAudioSessionId();
				reply.writeNoException();
				reply.writeInt(audioSessionId);
				break;
			case 32:
				data.enforceInterface(token);
				int minLevel = this.getEffectMinLevel();
				reply.writeNoException();
				reply.writeInt(minLevel);
				break;
			case 33:
				data.enforceInterface(token);
				int maxLevel = this.getEffectMaxLevel();
				reply.writeNoException();
				reply.writeInt(maxLevel);
				break;
			case 34:
				data.enforceInterface(token);
				int bandNumber = data.readInt();
				int bandLevel = this.getBandLevel(bandNumber);
				reply.writeNoException();
				reply.writeInt(bandLevel);
				break;
			case 35:
				data.enforceInterface(token);
				int paramBand = data.readInt();
				int paramValue = data.readInt();
				this.setEffectParam(paramBand, paramValue);
				reply.writeNoException();
				break;
			case 36:
				data.enforceInterface(token);
				int currentqueuePosition = data.readInt();
				// Uses the one-int overload of setQueuePosition, unlike code 18 which passes a
				// long array together with a position.
				this.setQueuePosition(currentqueuePosition);
				reply.writeNoException();
				break;
			case 37:
				data.enforceInterface(token);
				int virtualizerStrength = this.getVirtualizerStrength();
				reply.writeNoException();
				reply.writeInt(virtualizerStrength);
				break;
			case 38:
				data.enforceInterface(token);
				int preset = data.readInt();
				this.selectPreset(preset);
				reply.writeNoException();
				break;
			case 39:
				data.enforceInterface(token);
				int currentPreset = this.getCurrentPreset();
				reply.writeNoException();
				reply.writeInt(currentPreset);
				break;
			case 40:
				data.enforceInterface(token);
				int bandIndex = data.readInt();
				int bandValue = data.readInt();
				this.setEffectBand(bandIndex, bandValue);
				reply.writeNoException();
				break;
			case 41:
				data.enforceInterface(token);
				int loudnessLevel = this.getLoudnessLevel();
				reply.writeNoException();
				reply.writeInt(loudnessLevel);
				break;
			case 42:
				data.enforceInterface(token);
				int preampLevel = this.getPreampLevel();
				reply.writeNoException();
				reply.writeInt(preampLevel);
				break;
			case 43:
				data.enforceInterface(token);
				boolean effectEnabled;
				if (data.readInt() != 0) {
					effectEnabled = true;
				} else {
					effectEnabled = false;
				}
				int sessionId = data.readInt();
				this.setEffectEnabled(effectEnabled, sessionId);
				reply.writeNoException();
				break;
			case 44:
				data.enforceInterface(token);
				this.pause();
				reply.writeNoException();
				break;
			case 45:
				data.enforceInterface(token);
				boolean crossfade;
				if (data.readInt() != 0) {
					crossfade = true;
				} else {
					crossfade = false;
				}
				this.setCrossfade(crossfade);
				reply.writeNoException();
				break;
			case 46:
				data.enforceInterface(token);
				boolean isPlaying = this.isPlaying();
				reply.writeNoException();
				reply.writeInt(isPlaying ? 1 : 0);
				break;
			case 47:
				data.enforceInterface(token);
				int bassStrength = this.getBassStrength();
				reply.writeNoException();
				reply.writeInt(bassStrength);
				break;
			case 48:
				data.enforceInterface(token);
				int speedvalue = data.readInt();
				this.setPlaybackSpeed(speedvalue);
				reply.writeNoException();
				break;
			case 49:
				data.enforceInterface(token);
				this.next();
				reply.writeNoException();
				break;
			case 50:
				data.enforceInterface(token);
				long removeId = data.readLong();
				boolean removeTrack = this.removeTrack(removeId);
				reply.writeNoException();
				reply.writeInt(removeTrack ? 1 : 0);
				break;
			case 51:
				data.enforceInterface(token);
				String[] bandNames = this.getBandNames();
				reply.writeNoException();
				reply.writeStringArray(bandNames);
				break;
			case 52:
				data.enforceInterface(token);
				long sleepMillis = data.readLong();
				this.startSleepTimer(sleepMillis);
				reply.writeNoException();
				break;
			case 53:
				data.enforceInterface(token);
				this.prev();
				reply.writeNoException();
				break;
			case 54:
				data.enforceInterface(token);
				boolean enabled = this.isEnabled();
				reply.writeNoException();
				reply.writeInt(enabled ? 1 : 0);
				break;
			case 55:
				data.enforceInterface(token);
				this.setEnabled(data.readInt() != 0);
				reply.writeNoException();
				break;
			case 56:
				data.enforceInterface(token);
				boolean applyEnabled = data.readInt() != 0;
				// The flag is read into a local before the call, and the second int is read as the
				// call's argument, so the reads still happen flag first, then int.
				this.applyEnabled(applyEnabled, data.readInt());
				reply.writeNoException();
				break;
			case 57:
				data.enforceInterface(token);
				int presetIndex = this.getPresetIndex();
				reply.writeNoException();
				reply.writeInt(presetIndex);
				break;
			case 58:
				data.enforceInterface(token);
				// The int is narrowed to short, keeping only its low 16 bits: 5 stays 5, but 70000
				// becomes 4464.
				this.setPreset((short) data.readInt());
				reply.writeNoException();
				break;
			case 59:
				data.enforceInterface(token);
				int band = data.readInt();
				// The band is read into a local before the level is read as an argument, keeping
				// the reads in write order; code 64 follows the same pattern for channel and
				// value.
				this.setBandLevel(band, data.readInt());
				reply.writeNoException();
				break;
			case 60:
				data.enforceInterface(token);
				int currentBand = this.getCurrentBand();
				reply.writeNoException();
				reply.writeInt(currentBand);
				break;
			case 61:
				data.enforceInterface(token);
				int minBandLevel = this.getMinBandLevel();
				reply.writeNoException();
				reply.writeInt(minBandLevel);
				break;
			case 62:
				data.enforceInterface(token);
				boolean effectReady = this.isAudioEffectReady();
				reply.writeNoException();
				reply.writeInt(effectReady ? 1 : 0);
				break;
			case 63:
				data.enforceInterface(token);
				boolean switchOn = this.isEffectSwitchOn();
				reply.writeNoException();
				reply.writeInt(switchOn ? 1 : 0);
				break;
			case 64:
				data.enforceInterface(token);
				int channel = data.readInt();
				this.setVolume(channel, data.readInt());
				reply.writeNoException();
				break;
			case 65:
				data.enforceInterface(token);
				int volumeChannel = this.getVolumeChannel();
				reply.writeNoException();
				reply.writeInt(volumeChannel);
				break;
			case 66:
				data.enforceInterface(token);
				this.setEffectLevel(data.readInt());
				reply.writeNoException();
				break;
			case 67:
				data.enforceInterface(token);
				this.setEffectStrength(data.readInt());
				reply.writeNoException();
				break;
			case 68:
				data.enforceInterface(token);
				this.seek(data.readLong());
				reply.writeNoException();
				break;
			case 69:
				data.enforceInterface(token);
				boolean running = this.isPlaybackRunning();
				reply.writeNoException();
				reply.writeInt(running ? 1 : 0);
				break;
			case 70:
				data.enforceInterface(token);
				this.toggleFavorite();
				reply.writeNoException();
				break;
			case 71:
				data.enforceInterface(token);
				boolean favorite = this.isFavorite(data.readLong());
				reply.writeNoException();
				reply.writeInt(favorite ? 1 : 0);
				break;
			case 72:
				data.enforceInterface(token);
				this.cancelSleepTimer();
				reply.writeNoException();
				break;
			// The standard interface-description query skips enforceInterface and writes only the
			// descriptor string, with no no-exception header.
			case IBinder.INTERFACE_TRANSACTION:
				reply.writeString(token);
				break;
			default:
				// Binder's own handling covers the standard system codes and returns false for
				// anything else, telling the caller the transaction was not understood.
				onTransact = super.onTransact(code, data, reply, flags);
				break;
		}

		return onTransact;
	}
}
