/*
 * Decodes the data bits of a QR code into text. decode reads 4-bit mode indicators in a loop and
 * hands each segment to a helper that appends to one shared StringBuilder, stopping at a
 * terminator or when fewer than four bits remain. An ECI segment sets the character set for later
 * byte segments, and an FNC1 mode turns on percent rewriting in alphanumeric segments.
 * Structured-append data is kept as sequence and parity, raw byte segments are collected beside
 * the text, and underruns or invalid values become FormatException.
 */
package unnamed;

import com.google.zxing.FormatException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class QrStreamDecoder {
	/**
	 * Holds 45 symbols indexed by value; numeric decoding reuses the first ten as digits.
	 */
	public static final char[] ALPHANUMERIC_TABLE = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:".toCharArray();
	public static final int DEFAULT_FLAG = 1;
	public QrStreamDecoder() {
	}

	public static DecoderResult decode(byte[] rawBytes,
	                                                  Version version, ErrorCorrectionLevel ecLevel, Map<DecodeHintType,?> hints) throws FormatException
	{
		BitReader bits = new BitReader(rawBytes);
		StringBuilder builder = new StringBuilder(50);
		List<byte[]> byteSegments = new ArrayList(1);
		boolean fc1InEffect = false;
		// Both stay -1 unless a structured-append header is read.
		int symbolSequence = -1;
		int parityData = -1;
		CharacterSetEci currentCharacterSetEci = null;

		try {
			Mode mode;
			do {
				int nextStartModeId;
				// Fewer than 4 bits left counts as an implicit terminator, not an error.
				if(bits.bitsRemaining() < 4) {
					mode = Mode.TERMINATOR;
				} else {
					mode = Mode.forBits(bits.readBits(4));
				}
				if(mode != Mode.TERMINATOR) {
					if(mode != Mode.FNC1_FIRST_POSITION && mode != Mode.FNC1_SECOND_POSITION) {
						if(mode == Mode.STRUCTURED_APPEND) {
							if(bits.bitsRemaining() < 16) {
								throw FormatException.getFormatInstance();
							}

							// The sequence comes first and then the parity, 8 bits each.
							symbolSequence = bits.readBits(8);
							parityData = bits.readBits(8);
						} else {
							int count;
							if(mode == Mode.ECI) {
								nextStartModeId = readEci(bits);
								// Unknown ECI values fail. A known one applies to every later byte
								// segment of this symbol.
								currentCharacterSetEci = CharacterSetEci.forValue(nextStartModeId);
								if(currentCharacterSetEci == null) {
									throw FormatException.getFormatInstance();
								}
							} else if(mode == Mode.HANZI) {
								// A Hanzi segment starts with a 4-bit subset. Only subset 1 is
								// decoded; other subsets read the count but consume no character
								// bits.
								nextStartModeId = bits.readBits(4);
								int countHanzi = bits.readBits(mode.getCharacterCountBits(version));
								if(nextStartModeId == 1) {
									decodeHanzi(bits, builder, countHanzi);
								}
							} else {
								// The width of the count field depends on both the mode and the
								// version.
								count = bits.readBits(mode.getCharacterCountBits(version));
								if(mode == Mode.NUMERIC) {
									decodeNumeric(bits, builder, count);
								} else if(mode == Mode.ALPHANUMERIC) {
									decodeAlphanumeric(bits, builder, count, fc1InEffect);
								} else if(mode == Mode.BYTE) {
									decodeByte(bits, builder, count, currentCharacterSetEci, byteSegments, hints);
								} else {
									if(mode != Mode.KANJI) {
										throw FormatException.getFormatInstance();
									}

									decodeKanji(bits, builder, count);
								}
							}
						}
					} else {
						// Once set, the flag stays on for every later alphanumeric segment.
						fc1InEffect = true;
					}
				}
			} while(mode != Mode.TERMINATOR);
		} catch (IllegalArgumentException e) {
			// readBits failures, such as reading past the end, are reported as FormatException.
			throw FormatException.getFormatInstance();
		}

		// An empty segment list becomes null, and a null ecLevel stays null.
		return new DecoderResult(rawBytes, builder.toString(), byteSegments.isEmpty()?null:byteSegments, ecLevel == null?null:ecLevel.toString(), symbolSequence, parityData);
	}

	/**
	 * Each character takes 13 bits. Example: 200 gives (2 << 8) | 8 = 520, which is below 2560, so
	 * 520 + 41377 = 41897 gives bytes 0xA3 0xA9.
	 */
	public static void decodeHanzi(BitReader bits, StringBuilder result, int count) throws FormatException {
		if(count * 13 > bits.bitsRemaining()) {
			throw FormatException.getFormatInstance();
		} else {
			byte[] buffer = new byte[2 * count];
			int offset = 0;

			while(count > 0) {
				int twoBytes = bits.readBits(13);
				int assembledTwoBytes = twoBytes / 96 << 8 | twoBytes % 96;
				// Values below 2560 are offset by 0xA1A1. Larger ones add 0xA6A1, which lands them
				// at 0xB0A1 or above.
				if(assembledTwoBytes < 2560) {
					assembledTwoBytes += 41377;
				} else {
					assembledTwoBytes += 42657;
				}

				buffer[offset] = (byte)(assembledTwoBytes >> 8);
				buffer[offset + 1] = (byte)assembledTwoBytes;
				offset += 2;
				--count;
			}

			try {
				result.append(new String(buffer, "GB2312"));
			} catch (UnsupportedEncodingException e) {
				throw FormatException.getFormatInstance();
			}
		}
	}

	public static void decodeKanji(BitReader bits, StringBuilder result, int count) throws FormatException {
		if(count * 13 > bits.bitsRemaining()) {
			throw FormatException.getFormatInstance();
		} else {
			byte[] buffer = new byte[2 * count];
			int offset = 0;

			while(count > 0) {
				int twoBytes = bits.readBits(13);
				// Example: 100 gives (0 << 8) | 100 = 100, which is below 7936, so 100 + 33088 =
				// 33188, the Shift JIS bytes 0x81 0xA4. Larger values add 49472 instead.
				int assembledTwoBytes = twoBytes / 192 << 8 | twoBytes % 192;
				if(assembledTwoBytes < 7936) {
					assembledTwoBytes += 33088;
				} else {
					assembledTwoBytes += 49472;
				}

				buffer[offset] = (byte)(assembledTwoBytes >> 8);
				buffer[offset + 1] = (byte)assembledTwoBytes;
				offset += 2;
				--count;
			}

			try {
				result.append(new String(buffer, "SJIS"));
			} catch (UnsupportedEncodingException e) {
				throw FormatException.getFormatInstance();
			}
		}
	}

	public static void decodeByte(BitReader bits, StringBuilder result, int count,
	                               CharacterSetEci currentCharacterSetEci, Collection<byte[]> byteSegments,
	                               Map<DecodeHintType,?> hints) throws FormatException {
		// count << 3 is the segment's bit length, so a too-large count fails before any byte is
		// read.
		if(count << 3 > bits.bitsRemaining()) {
			throw FormatException.getFormatInstance();
		} else {
			byte[] readBytes = new byte[count];

			for(int i = 0; i < count; ++i) {
				readBytes[i] = (byte)bits.readBits(8);
			}

			String encoding;
			// Without an ECI the charset is guessed from the bytes and the hints.
			if(currentCharacterSetEci == null) {
				encoding = CharsetDetector.guessCharset(readBytes, hints);
			} else {
				encoding = currentCharacterSetEci.name();
			}

			try {
				result.append(new String(readBytes, encoding));
			} catch (UnsupportedEncodingException e) {
				throw FormatException.getFormatInstance();
			}

			// The raw bytes are kept as a segment beside the decoded text.
			byteSegments.add(readBytes);
		}
	}

	public static char toAlphanumericChar(int value) throws FormatException {
		// Only the upper bound is checked, since readBits yields non-negative values.
		if(value >= ALPHANUMERIC_TABLE.length) {
			throw FormatException.getFormatInstance();
		} else {
			return ALPHANUMERIC_TABLE[value];
		}
	}

	public static void decodeAlphanumeric(BitReader bits, StringBuilder result, int count, boolean fc1InEffect) throws FormatException {
		// start marks where this segment's text begins, so FNC1 rewriting leaves earlier segments
		// untouched.
		int start = result.length();

		while(count > 1) {
			if(bits.bitsRemaining() < 11) {
				throw FormatException.getFormatInstance();
			}

			// Each 11 bits hold two characters. For example, 1234 gives 1234 / 45 = 27, which is
			// 'R', and 1234 % 45 = 19, which is 'J'.
			int nextTwoCharsBits = bits.readBits(11);
			result.append(toAlphanumericChar(nextTwoCharsBits / 45));
			result.append(toAlphanumericChar(nextTwoCharsBits % 45));
			count -= 2;
		}

		if(count == 1) {
			if(bits.bitsRemaining() < 6) {
				throw FormatException.getFormatInstance();
			}

			result.append(toAlphanumericChar(bits.readBits(6)));
		}

		if(fc1InEffect) {
			// "%%" becomes "%", a single "%" becomes the GS separator
			for(int i = start; i < result.length(); ++i) {
				if(result.charAt(i) == 37) {
					// After the second '%' is deleted, i moves past the kept one, so "%%%" becomes
					// "%" followed by GS.
					if(i < result.length() - 1 && result.charAt(i + 1) == 37) {
						result.deleteCharAt(i + 1);
					} else {
						result.setCharAt(i, '\u001d');
					}
				}
			}
		}

	}

	public static void decodeNumeric(BitReader bits, StringBuilder result, int count) throws FormatException {
		while(count >= 3) {
			if(bits.bitsRemaining() < 10) {
				throw FormatException.getFormatInstance();
			}

			// Each 10 bits hold three digits, so 1000 or more is invalid. For example, 507 gives
			// 5, 0 and 7.
			int threeDigitsBits = bits.readBits(10);
			if(threeDigitsBits >= 1000) {
				throw FormatException.getFormatInstance();
			}

			result.append(toAlphanumericChar(threeDigitsBits / 100));
			result.append(toAlphanumericChar(threeDigitsBits / 10 % 10));
			result.append(toAlphanumericChar(threeDigitsBits % 10));
			count -= 3;
		}

		if(count == 2) {
			if(bits.bitsRemaining() < 7) {
				throw FormatException.getFormatInstance();
			}

			// Seven bits hold two leftover digits, so the value must stay below 100. A single
			// leftover digit uses 4 bits and must be below 10.
			int twoDigitsBits = bits.readBits(7);
			if(twoDigitsBits >= 100) {
				throw FormatException.getFormatInstance();
			}

			result.append(toAlphanumericChar(twoDigitsBits / 10));
			result.append(toAlphanumericChar(twoDigitsBits % 10));
		} else if(count == 1) {
			if(bits.bitsRemaining() < 4) {
				throw FormatException.getFormatInstance();
			}

			int digitBits = bits.readBits(4);
			if(digitBits >= 10) {
				throw FormatException.getFormatInstance();
			}

			result.append(toAlphanumericChar(digitBits));
		}

	}

	public static int readEci(BitReader bits) throws FormatException {
		// The high bits of the first byte set the length: 0xxxxxxx gives 7 bits, 10xxxxxx adds one
		// byte for 14 bits, and 110xxxxx adds two bytes for 21 bits. For example, 0x81 0x00 gives
		// (1 << 8) | 0 = 256.
		int firstByte = bits.readBits(8);
		int secondThirdBytes;
		if((firstByte & 128) == 0) {
			return firstByte & 127;
		} else if((firstByte & 192) == 128) {
			secondThirdBytes = bits.readBits(8);
			return (firstByte & 63) << 8 | secondThirdBytes;
		} else if((firstByte & 224) == 192) {
			secondThirdBytes = bits.readBits(16);
			return (firstByte & 31) << 16 | secondThirdBytes;
		} else {
			// A first byte starting with bits 111 is rejected.
			throw FormatException.getFormatInstance();
		}
	}
}
