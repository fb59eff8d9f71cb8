/*
 * Drives a two-sided bed's realtime screen in one of two modes fixed at construction: a networked
 * mode, which uses Realm repositories, a bed-info request and a raw TCP socket to the bed's IP,
 * and a local mode handed to BedCommander. Socket bytes are hex-encoded into buffer and split into
 * frames. Each frame is either posted as RealTimeData or decoded to text and re-posted as
 * MessageEvent 135, which onMessageEvent routes to the side A or side B view methods. Per-side
 * counters number successive movement marks and restart on leave-bed or flag signals. onResume
 * sets up each session and onPause tears down the socket and Realm.
 */
package unnamed;

import com.melderel.smartbed.util.secondhttp.AliFunction;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melderel.smartbed.entity.MessageEvent;
import org.greenrobot.eventbus.EventBus;
import com.melderel.smartbed.entity.RealTimeData;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.view.IDoubleBedRealtimeView;
import com.melderel.smartbed.util.socket2.PingPackage;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.socket2.HexUtils;

import java.nio.ByteOrder;
import java.util.Map;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.apache.commons.lang3.StringUtils;

public class BedController2 {

	public Context context;
	public AppBedInfo2 bedInfo;

	public Realm realm;
	public BedInfoRepository bedInfoRepo;
	public SelectedBedStore selectBedRepo;

	public IDoubleBedRealtimeView bedView;
	public int counterC = 1;  //集指到枕头
	public int counterD = 1;  //集指到坐垫
	/**
	 * Side A counters: counterE numbers pillow movements and counterF cushion movements, mirroring
	 * counterC/counterD for side B.
	 */
	public int counterE = 1;
	public int counterF = 1;
	/**
	 * Set once in the constructor; every lifecycle method branches on it, so it decides which
	 * mode's resources exist at all.
	 */
	public boolean networkAvailable = false;

	public IConnectionManager connection;
	public ConnectionInfo address;
	public OkSocketOptions connectionConfig;
	public SocketActionAdapter listener = null;
	public boolean isConnecting = false;

	/**
	 * Hex text of received header and body bytes; after each parse only the unconsumed tail is
	 * kept, so partial frames join the next read.
	 */
	public String buffer = "";
	/**
	 * Set to true by connectToDevice and cleared on the first read of a connection.
	 */
	public boolean needsReset = true;

	/**
	 * Realm and both repositories are created only in networked mode; in local mode they stay null
	 * and are never touched, because onPause and onResume take the other branch.
	 */
	public BedController2(Context context, IDoubleBedRealtimeView bedView) {
		this.context = context;
		this.bedView = bedView;
		networkAvailable = SmartBedUtils.isSmartModeEnabled(context);
		if (networkAvailable) {
			realm = Realm.getDefaultInstance();
			bedInfoRepo = new BedInfoRepository(realm);
			selectBedRepo = new SelectedBedStore(realm);
		}
	}

	/**
	 * Reopens Realm if onPause closed it. It then requests bed side info for the stored login
	 * name; the socket itself is opened later by handleLoginResponse, which is fed from event type
	 * 110. Both sides' counters and views are cleared on every resume.
	 */
	public void onResume() {
		if (networkAvailable) {
			if (realm == null || realm.isClosed()) {
				realm = Realm.getDefaultInstance();
				bedInfoRepo = new BedInfoRepository(realm);
				selectBedRepo = new SelectedBedStore(realm);
			}
			bedView.showConnectionState(SmartBedUtils.getConnectionState(context));

			// Warns only when the phone is online but not on Wi-Fi and a bed has been bound.
			if (SmartBedUtils.isNetworkAvailable(context) && !SmartBedUtils.isWifiConnected(context)) {
				if ((boolean) SPUtils.get(context, "is_bind_bed2", false)) {
					bedView.showMessage("请保持Wi-Fi连接");
				}
			}

			AliFunction.requestSelectBedSideInfo(context, (String) SPUtils.get(context, "loginname2", ""));
		} else {
			initDevice();
		}

		resetCounters(0);
		resetCounters(1);
	}

	public void initDevice() {
		String deviceid = (String) SPUtils.get(context, "deviceid", "");

		BedCommander.start(context, deviceid);
	}

	public void onPause() {
		if (networkAvailable) {
			disconnectSocket();
			closeRealm();
		} else {
			stopDevice();
		}
	}

	public void stopDevice() {
		BedCommander.stop();
	}

	/**
	 * Acts only while a listener is registered; nulling it makes repeated calls, such as the one
	 * in connectToDevice, harmless.
	 */
	public void disconnectSocket() {
		if (connection != null && listener != null) {
			connection.unRegisterReceiver(listener);
			listener = null;
			connection.disconnect();
		}
	}

	public void closeRealm() {
		realm.close();
	}

	public void cleanCache() {
		SmartBedUtils.clearAppData(context);
	}

	/**
	 * Unlike disconnectSocket this skips the null checks and swallows any failure, so the
	 * reconnect to the stored deviceip2 still happens.
	 */
	public final void reconnect() {
		LogUtil.i("start reconnect");
		try {
			connection.unRegisterReceiver(listener);
			listener = null;
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		connectToDevice((String) SPUtils.get(context, "deviceip2", ""));
		LogUtil.i("end reconnect");
	}

	/**
	 * In local mode the stored bed_type name picks a view code. An empty or unknown name gives
	 * 100, and several names share a code, e.g. "SFD II", "1040" and "639" all give 28.
	 */
	public void applyBedType() {
		if (networkAvailable) {
			applyRonghuaType();
		} else {
			String spbedtype = (String) SPUtils.get(context, "bed_type", "");

			if ("MIO".equals(spbedtype)) {
				bedView.showBedType(0);
			} else if ("曜石".equals(spbedtype)) {
				bedView.showBedType(1);
			} else if ("爱•放心Ⅰ".equals(spbedtype)) {
				bedView.showBedType(21);
			} else if ("爱•放心Ⅱ".equals(spbedtype)) {
				bedView.showBedType(22);
			} else if ("爱•放心Ⅲ".equals(spbedtype)) {
				bedView.showBedType(23);
			} else if ("英菲尼特".equals(spbedtype)) {
				bedView.showBedType(24);
			} else if ("Contour".equals(spbedtype)) {
				bedView.showBedType(25);
			} else if ("500".equals(spbedtype)) {
				bedView.showBedType(27);
			} else if ("双子星".equals(spbedtype)) {
				bedView.showBedType(26);
			} else if ("SFD II".equals(spbedtype) || "1040".equals(spbedtype) || "639".equals(spbedtype)) {
				bedView.showBedType(28);
			} else {
				bedView.showBedType(100);
			}
		}
	}

	/**
	 * Except when isronghua is set, which shows a message and stops, every branch here, including
	 * a failed read, shows type 27.
	 */
	public void applyRonghuaType() {
		boolean isronghua = (boolean) SPUtils.get(context, "isronghua", false);
		if (isronghua) {
			bedView.showMessage("该功能暂不开放");
			return;
		}

		try {
			String spbedtype = (String) SPUtils.get(context, "bedtype2", "");
			switch (spbedtype) {
				case "500":
					bedView.showBedType2(27);
					break;
				default:
					bedView.showBedType2(27);
					break;
			}
		} catch (Exception e) {
			bedView.showBedType2(27);
		}
	}

	/**
	 * The two try blocks are independent, so a failure while parsing a bed or sensor payload does
	 * not stop login handling. Type 0 carries bed-packet JSON and 135 carries the sensor JSON
	 * produced by handleRealtimeData and handleRealtimeShort.
	 */
	public void onMessageEvent(MessageEvent event) {
		try {
			switch (event.getEventType()) {
				case 0:
					parseBedPacket(event);
					break;
				case 135:
					String sensor_data = (String) event.getMessage();
					handleSensorJson(sensor_data);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


		try {
			if (event.getEventType() == 110) {
				Map<String, Object> loginResponse = (Map<String, Object>) event.getMessage();
				// Only statuses 20001 to 20004 mean an invalid session. For example, 20003 calls
				// onSessionInvalid, while 20005 falls through to handleLoginResponse, whose
				// default branch reconnects.
				if (20000 < (Integer) loginResponse.get("status") &&
						20005 > (Integer) loginResponse.get("status")) {
					bedView.onSessionInvalid();
					return;
				}
				handleLoginResponse(loginResponse);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads payload.data and lowercases it so the "e0"/"e5" prefix test matches either case; a
	 * message without payload is ignored.
	 */
	public final void parseBedPacket(MessageEvent event) {
		try {
			JSONObject responseJson = new JSONObject((String) event.getMessage());
			if (!responseJson.has("payload")) {
				return;
			}

			String rawData = responseJson.getJSONObject("payload")
					.getString("data")
					.toLowerCase();

			if (rawData.startsWith("e0")) {
				parseBedState(rawData);
			} else if (rawData.startsWith("e5")) {
				parseSenserState(rawData);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Accepts only 13-byte (26 hex char) packets. Byte 6 selects the side: 0 is B, and any other
	 * value is A. Bytes 7 to 10 hold heart rate, breath rate, leave-bed status and a flag byte.
	 */
	private void parseBedState(String rawData) {
		if (rawData.length() != 26) {
			return;
		}
		int posState = Integer.parseInt(rawData.substring(12, 14), 16) == 0 ? 0 : 1;
		//心率
		int heartRate = Integer.parseInt(rawData.substring(14, 16), 16);
		//呼吸频率
		int breathRate = Integer.parseInt(rawData.substring(16, 18), 16);
		//离床状态
		int inStatus = Integer.parseInt(rawData.substring(18, 20), 16);
		//标志位
		String flag = Integer.toBinaryString(Integer.parseInt(rawData.substring(20, 22), 16));
		// Left-pads to 8 bits so index 7 is bit 0. For example, flag 0x15 gives "10101", padded to
		// "00010101": cushion bit (index 7) = 1, pillow bit (index 5) = 1, heart-rate bit (index
		// 4) = 0, breath bit (index 3) = 1.
		String allFlag = "00000000".substring(flag.length()).concat(flag);
		//坐垫体动位
		int bm_shengzi = Integer.parseInt(allFlag.substring(7, 8));
		//枕头体动位
		int bm_zhentou = Integer.parseInt(allFlag.substring(5, 6));
		//心率异常位
		int ab_hr = Integer.parseInt(allFlag.substring(4, 5));
		//呼吸异常位
		int ab_br = Integer.parseInt(allFlag.substring(3, 4));
		// Zero readings are skipped so they don't overwrite the last shown value. Each movement
		// bit shows the current counter and then increments it; unlike the JSON path, these
		// counters are not passed through wrapCounter.
		if (posState == 0) {
			if (heartRate != 0) {
				bedView.showHeartRateB(heartRate);
			}
			if (breathRate != 0) {
				bedView.showBreathRateB(breathRate);
			}
			if (bm_shengzi != 0) {
				bedView.showBodyMovementB(counterD);
				counterD++;
			}
			if (bm_zhentou != 0) {
				bedView.showPillowMovementB(counterC);
				counterC++;
			}
			if (inStatus != 0) {
				bedView.showLeaveBed();
			}
			if (ab_hr != 0) {
				resetCounters(0);
			}
		} else {
			if (heartRate != 0) {
				bedView.showHeartRateA(heartRate);
			}
			if (breathRate != 0) {
				bedView.showBreathRateA(breathRate);
			}
			if (bm_shengzi != 0) {
				bedView.showBodyMovementA(counterF);
				counterF++;
			}
			if (bm_zhentou != 0) {
				bedView.showPillowMovementA(counterE);
				counterE++;
			}
			if (ab_hr != 0) {
				resetCounters(1);
			}
		}
	}

	/**
	 * Has no length check: the fields are read as consecutive bytes up to hex char 31, so a
	 * shorter packet throws and is caught in parseBedPacket. Any nonzero flag byte resets that
	 * side's counters and view.
	 */
	private void parseSenserState(String rawData) {
		int posState = Integer.parseInt(rawData.substring(4, 6), 16);
		//标志位
		int flag = Integer.parseInt(rawData.substring(20, 22), 16);
		//心率
		int heartRate = Integer.parseInt(rawData.substring(22, 24), 16);
		//呼吸频率
		int breathRate = Integer.parseInt(rawData.substring(24, 26), 16);
		int inStatus = Integer.parseInt(rawData.substring(26, 28), 16);
		//坐垫体动位
		int bm_shengzi = Integer.parseInt(rawData.substring(28, 30), 16);
		//枕头体动位
		int bm_zhentou = Integer.parseInt(rawData.substring(30, 32), 16);
		if (posState == 0) {
			if (heartRate != 0) {
				bedView.showHeartRateB(heartRate);
			}
			if (breathRate != 0) {
				bedView.showBreathRateB(breathRate);
			}
			if (bm_shengzi != 0) {
				bedView.showBodyMovementB(counterD);
				counterD++;
			}
			if (bm_zhentou != 0) {
				bedView.showPillowMovementB(counterC);
				counterC++;
			}
			if (flag != 0) {
				resetCounters(0);
			}
		} else {
			if (heartRate != 0) {
				bedView.showHeartRateA(heartRate);
			}
			if (breathRate != 0) {
				bedView.showBreathRateA(breathRate);
			}
			if (bm_shengzi != 0) {
				bedView.showBodyMovementA(counterF);
				counterF++;
			}
			if (bm_zhentou != 0) {
				bedView.showPillowMovementA(counterE);
				counterE++;
			}
			if (flag != 0) {
				resetCounters(1);
			}
		}
	}

	/**
	 * sensor_num 0 goes to side B and any other value to side A; JSON without sensor_num is
	 * ignored.
	 */
	public final void handleSensorJson(String sensor_data) {
		try {
			JSONObject json = new JSONObject(sensor_data);
			if (json.has("sensor_num")) {
				if (0 == json.getInt("sensor_num")) {//B传感器
					handleSensorUpdateB(json);
				} else {//A 传感器
					handleSensorUpdateA(json);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@SuppressWarnings("unchecked")
	public final void handleLoginResponse(Map<String, Object> responseMap) {
		try {
			int loginStatus = (Integer) responseMap.get("status");
			switch (loginStatus) {
				case 0:
					JSONObject bindJson = new JSONObject((String) responseMap.get("responseString"));
					AppSelectBed2 appSelectBed2 = new Gson().fromJson(bindJson.getString("bed_select"), AppSelectBed2.class);
					selectBedRepo.save(appSelectBed2);
					if (!StringUtils.isEmpty(appSelectBed2.getDeviceId())) {
						SPUtils.put(context, "deviceid2", appSelectBed2.getDeviceId());
						SPUtils.put(context, "is_bind_bed2", true);
					}

					AppBedInfo2 infoBody = new Gson().fromJson(bindJson.getString("bed_info"), AppBedInfo2.class);
					bedInfoRepo.save(infoBody);
					bedInfo = infoBody;

					SPUtils.put(context, "hardversion2", infoBody.getHardwareVersion());
					SPUtils.put(context, "softversion2", infoBody.getSoftwareVersion());
					SPUtils.put(context, "deviceip2", infoBody.getIpAddress());

					JSONObject bedType = bindJson.getJSONObject("bed_type");
					SPUtils.put(context, "bedtype2", bedType.getString("bed_type"));
					// Two payload shapes exist: time/speed, or lift_time/up_speed; both are stored
					// under the same time2/speed2 keys.
					if (bedType.has("time")) {
						int bedipresettime = bedType.getInt("time");
						SPUtils.put(context, "time2", bedipresettime);
						SPUtils.put(context, "speed2", bedType.getInt("speed"));
					} else {
						int bedipresettime = bedType.getInt("lift_time");
						SPUtils.put(context, "time2", bedipresettime);
						SPUtils.put(context, "speed2", bedType.getInt("up_speed"));
					}

					connectToDevice(infoBody.getIpAddress());
					break;
				case 1:
				case 10017:
					bedView.showMessage((String) responseMap.get("responseString"));
					break;
				default:
					connectToDevice((String) SPUtils.get(context, "deviceip2", ""));
			}
		} catch (JSONException e) {
			bedView.showMessage("连接异常，请尝试重新打开该页面");
			connectToDevice((String) SPUtils.get(context, "deviceip2", ""));
		}
	}

	/**
	 * Tears down any previous socket and clears the parse state first, so bytes from an old
	 * connection never join the new buffer. The smartbed.bed.host and smartbed.bed.port system
	 * properties override the IP and the default port 20000.
	 */
	public void connectToDevice(String ip) {
		disconnectSocket();
		buffer = "";
		needsReset = true;
		address = new ConnectionInfo(System.getProperty("smartbed.bed.host", ip), Integer.getInteger("smartbed.bed.port", 20000));
		connection = OkSocket.open(address);
		OkSocketOptions connectionConfig = connection.getOption();
		OkSocketOptions.Builder connConfBuilder = new OkSocketOptions.Builder(connectionConfig);

		// Each packet is a fixed 5-byte header followed by a body whose length
		// SmartBedUtils.readBodyLength derives from that header.
		connConfBuilder.setReaderProtocol(new IReaderProtocol() {
			@Override
			public int getBodyLength(byte[] buffer, ByteOrder mode) {
				return SmartBedUtils.readBodyLength(buffer);
			}

			@Override
			public int getHeaderLength() {
				return 5;
			}
		});

		connection.option(connConfBuilder.build());

		listener = new SocketActionAdapter() {
			@Override
			public void onSocketWriteResponse(ConnectionInfo serverAddress, String msg, ISendable info) {
				super.onSocketWriteResponse(serverAddress, msg, info);
			}

			@Override
			public void onSocketConnectionSuccess(ConnectionInfo serverAddress, String msg) {
				super.onSocketConnectionSuccess(serverAddress, msg);
				// Starts the heartbeat with PingPackage; the sendBackIfAb methods feed this pulse
				// manager when the bed answers.
				if (connection != null) {
					connection.getPulseManager().setPulseSendable(new PingPackage()).pulse();
					isConnecting = true;
				}
			}

			@Override
			public void onPulseSend(ConnectionInfo serverAddress, IPulseSendable response) {
				super.onPulseSend(serverAddress, response);
			}

			@Override
			public void onSocketReadResponse(ConnectionInfo serverAddress, String msg, OriginalData packetPair) {
				super.onSocketReadResponse(serverAddress, msg, packetPair);

				if (connection == null) {
					return;
				}

				// Header bytes 1 and 2 distinguish the frame kinds: (1,2) and (0,2) are parsed
				// below, and other kinds only accumulate in buffer.
				byte[] m1 = packetPair.getHeadBytes();
				byte[] m2 = packetPair.getBodyBytes();
				if (needsReset) {
					needsReset = false;
				}

				try {
					String m1String = HexUtils.bytes2HexString(m1);
					String m2String = HexUtils.bytes2HexString(m2);
					buffer += m1String + m2String;
					// Framed path for W1 firmware whose version chars 7 to 12 compare, as strings,
					// at or above "211213". A frame runs from FFAA to AAFF, and its 5-byte header
					// is the 10 hex chars just before FFAA.
					if (bedInfo != null) {
						String softversion = bedInfo.getSoftwareVersion();
						if (!TextUtils.isEmpty(softversion) && softversion.startsWith("W1") &&
								softversion.substring(7, 13).compareTo("211213") >= 0 && buffer.contains("FFAA") && buffer.contains("AAFF")) {
							try {
								int indexOf = buffer.indexOf("FFAA");
								int i = buffer.indexOf("AAFF");
								// An end marker before the start marker is a stale tail, so
								// everything through that AAFF is dropped.
								if (indexOf > i) {
									buffer = buffer.substring(i + 4);
									return;
								}
								// Fewer than 10 chars before FFAA means the header is not in the
								// buffer, so the frame is discarded.
								if (indexOf - 10 < 0) {
									buffer = buffer.substring(i + 4);
									return;
								}
								// A span over 40 chars is not taken as one frame; dropping through
								// FFAA lets the search resume after it.
								if (i - indexOf > 40) {
									buffer = buffer.substring(indexOf + 4);
									return;
								}
								byte[] dd = HexUtils.hexToBytes(buffer.substring(indexOf - 10, indexOf));
								String subFrame = buffer.substring(indexOf, i + 4);
								// Posts only when the header bytes are 1,2 and frame byte 3 is 01.
								// For example, subFrame "FFAA02010000ABCD12AAFF" gives sensor 2
								// and basic "ABCD", chars 12 up to length minus 6, dropping the
								// last byte and AAFF.
								if (dd != null && 1 == dd[1] && 2 == dd[2]) {
									if ("01".equals(subFrame.substring(6, 8))) {
										RealTimeData realTimeData = new RealTimeData();
										realTimeData.setSensor_num(Integer.parseInt(subFrame.substring(4, 6), 16));
										realTimeData.setBasic(subFrame.substring(12, subFrame.length() - 6));
										EventBus.getDefault().post(realTimeData);
									}
								}
								buffer = buffer.substring(i + 4);
							} catch (Exception e) {
								buffer = buffer.substring(buffer.indexOf("AAFF") + 4);
							}
							return;
						}
					}
					// The W1 check here reads the body directly and clears buffer after posting;
					// otherwise the older delimited format is parsed.
					if (m1[1] == 1 && m1[2] == 2) {
						if (bedInfo != null && !TextUtils.isEmpty(bedInfo.getSoftwareVersion()) &&
								bedInfo.getSoftwareVersion().startsWith("W1") &&
								bedInfo.getSoftwareVersion().substring(7, 13).compareTo("211213") >= 0 &&
								"01".equals(m2String.substring(6, 8))) {
							try {
								RealTimeData realTimeData = new RealTimeData();
								realTimeData.setSensor_num(Integer.parseInt(m2String.substring(4, 6), 16));
								realTimeData.setBasic(m2String.substring(12, m2String.length() - 6));
								EventBus.getDefault().post(realTimeData);
								buffer = "";
							} catch (Exception e) {
							}
							return;
						}
						// Limit -1 keeps trailing empty strings, so the last element is always the
						// unfinished tail kept in buffer. Each earlier chunk of at least 7 chars
						// is classified by its first non-zero hex digit.
						String[] split = buffer.split("00010", -1);
						if (split.length > 1) {
							for (int i = 0; i < split.length - 1; i++) {
								String s = stripLeadingZeros(split[i]);
								if (split[i].length() >= 7) {
									switch (s.charAt(0)) {
										case '3':
											logMasterReply(s);
											break;
										case '2':
											handleRealtimeShort(split[i]);
											break;
										case '1':
											break;
										default:
											logAbnormalData(s);
									}
								}
							}
						}
						buffer = split[split.length - 1];
					} else if (m1[1] == 0 && m1[2] == 2) {

						String softversion = bedInfo == null ? null : bedInfo.getSoftwareVersion();
						if (!TextUtils.isEmpty(softversion) && softversion.startsWith("W1") &&
								softversion.substring(7, 13).compareTo("211213") >= 0 && "01".equals(m2String.substring(6, 8))) {
							try {
								RealTimeData realTimeData = new RealTimeData();
								realTimeData.setSensor_num(Integer.parseInt(m2String.substring(4, 6), 16));
								realTimeData.setBasic(m2String.substring(12, m2String.length() - 6));
								EventBus.getDefault().post(realTimeData);
							} catch (Exception e) {
							}
							return;
						}

						// Without a limit, trailing empty strings are dropped, so when the buffer
						// ends exactly on "00000" its last chunk is kept as the tail instead of
						// being handled now. Chunks need at least 5 chars, and a leading 1 can
						// feed the heartbeat.
						String[] split = buffer.split("00000");
						if (split.length > 1) {
							for (int i = 0; i < split.length - 1; i++) {
								String noZero = stripLeadingZeros(split[i]);
								if (split[i].length() >= 5) {
									switch (noZero.charAt(0)) {
										case '3':
											logMasterReply(noZero);
											break;
										case '2':
											handleRealtimeData(split[i]);
											break;
										case '1':
											sendBackIfAbShort(noZero);
											break;
										default:
											logAbnormalData(noZero);
									}
								}
							}
						}
						buffer = split[split.length - 1];
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onSocketConnectionFailed(ConnectionInfo serverAddress, String msg, Exception e) {
				super.onSocketConnectionFailed(serverAddress, msg, e);
				isConnecting = false;
			}
		};

		connection.registerReceiver(listener);
		connection.connect();
	}

	/**
	 * Skips 3 hex chars of prefix, decodes the rest to text and posts it as event 135, which
	 * onMessageEvent hands to handleSensorJson.
	 */
	public final void handleRealtimeData(String data) {
		LogUtil.i("实时数据" + data);
		if (data.length() > 3) {
			data = data.substring(3);
			LogUtil.d("++byte:" + data);
			data = SmartBedUtils.hexToString(data);
			LogUtil.i("实时数据" + data);
			EventBus.getDefault().post(new MessageEvent(135, data));
		}
	}

	/**
	 * Same as handleRealtimeData, but the prefix is 5 hex chars.
	 */
	public final void handleRealtimeShort(String data) {
		if (data.length() > 5) {
			String s = SmartBedUtils.hexToString(data.substring(5));
			EventBus.getDefault().post(new MessageEvent(135, s));
		}
	}

	/**
	 * A first byte of 0xAB counts as a heartbeat reply and feeds the pulse manager; any other
	 * bytes are only logged.
	 */
	public void handleSendBack(byte[] data) {
		if (data.length == 0) {
			LogUtil.i("send_back结果空的");
			return;
		}
		if (connection != null && data[0] == (byte) 0xAB) {
			connection.getPulseManager().feed();
			LogUtil.i("send_back喂狗");
		} else {
			LogUtil.i("send_back" + HexUtils.bytes2HexString(data));
		}
	}

	public final void logMasterReply(String data) {
		LogUtil.i("主控盒返回数据" + data);
	}

	public final void logAbnormalData(String data) {
		LogUtil.i("异常数据" + data);
	}

	/**
	 * For example, "10000ab" is 7 chars and ends in "ab", so it feeds the pulse manager.
	 */
	public final void sendBackIfAbLong(String s) {
		if (connection != null && s.length() >= 7 && s.substring(s.length() - 2).toLowerCase().equals("ab")) {
			connection.getPulseManager().feed();
			LogUtil.i("send_back喂狗");
		}
	}

	public final void sendBackIfAbShort(String s) {
		if (connection != null && s.length() >= 5 && s.substring(s.length() - 2).toLowerCase().equals("ab")) {
			connection.getPulseManager().feed();
			LogUtil.i("send_back喂狗");
		}
	}

	/**
	 * lb == 1 clears side A and skips the remaining fields. bm 4 is a pillow movement and any
	 * other nonzero bm a cushion movement. wrapCounter keeps the shown numbers within 1 to 99: a
	 * counter at 100 is shown as 1, then becomes 2.
	 */
	public final void handleSensorUpdateA(JSONObject json) {
		try {
			if (json.has("lb")) {
				int i = json.getInt("lb");
				if (1 == i) {
					resetCounters(1);
					return;
				}
			}

			if (json.has("hr")) {
				int hr = json.getInt("hr");
				if (hr > 0) {
					bedView.showHeartRateA(hr);
				}
			}
			if (json.has("br")) {
				int br = json.getInt("br");
				if (br > 0) {
					bedView.showBreathRateA(br);
				}
			}
			if (json.has("bm")) {
				int bm = json.getInt("bm");

				if (4 == bm) {
					counterE = wrapCounter(counterE);
					bedView.showPillowMovementA(counterE);
					counterE++;
				} else {
					if (bm != 0) {
						counterF = wrapCounter(counterF);
						bedView.showBodyMovementA(counterF);
						counterF++;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Side B twin of handleSensorUpdateA, using counterC and counterD; it catches only
	 * JSONException.
	 */
	public final void handleSensorUpdateB(JSONObject json) {
		try {
			if (json.has("lb")) {
				int i = json.getInt("lb");
				if (1 == i) {
					resetCounters(0);
					return;
				}
			}
			if (json.has("hr")) {
				int hr = json.getInt("hr");
				if (hr > 0) {
					bedView.showHeartRateB(hr);
				}
			}
			if (json.has("br")) {
				int br = json.getInt("br");
				if (br > 0) {
					bedView.showBreathRateB(br);
				}
			}
			if (json.has("bm")) {
				int bm = json.getInt("bm");

				if (4 == bm) {
					counterC = wrapCounter(counterC);
					bedView.showPillowMovementB(counterC);
					counterC++;
				} else {
					if (bm != 0) {
						counterD = wrapCounter(counterD);
						bedView.showBodyMovementB(counterD);
						counterD++;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Type 0 is side B (counterC/counterD) and 1 is side A (counterE/counterF); other values do
	 * nothing.
	 */
	public final void resetCounters(int type) {
		if (type == 0) {
			bedView.resetSide(0);
			counterD = 1;
			counterC = 1;
		} else if (type == 1) {
			bedView.resetSide(1);
			counterF = 1;
			counterE = 1;
		}
	}

	/**
	 * Always leaves at least one char, so "0003a" gives "3a" and "000" gives "0"; callers check
	 * the chunk length before reading charAt(0).
	 */
	public final String stripLeadingZeros(String in) {
		String out = in;
		while (out.length() > 1 && out.charAt(0) == '0') {
			out = out.substring(1);
		}
		return out;
	}

	/**
	 * Only values above 99 wrap: 100 gives 1 and 99 stays 99.
	 */
	public final int wrapCounter(int counter) {
		return 99 < counter ? 1 : counter;
	}
}
