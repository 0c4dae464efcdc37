/*
 * Forwards every PlaybackService call across a Binder: each method packs its arguments into a
 * Parcel through transact, sends it under its own transaction code, and reads any result from the
 * reply. The codes run from 1 to 72, one per method in declaration order, so overloads such as the
 * two setQueuePosition or setEffectLevel methods differ only by code. The readInt, readLong and
 * readString helpers wrap transact for calls with a single result and recycle the reply; void
 * calls recycle it at once, and getQueue and getBandNames read an array and recycle it themselves.
 * A few methods catch RemoteException and return a fixed value instead.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of PlaybackService for a service in another process: each call is written to a
 * Parcel in the order MediaPlaybackServiceStub.onTransact reads it, under the same code.
 */
class MediaPlaybackServiceProxy implements PlaybackService {
	/**
	 * Written as the interface token ahead of every call's arguments, so the receiving stub can
	 * tell which interface the call is meant for.
	 */
	private static final String DESCRIPTOR = "com.ralvoza.equalizerplayer.IMediaPlaybackService";
	/**
	 * The service's Binder; asBinder returns this same object.
	 */
	private final IBinder remote;

	MediaPlaybackServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	/**
	 * Writes the token and the arguments, makes the call and returns the reply, positioned after
	 * the exception header, for the caller to read and recycle. Booleans travel as int 1/0, shorts
	 * as int; a null array or string is written as length -1.
	 */
	private Parcel transact(int code, Object... args) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// Arguments are written in the order given, so callers must pass them in the order the
			// stub reads them; the instanceof checks pick the Parcel write by runtime type.
			for (Object arg : args) {
				// A null argument matches no instanceof check and falls through to writeString,
				// which writes the null marker; any type not listed here fails the String cast,
				// and that exception is caught below, the reply recycled and the exception
				// rethrown.
				if (arg instanceof Boolean)
					data.writeInt(((Boolean) arg) ? 1 : 0);
				else if (arg instanceof Integer || arg instanceof Short)
					data.writeInt(((Number) arg).intValue());
				else if (arg instanceof Long)
					data.writeLong((Long) arg);
				else if (arg instanceof long[])
					data.writeLongArray((long[]) arg);
				else
					data.writeString((String) arg);
			}
			// Flag 0 makes a blocking two-way call, so the reply is filled before transact
			// returns.
			remote.transact(code, data, reply, 0);
			// Rethrows in this process an exception the service recorded in the reply; otherwise
			// it skips the header so the result is the next value read.
			reply.readException();
			return reply;
		} catch (RemoteException | RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			// The request parcel goes back to the pool whether the call succeeded or threw.
			data.recycle();
		}
	}

	/* The call's one result, and the reply recycled */

	private int readInt(int code, Object... args) throws RemoteException {
		Parcel reply = transact(code, args);
		// The finally returns the reply to the pool even when the read itself throws.
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	private long readLong(int code, Object... args) throws RemoteException {
		Parcel reply = transact(code, args);
		try {
			return reply.readLong();
		} finally {
			reply.recycle();
		}
	}

	private String readString(int code, Object... args) throws RemoteException {
		Parcel reply = transact(code, args);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void openPath(String path) throws RemoteException {
		// Void calls still wait for a reply so that readException can surface errors from the
		// service; the reply is then recycled without further reads.
		transact(1, path).recycle();
	}

	@Override
	public void enqueue(long[] list, int action) {
		try {
			transact(2, list, action).recycle();
		} catch (RemoteException e) {
			// the call is lost with the remote process
		}
	}

	@Override
	public int getStatus() {
		try {
			return readInt(3);
		} catch (RemoteException e) {
			// A failed call reports 0 instead of throwing, so callers cannot tell it from a real
			// status of 0.
			return 0;
		}
	}

	@Override
	public boolean isPlaybackActive() throws RemoteException {
		// Any non-zero int reads as true, matching the 1/0 encoding transact uses for booleans.
		return readInt(4) != 0;
	}

	@Override
	public void play() throws RemoteException {
		transact(5).recycle();
	}

	@Override
	public void togglePlayback() throws RemoteException {
		transact(6).recycle();
	}

	@Override
	public void clearQueue() {
		try {
			transact(7).recycle();
		} catch (RemoteException e) {
			// the call is lost with the remote process
		}
	}

	@Override
	public void previousTrack() throws RemoteException {
		transact(8).recycle();
	}

	@Override
	public void nextTrack() throws RemoteException {
		transact(9).recycle();
	}

	@Override
	public long getDuration() throws RemoteException {
		return readLong(10);
	}

	@Override
	public long getCurrentPosition() throws RemoteException {
		return readLong(11);
	}

	@Override
	public long seekTo(long position) throws RemoteException {
		// The position goes out as a long, and the long in the reply is returned as the result.
		return readLong(12, position);
	}

	@Override
	public String getTrackName() throws RemoteException {
		return readString(13);
	}

	@Override
	public String getAlbumName() throws RemoteException {
		return readString(14);
	}

	@Override
	public long getAlbumId() throws RemoteException {
		return readLong(15);
	}

	@Override
	public String getArtistName() throws RemoteException {
		return readString(16);
	}

	@Override
	public long getPosition() throws RemoteException {
		return readLong(17);
	}

	@Override
	public void setQueuePosition(long[] list, int i) throws RemoteException {
		transact(18, list, i).recycle();
	}

	@Override
	public long[] getQueue() {
		try {
			Parcel reply = transact(19);
			// createLongArray reads the length prefix and then the elements; a length of -1 yields
			// null.
			long[] result = reply.createLongArray();
			reply.recycle();
			return result;
		} catch (RemoteException e) {
			// A failed call yields null, the same value a null array in the reply would give.
			return null;
		}
	}

	@Override
	public void setEffectLevel(int band, int level) throws RemoteException {
		transact(20, band, level).recycle();
	}

	@Override
	public void setBassStrength(int strength) throws RemoteException {
		transact(21, strength).recycle();
	}

	@Override
	public String getPath() throws RemoteException {
		return readString(22);
	}

	@Override
	public long getAudioId() {
		try {
			return readLong(23);
		} catch (RemoteException e) {
			// A failed call yields 0L instead of throwing.
			return 0L;
		}
	}

	@Override
	public void setShuffleMode(int shufflemode) {
		try {
			transact(24, shufflemode).recycle();
		} catch (RemoteException e) {
			// the call is lost with the remote process
		}
	}

	@Override
	public int getShuffleMode() throws RemoteException {
		return readInt(25);
	}

	@Override
	public int getEffectLevel(int band, int unused) throws RemoteException {
		// Both ints are sent, band first, even though the second parameter is named unused.
		return readInt(26, band, unused);
	}

	@Override
	public int getTrackIndex(long id) throws RemoteException {
		// The id goes out as an 8-byte long, so the stub must read a long at this point, not an
		// int.
		return readInt(27, id);
	}

	@Override
	public void setRepeatMode(int repeatmode) throws RemoteException {
		transact(28, repeatmode).recycle();
	}

	@Override
	public int getRepeatMode() throws RemoteException {
		return readInt(29);
	}

	@Override
	public int getQueueSize() throws RemoteException {
		return readInt(30);
	}

	@Override
	public int getAudioSessionId() throws RemoteException {
		return readInt(31);
	}

	@Override
	public int getEffectMinLevel() throws RemoteException {
		return readInt(32);
	}

	@Override
	public int getEffectMaxLevel() throws RemoteException {
		return readInt(33);
	}

	@Override
	public int getBandLevel(int band) throws RemoteException {
		return readInt(34, band);
	}

	@Override
	public void setEffectParam(int band, int level) throws RemoteException {
		transact(35, band, level).recycle();
	}

	@Override
	public void setQueuePosition(int index) throws RemoteException {
		transact(36, index).recycle();
	}

	@Override
	public int getVirtualizerStrength() throws RemoteException {
		return readInt(37);
	}

	@Override
	public void selectPreset(int preset) throws RemoteException {
		transact(38, preset).recycle();
	}

	@Override
	public int getCurrentPreset() throws RemoteException {
		return readInt(39);
	}

	@Override
	public void setEffectBand(int band, int level) throws RemoteException {
		transact(40, band, level).recycle();
	}

	@Override
	public int getLoudnessLevel() throws RemoteException {
		return readInt(41);
	}

	@Override
	public int getPreampLevel() throws RemoteException {
		return readInt(42);
	}

	@Override
	public void setEffectEnabled(boolean enabled, int audioSessionId) throws RemoteException {
		// The boolean becomes int 1 or 0 and is followed by the session id.
		transact(43, enabled, audioSessionId).recycle();
	}

	@Override
	public void pause() throws RemoteException {
		transact(44).recycle();
	}

	@Override
	public void setCrossfade(boolean set) throws RemoteException {
		transact(45, set).recycle();
	}

	@Override
	public boolean isPlaying() throws RemoteException {
		return readInt(46) != 0;
	}

	@Override
	public int getBassStrength() throws RemoteException {
		return readInt(47);
	}

	@Override
	public void setPlaybackSpeed(int speed) throws RemoteException {
		transact(48, speed).recycle();
	}

	@Override
	public void next() throws RemoteException {
		transact(49).recycle();
	}

	@Override
	public boolean removeTrack(long id) throws RemoteException {
		return readInt(50, id) != 0;
	}

	@Override
	public String[] getBandNames() throws RemoteException {
		Parcel reply = transact(51);
		// createStringArray returns null when the service wrote a null array.
		String[] result = reply.createStringArray();
		reply.recycle();
		return result;
	}

	@Override
	public void startSleepTimer(long millis) throws RemoteException {
		transact(52, millis).recycle();
	}

	@Override
	public void prev() throws RemoteException {
		transact(53).recycle();
	}

	@Override
	public boolean isEnabled() throws RemoteException {
		return readInt(54) != 0;
	}

	@Override
	public void setEnabled(boolean enabled) throws RemoteException {
		transact(55, enabled).recycle();
	}

	@Override
	public void applyEnabled(boolean enabled, int flags) throws RemoteException {
		transact(56, enabled, flags).recycle();
	}

	@Override
	public int getPresetIndex() throws RemoteException {
		return readInt(57);
	}

	@Override
	public void setPreset(short preset) throws RemoteException {
		// The short is widened and written as an int, so preset 3 arrives as int 3.
		transact(58, preset).recycle();
	}

	@Override
	public void setBandLevel(int band, int level) throws RemoteException {
		transact(59, band, level).recycle();
	}

	@Override
	public int getCurrentBand() throws RemoteException {
		return readInt(60);
	}

	@Override
	public int getMinBandLevel() throws RemoteException {
		return readInt(61);
	}

	@Override
	public boolean isAudioEffectReady() throws RemoteException {
		return readInt(62) != 0;
	}

	@Override
	public boolean isEffectSwitchOn() throws RemoteException {
		return readInt(63) != 0;
	}

	@Override
	public void setVolume(int channel, int value) throws RemoteException {
		transact(64, channel, value).recycle();
	}

	@Override
	public int getVolumeChannel() throws RemoteException {
		return readInt(65);
	}

	@Override
	public void setEffectLevel(int value) throws RemoteException {
		transact(66, value).recycle();
	}

	@Override
	public void setEffectStrength(int value) throws RemoteException {
		transact(67, value).recycle();
	}

	@Override
	public void seek(long position) throws RemoteException {
		transact(68, position).recycle();
	}

	@Override
	public boolean isPlaybackRunning() throws RemoteException {
		return readInt(69) != 0;
	}

	@Override
	public void toggleFavorite() throws RemoteException {
		transact(70).recycle();
	}

	@Override
	public boolean isFavorite(long id) throws RemoteException {
		return readInt(71, id) != 0;
	}

	@Override
	public void cancelSleepTimer() throws RemoteException {
		transact(72).recycle();
	}
}
