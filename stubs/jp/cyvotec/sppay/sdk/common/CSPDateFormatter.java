package jp.cyvotec.sppay.sdk.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the payment SDK's date formatter (outside code no registry serves): the request date
 * sent with each call and used as a processing date.
 */
public class CSPDateFormatter {

	public static String getNowDate() {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.JAPAN).format(new Date());
	}
}
