package com.zalmelin.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class MyUtilHttp extends MyUtilPlatform {

	// ###########################################################
	// InternetCommon
	// ###########################################################

	/**
	 * Lädt eine Webseite von einer URL und wandelt sie mit UTF-8 in einen String um.<br>
	 * siehe #getHttpUrlFile(..)
	 * 
	 * @param url
	 *            Internetadresse der zu ladenden Webseite
	 * @return Inhalt der Webseite als String. null, wenn nicht geladen werden konnte
	 * @throws Throwable
	 *             Fehler beim Laden
	 */
	public static String getHttpUrlData(String url) throws Throwable {
		return getHttpUrlData(url, "UTF-8", null);
	}

	/**
	 * Lädt eine Webseite von einer URL, wandelt in das Zeichensatzformat um
	 * und speichert als String.<br>
	 * siehe #getHttpUrlFile(..)
	 * 
	 * @param url
	 *            Internetadresse der zu ladenden Webseite
	 * @param charSet
	 *            Name des Zeichensatzformates wie "UTF-8"
	 * @param stopp
	 *            Klasse mit den Funktionen isStoppedProcess(), displayMessage(..)
	 * @return Inhalt der Webseite als String. null, wenn nicht geladen werden konnte
	 * @throws Throwable
	 *             Fehler beim Laden
	 */
	public static String getHttpUrlData(String url, String charSet,
			MyStopInterface stopp) throws Throwable {
		return getHttpUrlData(url, charSet, stopp, false);
	}

	/**
	 * Lädt eine Webseite von einer URL, wandelt in das Zeichensatzformat um
	 * und speichert als String.<br>
	 * siehe #getHttpUrlFile(..)
	 * 
	 * @param url
	 *            Internetadresse der zu ladenden Webseite
	 * @param charSet
	 *            Name des Zeichensatzformates wie "UTF-8"
	 * @param stopp
	 *            Klasse mit den Funktionen isStoppedProcess(), displayMessage(..)
	 * @param post
	 *            wenn true, dann werden Parameter nach POST anstatt nach GET .. übergeben.
	 * @return Inhalt der Webseite als String. null, wenn nicht geladen werden konnte
	 * @throws Throwable
	 *             Fehler beim Laden
	 */
	public static String getHttpUrlData(String url, String charSet,
			MyStopInterface stopp, boolean post) throws Throwable {
		return getHttpUrlData(url, charSet, stopp, post, 2);
	}

	/**
	 * An empty or null charSet falls back to UTF-8. Returns null when no bytes came back,
	 * including when the user stopped the download.
	 */
	public static String getHttpUrlData(String url, String charSet,
			MyStopInterface stopp, boolean post, int nrOfTries)
			throws Throwable {
		byte[] b = MyUtil.getHttpUrlFile(url, stopp, post, nrOfTries);
		if (MyUtil.isEmpty(charSet))
			charSet = "UTF-8";

		if (b == null)
			return null;
		return new String(b, charSet);
	}

	/**
	 * Lädt eine Datei oder Webseite von einer URL und gibt das Ergebnis als byte-Array zurück
	 * 
	 * @param url
	 *            Internetadresse der zu ladenden Webseite
	 * @return Inhalt der Webseite. null, wenn nicht geladen werden konnte
	 * @throws Throwable
	 *             Fehler beim Laden
	 */
	public static byte[] getHttpUrlFile(String url) throws Throwable {
		return getHttpUrlFile(url, null);
	}

	/**
	 * Lädt eine Datei oder Webseite von einer URL und gibt das Ergebnis als byte-Array zurück
	 * 
	 * @param url
	 *            Internetadresse der zu ladenden Webseite
	 * @param stopp
	 *            Klasse mit den Funktionen isStoppedProcess(), displayMessage(..)
	 * @return Inhalt der Webseite. null, wenn nicht geladen werden konnte
	 * @throws Throwable
	 *             Fehler beim Laden
	 */
	public static byte[] getHttpUrlFile(String url, MyStopInterface stopp)
			throws Throwable {
		return getHttpUrlFile(url, stopp, false);
	}

	/**
	 * Lädt eine Datei oder Webseite von einer URL und gibt das Ergebnis als byte-Array zurück
	 * 
	 * @param url
	 *            Internetadresse der zu ladenden Webseite
	 * @param stopp
	 *            Klasse mit den Funktionen isStoppedProcess(), displayMessage(..)
	 * @param post
	 *            wenn true, dann werden Parameter nach POST anstatt nach GET .. übergeben.
	 * @return Inhalt der Webseite. null, wenn nicht geladen werden konnte
	 * @throws Throwable
	 *             Fehler beim Laden
	 */
	public static byte[] getHttpUrlFile(String url, MyStopInterface stopp,
			boolean post) throws Throwable {
		return getHttpUrlFile(url, stopp, post, 2);
	}

	/**
	 * Lädt eine Datei oder Webseite von einer URL und gibt das Ergebnis als byte-Array zurück.
	 * Bei einem IOException wird bis zu nrOfTries Mal erneut versucht.
	 * 
	 * @param url
	 *            Internetadresse der zu ladenden Webseite
	 * @param stopp
	 *            Klasse mit den Funktionen isStoppedProcess(), displayMessage(..)
	 * @param post
	 *            wenn true, dann werden Parameter nach POST anstatt nach GET .. übergeben.
	 * @return Inhalt der Webseite. null, wenn nicht geladen werden konnte
	 *         oder vom Benutzer abgebrochen wurde
	 * @throws Throwable
	 *             Fehler beim Laden
	 */
	public static byte[] getHttpUrlFile(String url, MyStopInterface stopp,
			boolean post, int nrOfTries) throws Throwable {
		// POST moves the query string into the request body and connects to the URL without it.
		// With no "?" there is nothing to send, so the request falls back to GET.
		String urlOrig = url;
		String parameter = "";
		if (post) {
			int queryPos = url.indexOf("?");
			if (queryPos != -1) {
				parameter = url.substring(queryPos + 1);
				urlOrig = url.substring(0, queryPos);
			} else {
				post = false;
			}
		}

		BufferedInputStream fis = null;
		ByteArrayOutputStream baos = null;
		BufferedOutputStream bos = null;
		try {
			URLConnection connection = null;
			// Allows 10 s to connect and 20 s between reads. A timeout raises an IOException and
			// so counts as one failed try.
			connection = new URL(urlOrig).openConnection();
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(20 * 1000);
			connection.setUseCaches(false);
			if (MyUtil.isMacOSPlatform())
				connection.setRequestProperty("User-Agent",
						"Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10.4; en-US; rv:1.9.2.2) Gecko/20100316 Firefox/3.6.2");
			else if (MyUtil.isAndroid())
				connection.setRequestProperty("User-Agent",
						"Mozilla/5.0 (Android; Tablet; rv:29.0) Gecko/29.0 Firefox/29.0");
			else
				connection.setRequestProperty("User-Agent",
						"Mozilla/5.0 (Windows NT 5.1; rv:19.0) Gecko/20100101 Firefox/19.0");

			// The body must be written before connect() and getInputStream(). Only http(s) URLs
			// pass the cast; other schemes throw ClassCastException, which is not retried.
			// writeBytes keeps only the low byte of each char, so parameters must already be
			// URL-encoded ASCII.
			if (post) {
				((HttpURLConnection) connection).setRequestMethod("POST");
				connection.setDoOutput(true);
				DataOutputStream wr = new DataOutputStream(connection
						.getOutputStream());
				wr.writeBytes(parameter);
				wr.flush();
				wr.close();
			}

			connection.connect();
			fis = new BufferedInputStream(connection.getInputStream());

			baos = new ByteArrayOutputStream();
			bos = new BufferedOutputStream(baos);

			byte[] buffer = new byte[8 * 1024];
			long gesamtZeitAnzeigenLetztes = 0;
			int count = 0;
			int n = 0;
			// Reads in 8 KB chunks until end of stream. Without a stopp object the loop only
			// copies.
			while ((n = fis.read(buffer)) != -1) {
				bos.write(buffer, 0, n);
				count += n;

				if (stopp == null)
					continue;

				// Stoppen
				if (stopp.isStoppedProcess())
					return null;

				// Anzeige:
				if (System.currentTimeMillis() - gesamtZeitAnzeigenLetztes > 500) {
					stopp.displayMessage("getHttpUrlData", // was
							urlOrig, // url
							"" + (count / 1024), // #kb arrived
							null // no error
							);
					gesamtZeitAnzeigenLetztes = System.currentTimeMillis();
				}
			}

			// Final report, with an empty size, once the stream has ended.
			if (stopp != null)
				stopp.displayMessage("getHttpUrlData", // was
						urlOrig, // url
						"", // #kb arrived
						null // no error
						);

			// buffered bytes must reach baos before reading it
			bos.flush();
			return baos.toByteArray();
		} catch (IOException e) {
			// A retry passes the full original url, so the POST split is redone. With the default
			// of 2 that makes up to 3 attempts in all. Errors other than IOException are not
			// retried.
			if (nrOfTries > 0)
				return getHttpUrlFile(url, stopp, post, nrOfTries - 1);
			throw e;
		} finally {
			// Each close has its own try, so a stream that is still null or a failing close does
			// not skip the others.
			try {
				fis.close();
			} catch (Throwable e) {
			}
			try {
				bos.flush();
				bos.close();
			} catch (Throwable e) {
			}
			try {
				baos.flush();
				baos.close();
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * UTF-8 form encoding. Null returns null.
	 */
	public static String getURLEncoded(String s) throws UnsupportedEncodingException {
		if (s == null)
			return null;
		s = URLEncoder.encode(s, "UTF-8");
		s = MyUtil.replaceAll(s, " ", "+");
		return s;
	}

	public static String getURLDecoded(String s) throws UnsupportedEncodingException {
		if (s == null)
			return null;
		return URLDecoder.decode(s, "UTF-8");
	}
}
