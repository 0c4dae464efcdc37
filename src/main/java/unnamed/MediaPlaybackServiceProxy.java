package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of PlaybackService for a service in another process: each call is written to a
 * Parcel in the order MediaPlaybackServiceStub.onTransact reads it, under the same code.
 */
class MediaPlaybackServiceProxy implements PlaybackService {
	private static final String DESCRIPTOR = "com.ralvoza.equalizerplayer.IMediaPlaybackService";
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
			for (Object arg : args) {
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
			remote.transact(code, data, reply, 0);
			reply.readException();
			return reply;
		} catch (RemoteException e) {
			reply.recycle();
			throw e;
		} catch (RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
	}

	@Override
	public void openPath(String path) throws RemoteException {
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
			Parcel reply = transact(3);
			int result = reply.readInt();
			reply.recycle();
			return result;
		} catch (RemoteException e) {
			return 0;
		}
	}

	@Override
	public boolean isStopped() throws RemoteException {
		Parcel reply = transact(4);
		boolean result = reply.readInt() != 0;
		reply.recycle();
		return result;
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
	public void rescan() throws RemoteException {
		transact(8).recycle();
	}

	@Override
	public void release() throws RemoteException {
		transact(9).recycle();
	}

	@Override
	public long getAlbumId() throws RemoteException {
		Parcel reply = transact(10);
		long result = reply.readLong();
		reply.recycle();
		return result;
	}

	@Override
	public long getArtistId() throws RemoteException {
		Parcel reply = transact(11);
		long result = reply.readLong();
		reply.recycle();
		return result;
	}

	@Override
	public long getTrackDuration(long id) throws RemoteException {
		Parcel reply = transact(12, id);
		long result = reply.readLong();
		reply.recycle();
		return result;
	}

	@Override
	public String getTrackName() throws RemoteException {
		Parcel reply = transact(13);
		String result = reply.readString();
		reply.recycle();
		return result;
	}

	@Override
	public String getAlbumName() throws RemoteException {
		Parcel reply = transact(14);
		String result = reply.readString();
		reply.recycle();
		return result;
	}

	@Override
	public long getTrackId() throws RemoteException {
		Parcel reply = transact(15);
		long result = reply.readLong();
		reply.recycle();
		return result;
	}

	@Override
	public String getArtistName() throws RemoteException {
		Parcel reply = transact(16);
		String result = reply.readString();
		reply.recycle();
		return result;
	}

	@Override
	public long getPosition() throws RemoteException {
		Parcel reply = transact(17);
		long result = reply.readLong();
		reply.recycle();
		return result;
	}

	@Override
	public void setQueuePosition(long[] list, int i) throws RemoteException {
		transact(18, list, i).recycle();
	}

	@Override
	public long[] getQueue() {
		try {
			Parcel reply = transact(19);
			long[] result = reply.createLongArray();
			reply.recycle();
			return result;
		} catch (RemoteException e) {
			return null;
		}
	}

	@Override
	public void setEffectLevel(int param, int value) throws RemoteException {
		transact(20, param, value).recycle();
	}

	@Override
	public void setShuffleMode(int shufflemode) throws RemoteException {
		transact(21, shufflemode).recycle();
	}

	@Override
	public String getPath() throws RemoteException {
		Parcel reply = transact(22);
		String result = reply.readString();
		reply.recycle();
		return result;
	}

	@Override
	public long getDuration() {
		try {
			Parcel reply = transact(23);
			long result = reply.readLong();
			reply.recycle();
			return result;
		} catch (RemoteException e) {
			return 0L;
		}
	}

	@Override
	public void setRepeatMode(int repeatmode) {
		try {
			transact(24, repeatmode).recycle();
		} catch (RemoteException e) {
			// the call is lost with the remote process
		}
	}

	@Override
	public int getRepeatMode() throws RemoteException {
		Parcel reply = transact(25);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public int getEffectLevel(int param, int value) throws RemoteException {
		Parcel reply = transact(26, param, value);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public int getTrackIndex(long id) throws RemoteException {
		Parcel reply = transact(27, id);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public void setEffectPreset(int param) throws RemoteException {
		transact(28, param).recycle();
	}

	@Override
	public int getVolume() throws RemoteException {
		Parcel reply = transact(29);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public int getQueueSize() throws RemoteException {
		Parcel reply = transact(30);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public int getCurrentIndex() throws RemoteException {
		Parcel reply = transact(31);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public int getEffectBandCount() throws RemoteException {
		Parcel reply = transact(32);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public int getEffectMinLevel() throws RemoteException {
		Parcel reply = transact(33);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public int getQueuePosition(int i) throws RemoteException {
		Parcel reply = transact(34, i);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public void setEffectParam(int param, int value) throws RemoteException {
		transact(35, param, value).recycle();
	}

	@Override
	public void setQueuePosition(int index) throws RemoteException {
		transact(36, index).recycle();
	}

	@Override
	public int getEffectMaxLevel() throws RemoteException {
		Parcel reply = transact(37);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public void setEffectMode(int mode) throws RemoteException {
		transact(38, mode).recycle();
	}

	@Override
	public int getPresetCount() throws RemoteException {
		Parcel reply = transact(39);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public void setEffectBand(int param, int band) throws RemoteException {
		transact(40, param, band).recycle();
	}

	@Override
	public int getBandIndex() throws RemoteException {
		Parcel reply = transact(41);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public int getAudioSessionId() throws RemoteException {
		Parcel reply = transact(42);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public void setEffectEnabled(boolean enabled, int audioSessionId) throws RemoteException {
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
		Parcel reply = transact(46);
		boolean result = reply.readInt() != 0;
		reply.recycle();
		return result;
	}

	@Override
	public int getShuffleMode() throws RemoteException {
		Parcel reply = transact(47);
		int result = reply.readInt();
		reply.recycle();
		return result;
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
		Parcel reply = transact(50, id);
		boolean result = reply.readInt() != 0;
		reply.recycle();
		return result;
	}

	@Override
	public String[] getTrackNames() throws RemoteException {
		Parcel reply = transact(51);
		String[] result = reply.createStringArray();
		reply.recycle();
		return result;
	}

	@Override
	public void deleteTrack(long id) throws RemoteException {
		transact(52, id).recycle();
	}

	@Override
	public void prev() throws RemoteException {
		transact(53).recycle();
	}

	@Override
	public boolean isEnabled() throws RemoteException {
		Parcel reply = transact(54);
		boolean result = reply.readInt() != 0;
		reply.recycle();
		return result;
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
		Parcel reply = transact(57);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public void setPreset(short preset) throws RemoteException {
		transact(58, preset).recycle();
	}

	@Override
	public void setBandLevel(int band, int level) throws RemoteException {
		transact(59, band, level).recycle();
	}

	@Override
	public int getCurrentBand() throws RemoteException {
		Parcel reply = transact(60);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public int getMinBandLevel() throws RemoteException {
		Parcel reply = transact(61);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public boolean isAudioEffectReady() throws RemoteException {
		Parcel reply = transact(62);
		boolean result = reply.readInt() != 0;
		reply.recycle();
		return result;
	}

	@Override
	public boolean isEffectSwitchOn() throws RemoteException {
		Parcel reply = transact(63);
		boolean result = reply.readInt() != 0;
		reply.recycle();
		return result;
	}

	@Override
	public void setVolume(int channel, int value) throws RemoteException {
		transact(64, channel, value).recycle();
	}

	@Override
	public int getVolumeChannel() throws RemoteException {
		Parcel reply = transact(65);
		int result = reply.readInt();
		reply.recycle();
		return result;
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
		Parcel reply = transact(69);
		boolean result = reply.readInt() != 0;
		reply.recycle();
		return result;
	}

	@Override
	public void toggleFavorite() throws RemoteException {
		transact(70).recycle();
	}

	@Override
	public boolean isFavorite(long id) throws RemoteException {
		Parcel reply = transact(71, id);
		boolean result = reply.readInt() != 0;
		reply.recycle();
		return result;
	}

	@Override
	public void cancelSleepTimer() throws RemoteException {
		transact(72).recycle();
	}
}
