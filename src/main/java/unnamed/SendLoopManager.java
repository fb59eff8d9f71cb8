/*
 * Keeps one shared pair of socket and message clients and a single worker loop that resends a
 * frame to both in 13-second cycles: send, wait 10 s, close both clients, wait 3 s. Each start
 * call builds the frame, shuts down the previous executor and installs a new one. The old loop
 * then ends because its executor no longer matches the field. stop clears running and closes both
 * clients, so a loop exits after its current cycle.
 */
package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.melderel.smartbed.util.socket2.HexUtils;

public class SendLoopManager {
	public static SendLoopManager instance;
	public volatile ExecutorService executor;
	public volatile boolean running=true;

	/**
	 * Static, so all instances share them. The constructor fills them, and a failure there leaves
	 * them null with the trace printed.
	 */
	public static MessageClient messageClient;
	public static SocketClient socketClient;
	public SendLoopManager(Context context) {
		try {
			socketClient=SocketClient.getInstance();
			messageClient=MessageClient.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		executor = Executors.newSingleThreadExecutor();
	}

	public static SocketClient getSocketClient(){
		return socketClient;
	}

	public static MessageClient getMessageClient(){
		return messageClient;
	}
	
	public static SendLoopManager getInstance(Context context) {
		if (instance == null) {
			instance = new SendLoopManager(context);
		}
		return instance;
	}

	public void setMessageEnabled(boolean enabled) {
		messageClient.setEnabled(enabled);
	}

	public void stop(){
		running=false;
		executor.shutdown();
		socketClient.close();
		messageClient.close();
	}

	/**
	 * When status is not 0, the frame is the wifi text's bytes, then '#' (0x23), then the 4 bytes
	 * HexUtils.hexToBytes gives for status as 8 hex digits ("0000012c" for 300), making the wifi
	 * length plus 5 bytes. With status 0 the frame stays null. The ids are encoded as UTF-8 and
	 * the wifi text with the platform default charset.
	 */
	public void startSending(final String deviceId, final String clientId,final int status, final int data,final String wifi,final String delayTime){
		final byte[] deviceIdBytes;
		final byte[] clientIdBytes;
		try {
			deviceIdBytes=deviceId.getBytes("UTF-8");
			clientIdBytes=clientId.getBytes("UTF-8");
			byte[] frame=null;
			if(status!=0){
				frame = new byte[wifi.getBytes().length + 5];
				final String delay = String.format("%08x", status);
				"".equals(wifi);
				System.arraycopy(wifi.getBytes(), 0, frame, 0, wifi.getBytes().length);
				// 文本后追加 '#' 和 4 字节的十六进制状态值
				frame[wifi.getBytes().length] = 0x23;
				System.arraycopy(HexUtils.hexToBytes(delay), 0, frame, wifi.getBytes().length + 1, 4);

			}
			final byte[] frame2 = frame;
			// The old loop is not interrupted; it stops at its next check because executor now
			// points to the new one.
			executor.shutdown();
			final ExecutorService loopExecutor = Executors.newSingleThreadExecutor();
			executor = loopExecutor;
			running=true;
			loopExecutor.execute(new Runnable() {
			@Override
			public void run() {
				while (running && executor == loopExecutor) {
					try {
						SendLoopManager.getSocketClient().send(deviceIdBytes, clientIdBytes, frame2, data);
						SendLoopManager.getMessageClient().send(deviceIdBytes, clientIdBytes, frame2, delayTime, data);
						try {
							Thread.sleep(10*1000L);
							SendLoopManager.getSocketClient().close();
							SendLoopManager.getMessageClient().close();
							Thread.sleep(3*1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the same loop as startSending, but the caller supplies the frame and the encoded ids. A
	 * nonzero status appends '#' and the 4 status bytes, while status 0 sends frame as given.
	 */
	public void startSendingFrames(final byte[] frame,final byte[] deviceIdBytes,final byte[] clientIdBytes,final int status, final int data,final String delayTime){
		final String delay = String.format("%08x", status);
		String Hexdelay="";
		byte lastByte= 0x23;
		byte[] sendFrame = frame;

		if(status!=0){
			Hexdelay= delay;
			if ("".equals(Hexdelay)) {
				Hexdelay = "00000000";
			}
			byte[] frame2 = new byte[frame.length + 5];
			System.arraycopy(frame, 0,frame2,0, frame.length);
			frame2[frame.length] = lastByte;

			System.arraycopy(HexUtils.hexToBytes(Hexdelay), 0,frame2, frame.length + 1, 4);
			sendFrame = frame2;

		}
		final byte[] frame2 =sendFrame;
		executor.shutdown();
		final ExecutorService loopExecutor = Executors.newSingleThreadExecutor();
		executor = loopExecutor;
		running=true;
		loopExecutor.execute(new Runnable() {
			@Override
			public void run() {
				while (running && executor == loopExecutor) {
					try {
						SendLoopManager.getSocketClient().send(deviceIdBytes, clientIdBytes, frame2, data);
						SendLoopManager.getMessageClient().send(deviceIdBytes, clientIdBytes, frame2, delayTime, data);
						try {
							Thread.sleep(10*1000L);
							SendLoopManager.getSocketClient().close();
							SendLoopManager.getMessageClient().close();
							Thread.sleep(3*1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
}
