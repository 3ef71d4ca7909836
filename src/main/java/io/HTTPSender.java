package io;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form data to the remote services.
 */
public class HTTPSender {

	/**
	 * Posts the fields form-encoded (UTF-8) and returns the reply body; when the request fails
	 * the error is printed and "" is returned.
	 */
	public static String sendPostRequest(HashMap<String, String> data, String url) {
		try {
			String body = "";
			// HashMap order, so field order in the body can vary. Key a with value "x y" gives
			// "a=x+y".
			for (Map.Entry<String, String> field : data.entrySet()) {
				if (!body.isEmpty())
					body += "&";
				body += URLEncoder.encode(field.getKey(), "UTF-8") + "="
						+ URLEncoder.encode(field.getValue(), "UTF-8");
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// An error status throws here, so an error reply, like a null field, ends as "", the
			// same as an empty reply body.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			in.transferTo(reply);
			in.close();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
