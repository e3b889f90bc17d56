/*
 * Drives a payment terminal over a TCP socket by writing raw byte commands and reading
 * length-prefixed responses. openConnection must be called before any command, because sendCommand
 * and readCommand use the streams it creates. Each public command follows the same pattern: send
 * the command, expect the fixed OK sequence back, then read any further messages and answer them
 * with OK. Every failure inside a command is wrapped in a ZVTException with the original cause.
 * The send and received fields are shared and overwritten by every call, so one instance handles
 * one exchange at a time.
 */
package pelbeNia.Standardroutinen.zvt;

import privalix.Privalix;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/**
 * Abstraktion für ein Zahlungsterminal
 * Kommunikation über das ZVT (Zahlungsverkehr-Terminal) Protokoll
 */

public class ZVTDevice {

	/**
	 * Arrays.equals compares the whole response with this, so a response only matches if it is
	 * exactly these three bytes. The same sequence is sent back to acknowledge messages from the
	 * terminal.
	 */
	private static final byte[] OK = new byte[] { (byte)0x80, (byte)0x00, (byte)0x00 };

	private String ip;
	private int port;

	private Socket socket;
	private DataOutputStream out;
	private DataInputStream in;
	/**
	 * These hold the last command built and the last message read; each public method overwrites
	 * them.
	 */
	private byte[] send;
	private byte[] received;

	public ZVTDevice(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	/**
	 * Only the exact string "EC-DRUCK" selects the variant with a different last byte; any other
	 * value, including the empty string, uses the default command.
	 */
	public void registration(String modus) throws ZVTException {
		switch(modus){
			case "EC-DRUCK":
				send = new byte[]{ 0x06, 0x00, 0x04, 0x00, 0x00, 0x00, (byte)0x80 };
				break;
			default:
				send = new byte[]{ 0x06, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00 };
		}
		try {
			sendCommand(send);
			received = readCommand();
			if (!check(received, OK)) {
				throw new ZVTException("Command Registration war nicht erfolgreich!");
			}
			// After the acknowledgement one more message is read, its content is not checked, and
			// it is answered with OK.
			received = readCommand();
			sendCommand(OK);
		} catch(Exception e) {
			// The ZVTException thrown inside the try is caught here as well, so callers always see
			// this message with the specific one as the cause.
			throw new ZVTException("Fehler während des Datenaustauschs im Command Registration, Details siehe Cause", e);
		}
	}

	public void authorization(long amount) throws ZVTException {
		byte[] command = new byte[] { 0x06, 0x01, 0x07, 0x04 }; // Header
		// The command is the fixed four-byte header followed directly by the BCD bytes that
		// BCD.DecimalToBCD produces for the amount.
		byte[] amountBCD = BCD.DecimalToBCD(amount); // Amount
		send = new byte[command.length + amountBCD.length];
		System.arraycopy(command, 0, send, 0, command.length);
		System.arraycopy(amountBCD, 0, send, command.length, amountBCD.length);
		try {
			TimeUnit.SECONDS.sleep(1);
			sendCommand(send);
			received = readCommand();
			if (!check(received, OK)) {
				throw new ZVTException("Command Authorization war nicht erfolgreich!");
			}
			received = readCommand();
			// Each intermediate status message is acknowledged with OK, with a one-second pause,
			// until some other message arrives. That message must then pass
			// checkStatusInformation, or the payment counts as failed.
			while (isIntermediateStatusInfo(received)) {
				sendCommand(OK);
				TimeUnit.SECONDS.sleep(1);
				received = readCommand();
			}
			if (!checkStatusInformation(received)) {
				throw new ZVTException("Es ist ein Fehler beim Bezahlen aufgetreten!");
			}
			TimeUnit.SECONDS.sleep(1);
			sendCommand(OK); // 3 Byte
		} catch(Exception e) {
			throw new ZVTException("Fehler während des Datenaustauschs im Command Authorization, Details siehe Cause", e);
		}
	}

	public void printLast(String passStr) throws ZVTException {
	    // A null or empty password is replaced by six zeros. Only the first three BCD bytes of the
	    // converted password are sent, so the conversion must produce at least three bytes.
	    if (passStr == null || passStr.isEmpty()) { passStr = "000000"; }
		byte[] passByte = BCD.String2Bcd(passStr);
		byte[] command = new byte[] { 0x06, 0x20, 0x03, passByte[0], passByte[1], passByte[2] }; // Header + Password
		send = new byte[command.length];
		System.arraycopy(command, 0, send, 0, command.length);
		try {
			sendCommand(send);
			// Only the acknowledgement is read; no further messages from the terminal are consumed
			// here.
			received = readCommand();
			if (!check(received, OK)) {
				throw new ZVTException("Command Repeat Receipt war nicht erfolgreich!");
			}
		} catch(Exception e) {
			throw new ZVTException("Fehler während des Datenaustauschs im Command Authorization, Details siehe Cause", e);
		}
	}

	public void abort() throws ZVTException {
		byte[] command = new byte[] { 0x06, (byte) 0xB0, 0x00 };
		try {
			sendCommand(command);
			// The response is read so it is not left in the stream, but its content is not
			// checked.
			received = readCommand();
		} catch(Exception ex){
			throw new ZVTException("Fehler beim Abbruch der Aktion, Details siehe Cause", ex);
		}
	}

	private String printLine() throws Exception {
		StringBuilder sb = new StringBuilder();
		received = readCommand();
		sb.append(convertBytes(received, 4));
		sendCommand(OK);
		// The BCD value of byte 3 in the first message gives the total number of messages. For
		// example, 0x03 gives 3, so two more messages are read, each decoded from offset 4 and
		// acknowledged.
		long count = BCD.BCDToDecimal(new byte[] { received[3] }) - 1;
		for(int i=0;i<count;i++) {
			received = readCommand();
			sb.append(convertBytes(received, 4));
			sendCommand(OK);
		}
		return sb.toString();
	}

	private String convertBytes(byte[] line, int start) {
		StringBuilder sb = new StringBuilder();
		try {
			// Falls back to the platform default charset when code page 437 is not supported; a
			// line separator is always appended.
			sb.append(new String(line, start, line.length - start, "IBM437")); // CHARSET CodePage 437
		} catch (UnsupportedEncodingException e) {
			sb.append(new String(line, start, line.length - start));
		}
		sb.append(System.getProperty("line.separator"));
		return sb.toString();
	}

	public static void main(String[] args) {
		try {
			// Manual check that asks the terminal to repeat its last receipt with the default
			// password, then closes the connection.
			ZVTDevice tv = new ZVTDevice("10.0.0.27", 25690); // testdevice
			tv.openConnection();
			tv.printLast("000000");
			tv.closeConnection();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public void openConnection() throws ZVTException{
		try {
			// Each call creates a new socket and replaces the stored streams without closing
			// earlier ones.
			socket = new Socket(ip, port);
			out = new DataOutputStream(socket.getOutputStream());
			in = new DataInputStream(socket.getInputStream());
		} catch(UnknownHostException e) {
			throw new ZVTException("IP-Verbindung nicht möglich, Details siehe Cause", e);
		} catch(IOException e) {
			throw new ZVTException("Fehler während des öffnens der Datenverbindung, Details siehe Cause", e);
		}
	}

	public void closeConnection() {
		try {
			// Each resource is closed separately with its errors ignored, so a failure on one does
			// not stop the others. Null fields are skipped, which lets this run after a failed
			// open.
			if (out != null) { out.close(); }
		} catch (IOException e) {
		}
		try {
			if (in != null) { in.close(); }
		} catch (IOException e) {
		}
		try {
			if (socket != null) { socket.close(); }
		} catch (IOException e) {
		}
	}

	private void sendCommand(byte[] command) throws IOException, InterruptedException {
		out.write(command);
		if (logging) { logCommand(command, "send"); }
	}

	private byte[] readCommand() throws IOException, InterruptedException {
		// The first two bytes form the header, and the third gives the number of data bytes that
		// follow. in.read returns 0 to 255, so a length byte of 0x03 produces a 6-byte array with
		// the header copied to the front.
		byte cfClass = (byte)in.read(); // Class for Chip/Card-Funktions
		byte cfInstr = (byte)in.read(); // Instruction for Class 0x06 or Class for Card-Funktions
		int length = in.read();
		byte lengthInStructure = (byte)length;
		byte data[] = new byte[length + 3];
		for(int i=3;i<data.length;i++) {
			data[i] = (byte)in.read();
		}
		data[0] = cfClass;
		data[1] = cfInstr;
		data[2] = lengthInStructure;
		if (logging) { logCommand(data, "received"); }
		return data;
	}

	private boolean check(byte[] sequence1, byte[] sequence2) {
		return Arrays.equals(sequence1, sequence2);
	}

	/**
	 * True only for messages of at least five bytes whose first two bytes match the fixed pair.
	 */
	private boolean isStatusInfo(byte[] sequence) {
		if (sequence.length < 5) {
			return false;
		}

		byte b0 = sequence[0];
		byte b1 = sequence[1];
		if (b0 == 0x04 && b1 == 0x0F) {
			return true;
		}
		return false;
	}

	/**
	 * Same shape as isStatusInfo, but with a different second byte; authorization uses this to
	 * decide which messages to acknowledge and skip.
	 */
	private boolean isIntermediateStatusInfo(byte[] sequence) {
		if (sequence.length < 5) {
			return false;
		}
		  byte b0 = sequence[0];
		  byte b1 = sequence[1];
		  if (b0 == 0x04 && b1 == (byte)0xff) {
			  return true;
		  }
		  return false;
	}

	/**
	 * Matches the same first two bytes as isStatusInfo and also requires fixed values at index 3
	 * and 4; the length check keeps index 4 within the array.
	 */
	private boolean checkStatusInformation(byte[] sequence) {
		if (sequence.length < 5) {
			return false;
		}

		byte b0 = sequence[0];
		byte b1 = sequence[1];
		byte b3 = sequence[3];
		byte b4 = sequence[4];

		if (b0 == 0x04 && b1 == 0x0F && b3 == 0x27 && b4 == 0x00) {
			return true;
		}
		return false;
	}

	/**
	 * Off by default; when on, every command sent and every message read is written to the log as
	 * hex.
	 */
	private boolean logging = false;

	public void setLogging(boolean logging) {
		this.logging = logging;
	}

	private void logCommand(byte[] command, String direction) {
		StringBuilder sb = new StringBuilder();
		sb.append("\n");
		sb.append(direction).append(": \n");
		for (byte token: command) {
			// Each byte is written as two lowercase hex digits followed by a space; OK, for
			// example, appears as "80 00 00 ".
			sb.append(String.format("%02x ", token));
		}
		Privalix.LOGGER.log(Level.INFO, sb.toString());
	}
}
