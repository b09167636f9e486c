/*
 * Fetches a JSON-C uploads feed with Apache HttpClient and turns its first item into a VideoModel,
 * reporting any failure as null.
 */
package com.selviro;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UrlProcessing {
	/**
	 * Fetches the uploads feed that Desi lists and returns its first video, or null when the
	 * fetch or the parse fails.
	 */
	public VideoModel urlProcessor() {
		HttpClient httpclient = new DefaultHttpClient();
		httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		// The gdata system property, when set, replaces the host; the tests point it at a local
		// server.
		HttpGet request = new HttpGet(System.getProperty("gdata", "https://gdata.youtube.com") + "/feeds/api/users/silkmoviestv/uploads?v=2&alt=jsonc&max-results=50");
		VideoModel videoModel = null;
		try {
			HttpResponse response = httpclient.execute(request);
			JSONObject json = new JSONObject(EntityUtils.toString(response.getEntity()));
			// An empty items array or a missing data key throws here, e.g. {"items":[]} fails at
			// getJSONObject("data"), and the catch turns that into null.
			JSONObject item = json.getJSONObject("data").getJSONArray("items").getJSONObject(0);
			videoModel = new VideoModel(item.getString("id"), item.getString("title"),
					item.getString("description"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpclient.getConnectionManager().shutdown();
		return videoModel;
	}
}
