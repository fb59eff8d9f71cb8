package unnamed;

/**
 * A no-op implementation of a {@link LogListener}. Every method is an empty implementation.
 */
public abstract class NoOpLogListener implements LogListener {

	/**
	 * The class is abstract even though every callback has an empty body. A subclass overrides
	 * only the callbacks it needs, and the rest do nothing.
	 */
	@Override
	public void onConnected(ServerAddress serverAddress, String status, ConnectionInfo message) {
		// no-op
	}

	@Override
	public void onDisconnected(ServerAddress serverAddress, String message) {
		// no-op
	}

	@Override
	public void onResponse(ServerAddress serverAddress, SocketResponse response) {
		// no-op
	}

	@Override
	public void onLog(String message) {
		// no-op
	}

	@Override
	public void onLogError(String message, Exception e) {
		// no-op
	}

	@Override
	public void onPacket(ServerAddress serverAddress, String message, BytePacketPair pair) {
		// no-op
	}

	@Override
	public void onSendError(ServerAddress serverAddress, String message, Exception e) {
		// no-op
	}

	@Override
	public void onReceiveError(ServerAddress serverAddress, String message, Exception e) {
		// no-op
	}

}
