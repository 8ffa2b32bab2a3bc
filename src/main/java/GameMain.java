/*
 * MIDlet entry point that puts an online or date-based check in front of the DialogCanvas game.
 * startApp reads the TYPE property: without it the game appears at once, while modes 1 and 2 show
 * a status form and run the check on a new thread through run. Mode 1 asks a check URL for an auth
 * URL, reads a one-digit retcode from that URL's response, and keeps a launch counter in record
 * store "check" so that some launches skip the network. Mode 2 compares today's date with the
 * DL_DATE property. commandAction handles retry, quit and subscribe on the form, and shutdown
 * stops the music before the MIDlet exits.
 */
import java.io.ByteArrayInputStream;
import java.util.Calendar;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class GameMain extends MIDlet implements Runnable, CommandListener {

	/**
	 * Set when the user leaves from the status form. A check still running then saves a reset
	 * count and does not switch screens.
	 */
	private boolean exiting;
	private Display display;
	private Form mainForm = new Form("More Fun Game!");
    private Command exitCommand = new Command("離開",Command.EXIT,1); 
    private int mode;
	private DialogCanvas game;
	private static final Command retryCommand = new Command("重試",Command.OK,1);
	private static final Command cancelCommand = new Command("取消",Command.CANCEL,1);
	private static final Command quitCommand = new Command("離開",Command.EXIT,1);
	private static final Command subscribeCommand = new Command("去月租網",Command.EXIT,1);
	/**
	 * Filled by checkUrl: the auth URL when the check succeeds, otherwise the server's msg= text.
	 */
	private String authToken;
	/**
	 * Target of the subscribe command. It comes from URL_WAP and is replaced by the wap= value
	 * when checkUrl succeeds.
	 */
	private String wapUrl;
	private Form checkForm;
	private static StringItem statusItem = new StringItem("","");
	/**
	 * Raw response of the auth request; the failure branches show it on the status form.
	 */
	private String lastMessage;
	private Command backCommand;
	private Command blankCommand;
	private RecordStore recordStore;
	private static StringBuffer logBuffer = new StringBuffer();
	private String dlDate;
	/**
	 * Captured once at construction, so mode 2 compares against the time the MIDlet was created.
	 */
	private Calendar calendar;

	public GameMain()
	{
		new Command("確定",Command.OK,1);
		checkForm = new Form("檢查月租");
		lastMessage = "";
		backCommand = new Command("返回", Command.BACK, 0);
		blankCommand = new Command("  ", 1, 0);
		recordStore = null;
		dlDate = "";
		calendar = Calendar.getInstance();
		display = Display.getDisplay(this);
		game = new DialogCanvas(this);
	}
  
	public void startApp()
	{
		String s;
		if((s = getAppProperty("TYPE")) != null)
		{
		    if(s.equals("TCC"))
		    {
		        mode = 1;
		        System.out.println("1");
		        checkForm.addCommand(cancelCommand);
		        checkForm.setCommandListener(this);
		        wapUrl = getAppProperty("URL_WAP");
		        statusItem.setText("連接月租伺服機中...");
		        checkForm.append(statusItem);
		        Display.getDisplay(this).setCurrent(checkForm);
		        (new Thread(this)).start();
		        return;
		    }
		    if(s.equals("FET"))
		    {
		        mode = 2;
		        checkForm.addCommand(cancelCommand);
		        checkForm.setCommandListener(this);
		        wapUrl = getAppProperty("URL_WAP");
		        statusItem.setText("連接月租伺服機中...");
		        checkForm.append(statusItem);
		        Display.getDisplay(this).setCurrent(checkForm);
		        (new Thread(this)).start();
		        System.out.println("2");
		        return;
		    }
		} else
		{
		    showScreen(game);
		}
	}
  
	public void run()
	{
		// A non-empty demo property returns before any check, leaving the status form on screen.
		String demo = getAppProperty("demo");
		System.out.println((new StringBuffer("ddddddddddddddddddd")).append(demo).toString());
		try
		{
			if(demo != null && !demo.equals(""))
				return;
			if(mode == 1)
			{
				// record layout: [launch count, check passed flag]
				recordStore = RecordStore.openRecordStore("check", true);
				// The first run creates record 1 as two zero bytes, meaning count 0 and not
				// passed, which forces an online check.
				if(recordStore.getNumRecords() == 0)
					recordStore.addRecord(new byte[2], 0, 2);
				byte stored[] = recordStore.getRecord(1);
				ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(stored);
				int launchCount = bytearrayinputstream.read();
				int passedFlag = bytearrayinputstream.read();
				int passed = 0;
				// After an online pass the count is saved as 1. Launches that read counts 1, 2 and
				// 3 save 2, 3 and 4, and count 4 becomes -1 and is saved as 0, so four launches in
				// a row skip the network.
				if(passedFlag != 0 && launchCount != 0)
				{
					passed = 1;
					// after a few launches without a check the next start goes online again
					if(launchCount >= 4)
						launchCount = -1;
					showScreen(game);
				} else
				{
					try
					{
						String ss;
						if(checkUrl(getAppProperty("URL_CHECK")))
						{
							String authUrl = authToken;
							int queryIndex = authUrl.indexOf("?");
							authUrl.substring(queryIndex + 1);
							authUrl.substring(0, queryIndex);
							new HttpClient();
							System.out.println((new StringBuffer("authur=")).append(authUrl).toString());
							String ddd;
							if((ddd = HttpClient.httpGet(authUrl)) == null)
							{
								ss = "FAILED";
							} else
							{
								int codeIndex = ddd.indexOf("retcode=");
								lastMessage = ddd;
								if(codeIndex != -1)
								{
									// Reads only the single digit after "retcode="; for example,
									// "retcode=1" maps to "OK", and an unlisted digit leaves the
									// whole response as the result.
									int value = Integer.parseInt(ddd.substring(codeIndex + 8, codeIndex + 9));
									System.out.println((new StringBuffer("value=")).append(value).toString());
									switch(value)
									{
									case 0:
										ddd = "使用者尚未申請服務";
										break;

									case 1:
										ddd = "OK";
										break;

									case 2:
										ddd = "您使用的瀏覽器不支援";
										break;

									case 9:
										ddd = "伺服機不明錯誤";
										break;

									default:
										break;
									}
								}
								ss = ddd;
							}
						}
						else
						if(authToken == null) {
							// When checkUrl fails, authToken holds the server's msg= text, which
							// becomes the result shown to the user.
							ss = "FAILED";
						} else {
							ss = authToken;
						}
						// Leaving during the check saves count 0 with passed 0, so the next launch
						// checks online again.
						if(exiting) {
							launchCount = -1;
						} else if(ss == "OK") {
							passed = 1;
							showScreen(game);
						} else if(ss == "FAILED") {
							statusItem.setText("伺服機暫時無法連線");
							statusItem.setText(lastMessage);
							System.out.println("22222222222222222");
							launchCount = -1;

							checkForm.removeCommand(cancelCommand);
							checkForm.addCommand(quitCommand);
							checkForm.addCommand(retryCommand);
							checkForm.addCommand(subscribeCommand);
						} else {
							// Any other message offers quit and subscribe but no retry, and saves
							// a count that forces an online check next time.
							launchCount = -1;
							statusItem.setText(ss);
							checkForm.removeCommand(cancelCommand);

							statusItem.setText(lastMessage);
							checkForm.addCommand(quitCommand);

							checkForm.addCommand(subscribeCommand);
						}
					}
					catch(SecurityException securityexception)
					{
						// Reached when network access is refused; showError offers quit and retry,
						// and the record is still saved below.
						showError("請玩家允許這程式使用網路!");
					}
				}
				// Every mode 1 path that reaches here stores count+1 together with the passed flag
				// and closes the store.
				byte[] d = new byte[2];
				d[0] = (byte)(launchCount + 1);
				d[1] = (byte)passed;
				recordStore.setRecord(1, d, 0, d.length);
				recordStore.closeRecordStore();
				return;
			}
			if(mode != 2)
				return;
			// record layout: [launch count, playable flag, last result]
			recordStore = RecordStore.openRecordStore("check", true);
			if(recordStore.getNumRecords() == 0)
				recordStore.addRecord(new byte[3], 0, 3);
			byte stored[] = recordStore.getRecord(1);
			ByteArrayInputStream bytearrayinputstream1 = new ByteArrayInputStream(stored);
			int launchCount = bytearrayinputstream1.read();
			// The middle byte, the playable flag, is skipped; only the count and the last result
			// decide anything.
			bytearrayinputstream1.read();
			int lastPlayable = bytearrayinputstream1.read();
			System.out.println((new StringBuffer("lastPlayable=")).append(lastPlayable).toString());
			String checkResult;
			// A stored result of 2 comes from an earlier out-of-range date, so the game stays
			// locked without reading the clock again.
			if(lastPlayable == 2)
			{
				checkResult = "FAILED";
			} else
			{
				dlDate = getAppProperty("DL_DATE");
				// DL_DATE is read as characters 0-3 for the year, 4-5 for the month and 6-7 for
				// the day.
				int dlYear = Integer.parseInt(dlDate.substring(0, 4));
				int dlMonth = Integer.parseInt(dlDate.substring(4, 6));
				int dlDay = Integer.parseInt(dlDate.substring(6, 8));
				System.out.println((new StringBuffer(String.valueOf(dlYear))).append("/").append(dlMonth).append("/").append(dlDay).toString());
				// Calendar fields 1, 2, 5, 11 and 12 are YEAR, MONTH (zero-based, hence +1),
				// DAY_OF_MONTH, HOUR_OF_DAY and MINUTE.
				int year = calendar.get(1);
				int month = calendar.get(2) + 1;
				int day = calendar.get(5);
				int hour = calendar.get(11);
				int minute = calendar.get(12);
				// playable for 31 days after the download date
				boolean flag = true;
				if(year < 2000)
					flag = false;
				else
				if((year - 2000) * 365 + month * 31 + day < (dlYear - 2000) * 365 + dlMonth * 31 + dlDay)
					flag = false;
				else
				if((year - 2000) * 365 + month * 31 + day - ((dlYear - 2000) * 365 + dlMonth * 31 + dlDay) > 31)
					flag = false;
				if(!flag)
				{
					// saveRecord stores result 2, which locks every later launch as well, and
					// closes the store.
					saveRecord(launchCount, 0, 2);
					checkResult = "FAILED";
				} else
				{
					saveRecord(launchCount, 1, 1);
					checkResult = "OK";
				}
			}
			if(checkResult.equals("FAILED"))
			{
				statusItem.setText(lastMessage);
				checkForm.removeCommand(cancelCommand);
				checkForm.addCommand(quitCommand);
				checkForm.addCommand(subscribeCommand);
				return;
			} else
			{
				showScreen(game);
				return;
			}
		} catch(RecordStoreException recordstoreexception) {
			if(recordStore != null)
			{
				try
				{
					recordStore.closeRecordStore();
				}
				catch(RecordStoreException closeexception) { }
			}
		}
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean flag)
	{
	}

	/**
	 * Retry runs the check again on a new thread. Cancel, quit and subscribe all exit, and
	 * subscribe first asks the platform to open wapUrl. On mainForm, the exit command shuts down;
	 * any other command opens a web page and then shuts down.
	 */
	public void commandAction(Command command, Displayable displayable)
	{
		if(displayable == null && command == backCommand)
		{
			displayable.removeCommand(backCommand);
			displayable.removeCommand(blankCommand);
			showScreen(game);
		}
		else
		if(displayable == checkForm)
		{
			if(command == retryCommand)
			{
				checkForm.removeCommand(quitCommand);
				checkForm.removeCommand(retryCommand);
				checkForm.addCommand(cancelCommand);
				statusItem.setText("連接月租伺服機中...");
				(new Thread(this)).start();
			}
			else
			{
				if(command == subscribeCommand)
					try
					{
						platformRequest(wapUrl);
					}
					catch(ConnectionNotFoundException connectionnotfoundexception) { }
				// Set before exiting so that a check thread still running sees the user has left.
				exiting = true;
				System.out.println("exit");
				destroyApp(true);
				notifyDestroyed();
			}
		} else {if(displayable == mainForm)
			{
				if(command == exitCommand)
				{
					shutdown();
					return;
				}
					try
					{
						platformRequest("http://www.game-portal.example");
						shutdown();
					}
					catch(Exception exception)
					{
						System.out.println("URL not found");
					}
			}
		}
	}
  
	/**
	 * Requests URL_CHECK with ?gameid= appended and reads semicolon-ended key=value fields from
	 * the reply. return=0 stores auth= in authToken and wap= in wapUrl and returns true; any other
	 * code stores msg= in authToken. For example, "return=0;auth=A;wap=W;" sets authToken to "A"
	 * and wapUrl to "W".
	 */
	private boolean checkUrl(String cuurl)
	{
		String sssss = "";
		try
		{
			HttpClient httpclient = new HttpClient();
			System.out.println((new StringBuffer("URL=")).append(cuurl).append("?gameid=").append(getAppProperty("gameid")).toString());
			sssss = HttpClient.httpGet(new StringBuffer(String.valueOf(cuurl)).append("?gameid=").append(getAppProperty("gameid")).toString());
			System.out.println((new StringBuffer("result= ")).append(sssss).toString());
 		}
		catch(Exception exception)
		{
			System.out.println("exception");
		}
		int i = sssss.indexOf("return=") + 7;
		byte code = Byte.parseByte(sssss.substring(i, sssss.indexOf(";", i)));
		System.out.println((new StringBuffer("code=")).append(code).toString());
		if(code == 0)
		{
			i = sssss.indexOf("auth=") + 5;
			authToken = sssss.substring(i, sssss.indexOf(";", i));
			i = sssss.indexOf("wap=") + 4;
			wapUrl = sssss.substring(i, sssss.indexOf(";", i));
			System.out.print((new StringBuffer("checkurl=")).append(authToken).append("\n").toString());
			return true;
		}
		i = sssss.indexOf("msg=") + 4;
		authToken = sssss.substring(i, sssss.indexOf(";", i));
		return false;
	}

	private void showError(String s)
	{
		statusItem.setText(s);
		checkForm.removeCommand(cancelCommand);
		checkForm.addCommand(quitCommand);
		checkForm.addCommand(retryCommand);
	}

	/**
	 * Writes [count+1, playable, result] to record 1 and closes the store, so the caller must not
	 * use recordStore afterwards.
	 */
	private void saveRecord(int count, int playable, int result)
		throws RecordStoreException
	{
		byte state[] = new byte[3];
		state[0] = (byte)(count + 1);
		state[1] = (byte)playable;
		state[2] = (byte)result;
		recordStore.setRecord(1, state, 0, state.length);
		recordStore.closeRecordStore();
	}

	private void showScreen(Displayable displayable)
	{
		display.setCurrent(displayable);
	}
 
	/**
	 * Stops and closes the canvas's music player, ignoring any error, before ending the MIDlet.
	 */
	public final void shutdown()
	{
		MidiPlayer midiplayer = game.music;
		try {
			if(midiplayer.player != null) {
				midiplayer.player.stop();
				midiplayer.player.close();
			}
		}catch(Exception exception) { }
		destroyApp(true);
		notifyDestroyed();
	}
}
